package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public abstract class GameScreen {

    public MenuItem leftCommand;
    public MenuItem rightCommand;
    protected MenuItem centerCommand;
    public static Image bgImage;
    public static Image backBuffer;
    public static Image tileImage;
    protected static int topOffset;
    private static int hintOffset = 0;
    private static int hintGap = 0;

    static {
        CalraRel.classLoaded("ak");
        topOffset = TextRenderer.font.getHeight() + 6;
    }

    public abstract void refresh();

    public void enter() {
        GameCanvas.clearInput();
        GameCanvas.currentScreen = this;
        ((Canvas)GameCanvas.instance).setFullScreenMode(true);
        backBuffer = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public void onKey(int keyCode) {
    }

    public void tick() {
        if (hintOffset > 0)
        hintOffset -= 2;

        if (GameCanvas.keyPressedFlags[5]) {
            GameCanvas.keyPressedFlags[5] = false;
            if (ChatPanel2.getInstance().chatOpen)
            ChatPanel2.getInstance().chatButton.action.run();
            else if (rightCommand != null && rightCommand.action != null) {
                rightCommand.action.run();
            }
        }
        if (GameCanvas.keyPressedFlags[12]) {
            GameCanvas.keyPressedFlags[12] = false;
            if (ChatPanel2.getInstance().chatOpen)
            ChatPanel2.getInstance().closeButton.action.run();
            else if (leftCommand != null && leftCommand.action != null) {
                leftCommand.action.run();
            }
        }
        if (GameCanvas.keyPressedFlags[13]) {
            GameCanvas.keyPressedFlags[13] = false;
            if (ChatPanel2.getInstance().chatOpen)
            ChatPanel2.getInstance().deleteButton.action.run();
            else if (centerCommand != null && centerCommand.action != null) {
                centerCommand.action.run();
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
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (ChatPanel2.getInstance().chatOpen)
        paintCommands(g, ChatPanel2.getInstance().closeButton, ChatPanel2.getInstance().chatButton, ChatPanel2.getInstance().deleteButton);
        else if (!GameCanvas.selectionWheel.visible && GameCanvas.overlay == null) {
            paintCommands(g, leftCommand, rightCommand, centerCommand);
        }
        int mem = ServerConnection.getInstance().bytesReceived + ServerConnection.getInstance().bytesSent;
        TextRenderer.infoFont.drawText(g, (mem / 1024) + "." + (mem % 1024) / 102 +"Kb", GameCanvas.screenWidth - 2, 2, 1);
    }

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

    public static void paintBackground(Graphics g) {
        for (int y = 0; y < (GameCanvas.screenHeight / 24) + 1; y++)
            for (int x = 0; x < (GameCanvas.screenWidth /64) + 1; x++)
                g.drawImage(tileImage, x << 6, y * 24, 0);

 
    }

    public static void paintRings(Graphics g) {
        int world = 0;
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

    public static void drawBox(Graphics g, int x, int y, int clipW, int clipH) {
        g.setColor(0xffffff);
        g.fillRect(y, x, clipW, clipH);
        g.setColor(0x000000);
        g.drawRect(y - 1, x - 1, clipW + 1, clipH + 1);

    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ak");
        topOffset = TextRenderer.font.getHeight() + 6;
    }

    public static void staticSuperCleaningRoutine() {
        hintOffset = 0;
        hintGap = 0;
        bgImage = null;
        backBuffer = null;
        tileImage = null;
    }
}
