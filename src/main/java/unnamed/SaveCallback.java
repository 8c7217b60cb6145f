package unnamed;

import calrarel.CalraRel;

final class SaveCallback
        implements Command
{

    private ChatPanel store;

    static
    {
        CalraRel.classLoaded("hk");
    }

    SaveCallback(ChatPanel storeScreen)
    {
        this.store = storeScreen;
    }

    public final void run()
    {
        this.store.sendMessage();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hk");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
