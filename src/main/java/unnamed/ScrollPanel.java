package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ScrollPanel {
   public boolean visible;
   public String title;
   public MenuItem leftButton;
   public MenuItem rightButton;
   private Vector lines = new Vector();
   public String text = "";
   public int width;
   public boolean closable;
   public int contentHeight;
   public int scrollTop = 0;
   public int lineHeight = 13;
   private int maxLines = 100;
   public int totalHeight = 0;
   public int viewHeight;
   public int thumbHeight;
   public int thumbPercent = 100;
   public int thumbOffset;
   public boolean showScrollbar;

   static {
      CalraRel.classLoaded("hy");
   }

   public ScrollPanel(String title, int width, MenuItem leftButton, MenuItem rightButton, boolean closable) {
      this.title = title;
      this.width = width;
      this.leftButton = leftButton;
      this.rightButton = rightButton;
      this.closable = closable;
      this.scrollTop = 0;
      this.viewHeight = Main.GameCanvas.screenHeight - (ChatPanel.marginY << 1) - 54;
      this.showScrollbar = false;
   }

   public final void addLine(String line) {
      Vector wrapped = TextRenderer.panelFont.wrapText(line, Main.GameCanvas.screenWidth - ((ChatPanel.marginX << 1) + 30));

      for(int i = 0; i < wrapped.size(); ++i) {
         this.lines.addElement(wrapped.elementAt(i));
         if(this.lines.size() > this.maxLines) {
            this.lines.removeElementAt(0);
         }
      }

      this.totalHeight = this.lines.size() * this.lineHeight - this.viewHeight;
      if(this.lines.size() * this.lineHeight > this.viewHeight) {
         this.contentHeight = this.totalHeight;
         this.thumbPercent = 100 - this.totalHeight * 100 / (this.maxLines * this.lineHeight - this.viewHeight);
         if(this.thumbPercent < 2) {
            this.thumbPercent = 2;
         }

         this.thumbOffset = this.contentHeight * 100 / this.totalHeight;
         int track = this.viewHeight - this.viewHeight * this.thumbPercent / 100;
         this.thumbHeight = this.thumbOffset * track / 100;
      }

   }

   public final void paintLines(Graphics graphics) {
      graphics.translate(0, -this.contentHeight);
      int first;
      if((first = this.contentHeight / this.lineHeight) < 0) {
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
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      if(this.showScrollbar && this.lines.size() * this.lineHeight > this.viewHeight) {
         WidgetPainter.drawVerticalBar(graphics, Main.GameCanvas.screenWidth - (ChatPanel.marginX << 1) + 10, 44, this.viewHeight * this.thumbPercent / 100, this.thumbHeight);
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hy");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
