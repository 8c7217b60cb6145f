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
                     if (XiangqiRoomScreen.getInstance().tableId == tableY && XiangqiRoomScreen.getInstance().roomId == tableX) {
                         GameCanvas.updatables.removeAllElements();
                         XiangqiScreen.getInstance().seats = XiangqiRoomScreen.getInstance().seats;
                         XiangqiScreen.getInstance().roomId = XiangqiRoomScreen.getInstance().roomId;
                         XiangqiScreen.getInstance().tableId = XiangqiRoomScreen.getInstance().tableId;
                         XiangqiScreen.getInstance().start(value, result);
                         XiangqiScreen.getInstance().enter();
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
                     if (XiangqiScreen.getInstance().tableId == tableY && XiangqiScreen.getInstance().roomId == tableX) {
                         XiangqiScreen.getInstance().moveBead(value, result, side, extra);
                     }
                     break;
                 case 22:
                     packet.openInput().readByte();
                     packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     result = packet.openInput().readByte();
                     side = packet.openInput().readByte();
                     XiangqiScreen.getInstance().moveBead(value, result, side, -1);
                     String name = XiangqiScreen.getInstance().getPlayerName(value);
                     XiangqiScreen.getInstance().showStatus(name + " đã chiến thắng");
                     XiangqiRoomScreen.getInstance().clearReadyFlags();
                     break;
                 case 23:
                     // time out
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     if (XiangqiScreen.getInstance().tableId == tableY && XiangqiScreen.getInstance().roomId == tableX) {
                         String message;
                         if (value == GameMidlet.myAvatar.id) {
                             message = "Bạn thua do hết giờ mà ko đánh";
                         } else {
                             message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                         }

                         XiangqiScreen.getInstance().showStatus(message);
                         XiangqiRoomScreen.getInstance().clearReadyFlags();
                     }
                     break;
                 case 24:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     final byte boardY = tableY;
                     final byte boardX = tableX;
                     final BoardActions actions = boardActions;
                     if (XiangqiScreen.getInstance().tableId == boardY && XiangqiScreen.getInstance().roomId == boardX) {
                         final Vector vector = new Vector();
                         vector.addElement(new MenuItem("Không", new XiangqiDeclineDrawAction(actions)));
                         vector.addElement(new MenuItem("OK", new XiangqiAcceptDrawAction(actions)));
                         GameCanvas.showChoices("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", vector);
                     }
                     break;
                 case 25:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     if (XiangqiScreen.getInstance().tableId == tableY && XiangqiScreen.getInstance().roomId == tableX) {
                         XiangqiScreen.getInstance().showStatus("Ván hòa.");
                         XiangqiRoomScreen.getInstance().clearReadyFlags();
                     }
                     break;
                 case 26:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     if (XiangqiScreen.getInstance().tableId == tableY && XiangqiScreen.getInstance().roomId == tableX) {
                         XiangqiRoomScreen.getInstance();
                         XiangqiRoomScreen.showAlert("Đối thủ không đồng ý");
                     }
                     break;
                 case 27:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     if (XiangqiScreen.getInstance().tableId == tableY && XiangqiScreen.getInstance().roomId == tableX) {
                         String message;
                         if (value == GameMidlet.myAvatar.id) {
                             message = "Bạn thua";
                         } else {
                             message = "Bạn thắng";
                         }
                         XiangqiScreen.getInstance().showStatus(message);
                         XiangqiRoomScreen.getInstance().clearReadyFlags();
                     }
                     break;
                 case 37:
                     final Vector vector2 = new Vector();
                     while (packet.openInput().available() > 0) {
                         final ItemData2 item = new ItemData2();
                         item.type = packet.openInput().readByte();
                         item.id = packet.openInput().readInt();
                         item.quantity = packet.openInput().readInt();
                         item.price = packet.openInput().readInt();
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
