/*
 * Command that passes the turn at a TienLenTable. run clears the card cursor to -1 and the turn
 * flag, sends the pass for the table's room and table ids, then closes the open dialog.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class PassTurnAction
        implements Command
{
    static
    {
        CalraRel.classLoaded("ir");
    }

    PassTurnAction(TienLenTable target)
    {
        this.target = target;
    }
    private TienLenTable target;

    public final void run() {
        this.target.cardCursor = -1;
        this.target.myTurn = false;
        TienLenSender.getInstance().sendPass(this.target.roomId, this.target.tableId);
        GameCanvas.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ir");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
