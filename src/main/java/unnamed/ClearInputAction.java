/*
 * Command that resets a chat input line: it empties the text field and sets the chat-open flag to
 * false, writing both of the owner's fields directly.
 */
package unnamed;

import calrarel.CalraRel;

final class ClearInputAction implements Command
{

    private ChatInputLine owner;


    static
    {
        CalraRel.classLoaded("jt");
    }


    ClearInputAction(final ChatInputLine owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        owner.inputField.setText("");
        owner.chatOpen = false;
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jt");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
