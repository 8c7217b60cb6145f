/*
 * Command whose run sets the target TienLenTable's pendingChoice to -1, dropping the pending
 * choice; nothing is sent to the server.
 */
package unnamed;

import calrarel.CalraRel;

final class ResetAction
        implements Command
{
    private TienLenTable target;

    static
    {
        CalraRel.classLoaded("ip");
    }

    ResetAction(TienLenTable target)
    {
        this.target = target;
    }

    public final void run() {
        this.target.pendingChoice = -1;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ip");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
