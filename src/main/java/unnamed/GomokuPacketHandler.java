/*
 * Applies server replies about a Gomoku table to the game screens. handle switches on the packet
 * type and reads each reply's fields in the order the server writes them. Every reply except the
 * results list starts with two bytes that are matched against the current room and table ids; a
 * reply for another table is read but has no effect. Match start copies seats and ids from
 * LobbyScreen to GomokuScreen, moves go to GomokuScreen.applyRemoteMove, and game endings show a
 * status and clear the lobby's ready flags. A draw offer opens a yes/no menu whose actions share
 * this handler's TableEventHandler. Unknown types are skipped, and any Exception is printed rather
 * than thrown.
 */
package unnamed;

import Main.GameCanvas;

import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class GomokuPacketHandler implements ResponseHandler {

    /**
     * Passed to both draw-offer menu actions, so accepting and declining work on the same object.
     */
    private TableEventHandler state = new TableEventHandler();

    public static GomokuPacketHandler instance;

    static {
        CalraRel.classLoaded("fd");
        // Built when the class initialises, so instance is non-null as soon as the class has
        // loaded.
        instance = new GomokuPacketHandler();
    }

    public final void handle(PacketBuffer packet) {
        try {
            // In every table reply, the first byte, named playerByte, is compared with roomId, and
            // the second, named bankerByte, is compared with tableId.
            switch (packet.type) {

                case 20: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    byte turnTime = packet.openInput().readByte();
                    int firstSeat = packet.openInput().readInt();

                    // Any open dialog is closed even when the match belongs to another table.
                    GameCanvas.instance.closeDialog();
                    // Check if this match is for us
                    if (LobbyScreen.getInstance().tableId == bankerByte && LobbyScreen.getInstance().roomId == playerByte) {
                        // Clear old updatables
                        GameCanvas.instance.updatables.removeAllElements();

                        // Transfer game state
                        GomokuScreen.getInstance().seats = LobbyScreen.getInstance().seats;
                        // The ids are copied before startMatch and enter, so the move and result
                        // packets that follow can be matched against GomokuScreen. The check above
                        // uses LobbyScreen because GomokuScreen receives the ids only here.
                        GomokuScreen.getInstance().roomId = LobbyScreen.getInstance().roomId;
                        GomokuScreen.getInstance().tableId = LobbyScreen.getInstance().tableId;

                        // Start game
                        GomokuScreen.getInstance().startMatch(firstSeat, turnTime);
                        // startMatch runs before enter, so the board is cleared and the first
                        // player is set by the time enter is called.
                        GomokuScreen.getInstance().enter();
                    }
                    break;
                }

                case 21: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    int seat = packet.openInput().readInt();
                    byte col = packet.openInput().readByte();
                    byte row = packet.openInput().readByte();
                    // nextSeat becomes the active player; playTurn accepts a local stone only when
                    // it equals the local avatar's id.
                    int nextSeat = packet.openInput().readInt();

                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        // Besides placing the stone, applyRemoteMove re-runs the win check for it
                        // and recentres the view on that cell.
                        GomokuScreen.getInstance().applyRemoteMove(seat, col, row, nextSeat);
                    }
                    break;
                }

                case 22: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    int winner = packet.openInput().readInt();
                    byte col = packet.openInput().readByte();
                    byte row = packet.openInput().readByte();

                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        // Passing -1 as the next player leaves no one to move, so playTurn stops
                        // accepting stones.
                        GomokuScreen.getInstance().applyRemoteMove(winner, col, row, -1);
                        Avatar winnerAvatar = Avatar.findAvatarById(GomokuScreen.getInstance().seats, winner);
                        // If the winner is not found among the seats, the message starts with an
                        // empty name.
                        String msg = winnerAvatar != null ? winnerAvatar.name : "";
                        GomokuScreen.getInstance().showStatus(new StringBuffer(String.valueOf(msg)).append(" đã chiến thắng").toString());
                        LobbyScreen.getInstance().clearReadyFlags();
                    }
                    break;
                }

                case 23: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    int loser = packet.openInput().readInt();
                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        // The text depends only on whether the player who ran out of time is the
                        // local avatar.
                        String resultText = (loser == GameMidlet.myAvatar.id) ? "Bạn thua do hết giờ mà ko đánh" : "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        GomokuScreen.getInstance().showStatus(resultText);
                        LobbyScreen.getInstance().clearReadyFlags();
                    }
                    break;
                }

                case 24: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    // Copied into a final local so the two menu actions can capture this handler's
                    // state object.
                    final TableEventHandler tableState = this.state;
                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        Vector choices = new Vector();
                        // Decline is added first, so it is the first choice in the list.
                        choices.addElement(new MenuItem("Không", new GomokuDeclineDrawAction(tableState)));
                        choices.addElement(new MenuItem("Có", new GomokuAcceptDrawAction(tableState)));

                        GameCanvas.instance.showChoices("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", choices);
                    }
                    break;
                }

                case 25: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();

                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        GomokuScreen.getInstance().showStatus("Ván hòa.");
                        LobbyScreen.getInstance().clearReadyFlags();
                    }
                    break;
                }

                case 26: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        LobbyScreen.getInstance();
                        LobbyScreen.showToast("Đối thủ không đồng ý");
                    }
                    break;
                }

                case 27: {
                    byte playerByte = packet.openInput().readByte();
                    byte bankerByte = packet.openInput().readByte();
                    int loser = packet.openInput().readInt();
                    if (GomokuScreen.getInstance().tableId == bankerByte && GomokuScreen.getInstance().roomId == playerByte) {
                        // Only the loser id is sent, so any id other than the local avatar's reads
                        // as a win for the local player.
                        String resultText = (loser == GameMidlet.myAvatar.id) ? "Bạn thua" : "Bạn thắng";
                        GomokuScreen.getInstance().showStatus(resultText);
                        LobbyScreen.getInstance().clearReadyFlags();
                    }
                    break;
                }

                case 37: {
                    ResultLine line;
                    Vector results = new Vector();
                    // Records are read back to back until no input is left. Each record is an
                    // outcome byte followed by the id, the experience change and the money change
                    // as ints. The for-update adds each record only after all four fields are
                    // read.
                    for (; packet.openInput().available() > 0; results.addElement(line)) {
                        line = new ResultLine();
                        line.outcome = packet.openInput().readByte();
                        line.id = packet.openInput().readInt();
                        line.expChange = packet.openInput().readInt();
                        line.moneyChange = packet.openInput().readInt();
                    }
                    // If the data ends partway through a record, the read throws; the outer catch
                    // prints it and updateResults is not called.
                    TableEventHandler.updateResults(results);
                    break;
                }
            }
        } catch (Exception ex) {
            // A failure in any case stops only the current packet; the remaining fields are left
            // unread.
            ex.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fd");
        instance = new GomokuPacketHandler();
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
