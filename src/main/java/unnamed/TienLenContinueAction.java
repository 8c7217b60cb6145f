/*
 * Command that calls reload on its TienLenTable when run; the table is fixed at construction, and
 * run does nothing else.
 */
package unnamed;

import calrarel.CalraRel;

final class TienLenContinueAction
        implements Command
{
    private TienLenTable target;

    static
    {
        CalraRel.classLoaded("iq");
    }

    TienLenContinueAction(TienLenTable target)
    {
        this.target = target;
    }

    public final void run() {
        this.target.reload();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iq");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
