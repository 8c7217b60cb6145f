/*
 * Shows a grid of numbered areas over a parent screen and joins the chosen one. Each value from
 * setCells is both the area's icon frame and, when 0, a mark that the area cannot be joined. tick
 * moves the selection and sets a pixel scroll target, refresh eases the offset toward that target,
 * and paint draws the parent, the box and the grid. enter and setCells must both run before tick
 * or paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class AreaSelector extends GameScreen
{

    private static AreaSelector instance;

    public static AreaSelector getInstance()
    {
        if (instance == null)
        {
            instance = new AreaSelector();
        }
        return instance;
    }

    private int[] cells;
    private int selected;
    /**
     * Five 12-pixel columns: area 7 sits at column 7 % 5 = 2 and row 7 / 5 = 1, which is pixel
     * (24, 12).
     */
    private int columns = 5;
    private int cellSize = 12;
    GameScreen parent;
    /**
     * Pixel offsets of the grid's top edge; scrollVelocity carries leftover sixteenths of a pixel
     * between refresh steps.
     */
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollDelta;
    private int maxScroll;

    public final void enter(GameScreen parentScreen)
    {
        super.enter();

        this.parent = parentScreen;
        this.scrollTarget = 0;
        this.scrollOffset = 0;
        this.selected = 1;
    }

    private static SpriteSheet statusIcons;

    static
    {
        CalraRel.classLoaded("gy");
        statusIcons = new SpriteSheet(GameUtils.loadImage("/stat.png"), 16, 16);
    }

    public AreaSelector()
    {
        this.rightSoftCommand = new MenuItem("Đóng", new CloseAreaSelectorAction(this));
        this.fireCommand = new MenuItem("Chọn", new ChooseAreaAction(this));
    }

    protected final void confirmSelection()
    {
        // A value of 0 only shows a message, and the selector stays open.
        if (cells[selected] == 0)
        {
            GameCanvas.instance.showMessage("Phòng đã đầy.");
            return;
        }
        // Closes through the right soft command's action first, then shows loading and joins the
        // selected area of the park screen's map.
        this.rightSoftCommand.action.run();
        GameCanvas.instance.showLoading();
        Dispatcher.getInstance().joinRoom(GameCanvas.instance.parkScreen.mapIndex, this.selected);
    }

    public final void setCells(int[] data)
    {
        this.cells = data;
        // 30 cells give 6 × 12 − 25 − 36 = 11. Five or fewer full rows give a negative value,
        // which tick's clamp turns into 0.
        this.maxScroll = (this.cells.length / this.columns) * this.cellSize - 25 - 3 * this.cellSize;
    }

    public final void tick()
    {
        super.tick();

        boolean moved = false;

        // Flag 8 steps one row forward and wraps to area 0, not to the same column: with 12 cells,
        // 9 becomes 14 and then 0.
        if (GameCanvas.instance.keyPressedFlags[8])
        {
            GameCanvas.instance.keyPressedFlags[8] = false;
            this.selected += this.columns;
            if (this.selected >= this.cells.length)
            {
                this.selected = 0;
            }
            moved = true;

        }
        else if (GameCanvas.instance.keyPressedFlags[2])
        {
            GameCanvas.instance.keyPressedFlags[2] = false;
            this.selected -= this.columns;
            if (this.selected < 0)
            {
                this.selected = this.cells.length - 1;
            }
            moved = true;

        }
        else if (GameCanvas.instance.keyPressedFlags[4])
        {
            // Flags 4 and 6 step by one area with the same wrapping.
            GameCanvas.instance.keyPressedFlags[4] = false;
            this.selected--;
            if (this.selected < 0)
            {
                this.selected = this.cells.length - 1;
            }
            moved = true;

        }
        else if (GameCanvas.instance.keyPressedFlags[6])
        {
            GameCanvas.instance.keyPressedFlags[6] = false;
            this.selected++;
            if (this.selected >= this.cells.length)
            {
                this.selected = 0;
            }
            moved = true;
        }

        if (moved)
        {
            // Places the selected row 25 pixels below the top: area 17 is row 3, so 36 − 25 = 11.
            this.scrollTarget = (this.selected / this.columns) * this.cellSize - 25;
            if (this.scrollTarget > this.maxScroll)
            {
                this.scrollTarget = this.maxScroll;
            }
            if (this.scrollTarget < 0)
            {
                this.scrollTarget = 0;
            }
            // A wrap to either end jumps straight to the target instead of easing across the list.
            if (this.selected == this.cells.length - 1
                    || this.selected == 0)
            {
                this.scrollOffset = this.scrollTarget;
            }
        }
    }

    public final void refresh()
    {
        this.parent.refresh();
        // ease the scroll offset toward the target, keeping the fractional part
        if (this.scrollOffset != this.scrollTarget)
        {
            // Moves about a quarter of the gap each step: target 36 from 0 gives delta 144, offset
            // 9 and leftover 0; the next step gives delta 108, offset 15 and leftover 12.
            this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xf;
        }
    }

    public final void paint(Graphics g)
    {
        g.translate(0, 0);
        g.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);

        parent.paint(g);

        WidgetPainter.drawBox(g, GameCanvas.instance.centerX - 35, GameCanvas.instance.centerY - 42, 71, 94);
        TextRenderer.font.drawString(g, "Khu vực " + this.selected, GameCanvas.instance.centerX, GameCanvas.instance.centerY + 28, 2);

        drawCells(g);
        super.paint(g);
    }

    private void drawCells(Graphics g)
    {
        // The clip is a 60x61 window, five columns wide, under a 3-pixel margin. The second
        // translate scrolls the content up by scrollOffset.
        g.translate(GameCanvas.instance.centerX - 31, GameCanvas.instance.centerY - 38);
        g.setClip(0, 3, 60, 61);
        g.translate(0, -this.scrollOffset);

        WidgetPainter.fillBackground(g, (this.selected % this.columns) * this.cellSize + 3, (this.selected / this.columns) * this.cellSize + 3, this.cellSize - 3, this.cellSize - 3);
        for (int i = 0; i < cells.length; i++)
        {
            statusIcons.drawFrame(cells[i], i % this.columns * this.cellSize, i / this.columns * this.cellSize, 0, g);
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gy");
        statusIcons = new SpriteSheet(GameUtils.loadImage("/stat.png"), 16, 16);
    }

    /**
     * Drops the shared selector and the icon sheet, so the next getInstance builds a new selector.
     */
    public static void staticSuperCleaningRoutine()
    {
        instance = null;
        statusIcons = null;
    }
}
