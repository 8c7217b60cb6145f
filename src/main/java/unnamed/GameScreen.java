/*
 * Base class for screens that holds three soft-key commands, runs them from GameCanvas key flags
 * in tick and paints their labels along the bottom edge in paint. Subclasses that override tick or
 * paint must call these versions to keep soft keys and the label bar working. While the chat input
 * line is open, its close, chat and delete buttons replace the screen's own commands, both for
 * input and for painting. Static helpers draw the tiled background, a ring pattern and white
 * boxes.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public abstract class GameScreen {

    /**
     * Soft-key commands: flag 12 runs leftCommand, flag 5 runs fireCommand and flag 13 runs
     * rightSoftCommand. Any of them, or its action, may be null and is then skipped.
     */
    public MenuItem leftCommand;
    public MenuItem fireCommand;
    protected MenuItem rightSoftCommand;
    public static Image loginLogo;
    public static Image backBuffer;
    public static Image tileImage;
    /**
     * Set in the static block to the font height plus 6.
     */
    protected static int rowHeight;
    /**
     * Vertical shift and gap for the soft-key labels; paint resets both from the screen height
     * every frame.
     */
    private static int hintOffset = 0;
    private static int hintGap = 0;

    static {
        CalraRel.classLoaded("ak");
        rowHeight = TextRenderer.font.getHeight() + 6;
    }

    public abstract void refresh();

    /**
     * Makes this the current screen and allocates a fresh full-screen back buffer, so each call
     * replaces the earlier buffer.
     */
    public void enter() {
        GameCanvas.clearInput();
        GameCanvas.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
        backBuffer = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public void onKey(int keyCode) {
    }

    /**
     * hintOffset decays by 2 per tick, but paint sets it again every frame.
     */
    public void tick() {
        if (hintOffset > 0)
        hintOffset -= 2;

        // Each flag is cleared before its command runs, so one press fires only once; while chat
        // is open the chat line's button takes the press instead.
        if (GameCanvas.keyPressedFlags[5]) {
            GameCanvas.keyPressedFlags[5] = false;
            if (ChatInputLine.getInstance().chatOpen)
            ChatInputLine.getInstance().chatButton.action.run();
            else if (fireCommand != null && fireCommand.action != null) {
                fireCommand.action.run();
            }
        }
        if (GameCanvas.keyPressedFlags[12]) {
            GameCanvas.keyPressedFlags[12] = false;
            if (ChatInputLine.getInstance().chatOpen)
            ChatInputLine.getInstance().closeButton.action.run();
            else if (leftCommand != null && leftCommand.action != null) {
                leftCommand.action.run();
            }
        }
        if (GameCanvas.keyPressedFlags[13]) {
            GameCanvas.keyPressedFlags[13] = false;
            if (ChatInputLine.getInstance().chatOpen)
            ChatInputLine.getInstance().deleteButton.action.run();
            else if (rightSoftCommand != null && rightSoftCommand.action != null) {
                rightSoftCommand.action.run();
            }
        }
    }

    public void paint(Graphics g) {
        if (GameCanvas.screenHeight > 200){
            hintOffset = 0;
            hintGap = 5;
        }
        else{
            hintOffset = 10;
            hintGap = 10;
        }
        // Removes any translation left on g and resets the clip to the full screen, so labels land
        // at screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (ChatInputLine.getInstance().chatOpen)
        paintCommands(g, ChatInputLine.getInstance().closeButton, ChatInputLine.getInstance().chatButton, ChatInputLine.getInstance().deleteButton);
        else if (!GameCanvas.selectionWheel.visible && GameCanvas.overlay == null) {
            paintCommands(g, leftCommand, fireCommand, rightSoftCommand);
        }
        // Shows traffic in kilobytes with a digit taken from the remainder divided by 102: 2600
        // bytes gives 2 and 552/102=5, drawn as 2.5Kb near the top-right corner.
        int traffic = ServerConnection.getInstance().bytesReceived + ServerConnection.getInstance().bytesSent;
        TextRenderer.infoFont.drawText(g, (traffic / 1024) + "." + (traffic % 1024) / 102 +"Kb", GameCanvas.screenWidth - 2, 2, 1);
    }

    /**
     * Draws nothing unless this is the current screen. Label y is screen height minus font height
     * minus hintGap plus hintOffset: 320 high with a 16-pixel font gives 299, and 180 high gives
     * 154.
     */
    private void paintCommands(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
         if (GameCanvas.screenHeight > 200){
            hintOffset = 0;
            hintGap = 5;
        }
        else{
            hintOffset = 10;
            hintGap = 10;
        }
        if (GameCanvas.currentScreen != this) {
            return;
        }
        if (left != null)
        TextRenderer.commandFont.drawText(g, left.label, 5, GameCanvas.screenHeight - TextRenderer.font.getHeight() - hintGap + hintOffset, 0);
        if (center != null)
        TextRenderer.commandFont.drawText(g, center.label, GameCanvas.centerX, GameCanvas.screenHeight - TextRenderer.font.getHeight() - hintGap + hintOffset, 2);
        if (right != null)
        TextRenderer.commandFont.drawText(g, right.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - TextRenderer.font.getHeight() - hintGap + hintOffset, 1);
    }

    /**
     * Steps 64 pixels across and 24 down, with one extra column and row so partial edges are
     * covered: a 240x320 screen draws 4x14 tiles.
     */
    public static void paintBackground(Graphics g) {
        for (int y = 0; y < (GameCanvas.screenHeight / 24) + 1; y++)
            for (int x = 0; x < (GameCanvas.screenWidth /64) + 1; x++)
                g.drawImage(tileImage, x << 6, y * 24, 0);

 
    }

    /**
     * Draws ringWidth nested square outlines, ringWidth apart, around the screen centre, with
     * ringWidth a tenth of the longer side: a 320-pixel side gives 32 squares 32 pixels apart.
     * Each square is drawn in two colours shifted by one pixel.
     */
    public static void paintRings(Graphics g) {
        int ringWidth = 10;
       if (GameCanvas.screenWidth < GameCanvas.screenHeight)
           ringWidth = GameCanvas.screenHeight / ringWidth;
       else
           ringWidth = GameCanvas.screenWidth / ringWidth;
        for (int i = 0; i < ringWidth; i++){
            g.setColor(0x652a04);
            g.drawRect(GameCanvas.centerX - (i * ringWidth) - 1, GameCanvas.centerY - (i * ringWidth), (i * ringWidth) << 1, (i * ringWidth) << 1);
            g.setColor(0xcc760f);
            g.drawRect(GameCanvas.centerX - (i * ringWidth), GameCanvas.centerY - (i * ringWidth) + 1, (i * ringWidth) << 1, (i * ringWidth) << 1);
        }
       
    }

    /**
     * y comes before x. It fills white, then draws a black outline one pixel outside the fill,
     * since drawRect spans width+1 pixels.
     */
    public static void drawBox(Graphics g, int y, int x, int width, int height) {
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);

    }

    /**
     * Repeats the static block's work, including recomputing rowHeight.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ak");
        rowHeight = TextRenderer.font.getHeight() + 6;
    }

    /**
     * Resets the hint values and drops the shared images.
     */
    public static void staticSuperCleaningRoutine() {
        hintOffset = 0;
        hintGap = 0;
        loginLogo = null;
        backBuffer = null;
        tileImage = null;
    }
}
