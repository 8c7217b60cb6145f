/*
 * Command that removes the last character from the owning ChatInputLine's field and, when that
 * leaves the field empty, sets the line's chatOpen flag to false.
 */
package unnamed;

import calrarel.CalraRel;

final class ChatLineDeleteAction implements Command {
   private ChatInputLine owner;

   static {
      CalraRel.classLoaded("hw");
   }

   ChatLineDeleteAction(ChatInputLine owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.inputField.deleteLastChar();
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
