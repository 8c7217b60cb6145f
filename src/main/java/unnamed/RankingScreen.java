/*
 * Holds one page of avatars at a time: open swaps in a new vector and records the screen to return
 * to, tick moves the selection and sends page requests, and paint draws the list scrolled so the
 * selection stays visible. tick copies richestPage or strongestPage into a local and never writes
 * it back, so the page shown changes only when other code sets those fields.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;

/**
 * The player lists of the games hall: the richest (31, mode 0) and the strongest (30, mode 1),
 * one page at a time; LEFT/RIGHT ask for the other pages, "Đóng" goes back.
 */
public final class RankingScreen extends GameScreen {

    private static RankingScreen instance;
    // page of the richest list
    public byte richestPage;
    // page of the strongest list
    public byte strongestPage;
    private int mode;
    /**
     * Starts empty so tick and paint work before the first open.
     */
    private Vector avatars = new Vector();
    private GameScreen returnTo;
    private int selectedIndex;

    public static RankingScreen getInstance() {
        if (instance == null) {
            instance = new RankingScreen();
        }
        return instance;
    }

    public RankingScreen() {
        rightSoftCommand = new MenuItem("Đóng", new BackCommand(this));
    }

    public final void open(int mode, Vector avatars, GameScreen returnTo) {
        this.mode = mode;
        this.avatars = avatars;
        // Opening from this screen itself keeps the earlier returnTo, so "Đóng" never loops back
        // here.
        if (returnTo != this) {
            this.returnTo = returnTo;
        }
        // The selection survives a reopen while it is still in range: index 12 with a new page of
        // 10 avatars resets to 0. avatars must not be null.
        if (selectedIndex >= avatars.size()) {
            selectedIndex = 0;
        }
    }

    public final void close() {
        selectedIndex = 0;
    }

    public final void refresh() {
    }

    public final void tick() {
        super.tick();
        // Example: richestPage 2 with RIGHT requests page 3 and LEFT page 1; at page 0, LEFT gives
        // -1 and returns without a request, though clearInput has already consumed the key.
        int page = mode == 0 ? richestPage : strongestPage;
        if (GameCanvas.keyPressedFlags[8] && avatars.size() > 0) {
            GameCanvas.keyPressedFlags[8] = false;
            // With 10 avatars, down from 9 wraps to 0; up adds size - 1 to keep the modulo
            // positive, so 0 goes to 9.
            selectedIndex = (selectedIndex + 1) % avatars.size();
        } else if (GameCanvas.keyPressedFlags[2] && avatars.size() > 0) {
            GameCanvas.keyPressedFlags[2] = false;
            selectedIndex = (selectedIndex + avatars.size() - 1) % avatars.size();
        } else if (GameCanvas.keyPressedFlags[6] || GameCanvas.keyPressedFlags[4]) {
            page += GameCanvas.keyPressedFlags[6] ? 1 : -1;
            GameCanvas.clearInput();
            if (page < 0) {
                return;
            }
            GameCanvas.showLoading();
            if (mode == 0) {
                BoardRequestSender.getInstance().requestRichestList(page);
            } else {
                BoardRequestSender.getInstance().requestStrongestList(page);
            }
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameScreen.paintBackground(g);
        int page = mode == 0 ? richestPage : strongestPage;
        TextRenderer.titleFont.drawString(g, (mode == 0 ? "Đại gia" : "Cao thủ") + " - trang " + (page + 1), GameCanvas.centerX, 4, 2);
        int rowHeight = GameScreen.rowHeight;
        // Example: screenHeight 320 and rowHeight 20 give 13 rows; selecting 15 sets first = 3.
        // The loop runs to the end of the list, and rows below the screen fall outside the clip.
        int first = Math.max(0, selectedIndex - (GameCanvas.screenHeight - 3 * rowHeight) / rowHeight + 1);
        for (int i = first; i < avatars.size(); i++) {
            Avatar avatar = (Avatar) avatars.elementAt(i);
            int y = rowHeight + 8 + (i - first) * rowHeight;
            if (i == selectedIndex) {
                g.setColor(0xecfbe9);
                g.fillRect(8, y - 2, GameCanvas.screenWidth - 16, rowHeight - 2);
            }
            // The rank restarts at 1 on every page because it counts from the page's own vector.
            TextRenderer.nameFont.drawString(g, (i + 1) + ". " + avatar.name, 12, y, 0);
            TextRenderer.moneyFont.drawString(g, mode == 0 ? avatar.balanceText : "Lv " + avatar.levelInfo.level, GameCanvas.screenWidth - 12, y, 1);
        }
        super.paint(g);
    }

    final void goBack() {
        returnTo.enter();
    }

    /**
     * "Đóng" re-enters returnTo, which only open sets, so open must run before this command fires.
     */
    static final class BackCommand implements Command {
        private RankingScreen owner;
        BackCommand(RankingScreen owner) { this.owner = owner; }
        public final void run() { owner.goBack(); }
    }
}
