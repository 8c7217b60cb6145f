/*
 * A single callback, sendChat, which receives the text of a chat line.
 */
package unnamed;

public interface ChatListener {

    public abstract void sendChat(String text);
}
