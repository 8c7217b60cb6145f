/*
 * Command that sends the owning ChatInputLine's text through its listener, then clears the field,
 * closes the line and records the time of the send.
 */
package unnamed;

import calrarel.CalraRel;

final class SendMessageAction implements Command {
   private ChatInputLine owner;

   static {
      CalraRel.classLoaded("hx");
   }

   SendMessageAction(ChatInputLine owner) {
      this.owner = owner;
   }

   public final void run() {
      long now;
      // at most one message every two seconds
      if((now = System.currentTimeMillis()) - this.owner.lastTime < 2000L) {
         return;
      }

      // With no listener nothing is sent and lastTime stays as it was, so no two-second wait
      // begins.
      if(this.owner.listener != null) {
         this.owner.listener.sendChat(this.owner.inputField.getText());
         this.owner.inputField.setText("");
         this.owner.chatOpen = false;
         this.owner.lastTime = now;
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hx");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
