/*
 * Runs the client side of a two-player board game table: start clears the 20x20 grid and cursor,
 * builds a fresh board and announces who moves first. Each frame, tick moves the cursor and
 * refresh updates soft keys and the turn deadline before the board reads input. playTurn sends the
 * board's pending move, moveBead applies moves echoed by the server, and
 * staticSuperCleaningRoutine drops the singleton and board.
 */
package unnamed;

import Main.GameMidlet;
import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class XiangqiScreen extends RoomScreen {
    private static XiangqiScreen instance;
    public static XiangqiScreen getInstance() {
        if (instance == null) {
            return (instance = new XiangqiScreen());
        }
        return instance;
    }
    
    private int[][] grid = new int[20][20];
    private int messageTicks;
    private int cursorX = 10;
    private int cursorY = 10;
    /**
     * Static and null until start creates it; refresh, paint and playTurn all use it, so start
     * must run first.
     */
    private static XiangqiBoard board;

    static {
        CalraRel.classLoaded("ab");
    }

    protected final void onReset() {
        clearHands();
        XiangqiRoomScreen.getInstance().enter();
        GameCanvas.overlay = GameCanvas.resultPanel;
    }

    public final void start(int firstId, int seconds) {
        playing = true;
        fireCommand = playItem;
        leftCommand = menuItem;
        this.activePlayerId = firstId;
        this.turnSeconds = seconds;
        cursorX = 10;
        cursorY = 10;
        
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                grid[i][j] = -1;
            }
        }
        
        // Despite its name this holds the turn deadline: with seconds = 30 it is now + 30000 ms.
        turnStartMillis = System.currentTimeMillis() + seconds * 1000;
        board = new XiangqiBoard();
        
        if (firstId == GameMidlet.myAvatar.id) {
            XiangqiRoomScreen.getInstance();
            XiangqiRoomScreen.showAlert("Bạn đánh trước.");
        } else {
            // Set only when the opponent moves first; nothing in this class sets it back to false.
            XiangqiBoard.flipped = true;
            XiangqiRoomScreen.getInstance();
            XiangqiRoomScreen.showAlert("Đối thủ đánh trước.");
        }
    }

    public final void tick() {
        super.tick();
        if (GameCanvas.keyPressedFlags[2]) { // UP
            GameCanvas.clearInput();
            cursorY--;
            // Vertical moves wrap: UP from row 0 goes to row 19.
            if (cursorY < 0) {
                cursorY = 19;
                return;
            }
        } else if (GameCanvas.keyPressedFlags[8]) { // DOWN
            GameCanvas.clearInput();
            cursorY++;
            if (cursorY > 19) {
                cursorY = 0;
                return;
            }
        } else if (GameCanvas.keyPressedFlags[4]) { // LEFT
            GameCanvas.clearInput();
            cursorX--;
            // Horizontal moves clamp instead: LEFT at column 0 stays at 0.
            if (cursorX < 0) {
                cursorX = 0;
                return;
            }
        } else if (GameCanvas.keyPressedFlags[6]) { // RIGHT
            GameCanvas.clearInput();
            cursorX++;
            if (cursorX > 19) {
                cursorX = 19;
                return;
            }
        }
    }

    public final void playTurn() {
        GameCanvas.clearInput();
        // A pending move or a game-over flag triggers a send; activePlayerId becomes -1 until
        // moveBead sets the next player.
        if (XiangqiBoard.gameOver || board.lastMove != null) {
            activePlayerId = -1;
            
            if (board.isGameOver()) {
                BoardGameSender.getInstance().sendWinningMove(roomId, tableId, 6, 10, 1, 0, board.lastMove[0], board.lastMove[1]);
                return;
            }
            
            BoardGameSender.getInstance().sendMove(roomId, tableId, board.lastMove[0], board.lastMove[1]);
            // Clearing the pending move keeps the next playTurn from sending it again.
            board.lastMove = null;
        }
    }

    public final void refresh() {
        if (messageTicks > 0) {
            messageTicks--;
        }
        
        fireCommand = playItem;
        rightSoftCommand = null;
        
        if (!playing) {
            fireCommand = okItem;
            leftCommand = null;
        } else {
            leftCommand = menuItem;
        }
        
        // Zero means no running deadline; once the clock passes it, it is reset to 0.
        if (turnStartMillis != 0L) {
            nowMillis = System.currentTimeMillis();
            if (nowMillis > turnStartMillis) {
                turnStartMillis = 0L;
            }
        }
        
        board.updateInput();
    }

    public final void paint(Graphics g) {
        GameScreen.paintBackground(g);
        board.paint(g);
        
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        // Messages are drawn from the last index upward, starting 65 pixels above the bottom and
        // rising one rowHeight each.
        if (messageTicks > 0) {
            int y = GameCanvas.screenHeight - 65;
            for (int i = XiangqiRoomScreen.getInstance().messages.size() - 1; i >= 0; i--) {
                TextRenderer.regular.draw(g, (String) XiangqiRoomScreen.getInstance().messages.elementAt(i), 10, y, 0);
                y -= GameScreen.rowHeight;
            }
        }
        
        paintSeatLabels(g);
        // Undoing any translation left by earlier painting lets super.paint draw in screen
        // coordinates with a full clip.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        super.paint(g);
    }

    public final void moveBead(int moverId, byte from, byte to, int nextId) {
        turnStartMillis = System.currentTimeMillis() + turnSeconds * 1000;
        activePlayerId = nextId;
        
        // Only opponent moves change the board; for the local player's own echoed move only the
        // animation flag is raised.
        if (moverId != GameMidlet.myAvatar.id) {
			board.applyOpponentMove(from, to);
            return;
        }
        
        XiangqiBoard.moveAnimating = true;
    }

    public final String getPlayerName(int playerId) {
        for (int i = 0; i < seats.size(); i++) {
            Avatar player = (Avatar) seats.elementAt(i);
            if (player.id == playerId) {
                return player.name;
            }
        }
        // Returns an empty string, not null, when no seated avatar has the id.
        return "";
    }

    public final void sendChat(String message) {
        if (message.trim().equals("")) {
            return;
        }
        XiangqiRoomScreen.getInstance().showBubble(GameMidlet.myAvatar.id, message);
        PacketSender.getInstance().sendChat(roomId, tableId, message);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ab");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
        board = null;
    }
}
