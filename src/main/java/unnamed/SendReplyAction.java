/*
 * Command that sends the chat panel's message by calling sendMessage on the ChatPanel given at
 * construction.
 */
package unnamed;

import calrarel.CalraRel;

final class SendReplyAction
        implements Command
{

    private ChatPanel chatPanel;

    static
    {
        CalraRel.classLoaded("hk");
    }

    SendReplyAction(ChatPanel chatPanel)
    {
        this.chatPanel = chatPanel;
    }

    public final void run()
    {
        this.chatPanel.sendMessage();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hk");
    }

    /**
     * Empty because only instance state exists here.
     */
    public static void staticSuperCleaningRoutine()
    {
    }
}
