/*
 * Holds the text of one scrollable panel as word-wrapped lines, capped at 100 lines, and keeps the
 * view scrolled to the newest line. It also paints the visible lines and an optional scrollbar.
 * addLine computes the scroll offset and thumb geometry that paintLines and paintScrollbar then
 * read. paintLines leaves its translation applied, and paintScrollbar removes it before drawing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ScrollPanel {
   public boolean unread;
   public String title;
   public MenuItem fireButton;
   public MenuItem rightButton;
   private Vector lines = new Vector();
   public String text = "";
   public int partnerId;
   public boolean hasInput;
   public int scrollY;
   public int blinkTick = 0;
   public int lineHeight = 13;
   private int maxLines = 100;
   public int maxScrollY = 0;
   public int viewHeight;
   public int thumbY;
   public int thumbPercent = 100;
   public int scrollPercent;
   public boolean showScrollbar;

   static {
      CalraRel.classLoaded("hy");
   }

   public ScrollPanel(String title, int partnerId, MenuItem fireButton, MenuItem rightButton, boolean hasInput) {
      this.title = title;
      this.partnerId = partnerId;
      this.fireButton = fireButton;
      this.rightButton = rightButton;
      this.hasInput = hasInput;
      this.blinkTick = 0;
      // Visible height is the screen height minus twice ChatPanel.marginY and a further 54 pixels.
      this.viewHeight = Main.GameCanvas.screenHeight - (ChatPanel.marginY << 1) - 54;
      this.showScrollbar = false;
   }

   public final void addLine(String line) {
      // Lines are wrapped to the screen width minus twice ChatPanel.marginX and 30 more pixels.
      Vector wrapped = TextRenderer.panelFont.wrapText(line, Main.GameCanvas.screenWidth - ((ChatPanel.marginX << 1) + 30));

      for(int i = 0; i < wrapped.size(); ++i) {
         this.lines.addElement(wrapped.elementAt(i));
         // Dropping the oldest line as each new one passes maxLines keeps the list at 100 lines or
         // fewer.
         if(this.lines.size() > this.maxLines) {
            this.lines.removeElementAt(0);
         }
      }

      // maxScrollY goes negative while the text fits; scroll and thumb fields change only once the
      // text is taller than the view.
      this.maxScrollY = this.lines.size() * this.lineHeight - this.viewHeight;
      if(this.lines.size() * this.lineHeight > this.viewHeight) {
         this.scrollY = this.maxScrollY;
         // Example: viewHeight 200, 30 lines of 13 gives maxScrollY 190 and thumbPercent
         // 100-19000/1100 = 83, then scrollPercent 100, track 200-166 = 34 and thumbY 34.
         this.thumbPercent = 100 - this.maxScrollY * 100 / (this.maxLines * this.lineHeight - this.viewHeight);
         // A minimum of 2 percent keeps the thumb visible when the text is long.
         if(this.thumbPercent < 2) {
            this.thumbPercent = 2;
         }

         this.scrollPercent = this.scrollY * 100 / this.maxScrollY;
         int track = this.viewHeight - this.viewHeight * this.thumbPercent / 100;
         this.thumbY = this.scrollPercent * track / 100;
      }

   }

   public final void paintLines(Graphics graphics) {
      // Shifts drawing up by scrollY; the translation stays in effect after this method returns.
      graphics.translate(0, -this.scrollY);
      int first;
      if((first = this.scrollY / this.lineHeight) < 0) {
         first = 0;
      }

      int last;
      if((last = first + this.viewHeight / this.lineHeight + 1) > this.lines.size()) {
         last = this.lines.size();
      }

      for(int i = first; i < last; ++i) {
         String line = (String)this.lines.elementAt(i);
         TextRenderer.panelFont.drawText(graphics, line, 10, i * this.lineHeight + 5, 0);
      }

   }

   public final void paintScrollbar(Graphics graphics) {
      // Subtracting the current translation returns to screen coordinates, so the bar does not
      // scroll with the text.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      if(this.showScrollbar && this.lines.size() * this.lineHeight > this.viewHeight) {
         WidgetPainter.drawVerticalBar(graphics, Main.GameCanvas.screenWidth - (ChatPanel.marginX << 1) + 10, 44, this.viewHeight * this.thumbPercent / 100, this.thumbY);
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hy");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
