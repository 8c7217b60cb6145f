/*
 * Paints a boxed list of game results above the soft-key bar, two text lines per entry, and offers
 * an OK center key. results must be set before painting, and each of its elements is a ResultLine.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ResultPanel
extends SoftKeyBar {
    public Vector results;

    static {
        CalraRel.classLoaded("ig");
    }

    public ResultPanel() {
        this.centerKey = new MenuItem("OK", new ResultOkAction(this));
    }

    @Override
    public final void paint(Graphics graphics) {
        // The box is 94 px tall and starts 117 px above the bottom. Rows start 7 px below its top
        // and step 40 px.
        WidgetPainter.drawBox(graphics, 8, GameCanvas.screenHeight - 117, GameCanvas.screenWidth - 16, 94);
        int y = GameCanvas.screenHeight - 110;
        for (int i = 0; i < this.results.size(); ++i) {
            ResultLine result = (ResultLine)this.results.elementAt(i);
            String line = result.name;
            // Outcomes 0, -1 and 1 each add a label after the name; any other value leaves the
            // name alone.
            if (result.outcome == 0) {
                line = new StringBuffer(String.valueOf(line)).append(": H\u00f2a").toString();
            } else if (result.outcome == -1) {
                line = new StringBuffer(String.valueOf(line)).append(": Thua").toString();
            } else if (result.outcome == 1) {
                line = new StringBuffer(String.valueOf(line)).append(": Th\u1eafng").toString();
            }
            TextRenderer.defaultFont.drawString(graphics, line, 40, y + 3, 0);
            String detail = null;
            // The fixed text is chosen only when both the exp and money changes are zero.
            // Otherwise the level-percent change and the money change are shown, with + added for
            // zero or positive values: levelChange 12 and moneyChange -50 give +12% and -50.
            if (result.expChange == 0 && result.moneyChange == 0) {
                detail = "Ti\u1ec1n, c\u1ea5p kh\u00f4ng \u0111\u1ed5i";
            } else {
                detail = "C\u1ea5p:";
                detail = result.levelChange >= 0 ? new StringBuffer(String.valueOf(detail)).append("+").append(result.levelChange).toString() : new StringBuffer(String.valueOf(detail)).append(result.levelChange).toString();
                detail = new StringBuffer(String.valueOf(detail)).append("%   Ti\u1ec1n:").toString();
                detail = result.moneyChange >= 0 ? new StringBuffer(String.valueOf(detail)).append("+").append(result.moneyChange).toString() : new StringBuffer(String.valueOf(detail)).append(result.moneyChange).toString();
                detail = new StringBuffer(String.valueOf(detail)).append("xu.").toString();
            }
            TextRenderer.defaultFont.drawString(graphics, detail, 40, y + 20, 0);
            y += 40;
        }
        // The soft-key bar is painted last, over the results.
        super.paint(graphics);
    }

    @Override
    public final void handleKeys() {
        super.handleKeys();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ig");
    }

    public static void staticSuperCleaningRoutine() {}
}
