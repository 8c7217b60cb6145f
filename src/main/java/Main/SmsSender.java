/*
 * Sends one text message on whichever thread runs it, then reports the outcome by running one of
 * two commands. The address serves both as the Connector URL and as the message destination. The
 * connection is closed in every case, whether or not sending worked.
 */
package Main;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import calrarel.CalraRel;

import unnamed.Command;

/**
 * Background thread for sending SMS via JSR-120 WMA.
 */
final class SmsSender implements Runnable {

    private final String message;
    private final String address;
    private final Command onSuccess;
    private final Command onFailure;

    static {
        CalraRel.classLoaded("Main.b");
    }

    SmsSender(String message, String address, Command onSuccess, Command onFailure) {
        this.message = message;
        this.address = address;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        MessageConnection connection = null;
        try {
            CalraRel.out.println(new StringBuffer().append("SEND SMS: ").append(message).toString());
            connection = (MessageConnection) Connector.open(address);
            final TextMessage sms = (TextMessage) connection.newMessage("text");
            sms.setAddress(address);
            sms.setPayloadText(message);

            connection.send(sms);
            // onSuccess runs inside the try, so an exception it throws, including one from a null
            // onSuccess, also leads to onFailure.
            onSuccess.run();
        } catch (final Exception e) {
            // onFailure must be non-null: an exception thrown here leaves run after the finally
            // block has closed the connection.
            onFailure.run();
        } finally {
            try {
                // connection is still null when Connector.open failed, so there is nothing to
                // close; errors from close are ignored.
                if (connection != null) {
                    connection.close();
                }
            } catch (final Exception e) {
            }
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.b");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
