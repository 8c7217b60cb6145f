/*
 * Stand-in for the phone's SMS service, found by MicroEmulator's Connector for
 * "sms://" addresses (org.microemu.cldc.<protocol>.Connection). A PC has no
 * SMS: a sent message is written to the emulator's console as
 * "SMS to <number>: <text>" and nothing else happens; no operator answers it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("message type " + type);
        }
        return new Text(address);
    }

    public void send(Message message) throws IOException {
        String to = message.getAddress();
        if (to == null || !to.startsWith("sms://") || to.length() <= 6) {
            throw new IOException("no number in " + to);
        }
        System.out.println("SMS to " + to.substring(6) + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;

        Text(String address) {
            this.address = address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
