package unnamed;

import calrarel.CalraRel;

final class InputCheckAction implements Command {
   private ChatPanel2 owner;

   static {
      CalraRel.classLoaded("hw");
   }

   InputCheckAction(ChatPanel2 owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.inputField.handle();
      if(this.owner.inputField.getText().equals("")) {
         this.owner.chatOpen = false;
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hw");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
