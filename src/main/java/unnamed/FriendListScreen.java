/*
 * Shows the shared friend list as a panel painted over the screen it was opened from, with a
 * wrapping selection moved by two key flags and a left soft key that opens a system menu (reload,
 * help, return to city, exit). The list lives in the static friends and avatars vectors: resume
 * and reload request it when it is missing, NetworkUtil.onFriendList fills both, and while avatars
 * is null the panel shows a loading text. parent is the screen painted underneath and re-entered
 * by goBack.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

// Friend list (-18) and system menu
public final class FriendListScreen extends GameScreen implements Command {

    /**
     * Null means not loaded yet, and an empty vector means the player has no friends; reload
     * clears it before asking the server again.
     */
    public static Vector friends;
    /**
     * The vector that tick and paint read; resume and refresh point it at friends, so both
     * normally reference the same list.
     */
    public static Vector avatars;
    private static FriendListScreen instance;

    public int selectedIndex;
    public Command closeAction;
    private GameScreen parent;
    private MenuItem visitCommand;

    static {
        CalraRel.classLoaded("cs");
    }

    public static FriendListScreen getInstance() {
        if (instance == null) {
            instance = new FriendListScreen();
        }
        return instance;
    }

    public FriendListScreen() {
        this.closeAction = new CloseFriendListAction(this);
        this.leftCommand = new MenuItem("Menu", this);
        this.visitCommand = new MenuItem("Th\u0103m", new VisitFriendFarmAction(this));
        this.rightSoftCommand = new MenuItem("\u0110\u00f3ng", this.closeAction);
    }

    // open the list over the current screen, asking for it first if not loaded
    public final void resume() {
        // Reopening from the list itself keeps the earlier parent, so goBack never re-enters this
        // screen.
        if (GameCanvas.currentScreen != this) {
            this.parent = GameCanvas.currentScreen;
        }
        this.selectedIndex = 0;
        // A loaded list is reused on each open until "Cập nhật" reloads it.
        if (friends == null) {
            reload(this);
        }
        // After a reload, friends is null, so avatars is null too and paint shows the loading text
        // until the reply arrives.
        avatars = friends;
        // a friend's farm can be visited only from the farm (61 is a farm packet)
        this.fireCommand = Main.GameMidlet.currentArea == 10 ? this.visitCommand : null;
        enter();
    }

    /**
     * Clearing both vectors first makes paint show the loading text and tick ignore the keys until
     * the reply; the selection returns to the top because the new list may be shorter.
     */
    public static void reload(FriendListScreen menu) {
        friends = null;
        avatars = null;
        menu.selectedIndex = 0;
        BoardRequestSender.getInstance().requestFriendList();
    }

    // the system menu ("Menu")
    public final void run() {
        Vector items = new Vector();
        items.addElement(new MenuItem("C\u1eadp nh\u1eadt", new ReloadAction(this)));
        items.addElement(new MenuItem("H\u01b0\u1edbng d\u1eabn", new HelpAction(this)));
        items.addElement(new MenuItem("V\u1ec1 th\u00e0nh ph\u1ed1", new ReturnToCityAction(this)));
        items.addElement(new MenuItem("Tho\u00e1t game", new ConfirmExitGameAction(this)));
        GameCanvas.selectionWheel.showMenu(items, 0);
    }

    public final void confirm() {
        this.visitCommand.action.run();
    }

    public final void cancel() {
        goBack();
    }

    /**
     * Relies on resume having recorded parent before the list was entered.
     */
    public final void goBack() {
        this.parent.enter();
    }

    /**
     * Shows the loading screen and sends the same handler-8 request as the park's exit action.
     */
    public final void leave() {
        GameCanvas.showLoading();
        AvatarRequestSender.getInstance().requestHandler(8);
    }

    public final void exitGame() {
        new ConfirmQuitAction(null).run();
    }

    public final void showHelp() {
        GameCanvas.showMessage("Ph\u00edm m\u0169i t\u00ean: ch\u1ecdn b\u1ea1n. Th\u0103m: v\u00e0o n\u00f4ng tr\u1ea1i c\u1ee7a b\u1ea1n \u0111\u00f3. C\u1eadp nh\u1eadt: t\u1ea3i l\u1ea1i danh s\u00e1ch.");
    }

    /**
     * Restores avatars from friends if it was cleared, then passes the refresh down to the screen
     * underneath.
     */
    public final void refresh() {
        if (avatars == null) {
            avatars = friends;
        }
        if (this.parent != null) {
            this.parent.refresh();
        }
    }

    public final void tick() {
        if (avatars != null && avatars.size() > 0) {
            // Flag 2 moves the selection up and flag 8 moves it down, each wrapping: with 5
            // friends, up from 0 gives 4 and down from 4 gives 0; each flag is cleared so one
            // press moves one row.
            if (GameCanvas.keyPressedFlags[2]) {
                GameCanvas.keyPressedFlags[2] = false;
                if (--this.selectedIndex < 0) {
                    this.selectedIndex = avatars.size() - 1;
                }
            }
            if (GameCanvas.keyPressedFlags[8]) {
                GameCanvas.keyPressedFlags[8] = false;
                if (++this.selectedIndex >= avatars.size()) {
                    this.selectedIndex = 0;
                }
            }
        }
        super.tick();
    }

    public final void paint(Graphics g) {
        if (this.parent != null) {
            this.parent.paint(g);
        }
        // Undo any translation left by the parent's paint so the panel is drawn in screen
        // coordinates with a full clip.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int x = ChatPanel.marginX;
        int y = ChatPanel.marginY;
        int w = GameCanvas.screenWidth - (x << 1);
        int h = GameCanvas.screenHeight - (y << 1);
        WidgetPainter.drawScrollList(g, "B\u1ea1n b\u00e8", 0, 1, x, y, w, h, 60, 20);
        int row = GameScreen.rowHeight;
        if (avatars == null) {
            TextRenderer.font.drawString(g, "\u0110ang t\u1ea3i...", GameCanvas.centerX, y + 30, 2);
        } else if (avatars.size() == 0) {
            TextRenderer.font.drawString(g, "Ch\u01b0a c\u00f3 b\u1ea1n.", GameCanvas.centerX, y + 30, 2);
        } else {
            // Example: h = 200 and row = 20 give 8 visible rows; with selectedIndex 10, first = 3,
            // so rows 3 to 10 are drawn and the selection stays on the last visible row.
            int visible = (h - 30) / row;
            int first = this.selectedIndex < visible ? 0 : this.selectedIndex - visible + 1;
            for (int i = first; i < avatars.size() && i < first + visible; i++) {
                int rowY = y + 25 + (i - first) * row;
                if (i == this.selectedIndex) {
                    WidgetPainter.fillBackground(g, x + 6, rowY, w - 12, row);
                }
                TextRenderer.font.drawString(g, ((Avatar) avatars.elementAt(i)).name, x + 10, rowY + 3, 0);
            }
        }
        super.paint(g);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cs");
    }

    /**
     * Dropping the singleton and the cached list makes the next getInstance build a new screen and
     * the next resume request the list again.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
        friends = null;
        avatars = null;
    }
}
