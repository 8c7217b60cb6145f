package unnamed;

import java.io.DataOutputStream;

import calrarel.CalraRel;

public final class PacketSender3 {
   private ServerConnection session = ServerConnection.getInstance();
   private PacketBuffer pending;
   private static PacketSender3 instance;

   static {
      CalraRel.classLoaded("ho");
   }

   public static PacketSender3 getInstance() {
      if (instance == null) {
         instance = new PacketSender3();
      }

      return instance;
   }

   public final void requestReset() {
      PacketBuffer packet = new PacketBuffer((byte)-11);
      this.session.send(packet);
      packet.close();
   }

   public final void sendShortValue(short value) {
      this.pending = new PacketBuffer((byte)-14);

      try {
         DataOutputStream output = this.pending.openOutput();
         output.writeShort(value);
      } catch (Exception e) {
         Exception error = e;
         e.printStackTrace();
      }

      this.session.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestRefresh() {
      this.pending = new PacketBuffer((byte)-15);
      this.session.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestSync() {
      this.pending = new PacketBuffer((byte)-16);
      this.session.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestItemInfo() {
      CalraRel.out.println("get item info");
      this.pending = new PacketBuffer((byte)-37);
      this.session.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestItemType() {
      CalraRel.out.println("get item type");
      this.pending = new PacketBuffer((byte)-40);
      this.session.send(this.pending);
      this.pending.close();
   }

   public final void requestMapItem() {
      CalraRel.out.println("get map item");
      this.pending = new PacketBuffer((byte)-41);
      this.session.send(this.pending);
      this.pending.close();
   }

   public final void requestHandler(int handlerId) {
      CalraRel.out.println(new StringBuffer("get handler: ").append(handlerId).toString());
      this.pending = new PacketBuffer((byte)-1);

      try {
         DataOutputStream output = this.pending.openOutput();
         output.writeByte(handlerId);
      } catch (Exception e) {
      }

      this.session.send(this.pending);
      this.pending.close();
   }

   public final void sendByte(int value) {
      this.pending = new PacketBuffer((byte)57);

      try {
         DataOutputStream output = this.pending.openOutput();
         output.writeByte(value);
      } catch (Exception e) {
      }

      this.session.send(this.pending);
      this.pending.close();
   }

   public final void sendShort(int value) {
      this.pending = new PacketBuffer((byte)-24);

      try {
         DataOutputStream output = this.pending.openOutput();
         output.writeShort(value);
      } catch (Exception e) {
      }

      this.session.send(this.pending);
      this.pending.close();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("ho");
   }

   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
