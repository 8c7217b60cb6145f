/*
 * Builds request packets and sends them to the server through the shared ServerConnection, with
 * one method per request kind. Each method creates a PacketBuffer with a fixed signed-byte command
 * code and may write a short or byte payload through openOutput. It then sends the packet and
 * closes the buffer, and several methods also put the canvas into its waiting display. Callers
 * reach the lazily created singleton through getInstance, and staticSuperCleaningRoutine clears it
 * so the next call builds a new sender.
 */
package unnamed;

import java.io.DataOutputStream;

import calrarel.CalraRel;

public final class AvatarRequestSender {
   /**
    * Captured once at construction, so a sender keeps whatever ServerConnection.getInstance
    * returned then until the singleton is cleared and rebuilt.
    */
   private ServerConnection connection = ServerConnection.getInstance();
   /**
    * Overwritten by each request method and used only within that call; requestVersions uses a
    * local buffer instead and leaves this field untouched.
    */
   private PacketBuffer pending;
   private static AvatarRequestSender instance;

   static {
      CalraRel.classLoaded("ho");
   }

   /**
    * Creates the sender on the first call and returns that same object afterwards, until
    * staticSuperCleaningRoutine sets it back to null.
    */
   public static AvatarRequestSender getInstance() {
      if (instance == null) {
         instance = new AvatarRequestSender();
      }

      return instance;
   }

   public final void requestVersions() {
      PacketBuffer packet = new PacketBuffer((byte)-11);
      this.connection.send(packet);
      packet.close();
   }

   public final void requestImage(short index) {
      this.pending = new PacketBuffer((byte)-14);

      try {
         DataOutputStream output = this.pending.openOutput();
         // writeShort sends the low 16 bits big-endian; if writing fails the stack trace is
         // printed and the packet is still sent without its payload.
         output.writeShort(index);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(this.pending);
      this.pending.close();
      // The waiting display is raised only after the send; the two map requests, the handler
      // request, the emote and the buy do not raise it.
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestFrames() {
      this.pending = new PacketBuffer((byte)-15);
      this.connection.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestParts() {
      this.pending = new PacketBuffer((byte)-16);
      this.connection.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestItemInfo() {
      CalraRel.out.println("get item info");
      this.pending = new PacketBuffer((byte)-37);
      this.connection.send(this.pending);
      this.pending.close();
      Main.GameCanvas.showWaiting("\u0110ang c\u1eadp nh\u1eadt d\u1eef li\u1ec7u..");
   }

   public final void requestMapItemTypes() {
      CalraRel.out.println("get item type");
      this.pending = new PacketBuffer((byte)-40);
      this.connection.send(this.pending);
      this.pending.close();
   }

   public final void requestMapItems() {
      CalraRel.out.println("get map item");
      this.pending = new PacketBuffer((byte)-41);
      this.connection.send(this.pending);
      this.pending.close();
   }

   public final void requestHandler(int handlerId) {
      CalraRel.out.println(new StringBuffer("get handler: ").append(handlerId).toString());
      this.pending = new PacketBuffer((byte)-1);

      try {
         DataOutputStream output = this.pending.openOutput();
         // writeByte keeps only the low 8 bits, so handler 8 goes out as one byte 8 while 300
         // would go out as 44; write errors are ignored and the packet is sent anyway.
         output.writeByte(handlerId);
      } catch (Exception e) {
      }

      this.connection.send(this.pending);
      this.pending.close();
   }

   public final void sendEmote(int action) {
      this.pending = new PacketBuffer((byte)57);

      try {
         DataOutputStream output = this.pending.openOutput();
         output.writeByte(action);
      } catch (Exception e) {
      }

      this.connection.send(this.pending);
      this.pending.close();
   }

   public final void sendBuy(int partId) {
      this.pending = new PacketBuffer((byte)-24);

      try {
         DataOutputStream output = this.pending.openOutput();
         // Only the low 16 bits of partId are written.
         output.writeShort(partId);
      } catch (Exception e) {
      }

      this.connection.send(this.pending);
      this.pending.close();
   }

   /**
    * Repeats the static initializer's registration call so it can be run again on demand.
    */
   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("ho");
   }

   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
