/*
 * Command that closes the open dialog, shows a waiting message and requests the table list for the
 * current card-table room's roomId; the listener passed to it is not stored.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class TableListCommand implements Command {

    static {
        CalraRel.classLoaded("ec");
    }

    TableListCommand(TienLenListener connection) {
    }

    public final void run() {
        GameCanvas.closeDialog();
        GameCanvas.showWaiting("Lấy danh sách bàn..");
        BoardRequestSender.getInstance().requestTables(TienLenTable.getInstance().roomId);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ec");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
