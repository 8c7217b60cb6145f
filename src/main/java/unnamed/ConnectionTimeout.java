/*
 * Runnable watchdog for one ConnectTask: it waits 15 seconds and, if the task's connection is
 * still flagged as connecting, closes its socket, marks it not connecting and not connected, sets
 * ServerConnection.stopped and resets NetworkUtil.
 */
package unnamed;

import calrarel.CalraRel;

final class ConnectionTimeout implements Runnable {
   private ConnectTask task;

   static {
      CalraRel.classLoaded("hl");
   }

   ConnectionTimeout(ConnectTask task) {
      this.task = task;
   }

   public final void run() {
      try {
         // An interrupt only cuts the wait short; the connecting check below still runs.
         Thread.sleep(15000L);
      } catch (InterruptedException e) {
      }

      // still connecting after 15 seconds: abort the attempt
      if(this.task.connection.connecting) {
         try {
            // Errors from closing are ignored so the flags are reset in every case.
            ServerConnection.getSocket(this.task.connection).close();
         } catch (Exception e) {
         }

         CalraRel.out.println("TIMEOUT");
         ServerConnection.stopped = true;
         this.task.connection.connecting = false;
         this.task.connection.connected = false;
         NetworkUtil.reset();
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hl");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
