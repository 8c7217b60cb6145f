/*
 * Runs the Tiến lên table once the waiting room built by RoomScreen turns into a game. startGame
 * builds the sorted hand, seat sides and card counts, then setTurn records whose turn it is and
 * when it began. applyPlay, applyPass, applyCut, setInfoText and endGame update that state from
 * server packets, mostly through TienLenListener. playTurn checks the selected cards with
 * HandRules before sending them and clears myTurn until the next turn arrives. refresh picks the
 * soft-key commands from playing, over, myTurn and hasComboToBeat, and paint draws either the
 * waiting seats or the hands, the table row, a timer and a text line.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

// The Tiến lên table: the waiting room of RoomScreen, then the hand, the table's combination and the other players.
public final class TienLenTable extends RoomScreen {

    private static TienLenTable instance;

    // The table holds a combination to beat (set on every play, cleared by a new round).
    public boolean hasComboToBeat;

    // It is my turn and nothing waits for the server.
    public boolean myTurn;

    // The hand cursor, -1 when it is not my turn.
    public int cardCursor = -1;

    public int pendingChoice = -1;

    /**
     * Card ids of the last combination played; -1 entries are skipped when the ids are turned into
     * cards.
     */
    byte[] tableCards;

    /**
     * Card objects in sorted order; each card's selected flag marks it for the next play.
     */
    private Vector hand = new Vector();

    /**
     * Cards still held by each seat index. The arrays have four entries, so at most four seats are
     * expected.
     */
    private int[] cardCounts = new int[4];

    /**
     * Cards revealed for each seat when the game ends; null until then.
     */
    private byte[][] shownCards = new byte[4][];

    private String infoText = "";

    /**
     * Set by endGame; while true the fire key offers "Tiếp tục" and no timer is drawn.
     */
    private boolean over;

    private MenuItem passItem = new MenuItem("Bỏ lượt", new PassTurnAction(this));

    private MenuItem backItem = new MenuItem("Tiếp tục", new TienLenContinueAction(this));

    static {
        CalraRel.classLoaded("kt");
    }

    public static TienLenTable getInstance() {
        if (instance == null) {
            instance = new TienLenTable();
        }
        return instance;
    }

    // 20: my thirteen cards; the seats are turned so that mine is at the bottom.
    public final void startGame(Vector cards, int firstId, byte timeLimit) {
        byte[] ids = new byte[cards.size()];
        for (int i = 0; i < ids.length; i++) {
            // The ids are copied out and sorted, then new Card objects are built, so the hand
            // starts sorted with no card selected.
            ids[i] = ((Card) cards.elementAt(i)).cardValue;
        }
        HandRules.sortCards(ids);
        hand = toCards(ids);
        for (int i = 0; i < seats.size(); i++) {
            Avatar player = (Avatar) seats.elementAt(i);
            // With mySeatIndex 1, seat 1 gets side 2 (bottom), seat 0 side 1 (left), seat 2 side 3
            // (right) and seat 3 side 0 (top). The +6 keeps the value positive: seat 0 with
            // mySeatIndex 3 gives side 3.
            seatSides[i] = (i - mySeatIndex + 6) % 4;
            // An empty seat (id -1) holds no cards; every other seat starts with 13.
            cardCounts[i] = player.id == -1 ? 0 : 13;
            shownCards[i] = null;
            // Current and target positions are set to the same point, so each avatar is placed
            // directly at its side.
            player.xPos = player.targetX = sideX(seatSides[i]);
            player.yPos = player.targetY = sideY(seatSides[i]);
        }
        hasComboToBeat = false;
        over = false;
        infoText = "";
        turnSeconds = timeLimit;
        playing = true;
        setTurn(firstId);
    }

    private void setTurn(int playerId) {
        turnPlayerId = playerId;
        myTurn = playerId == GameMidlet.myAvatar.id;
        cardCursor = myTurn ? 0 : -1;
        // Despite its name, nowMillis holds whole seconds; refresh subtracts it from the current
        // seconds to get the time elapsed in this turn.
        nowMillis = System.currentTimeMillis() / 1000L;
    }

    // 21: a player played these cards; the turn goes to nextId.
    public final void applyPlay(int playerId, byte[] cards, int nextId) {
        // Only the cards are stored here; hasComboToBeat is set by onTurnData and cleared by a new
        // round.
        tableCards = cards;
        int seat = Avatar.indexOfAvatar(seats, playerId);
        if (seat != -1) {
            // The seat's count drops by the number of cards played. A player not found among the
            // seats is skipped.
            cardCounts[seat] -= cards.length;
        }
        // The loop runs only for the player's own plays. It walks backward so removing an element
        // does not skip the next one, and each hand card is removed at most once.
        for (int i = hand.size() - 1; i >= 0 && playerId == GameMidlet.myAvatar.id; i--) {
            for (int k = 0; k < cards.length; k++) {
                if (((Card) hand.elementAt(i)).cardValue == cards[k]) {
                    hand.removeElementAt(i);
                    break;
                }
            }
        }
        setTurn(nextId);
    }

    // 49: a player passed; after a new round the next player leads.
    public final void applyPass(int playerId, int nextId, boolean newRound) {
        showBubble(playerId, "Bỏ lượt");
        if (newRound) {
            // With the combination cleared, the next player may lead any valid combination, and
            // the pass command is not offered.
            hasComboToBeat = false;
        }
        setTurn(nextId);
    }

    // 51: a cut (chặt): the money a combination of the given type takes from the other player.
    public final void applyCut(int cutterId, byte type, int victimId, int amount) {
        // type indexes HandRules.comboNames. The same amount is shown as a gain for the cutter and
        // a loss for the victim.
        infoText = HandRules.comboNames[type];
        showScoreChange(cutterId, amount);
        showScoreChange(victimId, -amount);
    }

    // 54
    public final void setInfoText(String text) {
        infoText = text;
    }

    // 53: the game is over; a loser's remaining cards are shown, the winner has none.
    final void endGame(int playerId, byte[] cards) {
        int seat = Avatar.indexOfAvatar(seats, playerId);
        // An end packet for a player not seated here is ignored.
        if (seat == -1) {
            return;
        }
        if (cards == null) {
            infoText = ((Avatar) seats.elementAt(seat)).name + " thắng";
        }
        shownCards[seat] = cards;
        over = true;
        // Clearing myTurn hides the cursor keys and the play command after the game ends.
        myTurn = false;
    }

    // "Tiếp tục": back to the waiting room.
    public final void reload() {
        playing = false;
        // The game state stays in the fields; startGame resets it at the next deal.
        refreshSeatPositions();
    }

    // "Đánh": the chosen cards must make a combination that beats the table's.
    protected final void playTurn() {
        // Two passes: the first counts the selected cards so the array can be sized exactly, the
        // second fills it in hand order.
        int count = 0;
        for (int i = 0; i < hand.size(); i++) {
            if (((Card) hand.elementAt(i)).selected) {
                count++;
            }
        }
        byte[] cards = new byte[count];
        count = 0;
        for (int i = 0; i < hand.size(); i++) {
            if (((Card) hand.elementAt(i)).selected) {
                cards[count++] = ((Card) hand.elementAt(i)).cardValue;
            }
        }
        if (count == 0) {
            GameCanvas.showMessage("Bạn chưa chọn bài.");
            return;
        }
        byte type = HandRules.getHandType(cards);
        if (type == -1) {
            GameCanvas.showMessage("Bài không hợp lệ.");
            return;
        }
        // When nothing is on the table, -1 is passed as the table's type, so any valid combination
        // can lead.
        if (!HandRules.beats(cards, type, tableCards, hasComboToBeat ? HandRules.getHandType(tableCards) : -1)) {
            GameCanvas.showMessage("Bài của bạn không chặn được.");
            return;
        }
        // Cleared before sending so a second press cannot send the same cards again; the next turn
        // update sets it again.
        myTurn = false;
        TienLenSender.getInstance().sendPlay(roomId, tableId, cards);
    }

    public final void tick() {
        super.tick();
        // This also keeps the % below from dividing by zero with an empty hand.
        if (!myTurn || hand.size() == 0) {
            return;
        }
        if (GameCanvas.keyPressedFlags[4]) {
            GameCanvas.keyPressedFlags[4] = false;
            // Adding size - 1 wraps left from the first card to the last one.
            cardCursor = (cardCursor + hand.size() - 1) % hand.size();
        } else if (GameCanvas.keyPressedFlags[6]) {
            GameCanvas.keyPressedFlags[6] = false;
            cardCursor = (cardCursor + 1) % hand.size();
        } else if (GameCanvas.keyPressedFlags[2] || GameCanvas.keyPressedFlags[8]) {
            // Up and down both toggle the card under the cursor; both flags are cleared so one
            // press toggles it only once.
            GameCanvas.keyPressedFlags[2] = GameCanvas.keyPressedFlags[8] = false;
            Card card = (Card) hand.elementAt(cardCursor);
            card.selected = !card.selected;
        }
    }

    public final void refresh() {
        super.refresh();
        // Cleared on every refresh; the pass command comes back only in the case below.
        rightSoftCommand = null;
        if (!playing) {
            if (ownerId == GameMidlet.myAvatar.id) {
                fireCommand = startItem;
            } else {
                fireCommand = readyItem;
                // The label shows the opposite of the seat's active state, so the same command
                // toggles readiness.
                readyItem.label = ((Avatar) seats.elementAt(mySeatIndex)).active ? "Không s.sàng" : "Sẵn sàng";
            }
            return;
        }
        // Elapsed seconds in this turn. If the turn began at second 1000 and it is now 1007, this
        // gives 7, and with turnSeconds 20 paint shows 13.
        turnStartMillis = System.currentTimeMillis() / 1000L - nowMillis;
        // After the game ends the fire key returns to the waiting room; during my turn it plays;
        // otherwise it does nothing.
        fireCommand = over ? backItem : myTurn ? playItem : null;
        // Pass is offered only when there is a combination to beat, so the player leading a round
        // cannot pass.
        if (myTurn && hasComboToBeat) {
            rightSoftCommand = passItem;
        }
    }

    public final void paint(Graphics g) {
        paintScene(g);
        if (!playing) {
            paintSeats(g);
            // The translation is reset before the base screen paints, because the seat painting
            // may leave it moved.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            super.paint(g);
            return;
        }
        // The gap lets 13 cards span the width minus 60 pixels: on a 240-pixel screen the gap is
        // 15, so the first and last card centres are 180 pixels apart.
        int gap = (GameCanvas.screenWidth - 60) / 12;
        for (int i = 0; i < seats.size(); i++) {
            Avatar player = (Avatar) seats.elementAt(i);
            // Empty seats are skipped, and so is the player's own seat, whose cards are drawn as
            // the hand at the bottom.
            if (player.id == -1 || i == mySeatIndex) {
                continue;
            }
            player.draw(g);
            paintRow(g, toCards(shownCards[i]), player.xPos, player.yPos + 20, gap);
            // The name of the player whose turn it is blinks.
            if (player.id != turnPlayerId || GameCanvas.tickCounter % 20 > 5) {
                TextRenderer.nameFont.drawString(g, player.name + " (" + cardCounts[i] + ")", player.xPos, player.yPos + 2, 2);
            }
        }
        if (hasComboToBeat) {
            paintRow(g, toCards(tableCards), GameCanvas.centerX, GameCanvas.centerY, gap);
        }
        paintRow(g, hand, GameCanvas.centerX, GameCanvas.screenHeight - 15, gap);
        if (cardCursor >= 0 && cardCursor < hand.size()) {
            Card card = (Card) hand.elementAt(cardCursor);
            // The arrow is drawn 38 pixels above the cursor card's position, which a raised
            // selected card moves up as well.
            g.drawImage(RoomScreen.arrowUpImage, card.posX, card.posY - 38, Graphics.HCENTER | Graphics.BOTTOM);
        }
        long remaining = turnSeconds - turnStartMillis;
        // The countdown is hidden once it reaches zero or the game is over.
        if (!over && remaining > 0L) {
            TextRenderer.timerFont.drawString(g, String.valueOf(remaining), GameCanvas.centerX, GameCanvas.centerY - 60, 2);
        }
        TextRenderer.infoFont.drawString(g, infoText, GameCanvas.centerX, GameCanvas.centerY + 45, 2);
        super.paint(g);
    }

    private static int sideX(int side) {
        // Side 1 is the left edge and side 3 the right; sides 0 and 2 are centred.
        return side == 1 ? 22 : side == 3 ? GameCanvas.screenWidth - 22 : GameCanvas.centerX;
    }

    private static int sideY(int side) {
        // Side 0 is near the top and side 2 is 100 pixels above the bottom; the left and right
        // sides sit just above the vertical centre.
        return side == 0 ? 50 : side == 2 ? GameCanvas.screenHeight - 100 : GameCanvas.centerY - 20;
    }

    private static Vector toCards(byte[] ids) {
        Vector cards = new Vector();
        // A null array gives an empty Vector, so rows for seats with no revealed cards draw
        // nothing.
        for (int i = 0; ids != null && i < ids.length; i++) {
            if (ids[i] != -1) {
                cards.addElement(new Card(ids[i]));
            }
        }
        return cards;
    }

    // A row of cards centred on x and kept on the screen; each card but the last is covered by the next one.
    private static void paintRow(Graphics g, Vector cards, int x, int y, int gap) {
        // half is the distance from the middle of the row to its end card: 13 cards with a gap of
        // 15 give half = 90.
        int half = (cards.size() - 1) * gap / 2;
        // The centre is clamped so both end cards stay 27 pixels from the screen edges. On a
        // 240-pixel screen with half = 90, x must lie between 117 and 123.
        x = Math.max(27 + half, Math.min(x, GameCanvas.screenWidth - 27 - half));
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            card.posX = x - half + i * gap;
            // A selected card is drawn 10 pixels higher.
            card.posY = card.selected ? y - 10 : y;
            // Screens 176 pixels wide or narrower draw every card with paintHighlighted; wider
            // screens draw the covered cards with paintAlt and only the last with paint.
            if (GameCanvas.screenWidth <= 176) {
                card.paintHighlighted(g);
            } else if (i < cards.size() - 1) {
                card.paintAlt(g);
            } else {
                card.paint(g);
            }
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kt");
    }

    /**
     * Dropping the instance makes the next getInstance build a fresh table with an empty hand.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
