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
                     if (GameScreen2.getInstance().bankerValue == tableY && GameScreen2.getInstance().playerValue == tableX) {
                         GameCanvas.updatables.removeAllElements();
                         Settings.getInstance().seats = GameScreen2.getInstance().seats;
                         Settings.getInstance().playerValue = GameScreen2.getInstance().playerValue;
                         Settings.getInstance().bankerValue = GameScreen2.getInstance().bankerValue;
                         Settings.getInstance().start(value, result);
                         Settings.getInstance().enter();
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
                     if (Settings.getInstance().bankerValue == tableY && Settings.getInstance().playerValue == tableX) {
                         Settings.getInstance().moveBead(value, result, side, extra);
                     }
                     break;
                 case 22:
                     packet.openInput().readByte();
                     packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     result = packet.openInput().readByte();
                     side = packet.openInput().readByte();
                     Settings.getInstance().moveBead(value, result, side, -1);
                     String name = Settings.getInstance().getPlayerName(value);
                     Settings.getInstance().showStatus(name + " đã chiến thắng");
                     GameScreen2.getInstance().clearReadyFlags();
                     break;
                 case 23:
                     // time out
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     if (Settings.getInstance().bankerValue == tableY && Settings.getInstance().playerValue == tableX) {
                         String message;
                         if (value == GameMidlet.myAvatar.id) {
                             message = "Bạn thua do hết giờ mà ko đánh";
                         } else {
                             message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                         }

                         Settings.getInstance().showStatus(message);
                         GameScreen2.getInstance().clearReadyFlags();
                     }
                     break;
                 case 24:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     final byte boardY = tableY;
                     final byte boardX = tableX;
                     final BoardActions actions = boardActions;
                     if (Settings.getInstance().bankerValue == boardY && Settings.getInstance().playerValue == boardX) {
                         final Vector vector = new Vector();
                         vector.addElement(new MenuItem("Không", new CloseTableAction(actions)));
                         vector.addElement(new MenuItem("OK", new OpenTableAction(actions)));
                         GameCanvas.showChoices("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", vector);
                     }
                     break;
                 case 25:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     if (Settings.getInstance().bankerValue == tableY && Settings.getInstance().playerValue == tableX) {
                         Settings.getInstance().showStatus("Ván hòa.");
                         GameScreen2.getInstance().clearReadyFlags();
                     }
                     break;
                 case 26:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     if (Settings.getInstance().bankerValue == tableY && Settings.getInstance().playerValue == tableX) {
                         GameScreen2.getInstance();
                         GameScreen2.showAlert("Đối thủ không đồng ý");
                     }
                     break;
                 case 27:
                     tableX = packet.openInput().readByte();
                     tableY = packet.openInput().readByte();
                     value = packet.openInput().readInt();
                     if (Settings.getInstance().bankerValue == tableY && Settings.getInstance().playerValue == tableX) {
                         String message;
                         if (value == GameMidlet.myAvatar.id) {
                             message = "Bạn thua";
                         } else {
                             message = "Bạn thắng";
                         }
                         Settings.getInstance().showStatus(message);
                         GameScreen2.getInstance().clearReadyFlags();
                     }
                     break;
                 case 37:
                     final Vector vector2 = new Vector();
                     while (packet.openInput().available() > 0) {
                         final ResultLine item = new ResultLine();
                         item.outcome = packet.openInput().readByte();
                         item.id = packet.openInput().readInt();
                         item.expChange = packet.openInput().readInt();
                         item.moneyChange = packet.openInput().readInt();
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
