/*
 * Keeps one shared chat input line: a text field capped at 40 characters, laid out across the
 * bottom of the screen, and three menu items whose commands each receive this instance. openChat
 * first types a key into the field. Only if the field is then no longer empty does it store the
 * listener and mark the chat open.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class ChatInputLine {
   private static ChatInputLine instance;

   public InputField inputField;
   public MenuItem closeButton;
   public MenuItem chatButton;
   public MenuItem deleteButton;

   public boolean chatOpen;

   ChatListener listener;

   long lastTime;

   static {
      CalraRel.classLoaded("la");
   }

   /**
    * Builds the instance on the first call and returns that same object until
    * staticSuperCleaningRoutine clears it.
    */
   public static ChatInputLine getInstance() {
      if(instance == null) {
         return (instance = new ChatInputLine());
      }

      return instance;
   }

   protected ChatInputLine() {
      this.inputField = new InputField();
      this.closeButton = new MenuItem("Đóng", new ClearInputAction(this));
      this.chatButton = new MenuItem("Chat", new SendMessageAction(this));
      this.deleteButton = new MenuItem("Xóa", new ChatLineDeleteAction(this));
      this.chatOpen = false;
      this.inputField.x = 2;
      this.inputField.y = GameCanvas.screenHeight - GameScreen.rowHeight - 20;
      this.inputField.width = GameCanvas.screenWidth - 4;
      this.inputField.height = GameScreen.rowHeight + 2;
      this.inputField.focused = true;
      this.inputField.setMaxLength(40);
   }

   public final void openChat(int key, ChatListener chatListener) {
      this.inputField.keyPressed(key);
      if(!this.inputField.getText().equals("")) {
         this.listener = chatListener;
         this.chatOpen = true;
      }
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("la");
   }

   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
