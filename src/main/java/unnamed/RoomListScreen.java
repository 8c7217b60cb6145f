/*
 * Shows the rooms of one game kind and lets the player pick one. The room list comes in through
 * setRooms as a Vector of ByteTriplet. tick moves a wrapping selection with keys 8 and 2, and
 * paint scrolls the list so the selected row stays visible. The fire command calls selectRoom,
 * which asks BoardRequestSender for that room's tables. The left and right soft commands are
 * LobbyCommand objects that pass an action code to run, which either leaves for the park or opens
 * the two player-ranking lists. One shared instance is created lazily by getInstance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;
import calrarel.CalraRel;

/**
 * The room list of one game kind (packet 6): choose a room to get its tables (7),
 * "Menu" for the player lists (30, 31), "Thoát" back to the park (-1[9]).
 */
public final class RoomListScreen extends GameScreen {

    /**
     * Lazily created by getInstance and reset to null by staticSuperCleaningRoutine, so the next
     * getInstance builds a fresh screen.
     */
    private static RoomListScreen instance;
    public String title = "";
    // ByteTriplet {room id, players, capacity}
    private Vector rooms = new Vector();
    /**
     * Index into rooms; 0 to rooms.size() - 1 whenever the list is not empty.
     */
    private int selectedIndex;
    private MenuItem chooseItem;
    private MenuItem exitItem;
    private MenuItem menuItem;

    static {
        CalraRel.classLoaded("kc");
    }

    public static RoomListScreen getInstance() {
        if (instance == null) {
            instance = new RoomListScreen();
        }
        return instance;
    }

    public RoomListScreen() {
        chooseItem = new MenuItem("Chọn", new ChooseRoomAction(this));
        exitItem = new MenuItem("Thoát", new LobbyCommand(this, 0));
        menuItem = new MenuItem("Menu", new LobbyCommand(this, 1));
    }

    /**
     * Puts the three commands back on the soft keys before entering, because another screen may
     * have replaced them in the meantime.
     */
    public final void open() {
        fireCommand = chooseItem;
        rightSoftCommand = exitItem;
        leftCommand = menuItem;
        super.enter();
    }

    // back from the table list; the rooms come again with 6
    public final void refreshRoomList() {
        // Only reopens the screen. The rooms shown stay the same until setRooms is called again.
        open();
    }

    public final void setRooms(Vector rooms) {
        this.rooms = rooms;
        // A shorter new list can leave the old index past its end. For example, with selected
        // index 4 and a new list of 3 rooms, the index falls back to 0. An empty list also resets
        // it to 0, and tick and selectRoom then do nothing.
        if (selectedIndex >= rooms.size()) {
            selectedIndex = 0;
        }
    }

    public final void refresh() {
    }

    public final void tick() {
        super.tick();
        if (rooms.size() == 0) {
            return;
        }
        if (GameCanvas.keyPressedFlags[8]) {
            GameCanvas.keyPressedFlags[8] = false;
            // Moving down wraps around: with 3 rooms, index 2 goes to 0.
            selectedIndex = (selectedIndex + 1) % rooms.size();
        } else if (GameCanvas.keyPressedFlags[2]) {
            GameCanvas.keyPressedFlags[2] = false;
            // Adding size - 1 instead of subtracting 1 keeps the % operand non-negative, so index
            // 0 with 3 rooms wraps to 2.
            selectedIndex = (selectedIndex + rooms.size() - 1) % rooms.size();
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameScreen.paintBackground(g);
        TextRenderer.titleFont.drawString(g, title, GameCanvas.centerX, 4, 2);
        int rowHeight = GameScreen.rowHeight;
        // keep the selected row on screen
        int first = Math.max(0, selectedIndex - (GameCanvas.screenHeight - 3 * rowHeight) / rowHeight + 1);
        for (int i = first; i < rooms.size(); i++) {
            ByteTriplet room = (ByteTriplet) rooms.elementAt(i);
            // The first visible row starts one row height plus 8 pixels down, below the title.
            int y = rowHeight + 8 + (i - first) * rowHeight;
            if (i == selectedIndex) {
                g.setColor(0xecfbe9);
                g.fillRect(8, y - 2, GameCanvas.screenWidth - 16, rowHeight - 2);
            }
            TextRenderer.nameFont.drawString(g, "Phòng " + room.first, 12, y, 0);
            // Anchor 1 right-aligns the "players/capacity" text 12 pixels from the right edge.
            TextRenderer.nameFont.drawString(g, room.second + "/" + room.third, GameCanvas.screenWidth - 12, y, 1);
        }
        // Called after the list is painted, so whatever the base screen draws goes on top of the
        // rows.
        super.paint(g);
    }

    final void selectRoom() {
        if (rooms.size() == 0) {
            return;
        }
        GameCanvas.showWaiting("Lấy danh sách bàn..");
        // Sends only the room id, the first byte of the selected triplet. The waiting message
        // stays up until the table reply replaces it.
        BoardRequestSender.getInstance().requestTables(((ByteTriplet) rooms.elementAt(selectedIndex)).first);
    }

    /**
     * Action codes are 0 to leave for the park, 1 to open the ranking menu, 2 for the
     * strongest-player list, and any other value for the richest list.
     */
    final void run(int action) {
        switch (action) {
            case 0:
                // leave the games hall for the park
                GameCanvas.showLoading();
                AvatarRequestSender.getInstance().requestHandler(9);
                break;
            case 1:
                Vector items = new Vector();
                items.addElement(new MenuItem("Cao thủ", new LobbyCommand(this, 2)));
                items.addElement(new MenuItem("Đại gia", new LobbyCommand(this, 3)));
                // Each of the two entries is itself a LobbyCommand, so choosing one comes back
                // into this method with action 2 or 3.
                GameCanvas.selectionWheel.showMenu(items, 0);
                break;
            case 2:
                GameCanvas.showLoading();
                BoardRequestSender.getInstance().requestStrongestList(0);
                break;
            default:
                GameCanvas.showLoading();
                BoardRequestSender.getInstance().requestRichestList(0);
                break;
        }
    }

    /**
     * Ties a fixed action code to the screen so that a soft key or menu entry can call run(action)
     * later.
     */
    static final class LobbyCommand implements Command {
        private RoomListScreen owner;
        private int action;
        LobbyCommand(RoomListScreen owner, int action) { this.owner = owner; this.action = action; }
        public final void run() { owner.run(action); }
    }

    /**
     * Repeats the static initializer's registration call so the class can be set up again after a
     * cleanup.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kc");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
