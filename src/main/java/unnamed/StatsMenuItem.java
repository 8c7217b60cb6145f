/*
 * Menu entry that draws a player's stats as six labelled progress bars in place of a text label.
 * The values are read from the Stats object on each draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class StatsMenuItem extends MenuItem {

    private final Stats stats;

    static {
        CalraRel.classLoaded("by");
    }

    StatsMenuItem(ParkScreen parkScreen, String name, Command command, Stats stats) {
        super(name, command);
        this.stats = stats;
    }

    /**
     * Ignores x and y. All bars sit at x 2 and are 17 pixels apart from y 10 (10, 27, 44, 61, 78,
     * 95). Only the first label carries a number, the level, next to expPercent.
     */
    public final void draw(Graphics g, int x, int y) {
        WidgetPainter.drawProgressBar(g, new StringBuffer("C.Độ: ").append(stats.level).toString(), 2, 10,
                stats.expPercent);
        WidgetPainter.drawProgressBar(g, "T.Thiện", 2, 27, stats.kindness);
        WidgetPainter.drawProgressBar(g, "G.Rối", 2, 44, stats.mischief);
        WidgetPainter.drawProgressBar(g, "S.Điệu", 2, 61, stats.style);
        WidgetPainter.drawProgressBar(g, "V.Vẻ", 2, 78, stats.appearance);
        WidgetPainter.drawProgressBar(g, "S.Khỏe", 2, 95, stats.health);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("by");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
