/*
 * Soft-key dialog that shows a wrapped message above an 80 px input field near the bottom of the
 * screen. setMessage clears the field and sets its input mode. It also builds the left and center
 * keys from the two commands. It must run before paint, which reads textLines. Key presses and
 * per-frame updates reach the field first and then the soft-key bar.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class MessageBox extends SoftKeyBar {
   private String[] textLines;
   public InputField textArea;
   private Command okListener;
   private Command closeListener;

   static {
      CalraRel.classLoaded("le");
   }

   public MessageBox() {
      this.textArea = new InputField();
      this.textArea.x = GameCanvas.centerX - 40;
      this.textArea.y = GameCanvas.screenHeight - 48;
      this.textArea.width = 80;
      this.textArea.height = GameScreen.rowHeight + 2;
      this.textArea.focused = true;
      // The right key is bound once here to the field's own command; setMessage replaces only the
      // left and center keys.
      this.rightKey = this.textArea.command;
   }

   public final void setMessage(String text, Command okAction, Command closeAction, int mode) {
      this.textArea.setText("");
      this.textArea.setInputMode(mode);
      this.textLines = TextRenderer.font.wrap(text, GameCanvas.screenWidth - 40);
      this.okListener = okAction;
      this.closeListener = closeAction;
      this.leftKey = new MenuItem("Đóng", this.closeListener);
      this.centerKey = new MenuItem("OK", this.okListener);
   }

   public final void paint(Graphics g) {
      WidgetPainter.drawBox(g, GameCanvas.centerX - 55, GameCanvas.screenHeight - 87, 110, 69);

      // center the text block vertically
      int top = GameCanvas.screenHeight - 35 - 50 - (this.textLines.length >> 1) * TextRenderer.font.lineHeight();
      int line = 0;
      int lineY = top;
      while(line < this.textLines.length) {
         TextRenderer.font.drawString(g, this.textLines[line], GameCanvas.centerX, lineY + 15, 2);
         ++line;
         lineY += TextRenderer.font.lineHeight();
      }

      this.textArea.paint(g);
      super.paint(g);
   }

   public final void onKeyEvent(int key) {
      this.textArea.keyPressed(key);
      super.onKeyEvent(key);
   }

   public final void handleKeys() {
      this.textArea.update();
      super.handleKeys();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("le");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
