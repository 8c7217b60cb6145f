package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class BoardPacketHandler implements ResponseHandler {

    private static BoardActions boardActions;
    public static BoardPacketHandler instance;

    static {
        CalraRel.classLoaded("dc");
        boardActions = new BoardActions();
        instance = new BoardPacketHandler();
    }

     public final void handle(PacketBuffer packet) {
         try {
             switch (packet.type) {
                 case 20:
                     byte tableX = packet.openInput().readByte();
                     byte tableY = packet.openInput().readByte();
                     byte result = packet.openInput().readByte();
                     int value = packet.openInput().readInt();

//             Type: 20
//             tableX   : byte
//             tableY   : byte
//             result   : byte
//             value    : int
                     GameCanvas.closeDialog();
                     if (GameScreen2.getInstance().tableY == tableY && GameScreen2.getInstance().tableX == tableX) {
                         GameCanvas.updatables.removeAllElements();
                         Settings.getInstance().roomId = GameScreen2.getInstance().roomId;
                         Settings.getInstance().tableX = GameScreen2.getInstance().tableX;
                         Settings.getInstance().tableY = GameScreen2.getInstance().tableY;
                         Settings.getInstance().setResult(value, result);
                         Settings.getInstance().reset();
                     }
                     break;
                 case 21:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     result = packet.openInput().readByte();
                     byte side = packet.openInput().readByte();
                     int extra = packet.openInput().readInt();

//          Type: 21
//          tableX : byte
//          tableY : byte
//          value : int
//          result : byte
//          side : byte
//          extra : int
                     if (Settings.getInstance().tableY == tableY && Settings.getInstance().tableX == tableX) {
                         Settings.getInstance().applyMove(value, result, side, extra);
                     }
                     break;
                 case 22:
                     packet.openInput().readByte();
                     packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     result = packet.openInput().readByte();
                     side = packet.openInput().readByte();
                     Settings.getInstance().applyMove(value, result, side, -1);
                     String name = Settings.getInstance().nameOf(value);
                     Settings.getInstance().showMessage(name + " đã chiến thắng");
                     GameScreen2.getInstance().clearBoard();
                     break;
                 case 23:
                     // time out
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     if (Settings.getInstance().tableY == tableY && Settings.getInstance().tableX == tableX) {
                         String message;
                         if (value == GameMidlet.assets.id) {
                             message = "Bạn thua do hết giờ mà ko đánh";
                         } else {
                             message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                         }

                         Settings.getInstance().showMessage(message);
                         GameScreen2.getInstance().clearBoard();
                     }
                     break;
                 case 24:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     final byte boardY = tableY;
                     final byte boardX = tableX;
                     final BoardActions actions = boardActions;
                     if (Settings.getInstance().tableY == boardY && Settings.getInstance().tableX == boardX) {
                         final Vector vector = new Vector();
                         vector.addElement(new MenuItem("Không", new CloseTableAction(actions)));
                         vector.addElement(new MenuItem("OK", new OpenTableAction(actions)));
                         GameCanvas.showChoices("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", vector);
                     }
                     break;
                 case 25:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     if (Settings.getInstance().tableY == tableY && Settings.getInstance().tableX == tableX) {
                         Settings.getInstance().showMessage("Ván hòa.");
                         GameScreen2.getInstance().clearBoard();
                     }
                     break;
                 case 26:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     if (Settings.getInstance().tableY == tableY && Settings.getInstance().tableX == tableX) {
                         GameScreen2.getInstance();
                         GameScreen2.showAlert("Đối thủ không đồng ý");
                     }
                     break;
                 case 27:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     if (Settings.getInstance().tableY == tableY && Settings.getInstance().tableX == tableX) {
                         String message;
                         if (value == GameMidlet.assets.id) {
                             message = "Bạn thua";
                         } else {
                             message = "Bạn thắng";
                         }
                         Settings.getInstance().showMessage(message);
                         GameScreen2.getInstance().clearBoard();
                     }
                     break;
                 case 37:
                     final Vector vector2 = new Vector();
                     while (packet.openInput().available() > 0) {
                         final ItemData2 item = new ItemData2();
                         item.kind = packet.openInput().readByte();
                         item.firstValue = packet.openInput().readInt();
                         item.secondValue = packet.openInput().readInt();
                         item.thirdValue = packet.openInput().readInt();
                         vector2.addElement(item);
                     }
                     BoardActions.applyResults(vector2);
                     break;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dc");
        boardActions = new BoardActions();
        instance = new BoardPacketHandler();
    }

    public static void staticSuperCleaningRoutine() {
        boardActions = null;
        instance = null;
    }
}
