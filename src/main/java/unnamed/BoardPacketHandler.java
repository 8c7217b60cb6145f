/*
 * Decodes board-game packets from the server (types 20 to 27 and 37) and turns them into changes
 * on XiangqiScreen and XiangqiRoomScreen. handle reads each packet's fields in wire order from
 * packet.openInput(). For most types it then checks that the room and table ids match the screen's
 * current ones. It then starts the game, applies a move, shows a result or offers a draw choice.
 * Result and draw outcomes also call clearReadyFlags on the room screen. The static pair
 * staticClinitSuperClone and staticSuperCleaningRoutine rebuild or drop the shared instance and
 * its BoardActions.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class BoardPacketHandler implements ResponseHandler {

    /**
     * Both menu items of the type 24 draw offer share this object, so accept and decline act on
     * the same BoardActions.
     */
    private static BoardActions boardActions;
    /**
     * Public singleton handed out as the game handler; it is null after staticSuperCleaningRoutine
     * until staticClinitSuperClone runs.
     */
    public static BoardPacketHandler instance;

    static {
        CalraRel.classLoaded("dc");
        boardActions = new BoardActions();
        instance = new BoardPacketHandler();
    }

     /**
      * Any exception while reading or applying a packet is caught at the end and only printed, so
      * a short packet drops the rest of its handling. Types without a case are ignored.
      */
     public final void handle(PacketBuffer packet) {
         try {
             switch (packet.type) {
                 case 20:
                     // Type 20 starts a game: room, table, the seconds value and the player id
                     // passed to start, read in that order.
                     byte roomId = packet.openInput().readByte();
                     byte tableId = packet.openInput().readByte();
                     byte seconds = packet.openInput().readByte();
                     int playerId = packet.openInput().readInt();

//             Type: 20
//             roomId   : byte
//             tableId  : byte
//             seconds  : byte
//             playerId : int
                     GameCanvas.closeDialog();
                     // The waiting dialog is closed before this check, so it closes even when the
                     // start is for another table. The ids compared are the room screen's, since
                     // the game screen is not set up yet.
                     if (XiangqiRoomScreen.getInstance().tableId == tableId && XiangqiRoomScreen.getInstance().roomId == roomId) {
                         GameCanvas.updatables.removeAllElements();
                         // Seats, room and table are copied into the game screen before start, so
                         // later packets that compare against XiangqiScreen's ids match this
                         // table.
                         XiangqiScreen.getInstance().seats = XiangqiRoomScreen.getInstance().seats;
                         XiangqiScreen.getInstance().roomId = XiangqiRoomScreen.getInstance().roomId;
                         XiangqiScreen.getInstance().tableId = XiangqiRoomScreen.getInstance().tableId;
                         XiangqiScreen.getInstance().start(playerId, seconds);
                         XiangqiScreen.getInstance().enter();
                     }
                     break;
                 case 21:
                     // Type 21 is a move. nextId goes to moveBead along with from and to, and the
                     // packet is ignored unless room and table match.
                     roomId = packet.openInput().readByte();
                     tableId = packet.openInput().readByte();
                     playerId = packet.openInput().readInt();
                     byte from = packet.openInput().readByte();
                     byte to = packet.openInput().readByte();
                     int nextId = packet.openInput().readInt();

//          Type: 21
//          roomId : byte
//          tableId : byte
//          playerId : int
//          from : byte
//          to : byte
//          nextId : int
                     if (XiangqiScreen.getInstance().tableId == tableId && XiangqiScreen.getInstance().roomId == roomId) {
                         XiangqiScreen.getInstance().moveBead(playerId, from, to, nextId);
                     }
                     break;
                 case 22:
                     // Type 22 is the winning move. Room and table are read only to advance past
                     // them, and unlike the other result types no id check is made.
                     packet.openInput().readByte();
                     packet.openInput().readByte();
                     playerId = packet.openInput().readInt();
                     from = packet.openInput().readByte();
                     to = packet.openInput().readByte();
                     // -1 is passed as nextId since no turn follows the winning move.
                     XiangqiScreen.getInstance().moveBead(playerId, from, to, -1);
                     String name = XiangqiScreen.getInstance().getPlayerName(playerId);
                     XiangqiScreen.getInstance().showStatus(name + " đã chiến thắng");
                     XiangqiRoomScreen.getInstance().clearReadyFlags();
                     break;
                 case 23:
                     // time out
                     roomId = packet.openInput().readByte();
                     tableId = packet.openInput().readByte();
                     playerId = packet.openInput().readInt();
                     if (XiangqiScreen.getInstance().tableId == tableId && XiangqiScreen.getInstance().roomId == roomId) {
                         String message;
                         // The id names the player who ran out of time, so a match with the local
                         // avatar means a loss.
                         if (playerId == GameMidlet.myAvatar.id) {
                             message = "Bạn thua do hết giờ mà ko đánh";
                         } else {
                             message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                         }

                         XiangqiScreen.getInstance().showStatus(message);
                         XiangqiRoomScreen.getInstance().clearReadyFlags();
                     }
                     break;
                 case 24:
                     roomId = packet.openInput().readByte();
                     tableId = packet.openInput().readByte();
                     if (XiangqiScreen.getInstance().tableId == tableId && XiangqiScreen.getInstance().roomId == roomId) {
                         final Vector vector = new Vector();
                         // Decline is added first, then OK; both actions share boardActions.
                         vector.addElement(new MenuItem("Không", new XiangqiDeclineDrawAction(boardActions)));
                         vector.addElement(new MenuItem("OK", new XiangqiAcceptDrawAction(boardActions)));
                         GameCanvas.showChoices("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", vector);
                     }
                     break;
                 case 25:
                     roomId = packet.openInput().readByte();
                     tableId = packet.openInput().readByte();
                     if (XiangqiScreen.getInstance().tableId == tableId && XiangqiScreen.getInstance().roomId == roomId) {
                         XiangqiScreen.getInstance().showStatus("Ván hòa.");
                         XiangqiRoomScreen.getInstance().clearReadyFlags();
                     }
                     break;
                 case 26:
                     roomId = packet.openInput().readByte();
                     tableId = packet.openInput().readByte();
                     if (XiangqiScreen.getInstance().tableId == tableId && XiangqiScreen.getInstance().roomId == roomId) {
                         XiangqiRoomScreen.getInstance();
                         // Type 26 answers a draw offer with a refusal, shown as an alert through
                         // the room screen's static showAlert.
                         XiangqiRoomScreen.showAlert("Đối thủ không đồng ý");
                     }
                     break;
                 case 27:
                     roomId = packet.openInput().readByte();
                     tableId = packet.openInput().readByte();
                     playerId = packet.openInput().readInt();
                     if (XiangqiScreen.getInstance().tableId == tableId && XiangqiScreen.getInstance().roomId == roomId) {
                         String message;
                         // As in type 23, the id is the losing player.
                         if (playerId == GameMidlet.myAvatar.id) {
                             message = "Bạn thua";
                         } else {
                             message = "Bạn thắng";
                         }
                         XiangqiScreen.getInstance().showStatus(message);
                         XiangqiRoomScreen.getInstance().clearReadyFlags();
                     }
                     break;
                 case 37:
                     final Vector results = new Vector();
                     // Type 37 carries result records until no input is left. Each record is 13
                     // bytes: an outcome byte, then player id, experience change and money change
                     // as ints. A 26-byte payload gives two lines. No room or table check is made.
                     while (packet.openInput().available() > 0) {
                         final ResultLine line = new ResultLine();
                         line.outcome = packet.openInput().readByte();
                         line.id = packet.openInput().readInt();
                         line.expChange = packet.openInput().readInt();
                         line.moneyChange = packet.openInput().readInt();
                         results.addElement(line);
                     }
                     // The results go to the static applyResults, not through boardActions.
                     BoardActions.applyResults(results);
                     break;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

    /**
     * Repeats the static initializer so the singleton and its BoardActions can be rebuilt after
     * staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dc");
        boardActions = new BoardActions();
        instance = new BoardPacketHandler();
    }

    /**
     * Drops both references; instance stays null until staticClinitSuperClone runs again.
     */
    public static void staticSuperCleaningRoutine() {
        boardActions = null;
        instance = null;
    }
}
