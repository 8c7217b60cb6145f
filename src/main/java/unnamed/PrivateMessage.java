/*
 * Holds one private message: the sender's id and name, plus text that starts empty rather than
 * null.
 */
package unnamed;

import calrarel.CalraRel;

public final class PrivateMessage {

    public int senderId;
    public String senderName;
    public String text = "";

    static {
        CalraRel.classLoaded("ce");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ce");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
