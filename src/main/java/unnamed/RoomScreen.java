/*
 * Abstract base for a game-table screen that keeps the table's seats as a Vector of Avatar
 * objects, along with the room and table ids, the bet and the owner. Each menu entry wraps a
 * Command that holds this screen and calls back into it, and the ready, start and chat actions go
 * out through PacketSender. Avatars are placed on TileMap spawn points by seat index, so seat i
 * always pairs with spawn i. The table, seats, labels and floating score effects are painted from
 * these fields. The seats field is only assigned in loadRoom, so loadRoom must run before any
 * method that walks the seats.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public abstract class RoomScreen extends GameScreen implements ChatListener {

    /**
     * True while a hand is being played; showStatus and resetRoom clear it, and it picks the
     * menus, camera movement, painting and seat placement.
     */
    public boolean playing;
    /**
     * Cleared by resetRoom; when set, confirmLeave exits without asking.
     */
    public boolean forfeited;
    /**
     * Avatars for each seat
     */
    public Vector seats;
    public int turnPlayerId;
    public int handCursor;
    public byte roomId;
    public byte tableId;
    /**
     * Bet for gameplay
     */
    public int bet;
    /**
     * User id of the table owner
     */
    public int ownerId;
    /**
     * Index of my own seat
     */
    public int mySeatIndex;
    /**
     * Start time of the current turn; zero means no timer, and paintSeatLabels then draws no
     * countdown.
     */
    public long turnStartMillis;
    /**
     * Current time, compared with turnStartMillis to get the elapsed seconds shown under the
     * active player.
     */
    public long nowMillis;
    public int turnSeconds;
    /**
     * Blocks tryReady, selects the in-game background together with playing, and suppresses the
     * leave confirmation.
     */
    public boolean inGame;
    // ready countdown
    public int cooldown;
    // screen side of each seat: 0 = top, 1 = left, 2 = bottom, 3 = right
    public int[] seatSides = new int[4];
    /**
     * Id of the player whose turn timer is shown; -1 means nobody, which showStatus restores.
     */
    public int activePlayerId = -1;
    public MenuItem menuItem;
    public MenuItem okItem;
    public MenuItem startItem;
    public MenuItem continueItem;
    public MenuItem playItem;
    public MenuItem readyItem;
    /**
     * Reinstalled as the left soft key on every refresh; it opens showOwnerMenu.
     */
    private MenuItem defaultMenu = new MenuItem("Menu", new DefaultMenuListener(this));
    private MenuItem addFriendItem;
    private MenuItem messageItem;
    public static Image arrowUpImage;
    public static Image targetImage;
    /**
     * Index 0 is the ready marker and index 1 the owner marker, drawn above seated avatars by
     * paintSeats.
     */
    public static Image[] statusImages;

    static {
        // Loads the shared images once when the class is initialised; every RoomScreen instance
        // uses these statics.
        CalraRel.classLoaded("lf");
        statusImages = new Image[2];
        statusImages[0] = GameUtils.loadImage("/ready.png");
        statusImages[1] = GameUtils.loadImage("/owner.png");
        arrowUpImage = GameUtils.loadImage("/arrowup.png");
        GameUtils.loadImage("/hand.png");
        targetImage = GameUtils.loadImage("/toi.png");
    }

    /**
     * Drops pending input and makes this the canvas's current screen before the superclass enter
     * runs.
     */
    public void enter() {
        GameCanvas.instance.clearInput();
        GameCanvas.instance.currentScreen = this;
        super.enter();
    }

    /**
     * Builds the reusable menu items once; messageItem and addFriendItem are shared by both
     * showGameMenu and showOwnerMenu.
     */
    public RoomScreen() {
        menuItem = new MenuItem("Menu", new RoomMenuListener(this));
        okItem = new MenuItem("OK", new OkListener(this));
        messageItem = new MenuItem("Tin nhắn", new MessageListener(this));
        addFriendItem = new MenuItem("Kết bạn với..", new TableFriendMenuAction(this));
        startItem = new MenuItem("Bắt đầu", new TableStartGameAction(this));
        continueItem = new MenuItem("Tiếp tục", new TableContinueAction(this));
        playItem = new MenuItem("Đánh", new TablePlayAction(this));
        readyItem = new MenuItem("Sẵn sàng", new TableReadyAction(this));
    }

    /**
     * Hook run by the OK soft key through OkListener; empty here so subclasses can override it.
     */
    protected void onReset() {
    }

    /**
     * In-game menu of five fixed entries, shown on the selection wheel with the first entry
     * selected.
     */
    protected final void showGameMenu() {
        MenuItem drawItem = new MenuItem("Xin hòa", new TableDrawOfferAction(this));
        MenuItem surrenderItem = new MenuItem("Xin thua", new SurrenderAction(this));
        MenuItem exitItem = new MenuItem("Thoát ngang", new TableQuitGameAction(this));
        Vector menuItems = new Vector();
        menuItems.addElement(drawItem);
        menuItems.addElement(surrenderItem);
        menuItems.addElement(addFriendItem);
        menuItems.addElement(messageItem);
        menuItems.addElement(exitItem);
        GameCanvas.instance.selectionWheel.showMenu(menuItems, 0);
    }

    /**
     * Ends the turn display: removes the left soft key, puts OK on the fire key, shows the notice,
     * and stops play and the turn timer.
     */
    public final void showStatus(String status) {
        leftCommand = null;
        fireCommand = okItem;
        GameCanvas.instance.showNotice(status, false);
        playing = false;
        activePlayerId = -1;
        turnSeconds = 0;
    }

    /**
     * Toggles the local player's ready flag and asks the server to apply it, with a waiting
     * indicator shown until a reply arrives.
     */
    protected void tryReady() {
        Avatar selfAvatar = Avatar.findAvatarById(seats, GameMidlet.myAvatar.id);
        // An own avatar in action 1 ignores the request entirely.
        if (selfAvatar != null && selfAvatar.action == 1) {
            return;
        }
        if (inGame) {
            GameCanvas.instance.showMessage("Bạn không thể sẵn sàng do ván còn đang chơi");
            return;
        }
        // The request is the inverse of the flag at mySeatIndex, which loadRoom set, so repeated
        // calls alternate between ready and not ready.
        boolean ready = !((Avatar) seats.elementAt(mySeatIndex)).active;
        if (ready) {
            // Only readying needs funds: with bet 100, a balance of 99 is refused while a balance
            // of 100 passes. Unreadying never checks the balance.
            if (GameMidlet.myAvatar.getBalance() < bet) {
                GameCanvas.instance.showMessage("Bạn không đủ tiền cược.");
                return;
            }
            // Starts a 100-frame countdown that refresh lowers by one per call.
            cooldown = 100;
        }
        GameCanvas.instance.showWaiting("Đang sẵn sàng");
        PacketSender.getInstance().sendReady(roomId, tableId, ready);
    }

    /**
     * Per-game turn hook; empty here.
     */
    protected void playTurn() {
    }

    /**
     * Align players into relevant position
     */
    protected void refreshSeatPositions() {
        // Snaps every avatar onto its left spawn with target equal to position, so nobody walks.
        // TileMap.leftSpawns needs at least seats.size() entries.
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            IntPoint leftSpawn = (IntPoint) TileMap.leftSpawns.elementAt(i);
            avatar.xPos = leftSpawn.x;
            avatar.yPos = leftSpawn.y;
            avatar.targetX = leftSpawn.x;
            avatar.targetY = leftSpawn.y;
        }
    }

    /**
     * Start request from the local player; it returns early while already playing.
     */
    protected void tryStartGame() {
        if (playing) {
            return;
        }
        int readyCount = 0;
        int notReadyCount = 0;
        // Starting needs five times the bet: with bet 100, a balance of 500 passes and 499 is
        // refused.
        if (GameMidlet.myAvatar.getBalance() < bet * 5) {
            GameCanvas.instance.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
        }
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            // Only other occupied seats are counted; my own seat and empty seats (id -1) are
            // skipped.
            if (avatar.id != GameMidlet.myAvatar.id && avatar.id != -1) {
                if (avatar.active) {
                    readyCount++;
                } else {
                    notReadyCount++;
                }
            }
        }
        // At least one opponent must be seated and every seated opponent must be ready. With me,
        // one ready opponent and an empty seat, readyCount is 1 and notReadyCount is 0, so the
        // request goes out.
        if (readyCount == 0 || notReadyCount > 0) {
            GameCanvas.instance.showMessage("Đối thủ chưa sẵn sàng");
            return;
        }
        if (bet > GameMidlet.myAvatar.getBalance()) {
            GameCanvas.instance.showMessage("Bạn không đủ tiền cược.");
            return;
        }
        GameCanvas.instance.showWaiting("Đang bắt đầu");
        PacketSender.getInstance().sendStart(roomId, tableId);
    }

    /**
     * Lobby menu whose entries depend on ownership, play state and how many seats are taken.
     */
    public final void showOwnerMenu() {
        MenuItem customGameItem = new MenuItem("Cài đặt..", new OpenTableOptionsAction(this));
        MenuItem exitItem = new MenuItem("Rời bàn", new LeaveTableAction(this));
        MenuItem kickItem = new MenuItem("Kick..", new TableKickMenuAction(this));
        Vector menuItems = new Vector();
        // Counts occupied seats including mine, so taken > 1 means someone else is at the table.
        int taken = 0;
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            if (avatar.id != -1) {
                taken++;
            }
        }
        // Settings, and kick when someone else is seated, are only offered to the owner between
        // hands. Messages and leave are always last.
        if (this.ownerId == GameMidlet.myAvatar.id && !playing) {
            menuItems.addElement(customGameItem);
            if (taken > 1) {
                menuItems.addElement(kickItem);
            }
        }
        if (taken > 1) {
            menuItems.addElement(addFriendItem);
        }
        menuItems.addElement(messageItem);
        menuItems.addElement(exitItem);
        GameCanvas.instance.selectionWheel.showMenu(menuItems, 0);
    }

    /**
     * Reset screen
     */
    protected void resetRoom() {
        // Clears the play and timer state and empties the canvas's updatables list, dropping
        // anything registered there.
        playing = false;
        nowMillis = 0L;
        turnStartMillis = 0L;
        forfeited = false;
        GameCanvas.instance.updatables.removeAllElements();
    }

    /**
     * Replaces the avatar in one seat, reading the old occupant before overwriting the slot.
     */
    public void placeSeat(int seatIndex, Avatar avatar) {
        IntPoint leftSpawn = (IntPoint) TileMap.leftSpawns.elementAt(seatIndex);
        IntPoint rightSpawn = (IntPoint) TileMap.rightSpawns.elementAt(seatIndex);
        Sprite oldAvatar = (Avatar) seats.elementAt(seatIndex);
        // Between hands the newcomer starts at the right spawn and walks to the left spawn. During
        // play it takes over the old avatar's spot and stays put.
        if (!playing) {
            avatar.xPos = rightSpawn.x;
            avatar.yPos = rightSpawn.y;
            avatar.targetX = leftSpawn.x;
            avatar.targetY = leftSpawn.y;
        } else {
            avatar.xPos = oldAvatar.xPos;
            avatar.yPos = oldAvatar.yPos;
            avatar.targetX = avatar.xPos;
            avatar.targetY = avatar.yPos;
        }
        seats.setElementAt(avatar, seatIndex);
    }

    /**
     * Put every avatar back into the idle pose
     */
    public final void clearHands() {
        // Counterpart of setSeatReady(false) applied to every seat: flat offset and action 0.
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            avatar.offsetY = 0;
            avatar.setAction(0);
        }
    }

    /**
     * Arrange table
     */
    public final void arrangeTable(int numPlayers) {
        // The map is set up for one more than the player count. The camera is then centred on the
        // map: for a 160-pixel-wide map and a 128-pixel screen, scrollX is 160/2 - 128/2 = 16.
        GameCanvas.instance.tileMap.setup(numPlayers + 1);
        Camera.targetY = TileMap.mapHeight * TileMap.tileSize / 2 - GameCanvas.instance.screenHeight / 2;
        Camera.scrollY = Camera.targetY;
        Camera.scrollX = Camera.targetX = TileMap.mapWidth * TileMap.tileSize / 2 - GameCanvas.instance.screenWidth / 2;
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            IntPoint leftSpawn = (IntPoint) TileMap.leftSpawns.elementAt(i);
            // My avatar walks in from the right spawn to its left spawn; other occupied seats
            // appear in place; empty seats are left untouched.
            if (avatar.id == GameMidlet.myAvatar.id) {
                IntPoint rightSpawn = (IntPoint) TileMap.rightSpawns.elementAt(i);
                avatar.xPos = rightSpawn.x;
                avatar.yPos = rightSpawn.y;
                avatar.targetX = leftSpawn.x;
                avatar.targetY = leftSpawn.y;
            } else if (avatar.id != -1) {
                avatar.xPos = leftSpawn.x;
                avatar.yPos = leftSpawn.y;
                avatar.targetX = avatar.xPos;
                avatar.targetY = avatar.yPos;
                // The owner and ready players are raised 8 pixels in action 2; even seat indices
                // face 0 and odd ones face FACING_LEFT.
                if (avatar.id == this.ownerId || avatar.active) {
                    avatar.offsetY = -8;
                    avatar.setAction(2);
                    if (i % 2 == 0) {
                        avatar.facing = 0;
                    } else {
                        avatar.facing = Avatar.FACING_LEFT;
                    }
                }
            }
        }
    }

    /**
     * Refresh screen
     */
    public void refresh() {
        // Per-frame update: the ready cooldown counts down to zero and never goes below it.
        if (cooldown > 0) {
            cooldown--;
        }
        leftCommand = defaultMenu;
        if (!playing) {
            // The camera only eases toward its target between hands.
            Camera.getInstance().smoothMove();
        }
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            avatar.tick();
            // An owner that drops back to action 0 outside play is raised again, so the owner
            // keeps the ready pose.
            if (avatar.id == this.ownerId && avatar.action == 0 && !playing) {
                avatar.setAction(2);
                avatar.offsetY = -8;
            }
        }
    }

    /**
     * On Key
     */
    public final void onKey(int keyCode) {
        // Every key goes to the chat input line first, then to the normal screen handling.
        ChatInputLine.getInstance().openChat(keyCode, this);
        super.onKey(keyCode);
    }

    /**
     * Paint screen
     */
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Paint table
     */
    public final void paintScene(Graphics g) {
        // During play the background and rings are drawn; otherwise the tile map is drawn, plus
        // room info on screens wider than 150 pixels.
        if (playing || inGame) {
            paintBackground(g);
            GameScreen.paintRings(g);
        } else {
            GameCanvas.instance.tileMap.paint(g);
        }
        if (GameCanvas.instance.screenWidth > 150 && !(playing || inGame)) {
            paintInfo(g);
        }
    }

    public final void paintInfo(Graphics g) {
        // Camera scroll is added to the screen centre because the text is drawn in map coordinates
        // that follow the view.
        TextRenderer.infoFont.drawString(g, "P: " + roomId + " - B: " + tableId, Camera.scrollX + GameCanvas.instance.centerX, Camera.scrollY + GameCanvas.instance.centerY - 5, 2);
        TextRenderer.moneyFont.drawString(g, String.valueOf(bet) + "$", Camera.scrollX + GameCanvas.instance.centerX, Camera.scrollY + GameCanvas.instance.centerY + 8, 2);
    }

    /**
     * Paint players
     */
    public final void paintSeats(Graphics g) {
        // Occupied seats get the avatar plus one marker 60 pixels above: the owner marker wins
        // over the ready marker. My own seat and other seats are drawn the same way.
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            if (GameMidlet.myAvatar.id == avatar.id) {
                if (avatar.id != -1) {
                    avatar.draw(g);
                    if (avatar.id == ownerId) {
                        g.drawImage(statusImages[1], avatar.xPos, avatar.yPos - 60, Graphics.HCENTER | Graphics.VCENTER);
                    } else if (avatar.active) {
                        g.drawImage(statusImages[0], avatar.xPos, avatar.yPos - 60, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            } else if (avatar.id != -1) {
                avatar.draw(g);
                if (avatar.id == ownerId) {
                    g.drawImage(statusImages[1], avatar.xPos, avatar.yPos - 60, Graphics.HCENTER | Graphics.VCENTER);
                } else if (avatar.active) {
                    g.drawImage(statusImages[0], avatar.xPos, avatar.yPos - 60, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    /**
     * Paint labels/credits
     */
    public final void paintSeatLabels(Graphics g) {
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            String countdown = "";
            // My own name, timer and balance sit near the bottom of the screen, and other players'
            // labels sit at the top. The timer goes left of the name and the balance to its right,
            // both placed using the name width.
            if (GameMidlet.myAvatar.id == avatar.id) {
                if (avatar.id != -1) {
                    if (avatar.id == activePlayerId && turnStartMillis != 0L) {
                        // The label is the negated whole seconds: 7400 ms since the turn start
                        // gives 7, shown as "-7".
                        long elapsed = (nowMillis - turnStartMillis) / 1000L;
                        countdown += -elapsed;
                    }
                    TextRenderer.timerFont.drawString(g, countdown, GameCanvas.instance.centerX - TextRenderer.nameFont.getWidth(avatar.name) - 3, GameCanvas.instance.screenHeight - 45 + 6, 1);
                    TextRenderer.nameFont.drawString(g, avatar.shortName, GameCanvas.instance.centerX, GameCanvas.instance.screenHeight - 35, 2);
                    TextRenderer.moneyFont.drawString(g, avatar.balanceText, GameCanvas.instance.centerX + TextRenderer.nameFont.getWidth(avatar.name) + 3, GameCanvas.instance.screenHeight - 31, 0);
                }
            } else {
                if (avatar.id != -1) {
                    if (avatar.id == activePlayerId && turnStartMillis != 0L) {
                        long elapsed = (nowMillis - turnStartMillis) / 1000L;
                        countdown += -elapsed;
                    }
                    TextRenderer.timerFont.drawString(g, countdown, GameCanvas.instance.centerX - TextRenderer.nameFont.getWidth(avatar.name) - 3, -2, 1);
                    TextRenderer.nameFont.drawString(g, avatar.shortName, GameCanvas.instance.centerX, 2, 2);
                    TextRenderer.moneyFont.drawString(g, avatar.balanceText, GameCanvas.instance.centerX + TextRenderer.nameFont.getWidth(avatar.name) + 3, 6, 0);
                }
            }
        }
    }

    /**
     * Opens the chat panel with this screen as its owner.
     */
    public final void openMessages() {
        GameCanvas.instance.chatPanel.showScreen(this);
    }

    /**
     * Asks for confirmation only while playing, not inGame and not forfeited; in every other case
     * the exit callback runs immediately.
     */
    protected final void confirmLeave() {
        Command callback = new TableExitCallback(this);
        if (playing && !inGame && !forfeited) {
            GameCanvas.instance.showConfirm("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?", callback);
        } else {
            callback.run();
        }
    }

    protected final void openBetDialog() {
        // Configures the shared message box with confirm and cancel actions, then makes it the
        // canvas overlay.
        GameCanvas.instance.messageBox.setMessage("Số tiền cược",
                new PlaceBetAction(this), new BetCancelAction(this),
                1);
        GameCanvas.instance.overlay = GameCanvas.instance.messageBox;
    }

    /**
     * Offers 4, 3 and 2 player tables, each choice handled by its own action bound to this screen.
     */
    protected final void showPlayerCountMenu() {
        Vector menuItems = new Vector();
        menuItems.addElement(new MenuItem("4 người",
                new FourPlayersAction(this)));
        menuItems.addElement(new MenuItem("3 người",
                new ThreePlayersAction(this)));
        menuItems.addElement(new MenuItem("Solo 2 người",
                new TwoPlayersAction(this)));
        GameCanvas.instance.selectionWheel.showMenu(menuItems, 0);
    }

    public final void openPasswordDialog() {
        // Same message-box pattern as openBetDialog, with the password actions.
        GameCanvas.instance.messageBox.setMessage("Đặt mật khẩu",
                new SetPasswordAction(this), new PasswordCancelAction(this),
                3);
        GameCanvas.instance.overlay = GameCanvas.instance.messageBox;
    }

    protected final void showKickMenu() {
        Vector menuItems = new Vector();
        // One entry per other occupied seat, labelled with the short name; the chosen avatar is
        // passed to the kick action.
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            if (avatar.id == GameMidlet.myAvatar.id || avatar.id == -1) {
                continue;
            }
            menuItems.addElement(new MenuItem(avatar.shortName,
                    new TableKickAction(this, avatar)));
        }
        GameCanvas.instance.selectionWheel.showMenu(menuItems, 0);
    }

    protected final void showFriendMenu() {
        Vector menuItems = new Vector();
        // Same filtering as showKickMenu, but labelled with the full name.
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            if (avatar.id == GameMidlet.myAvatar.id || avatar.id == -1) {
                continue;
            }
            menuItems.addElement(new MenuItem(avatar.name,
                    new TableAddFriendAction(this, avatar)));
        }
        GameCanvas.instance.selectionWheel.showMenu(menuItems, 0);
    }

    /**
     * Blanks the avatar in place instead of removing it, so seat indices stay paired with spawn
     * points; id -1 marks the seat empty. An unknown id does nothing.
     */
    public void clearSeat(int userId) {
        Avatar avatar = Avatar.findAvatarById(seats, userId);
        if (avatar != null) {
            avatar.id = -1;
            avatar.setName("");
            avatar.setExp(0);
            avatar.active = false;
        }
    }

    /**
     * The owner's avatar is flagged active, so it counts as ready and gets the ready pose in
     * arrangeTable.
     */
    public final void setOwner(int ownerId) {
        this.ownerId = ownerId;
        Avatar avatar = Avatar.findAvatarById(seats, this.ownerId);
        if (avatar != null) {
            avatar.active = true;
        }
    }

    /**
     * Empties the previous seats vector and adopts the caller's vector as the new seat list.
     */
    public void loadRoom(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
        this.roomId = roomId;
        this.tableId = tableId;
        this.bet = bet;
        if (this.seats != null) {
            this.seats.removeAllElements();
        }
        this.seats = seats;
        // Runs before the loop so findAvatarById searches the new seats.
        setOwner(ownerId);
        for (int i = 0; i < this.seats.size(); i++) {
            Avatar avatar = (Avatar) this.seats.elementAt(i);
            avatar.facing = 0;
            avatar.setAction(2);
            avatar.setFrameForAction(avatar.action);
            // mySeatIndex keeps its old value if my id is not among the seats.
            if (avatar.id == GameMidlet.myAvatar.id) {
                mySeatIndex = i;
            }
        }
    }

    /**
     * Clears every ready flag, including the owner's, without changing poses.
     */
    public final void clearReadyFlags() {
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            avatar.active = false;
        }
    }

    /**
     * A bet change clears every ready flag, so players must confirm readiness again at the new
     * stake.
     */
    public void setBet(int bet) {
        this.bet = bet;
        for (int i = 0; i < seats.size(); i++) {
            Avatar avatar = (Avatar) seats.elementAt(i);
            avatar.active = false;
        }
    }

    /**
     * Ready raises the avatar 8 pixels in action 2; not ready resets it to offset 0 and action 0.
     * An unknown id does nothing.
     */
    public final void setSeatReady(int userId, boolean ready) {
        Avatar avatar = Avatar.findAvatarById(seats, userId);
        if (avatar != null) {
            avatar.active = ready;
            if (ready) {
                avatar.offsetY = -8;
                avatar.setAction(2);
            } else {
                avatar.offsetY = 0;
                avatar.setAction(0);
            }
        }
    }

    public void sendChat(String text) {
        // Blank or whitespace-only text is neither sent nor shown.
        if (text.trim().equals("")) {
            return;
        }
        PacketSender.getInstance().sendChat(roomId, tableId, text);
        // The own bubble is shown locally right after sending.
        showBubble(GameMidlet.myAvatar.id, text);
    }

    public void showBubble(int userId, String text) {
        for (int i = 0; i < seats.size(); i++) {
            Avatar ghost = new Avatar();
            Avatar seat = (Avatar) seats.elementAt(i);
            ghost.xPos = seat.xPos;
            ghost.yPos = seat.yPos;
            ghost.id = seat.id;
            ghost.name = seat.name;
            // During play the position is shifted into screen terms by the camera scroll, then
            // nudged by the speaker's seat side: +25 for side 1 on TienLenTable, otherwise +20 for
            // side 0.
            if (playing) {
                ghost.xPos += Camera.scrollX;
                ghost.yPos += Camera.scrollY;
                int idx;
                // Returns without a bubble when the speaker has no seat.
                if ((idx = Avatar.indexOfAvatar(seats, userId)) == -1) {
                    return;
                }
                if (GameCanvas.instance.currentScreen == TienLenTable.getInstance()) {
                    if (seatSides[idx] == 1) {
                        ghost.yPos += 25;
                    }
                } else if (seatSides[idx] == 0) {
                    ghost.yPos += 20;
                }
            }
            if (ghost.id == userId) {
                GameCanvas.instance.parkScreen.speechBubble.play(50, text, ghost);
                return;
            }
        }
    }

    /**
     * Floats a signed score change near the player's screen side; a delta of 0 shows nothing.
     */
    public final void showScoreChange(int userId, int delta) {
        if (delta == 0) {
            return;
        }
        String label = "";
        // 30 becomes "+30"; a negative delta already carries its sign, so -30 becomes "-30".
        if (delta > 0) {
            label += "+";
        }
        label += delta;
        int seatIdx = Avatar.indexOfAvatar(seats, userId);
        if (seatIdx == -1) {
            return;
        }
        int yPos;
        int xPos;
        int direction;
        // tickCounter % 4 adds 0 to 15 pixels of height, so effects started on different ticks do
        // not stack exactly. The top side drifts with direction 1, the other sides with -1, and
        // any other side value sits still near the centre.
        switch (seatSides[seatIdx]) {
            case 0:
                direction = 1;
                yPos = 20 + 5 * (GameCanvas.instance.tickCounter % 4);
                xPos = GameCanvas.instance.centerX;
                break;
            case 1:
                direction = -1;
                yPos = GameCanvas.instance.centerY - 50 + 5 * (GameCanvas.instance.tickCounter % 4);
                xPos = 30;
                break;
            case 2:
                direction = -1;
                yPos = GameCanvas.instance.screenHeight - 100 + 5 * (GameCanvas.instance.tickCounter % 4);
                xPos = GameCanvas.instance.centerX - 30 + 10 * (GameCanvas.instance.tickCounter % 6);
                break;
            case 3:
                direction = -1;
                yPos = GameCanvas.instance.centerY - 50 + 5 * (GameCanvas.instance.tickCounter % 4);
                xPos = GameCanvas.instance.screenWidth - 30;
                break;
            default:
                direction = 0;
                yPos = GameCanvas.instance.centerY - 60;
                xPos = GameCanvas.instance.centerX;
                break;
        }
        GameCanvas.instance.addEffect(label, xPos, yPos, direction);
    }

    /**
     * Repeats the static initializer's loading into the same static fields.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lf");
        statusImages = new Image[2];
        statusImages[0] = GameUtils.loadImage("/ready.png");
        statusImages[1] = GameUtils.loadImage("/owner.png");
        arrowUpImage = GameUtils.loadImage("/arrowup.png");
        GameUtils.loadImage("/hand.png");
        targetImage = GameUtils.loadImage("/toi.png");
    }

    /**
     * Drops the shared image references; statusImages must be loaded again before paintSeats draws
     * a marker, since indexing a null array throws.
     */
    public static void staticSuperCleaningRoutine() {
        arrowUpImage = null;
        targetImage = null;
        statusImages = null;
    }

    /**
     * Command behind defaultMenu; it opens the lobby menu.
     */
    static final class DefaultMenuListener implements Command {
        private RoomScreen table;
        DefaultMenuListener(RoomScreen table) { this.table = table; }
        public final void run() { table.showOwnerMenu(); }
    }

    /**
     * Command behind menuItem; it opens the in-game menu.
     */
    static final class RoomMenuListener implements Command {
        private RoomScreen table;
        RoomMenuListener(RoomScreen table) { this.table = table; }
        public final void run() { table.showGameMenu(); }
    }

    /**
     * Command behind okItem; it runs the onReset hook.
     */
    static final class OkListener implements Command {
        private RoomScreen table;
        OkListener(RoomScreen table) { this.table = table; }
        public final void run() { table.onReset(); }
    }

    /**
     * Command behind messageItem; it opens the chat panel.
     */
    static final class MessageListener implements Command {
        private RoomScreen table;
        MessageListener(RoomScreen table) { this.table = table; }
        public final void run() { table.openMessages(); }
    }
}
