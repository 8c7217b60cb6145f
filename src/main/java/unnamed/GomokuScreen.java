/*
 * Runs the local side of a Gomoku match on a 20 by 20 board. Each cell holds -1 when empty or the
 * id of the player whose stone is there. startMatch clears the board and sets who moves first,
 * tick moves the cursor and aims the scroll at it, and playTurn places the local stone and sends
 * either a plain move or the winning line. applyRemoteMove does the same bookkeeping for moves
 * that arrive from the server. Each frame, refresh eases the scroll toward its target, and paint
 * draws the visible part of the board, the win line and the cursor inside a clipped viewport. The
 * constructor picks the cell size and stone images from the screen width.
 */
package unnamed;

import Main.GameCanvas;

import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class GomokuScreen extends RoomScreen {

    private static GomokuScreen instance;
    /**
     * The scroll position, in board pixels, that refresh eases toward. It is set so that the
     * cursor cell would sit at the screen centre.
     */
    private int targetPixelX;
    private int targetPixelY;
    /**
     * The step toward the target for the current frame, in sixteenths of a pixel: four times the
     * remaining distance.
     */
    private int velocityX;
    private int velocityY;
    /**
     * The sub-pixel remainder, 0 to 15 after each step, carried into the next frame so that small
     * moves still add up.
     */
    private int fractionX;
    private int fractionY;
    /**
     * The current scroll in board pixels, clamped by refresh to between 0 and the max values.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Board size in pixels minus viewport size: the largest scroll that keeps the viewport inside
     * the board.
     */
    private int maxScrollX;
    private int maxScrollY;
    /**
     * Indexed [col][row]. -1 is empty; any other value is the id of the player who owns the stone.
     */
    private int[][] board;
    private int turnTimer;
    private int cursorCol;
    private int cursorRow;
    /**
     * The first stone of the winning line and the unit step to the other four stones, read by
     * paint. -1 in winStartCol means there is no line.
     */
    private int winStartCol;
    private int winStartRow;
    private int winDirX;
    private int winDirY;
    /**
     * The left margin that centres the 240-pixel maximum viewport on wide screens. It is never
     * negative.
     */
    private int boardOffsetX;
    private static Image[] stoneImages;
    private static int cellSize;
    private int viewWidth;
    private int viewHeight;

    static {
        CalraRel.classLoaded("fe");
    }

    public GomokuScreen() {
        this.board = new int[20][20];
        this.cursorCol = 10;
        this.cursorRow = 10;
        this.winStartCol = -1;
        this.winStartRow = -1;
        this.winDirX = -1;
        this.winDirY = -1;
        // Screens narrower than 200 pixels use 12-pixel cells and the small stone images; all
        // others use 16. Both are static, so building an instance resets them for the whole class.
        if (GameCanvas.instance.screenWidth < 200) {
            GomokuScreen.cellSize = 12;
            GomokuScreen.stoneImages = new Image[2];
            GomokuScreen.stoneImages[0] = GameUtils.loadImage("/crs0.png");
            GomokuScreen.stoneImages[1] = GameUtils.loadImage("/crl1.png");
        } else {
            GomokuScreen.cellSize = 16;
            GomokuScreen.stoneImages = new Image[2];
            GomokuScreen.stoneImages[0] = GameUtils.loadImage("/cr0.png");
            GomokuScreen.stoneImages[1] = GameUtils.loadImage("/cr1.png");
        }
        // The viewport leaves 10 pixels on each side, 25 above and 35 below, and is capped at 240
        // each way. On a 176x208 screen this gives 12-pixel cells, a 156x148 view, max scroll 84
        // and 92, and offset 0. On a 320x240 screen it gives 16-pixel cells, a 240x180 view, max
        // scroll 80 and 140, and offset 30.
        this.viewWidth = GameCanvas.instance.screenWidth - 20;
        this.viewHeight = GameCanvas.instance.screenHeight - 35 - 25;
        if (this.viewWidth > 240) {
            this.viewWidth = 240;
        }
        if (this.viewHeight > 240) {
            this.viewHeight = 240;
        }
        this.maxScrollX = 20 * GomokuScreen.cellSize - this.viewWidth;
        this.maxScrollY = 20 * GomokuScreen.cellSize - this.viewHeight;
        this.boardOffsetX = (GameCanvas.instance.screenWidth - 20 - 240) / 2;
        if (this.boardOffsetX < 0) {
            this.boardOffsetX = 0;
        }
    }

    public static GomokuScreen getInstance() {
        if (GomokuScreen.instance == null)
            return GomokuScreen.instance = new GomokuScreen();
        return GomokuScreen.instance;
    }

    /**
     * Clears the hands, returns to the lobby and puts the result panel up as the overlay.
     */
    protected final void onReset() {
        clearHands();
        LobbyScreen.getInstance().enter();
        GameCanvas.instance.overlay = GameCanvas.instance.resultPanel;
    }

    public final void startMatch(int firstId, int seconds) {
        playing = true;
        fireCommand = playItem;
        leftCommand = menuItem;
        // Clearing the win marker stops paint from drawing the previous game's line.
        winDirY = -1;
        winDirX = -1;
        winStartRow = -1;
        winStartCol = -1;
        activePlayerId = firstId;
        turnSeconds = seconds;
        cursorCol = 10;
        cursorRow = 10;
        // Aims the scroll so that cell (10,10) sits at the screen centre; refresh clamps the real
        // scroll to the board.
        targetPixelX = cursorCol * GomokuScreen.cellSize - (GameCanvas.instance.screenWidth >> 1);
        targetPixelY = cursorRow * GomokuScreen.cellSize - (GameCanvas.instance.screenHeight >> 1);
        // Marks every cell empty (-1) for the new game.
        for (int col = 0; col < 20; ++col)
            for (int row = 0; row < 20; ++row)
                this.board[col][row] = -1;
        // Despite its name, this holds the turn deadline: now plus seconds in milliseconds.
        // refresh zeroes it once that time has passed.
        turnStartMillis = System.currentTimeMillis() + seconds * 1000;
        if (firstId == GameMidlet.myAvatar.id) {
            LobbyScreen.getInstance();
            LobbyScreen.showToast("Bạn đánh trước.");
            return;
        }
        LobbyScreen.getInstance();
        LobbyScreen.showToast("Đối thủ đánh trước.");
    }

    public final void tick() {
        boolean moved = false;
        // Flags 2 and 8 move the cursor up and down and wrap past the edge, so row 0 goes to 19.
        // Flags 4 and 6 move it left and right and stop at the edge. The else-if chain takes only
        // one direction per tick.
        if (GameCanvas.instance.keyPressedFlags[2]) {
            GameCanvas.instance.keyPressedFlags[2] = false;
            --cursorRow;
            if (cursorRow < 0) {
                cursorRow = 19;
            }
            moved = true;
        } else if (GameCanvas.instance.keyPressedFlags[8]) {
            GameCanvas.instance.keyPressedFlags[8] = false;
            ++cursorRow;
            if (cursorRow > 19) {
                cursorRow = 0;
            }
            moved = true;
        } else if (GameCanvas.instance.keyPressedFlags[4]) {
            // Left and right clear all input, while up and down clear only their own flag.
            GameCanvas.instance.clearInput();
            --cursorCol;
            if (cursorCol < 0) {
                cursorCol = 0;
            }
            moved = true;
        } else if (GameCanvas.instance.keyPressedFlags[6]) {
            GameCanvas.instance.clearInput();
            ++cursorCol;
            if (cursorCol > 19) {
                cursorCol = 19;
            }
            moved = true;
        }
        if (moved) {
            // With 16-pixel cells on a 320x240 screen, cursor (10,10) gives a target of (0,40):
            // 160-160 and 160-120.
            targetPixelX = cursorCol * GomokuScreen.cellSize - (GameCanvas.instance.screenWidth >> 1);
            targetPixelY = cursorRow * GomokuScreen.cellSize - (GameCanvas.instance.screenHeight >> 1);
        }
        super.tick();
    }

    // Five in a row wins, unless the line is longer or blocked by the opponent at both ends
    private boolean checkWin(final int col, final int row) {
        // Each direction walks outward from the new stone over cells with the same value. The walk
        // stops on the first other cell or one step past the edge, so end minus start is the run
        // length plus one.
        final int stone = this.board[col][row];
        boolean openHead = false;
        boolean openTail = false;
        int head;
        for (head = col; head >= 0 && this.board[head][row] == stone; --head) {
        }
        // An end counts as blocked only when it holds a different non-empty value; the board edge
        // leaves the flag false.
        if (head >= 0) {
            openHead = (this.board[head][row] != stone && this.board[head][row] != -1);
        }
        int tail;
        for (tail = col; tail <= 19 && this.board[tail][row] == stone; ++tail) {
        }
        if (tail <= 19) {
            openTail = (this.board[tail][row] != stone && this.board[tail][row] != -1);
        }
        // Example: stones in columns 3 to 7 of one row, with the new stone at 5. head stops at 2
        // and tail at 8, and 8-2=6 means exactly five, so the line starts at column 3. A run of
        // six or more only shows a toast, and the remaining directions are still checked.
        if (tail - head > 6) {
            LobbyScreen.getInstance();
            LobbyScreen.showToast("6 quân không thắng");
        } else if (tail - head == 6) {
            if (openHead && openTail) {
                LobbyScreen.getInstance();
                LobbyScreen.showToast("Chặn 2 đầu không thắng");
            } else {
                this.winStartCol = head + 1;
                this.winStartRow = row;
                this.winDirX = 1;
                this.winDirY = 0;
                return true;
            }
        }
        boolean openUp = false;
        boolean openDn = false;
        int up;
        for (up = row; up >= 0 && this.board[col][up] == stone; --up) {
        }
        if (up >= 0) {
            openUp = (this.board[col][up] != stone && this.board[col][up] != -1);
        }
        int down;
        for (down = row; down <= 19 && this.board[col][down] == stone; ++down) {
        }
        if (down <= 19) {
            openDn = (this.board[col][down] != stone && this.board[col][down] != -1);
        }
        if (down - up > 6) {
            LobbyScreen.getInstance();
            LobbyScreen.showToast("6 quân không thắng");
        } else if (down - up == 6) {
            if (openUp && openDn) {
                LobbyScreen.getInstance();
                LobbyScreen.showToast("Chặn 2 đầu không thắng");
            } else {
                this.winStartCol = col;
                this.winStartRow = up + 1;
                this.winDirX = 0;
                this.winDirY = 1;
                return true;
            }
        }
        boolean openLU = false;
        boolean openRD = false;
        int leftUpCol;
        int baseRow;
        int step;
        int rightCol;
        // The first diagonal walks up-left and down-right. Column and row move together, so the
        // column span alone gives the run length.
        for (leftUpCol = col, baseRow = row, step = 0; leftUpCol >= 0 && baseRow - step >= 0 && this.board[leftUpCol][baseRow - step] == stone; --leftUpCol, ++step) {
        }
        if (leftUpCol >= 0 && baseRow - step >= 0) {
            openLU = (this.board[leftUpCol][baseRow - step] != stone && this.board[leftUpCol][baseRow - step] != -1);
        }
        for (rightCol = col, step = 0; rightCol <= 19 && baseRow + step <= 19 && this.board[rightCol][baseRow + step] == stone; ++step, ++rightCol) {
        }
        if (rightCol <= 19 && baseRow + step <= 19) {
            openRD = (this.board[rightCol][baseRow + step] != stone && this.board[rightCol][baseRow + step] != -1);
        }
        if (rightCol - leftUpCol > 6) {
            LobbyScreen.getInstance();
            LobbyScreen.showToast("6 quân không thắng");
        } else if (rightCol - leftUpCol == 6) {
            if (openLU && openRD) {
                LobbyScreen.getInstance();
                LobbyScreen.showToast("Chặn 2 đầu không thắng");
            } else {
                // The line is recorded from its down-right end with direction (-1,-1), so it runs
                // back up-left over the five stones.
                this.winStartCol = rightCol - 1;
                this.winStartRow = baseRow + step - 1;
                this.winDirX = -1;
                this.winDirY = -1;
                return true;
            }
        }
        boolean openLD = false;
        boolean openRU = false;
        int leftDownCol;
        baseRow = row;
        // The second diagonal walks down-left and up-right, with step restarted at zero and
        // baseRow back at row.
        for (leftDownCol = col, step = 0; leftDownCol >= 0 && baseRow + step <= 19 && this.board[leftDownCol][baseRow + step] == stone; --leftDownCol, ++step) {
        }
        if (leftDownCol >= 0 && baseRow + step <= 19) {
            openLD = (this.board[leftDownCol][baseRow + step] != stone && this.board[leftDownCol][baseRow + step] != -1);
        }
        for (rightCol = col, step = 0; rightCol <= 19 && baseRow - step >= 0 && this.board[rightCol][baseRow - step] == stone; ++step, ++rightCol) {
        }
        if (rightCol <= 19 && baseRow - step >= 0) {
            openRU = (this.board[rightCol][baseRow - step] != stone && this.board[rightCol][baseRow - step] != -1);
        }
        if (rightCol - leftDownCol > 6) {
            LobbyScreen.getInstance();
            LobbyScreen.showToast("6 quân không thắng");
        } else if (rightCol - leftDownCol == 6) {
            if (openLD && openRU) {
                LobbyScreen.getInstance();
                LobbyScreen.showToast("Chặn 2 đầu không thắng");
            } else {
                // Recorded from the up-right end, stepping left and down.
                this.winStartCol = rightCol - 1;
                this.winStartRow = baseRow - step + 1;
                this.winDirX = -1;
                this.winDirY = 1;
                return true;
            }
        }
        return false;
    }

    public final void playTurn() {
        GameCanvas.instance.clearInput();
        // Acts only on the local player's turn and only on an empty cell; otherwise the press is
        // dropped.
        if (activePlayerId == GameMidlet.myAvatar.id) {
            if (board[cursorCol][cursorRow] != -1) {
                return;// has stone
            }
            board[cursorCol][cursorRow] = activePlayerId;
            // Setting the active player to -1 blocks further local stones until a server move
            // names the next player.
            activePlayerId = -1;

            // checkWin sees the board with the new stone and fills in the win line, which the
            // winning message sends along with the placed cell.
            if (checkWin(cursorCol, cursorRow))
            {
                BoardGameSender.getInstance().sendWinningMove(roomId, tableId, winStartCol, winStartRow, winDirX, winDirY, cursorCol, cursorRow);
                return;

            }
            // Coordinates run from 0 to 19, so they fit in a byte.
            BoardGameSender.getInstance().sendMove(roomId, tableId, (byte) cursorCol, (byte) cursorRow);

        }

    }

    public final void refresh() {
        if (turnTimer > 0) {
            turnTimer--;

        }
        // Commands are reset every frame. While playing, fire plays and left opens the menu;
        // otherwise fire is OK and there is no left command.
        fireCommand = playItem;
        rightSoftCommand = null;
        if (!playing) {
            fireCommand = okItem;
            leftCommand = null;
        } else {
            leftCommand = menuItem;

        }
        // Once the deadline passes, turnStartMillis becomes 0 and nowMillis is no longer updated.
        if (turnStartMillis != 0) {
            nowMillis = System.currentTimeMillis();
            if (nowMillis > turnStartMillis) {
                turnStartMillis = 0;
            }
        }
        if (scrollX != targetPixelX || scrollY != targetPixelY) {
            // The shift applies to the difference, because - binds tighter than <<. This is easing
            // in 4-bit fixed point: each frame moves a quarter of the remaining distance and keeps
            // the leftover sixteenths in the fraction. Example: 40 pixels to go gives 160, so the
            // scroll moves 10 and the fraction is 0. -3 to go gives -12; >>4 floors to -1 and &0xF
            // leaves 4, which together still make -12 sixteenths.
            velocityX = targetPixelX - scrollX << 2;
            velocityY = targetPixelY - scrollY << 2;
            fractionX += velocityX;
            scrollX += fractionX >> 4;
            fractionX &= 0xF;
            fractionY += velocityY;
            scrollY += fractionY >> 4;
            fractionY &= 0xF;
            // The clamp comes after the move, so a target beyond the board edge leaves the view
            // stopped at that edge.
            if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
            }
            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
            }
            if (scrollY < 0) {
                scrollY = 0;
            }
        }


    }

    public final void paint(final Graphics g) {
        // Translation and clip are reset to the full screen before each stage, so every stage
        // starts from the screen origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);
        GameScreen.paintBackground(g);
        // Clips to the viewport, then shifts by the scroll so that board pixel (scrollX, scrollY)
        // lands at the viewport's top-left corner.
        g.setClip(10 + this.boardOffsetX, 25, this.viewWidth + 1, this.viewHeight + 1);
        g.translate(-this.scrollX, -this.scrollY);
        g.translate(10 + this.boardOffsetX, 25);
        g.setColor(15461355);
        g.fillRect(0, 0, 20 * GomokuScreen.cellSize, 20 * GomokuScreen.cellSize);
        // Grid lines run through the cell centres at cellSize/2. The other horizontal lines mark
        // each cell's top edge and a quarter cell above and below it.
        for (int i = 0; i < 20; ++i) {
            g.setColor(12829635);
            g.fillRect(i * GomokuScreen.cellSize + GomokuScreen.cellSize / 2, 0, 1, 20 * GomokuScreen.cellSize);
            g.fillRect(0, i * GomokuScreen.cellSize + GomokuScreen.cellSize / 2, 20 * GomokuScreen.cellSize, 1);
            g.setColor(14277119);
            g.fillRect(0, i * GomokuScreen.cellSize, 20 * GomokuScreen.cellSize, 1);
            g.fillRect(0, i * GomokuScreen.cellSize - GomokuScreen.cellSize / 4, 20 * GomokuScreen.cellSize, 1);
            g.fillRect(0, i * GomokuScreen.cellSize + GomokuScreen.cellSize / 4, 20 * GomokuScreen.cellSize, 1);
        }
        if (this.winStartCol != -1) {
            g.setColor(12723746);
            // winDir shifted left by 2 is four steps, so the line runs from the first to the fifth
            // stone, centre to centre.
            g.drawLine(this.winStartCol * GomokuScreen.cellSize + GomokuScreen.cellSize / 2, this.winStartRow * GomokuScreen.cellSize + GomokuScreen.cellSize / 2, (this.winStartCol + (this.winDirX << 2)) * GomokuScreen.cellSize + GomokuScreen.cellSize / 2, (this.winStartRow + (this.winDirY << 2)) * GomokuScreen.cellSize + GomokuScreen.cellSize / 2);
        }
        for (int i = 0; i < 20; ++i) {
            for (int j = 0; j < 20; ++j) {
                if (this.board[i][j] != -1) {
                    // Image 0 marks the local player's stones and image 1 everyone else's. Each is
                    // centred one pixel past its cell centre.
                    g.drawImage(GomokuScreen.stoneImages[(this.board[i][j] == GameMidlet.myAvatar.id) ? 0 : 1], i * GomokuScreen.cellSize + GomokuScreen.cellSize / 2 + 1, j * GomokuScreen.cellSize + GomokuScreen.cellSize / 2 + 1, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            g.setColor(12573412);
        }
        g.setColor(6250078);
        // On the local player's turn the cursor blinks, showing for 5 of every 10 ticks; otherwise
        // it is drawn steadily.
        if (this.activePlayerId != GameMidlet.myAvatar.id || GameCanvas.instance.tickCounter % 10 < 5) {
            g.drawRect(this.cursorCol * GomokuScreen.cellSize, this.cursorRow * GomokuScreen.cellSize, GomokuScreen.cellSize, GomokuScreen.cellSize);
            g.drawRect(this.cursorCol * GomokuScreen.cellSize + 1, this.cursorRow * GomokuScreen.cellSize + 1, GomokuScreen.cellSize - 2, GomokuScreen.cellSize - 2);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);
        g.setColor(3114306);
        // The frame is drawn with the full-screen clip, so it can fall outside the viewport clip
        // used for the board.
        g.drawRect(10 + this.boardOffsetX, 25, this.viewWidth, this.viewHeight);
        g.setColor(4365910);
        g.drawRect(10 + this.boardOffsetX - 1, 24, this.viewWidth + 2, this.viewHeight + 2);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);
        paintSeatLabels(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);
        super.paint(g);
    }

    public final void applyRemoteMove(final int playerId, final byte col, final byte row, final int nextId) {

        // Moves the cursor to the played cell and restarts the turn deadline from turnSeconds.
        cursorCol = col;
        cursorRow = row;
        turnStartMillis = System.currentTimeMillis() + turnSeconds * 1000;
        // col and row come straight from the packet. Values outside 0 to 19 throw here, and
        // GomokuPacketHandler's catch prints the exception.
        board[col][row] = playerId;
        activePlayerId = nextId;
        // The result is ignored; the call matters for the win line it records and any toast it
        // shows.
        checkWin(col, row);
        targetPixelX = cursorCol * GomokuScreen.cellSize - (GameCanvas.instance.screenWidth >> 1);
        targetPixelY = cursorRow * GomokuScreen.cellSize - (GameCanvas.instance.screenHeight >> 1);

    }

    public final void sendChat(final String msg) {
        // Blank or whitespace-only messages are dropped. Others appear in the local bubble first
        // and are then sent to the table.
        if (msg.trim().equals("")) {
            return;
        }
        LobbyScreen.getInstance().showBubble(GameMidlet.myAvatar.id, msg);
        PacketSender.getInstance().sendChat(roomId, tableId, msg);

    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fe");
    }

    /**
     * Also clears the static cell size and images; a screen built by getInstance afterwards sets
     * them again.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
        stoneImages = null;
        cellSize = 0;
    }
}
