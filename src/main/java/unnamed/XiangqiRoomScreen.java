/*
 * Xiangqi table lobby screen, kept as a lazily created singleton. It adds a chat message list, a
 * sliding offset for the info and seat area, and per-frame updates of the soft command to
 * RoomScreen. refresh gives the table owner a start command and everyone else a ready toggle, and
 * each blinks while the player needs to act. tryStartGame checks seats and bet locally before
 * sending the start request.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class XiangqiRoomScreen extends RoomScreen
{
    private static XiangqiRoomScreen instance;

    private int scrollOffset;
    Vector messages = new Vector();

    public static XiangqiRoomScreen getInstance()
    {
        if (instance == null) {
            instance = new XiangqiRoomScreen();
        }
        return instance;
    }
    private int cooldown2 = 0;

    public final void showBubble(int playerId, String message) {
        // Copies each seat into a new Avatar so the bubble can be placed without moving the seated
        // one. During play the bubble sits at the horizontal centre, at y 30 for others or 40
        // above the bottom for the local player. Also during play, nothing is shown if playerId is
        // not seated.
        for (int j = 0; j < this.seats.size(); j++) {
            Avatar ghost = new Avatar();
            Avatar seat = (Avatar) this.seats.elementAt(j);
            ghost.xPos = seat.xPos;
            ghost.yPos = seat.yPos;
            ghost.id = seat.id;
            ghost.name = seat.name;
            if (XiangqiScreen.getInstance().playing) {
                ghost.xPos += Camera.scrollX;
                ghost.yPos += Camera.scrollY;
                int idx = Avatar.indexOfAvatar(this.seats, playerId);
                if (idx == -1) {
                    return;
                }
                ghost.xPos = GameCanvas.centerX + Camera.scrollX;

                if (ghost.id != GameMidlet.myAvatar.id) {
                    ghost.yPos = 30;
                } else {
                    ghost.yPos = GameCanvas.screenHeight - 40;
                }
            }
            if (ghost.id == playerId) {
                GameCanvas.parkScreen.speechBubble.play(50, message, ghost);
                return;
            }
        }
    }

    protected final void tryStartGame() {
        // Every seat must be filled (id not -1) and every other player active; the local player's
        // own flag is not checked.
        for (int i = 0; i < this.seats.size(); i++) {
            Avatar avt = (Avatar) this.seats.elementAt(i);
            if (((avt.id != GameMidlet.myAvatar.id) && (!avt.active)) || (avt.id == -1)) {
                showAlert("Không s.sàng");
                return;
            }

        }
        // These checks run before the waiting dialog, so a failed check shows a message and sends
        // nothing.
        if (this.bet > GameMidlet.myAvatar.getBalance()) {
            GameCanvas.showNotice("Bạn không thể bắt đầu do không đủ tiền cược.", false);
            return;
        }

        GameCanvas.showWaiting("Đang bắt đầu");
        PacketSender.getInstance().sendStart(this.roomId, this.tableId);
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        GameCanvas.tileMap.paint(g);

        // Info and seats slide by scrollOffset; translating by the negated current translation
        // then returns the origin to 0,0.
        g.translate(this.scrollOffset, 0);
        super.paintInfo(g);

        paintSeats(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int y = GameCanvas.screenHeight - 65;

        // Draws from the last element upward from screenHeight - 65, so the last element sits
        // lowest and earlier ones stack above it.
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            TextRenderer.messageFont.drawText(g, (String) this.messages.elementAt(i), 10, y, 0);
            y -= GameScreen.rowHeight;
        }

        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void tick() {
        super.tick();
    }

    public final void enter() {
        this.messages.removeAllElements();
        super.enter();
    }

    public final void refresh() {
        super.refresh();

        if (this.cooldown2 > 0) {
            this.cooldown2 -= 1;
        }
        // Halves the offset toward 0 each frame: 40 goes 20, 10, 5, 2, 1, 0. -5 goes -3, -2, -1
        // and stays there because 1 >> 1 is 0, hence the snap below.
        if (this.scrollOffset != 0) {
            this.scrollOffset += (-this.scrollOffset >> 1);
        }
        if (this.scrollOffset == -1) {
            this.scrollOffset = 0;
        }

        if (this.ownerId == GameMidlet.myAvatar.id) {
            this.fireCommand = this.startItem;
            this.startItem.label = "Bắt đầu";

            boolean ok = true;

            // Only the first two seats are read, so seats must hold at least two. The label blinks
            // in ticks 6 to 9 of every 10 once both are filled and the other player is active.
            for (int i = 0; i < 2; i++) {
                Avatar p = (Avatar) this.seats.elementAt(i);

                if (p.id == -1) {
                    ok = false;
                } else if ((p.id != GameMidlet.myAvatar.id) && (!p.active)) {
                    ok = false;
                }
            }

            if ((ok) && (GameCanvas.tickCounter % 10 > 5))
                this.startItem.label = "#Bắt đầu$";
        }
        else {
            this.fireCommand = this.readyItem;
            this.readyItem.label = "Sẵn sàng";

            // A non-owner's label blinks while the local player is not active and reads "Không
            // s.sàng" once active.
            for (int i = 0; i < 2; i++) {
                Avatar p = (Avatar) this.seats.elementAt(i);
                if (p.id == GameMidlet.myAvatar.id) {
                    if (!p.active) {
                        if (GameCanvas.tickCounter % 10 > 5)
                            this.readyItem.label = "#Sẵn sàng$";
                    }
                    else this.readyItem.label = "Không s.sàng";
                }
            }
        }

        this.rightSoftCommand = null;
    }
    private static String cachedLabel = null;

    public static void showAlert(String message) {
        MessageBubble bubble;
        (bubble = new MessageBubble()).setText(message);
        bubble.show(100, -1);
    }

    static {
        CalraRel.classLoaded("io");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("io");
        cachedLabel = null;
    }

    public static void staticSuperCleaningRoutine() {
        // Dropping the instance makes the next getInstance build a new screen with no messages and
        // a zero scrollOffset.
        instance = null;
        cachedLabel = null;
    }
}
