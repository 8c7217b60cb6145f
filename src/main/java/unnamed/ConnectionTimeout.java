package unnamed;

import javax.microedition.io.Connection;

import calrarel.CalraRel;

final class ConnectionTimeout implements Runnable {
   private ConnectTask session;

   static {
      CalraRel.classLoaded("hl");
   }

   ConnectionTimeout(ConnectTask session) {
      this.session = session;
   }

   public final void run() {
      try {
         Thread.sleep(15000L);
      } catch (InterruptedException e) {
      }

      // still connecting after 15 seconds: abort the attempt
      if(this.session.connection.connecting) {
         try {
            ((Connection)ServerConnection.getSocket(this.session.connection)).close();
         } catch (Exception e) {
         }

         CalraRel.out.println("TIMEOUT");
         ServerConnection.stopped = true;
         this.session.connection.connecting = false;
         this.session.connection.connected = false;
         NetworkUtil.reset();
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hl");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
