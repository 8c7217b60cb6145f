/*
 * Runs the client side of a four-seat card table where players draw, discard, eat discards into
 * melds and lay melds down. Server callbacks such as startGame, onDiscard, onEatResult, startDraw,
 * onMeldResult and onRoundEnd fill per-seat arrays of discarded, eaten, laid-down and leftover
 * card ids, along with the local ten-slot hand. tick turns pointer and key input into cursor
 * moves, selections and drags of hand cards, and refresh advances the card flights, enforces the
 * turn timer and swaps the softkeys. paint draws seats, cards and result labels from that same
 * shared state. Requests go out through PhomSender, and hand input stays frozen while a regroup
 * request waits for its answer.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class PhomTable extends RoomScreen {

    /**
     * Horizontal step in pixels between neighbouring cards of a row; the pointer hit test in tick
     * also divides by it, so changing it moves both the drawing and the touch targets.
     */
    private int cardGap = 10;

    /**
     * Vertical step between stacked leftover cards on the left and right sides at round end; the
     * wide layout also uses it as the y of the top discard row.
     */
    private int rowGap = 16;

    /**
     * Per-seat discard count, used only to centre that seat's discard row; onDiscard increments it
     * and onEatResult resets it from discardSlot.
     */
    private int[] discardCounts = new int[4];

    /**
     * Up to four discarded card ids per seat index (not per screen side), -1 for empty; firstEmpty
     * on the local row decides when the lay-down key appears.
     */
    private int[][] discards = new int[4][4];

    /**
     * Screen point of hand slot 0; slot k is drawn at origin.x + k * cardGap, and the discard and
     * draw flights start or end relative to it.
     */
    private IntPoint origin;

    /**
     * Current position of the flying discard, moved half the remaining distance toward the
     * discarder's row on each refresh.
     */
    private IntPoint discardPos;

    /**
     * Per screen side, indexed 0 top, 1 left, 2 bottom and 3 right as the constructor's
     * coordinates lay them out; used for the bottom avatar and as the start or end of card
     * flights.
     */
    private IntPoint[] playerPositions;

    /**
     * Per-side anchors from which placePlayers offsets the avatars of the left, right and top
     * seats.
     */
    private IntPoint[] labelPositions;

    /**
     * Per-side spots for player names and the turn star; the third value is passed on as
     * drawString's last argument.
     */
    private IntPoint[] infoPositions;

    /**
     * Per-side positions of the result labels drawn by paintResultLabels.
     */
    private IntPoint[] statusPositions;

    /**
     * Per-side centres of the discard rows and of the leftover cards shown at round end.
     */
    private IntPoint[] cardSlots;

    /**
     * Per-side centres of the eaten and laid-down card rows.
     */
    private IntPoint[] meldSlots;

    /**
     * Cursor arrow position above hand slot 0; paint shifts it right by handCursor * cardGap and
     * bobs its y by 2 pixels.
     */
    private IntPoint arrowPos;

    /**
     * Per hand slot: 0 when the card is selected (drawn 5 pixels higher), -1 otherwise; playTurn
     * and onEat read it to find the chosen cards.
     */
    private int[] selectedFlags = new int[10];

    /**
     * True while the last discard is flying to its row; tick ignores hand input until refresh
     * lands it.
     */
    private boolean discardMoving;

    /**
     * Scratch card that paintCards rebuilds for each card it draws.
     */
    private Card paintedCard;

    /**
     * The local hand in ten slots. An empty slot holds a Card with cardValue -1 rather than null
     * once initRound has run, and most code expects the occupied slots packed at the front.
     */
    private Card[] handCards = new Card[10];

    /**
     * Pointed at the hand array when the local player lays down in onMeldResult.
     */
    private Card[] savedHand = new Card[10];

    /**
     * Cards the local player took by eating, filled in order by onEatResult. Their group numbers
     * mark melds that regrouping and dragging must not break, and a head whose group is 0 ends
     * isInGroup's scan.
     */
    private Card[] groupHeads = new Card[3];

    /**
     * Laid-down cards per seat: each meld's cards sit next to each other with a -1 entry after
     * them, and tryAddToMeld and onAddCard split the row on those -1 entries.
     */
    private int[][] laidCards = new int[4][12];

    private int[][] pendingCards = new int[4][10];

    /**
     * Discards each seat has eaten, at most three, -1 for unused entries.
     */
    private int[][] eatenCards = new int[4][3];

    /**
     * Per-seat count of eaten cards, used to centre their row.
     */
    private int[] eatenCounts = new int[4];

    /**
     * Per-seat number of laid-down cards, recounted in onMeldResult and used to centre the row.
     */
    private int[] laidCounts = new int[4];

    private int[] seatCounts = new int[4];

    /**
     * Cards left in each seat's hand at round end; onRoundEnd replaces the whole array with the
     * server's.
     */
    private int[][] cardsLeft = new int[4][11];

    /**
     * Length of each leftover row as found by firstEmpty, used to centre it.
     */
    private byte[] cardsLeftCounts = new byte[4];

    /**
     * Per seat, the index in discards where that seat's flying discard is stored, as given by the
     * server.
     */
    private byte[] discardSlot = new byte[4];

    /**
     * Number of melds the local player has eaten. The value after each eat becomes that meld's
     * group number, so eaten groups are numbered 1, 2, 3 in order.
     */
    private int eatenMelds;

    /**
     * Highest group number groupHand has handed out. It restarts at 3 so hand melds are numbered
     * from 4 and never clash with eaten groups, which makes groupCount - 3 the number of hand
     * melds.
     */
    private int groupCount;

    private int pendingCount;

    /**
     * Player id of whoever discarded last; the discard flight heads for this player's row.
     */
    private int discarderId;

    /**
     * Card id of the most recent discard, or -1 before any; onEat tries to eat this card.
     */
    private int lastDiscard;

    /**
     * Player id whose seat gets the star in paint; onEatResult also uses this seat's discard slot
     * and then takes the next value from the server.
     */
    private int actorId;

    /**
     * Card lifted out of the hand and being moved, with cardValue -1 meaning no drag. While it is
     * held, the slot under the cursor is an empty hole.
     */
    private Card dragCard;

    /**
     * Slot the dragged card was lifted from, so it can be put back there.
     */
    private int dragIndex;

    /**
     * True while round or meld results are shown; it hides discards, the cursor and the star, and
     * stops the turn name from blinking.
     */
    private boolean showingResult;

    /**
     * Seat index that gets the winner label.
     */
    private int winnerIndex;

    /**
     * Seat index of the player whose discard led to the special result, or -1.
     */
    private int feederIndex;

    /**
     * Set by a special meld result or by onEatPrompt; paintResultLabels then draws only the turn
     * player's and the feeder's labels.
     */
    private boolean specialMode;

    /**
     * Set once the local player has laid down. From then on each drawn card is offered to the laid
     * melds instead of regrouping the hand.
     */
    private boolean revealed;

    /**
     * Per-seat score from onRoundEnd, -1 for no label; a value of -2 picks its own result label.
     */
    private int[] statusCodes = new int[4];

    /**
     * Keypad selection state from 0 to 2, starting at 1: moving up to 2 selects the card under the
     * cursor, and moving down to 0 lifts it for dragging.
     */
    private int pickCount;

    /**
     * True between sendMeld and onRegroupAnswer; tick ignores all input meanwhile so the hand
     * cannot change under the request.
     */
    private boolean pending;

    /**
     * True while a drawn card flies toward animSlot.
     */
    private boolean animating;

    /**
     * True while an eaten discard flies to the eater's seat.
     */
    private boolean eatAnimating;

    /**
     * Current position of the drawn card, starting at the screen centre.
     */
    private IntPoint animPos;

    /**
     * The drawn card, stored into animSlot when its flight ends.
     */
    private Card animCard;

    /**
     * The eaten card in flight; refresh moves its own posX and posY.
     */
    private Card flyCard;

    /**
     * Colour of the group marks for groups 1 and 4; the next two fields serve groups 2 and 5, and
     * 3 and 6.
     */
    private int colorOne = 473848;

    private int colorTwo = 517368;

    private int colorThree = 522270;

    /**
     * Pointer y when a press began over the hand, or 0 for none; on release it is compared with
     * the current y to tell an upward swipe from a downward one.
     */
    private int dragStartY;

    /**
     * Image holding the 68-by-18 result labels, which paintResultLabels cuts out at y offsets 18,
     * 36, 54, 72 and 90.
     */
    private Image spriteSheet;

    /**
     * Marker drawn next to the actor's name.
     */
    private Image starImage;

    /**
     * The four softkey items are built once in the constructor and reused. refresh's timer logic
     * works out the local state by comparing leftCommand and fireCommand with them.
     */
    private MenuItem eatButton;

    private MenuItem takeButton;

    private MenuItem downButton;

    private MenuItem waitButton;

    /**
     * State of a drop awaiting onRegroupAnswer: -2 for none, -1 when a card of an eaten meld was
     * moved, and 0 or more for the old group of a card that joined an eaten meld.
     */
    private int lastAction;

    /**
     * Frame counter from 0 to 8 for the bobbing cursor arrow.
     */
    private int blinkTick;

    /**
     * Card ids chosen for the last eat request, five entries padded with -1; onEatResult moves
     * these cards into the new eaten group.
     */
    private int[] eatCards;

    /**
     * Hand slot the drawn card will take when its flight ends.
     */
    private int animSlot;

    /**
     * Shared table, created lazily by getInstance and dropped by staticSuperCleaningRoutine.
     */
    private static PhomTable instance = null;

    static {
        // Reports the class load to CalraRel under the same key that staticClinitSuperClone uses.
        CalraRel.classLoaded("cg");
    }

    @Override public final void enter() {
        // Round state is reset before the base screen's enter runs; initRound does nothing while a
        // game is running.
        this.initRound();
        super.enter();
    }

    public final void initRound() {
        // The whole reset is skipped while playing or inGame is set, so a caller that needs a
        // reset during play must clear those flags first, as refreshSeatPositions does with
        // playing.
        if (!this.playing && !this.inGame) {
            for (int i = 0; i < 10; i++) {
                // Each slot gets a fresh empty Card rather than null, so the rest of the code can
                // read cardValue and group without null checks.
                this.handCards[i] = new Card((byte) -1, true);
                this.savedHand[i] = new Card((byte) -1, true);
                this.selectedFlags[i] = -1;
                if (i < 3) {
                    this.groupHeads[i] = new Card((byte) -1, true);
                }
            }
            this.handCursor = 0;
            this.lastDiscard = -1;
            // The seat-to-side mapping is rebuilt here because mySeatIndex can change between
            // rounds.
            this.arrangeSeats();
            // The next discard flight starts from origin.
            this.discardPos = new IntPoint();
            this.discardPos.x = this.origin.x;
            this.discardPos.y = this.origin.y;
            this.discardMoving = false;
            // Every per-seat row is filled with -1 and every count set to zero; the loop bounds
            // match the row lengths 4, 3, 12, 11 and 10.
            for (int seat = 0; seat < 4; seat++) {
                for (int k = 0; k < 4; k++) {
                    this.discards[seat][k] = -1;
                    if (k < 3) {
                        this.eatenCards[seat][k] = -1;
                    }
                }
                for (int k = 0; k < 12; k++) {
                    this.laidCards[seat][k] = -1;
                    if (k < 11) {
                        this.cardsLeft[seat][k] = -1;
                    }
                }
                for (int k = 0; k < 10; k++) {
                    this.pendingCards[seat][k] = -1;
                }
                this.statusCodes[seat] = -1;
                this.discardCounts[seat] = 0;
                this.eatenCounts[seat] = 0;
                this.laidCounts[seat] = 0;
                this.cardsLeftCounts[seat] = 0;
                this.seatCounts[seat] = 0;
                this.discardSlot[seat] = 0;
            }
            this.eatenMelds = 0;
            // Restarting at 3 keeps the next hand melds numbered from 4 upward, above the eaten
            // groups 1 to 3.
            this.groupCount = 3;
            this.pendingCount = 0;
            this.dragCard = new Card((byte) -1, true);
            this.dragIndex = -1;
            // 1 is the neutral keypad state between selected (2) and lifted (0).
            this.pickCount = 1;
            this.showingResult = false;
            this.winnerIndex = -1;
            this.specialMode = false;
            this.revealed = false;
            // -2 means no regroup answer is awaited.
            this.lastAction = -2;
            this.pending = false;
            this.feederIndex = -1;
            this.actorId = -1;
            this.animating = false;
            this.eatAnimating = false;
            // Drawn cards start their flight at the screen centre.
            this.animPos = new IntPoint(GameCanvas.centerX, GameCanvas.centerY, 3);
            this.animCard = new Card((byte) -1, true);
            this.flyCard = new Card((byte) -1, true);
            this.inGame = false;
            this.dragStartY = 0;
            return;
        }
    }

    public PhomTable() {
        this.lastAction = -2;
        this.eatCards = new int[5];
        this.animSlot = 0;
        this.spriteSheet = GameUtils.loadImage("/text1.png");
        this.starImage = GameUtils.loadImage("/star.png");
        this.origin = new IntPoint();
        // The hand origin sits 27 pixels left of centre. Screens wider than 128 pixels leave 15
        // pixels below it; narrower ones put it at the very bottom.
        this.origin.x = GameCanvas.centerX - 27;
        if (GameCanvas.screenWidth > 128) {
            this.origin.y = GameCanvas.screenHeight - 15;
        } else {
            this.origin.y = GameCanvas.screenHeight;
        }
        this.arrowPos = new IntPoint();
        // The arrow starts 24 pixels left of slot 0 and 47 pixels above it.
        this.arrowPos.x = this.origin.x - 24;
        this.arrowPos.y = this.origin.y - 47;
        // Each table below is indexed by screen side, so entry 2 always belongs to the local
        // player at the bottom.
        this.playerPositions = new IntPoint[] {  new IntPoint(GameCanvas.centerX, 2, 17), new IntPoint(2, GameCanvas.centerY - 20, 6), new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight - 28, 40), new IntPoint(GameCanvas.screenWidth - 2, GameCanvas.centerY - 20, 10)  };
        this.labelPositions = new IntPoint[] {  new IntPoint(GameCanvas.centerX + 5, 20, 0), new IntPoint(5, GameCanvas.centerY + 15, 0), new IntPoint(GameCanvas.centerX + 5, GameCanvas.screenHeight - 35, 0), new IntPoint(GameCanvas.screenWidth - 5, GameCanvas.centerY + 15, 1)  };
        this.infoPositions = new IntPoint[] {  new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight / 4 - 10, 2), new IntPoint(GameCanvas.screenWidth / 4 + 5, GameCanvas.centerY - 15, 0), new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight - 50 - GameCanvas.screenHeight / 4, 2), new IntPoint(GameCanvas.screenWidth - GameCanvas.screenWidth / 4 - 5, GameCanvas.centerY - 15, 1)  };
        this.statusPositions = new IntPoint[] {  new IntPoint(GameCanvas.centerX, 2, 3), new IntPoint(10, GameCanvas.centerY, 20), new IntPoint(GameCanvas.centerX - 10, GameCanvas.screenHeight - 75, 3), new IntPoint(GameCanvas.screenWidth - 60, GameCanvas.centerY, 3)  };
        // There are three layouts: screens wider than 176 pixels, screens exactly 128 pixels wide,
        // and all others. The two narrow layouts differ only in the y values of the bottom side.
        if (GameCanvas.screenWidth > 176) {
            this.cardSlots = new IntPoint[] {  new IntPoint(GameCanvas.centerX, this.rowGap, 0), new IntPoint(27 + this.cardGap, GameCanvas.centerY - 20, 0), new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight - 60, 0), new IntPoint(GameCanvas.screenWidth - 27 - this.cardGap, GameCanvas.centerY - 20, 0)  };
            this.meldSlots = new IntPoint[] {  new IntPoint(GameCanvas.centerX, -12, 0), new IntPoint(27, GameCanvas.centerY - 20, 0), new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight - 32, 0), new IntPoint(GameCanvas.screenWidth + (13 - this.cardGap), GameCanvas.centerY - 20, 0)  };
        } else if (GameCanvas.screenWidth == 128) {
            this.cardSlots = new IntPoint[] {  new IntPoint(GameCanvas.centerX + 20, this.rowGap + 36, 0), new IntPoint(27 + this.cardGap, GameCanvas.centerY - 5, 0), new IntPoint(GameCanvas.centerX + 20, GameCanvas.screenHeight - 30, 0), new IntPoint(GameCanvas.screenWidth - 8, GameCanvas.centerY - 5, 0)  };
            this.meldSlots = new IntPoint[] {  new IntPoint(GameCanvas.centerX + 20, 32, 0), new IntPoint(27, GameCanvas.centerY - 5, 0), new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight - 20, 0), new IntPoint(GameCanvas.screenWidth + 3, GameCanvas.centerY - 5, 0)  };
        } else {
            this.cardSlots = new IntPoint[] {  new IntPoint(GameCanvas.centerX + 20, this.rowGap + 36, 0), new IntPoint(27 + this.cardGap, GameCanvas.centerY - 5, 0), new IntPoint(GameCanvas.centerX + 20, GameCanvas.screenHeight - 47, 0), new IntPoint(GameCanvas.screenWidth - 8, GameCanvas.centerY - 5, 0)  };
            this.meldSlots = new IntPoint[] {  new IntPoint(GameCanvas.centerX + 20, 32, 0), new IntPoint(27, GameCanvas.centerY - 5, 0), new IntPoint(GameCanvas.centerX, GameCanvas.screenHeight - 32, 0), new IntPoint(GameCanvas.screenWidth + 3, GameCanvas.centerY - 5, 0)  };
        }
        // initRound must run after origin is set, because it copies origin into discardPos.
        this.initRound();
        this.eatButton = new MenuItem("ăn", new EatAction(this));
        this.takeButton = new MenuItem("Nhận", new TakeAction(this));
        this.downButton = new MenuItem("Hạ Phỏm", new LayDownAction(this));
        // The wait item has no action, so choosing it does nothing while a request is outstanding.
        this.waitButton = new MenuItem("Xin chờ...", null);
    }

    private void showEatTakeKeys() {
        // This is the only state that sets both softkeys, for eating the last discard or taking a
        // card. refresh's timeout recognises this pair and requests a draw by itself.
        this.leftCommand = this.eatButton;
        this.fireCommand = this.takeButton;
    }

    private void showPlayKey() {
        this.leftCommand = this.playItem;
        this.fireCommand = null;
    }

    private void clearKeys() {
        this.leftCommand = null;
        this.fireCommand = null;
    }

    private void showLayDownKey() {
        this.leftCommand = this.downButton;
        this.fireCommand = null;
    }

    private void showContinueKey() {
        this.leftCommand = this.continueItem;
        this.fireCommand = null;
    }

    @Override public final void refreshSeatPositions() {
        // playing and showingResult are cleared first so initRound's guard lets the reset run.
        this.playing = false;
        this.showingResult = false;
        this.initRound();
        super.refreshSeatPositions();
    }

    private void showWaitKey() {
        this.leftCommand = this.waitButton;
        this.fireCommand = null;
    }

    // Puts the card being dragged back into the slot it was taken from.
    private void returnDragCard() {
        // Does nothing unless a drag is in progress. removeCard closes the hole at the cursor and
        // insertCard opens a new one at dragIndex, so the other cards keep their order. For
        // example, cards A to G with C lifted from slot 2 and the hole moved to slot 5 read A B D
        // E F _ G; returning the card gives A B C D E F G again.
        if (this.dragIndex == -1 || this.dragCard.cardValue == -1) {
            return;
        }
        if (GameCanvas.instance.hasPointerEvents()) {
            this.removeCard(this.handCursor);
            this.insertCard(this.dragIndex);
            this.handCards[this.dragIndex] = this.dragCard;
            // A fresh empty card ends the drag, so later code treats the hand as settled.
            this.dragCard = new Card((byte) - 1, true);
            return;
        }
        this.removeCard(this.handCursor);
        this.insertCard(this.dragIndex);
        this.handCards[this.dragIndex] = this.dragCard;
        this.dragCard = new Card((byte) - 1, true);
    }

    private void clearSlot(int slot) {
        // A new empty Card is stored instead of changing the old one, so any other reference to
        // the removed Card, such as dragCard or a group head, keeps its value.
        this.handCards[slot] = new Card((byte) - 1, true);
    }

    private void resetTimer() {
        // Stores whole seconds; refresh subtracts this value from the current second count to get
        // the elapsed turn time.
        this.nowMillis = System.currentTimeMillis() / 1000L;
    }

    // Maps each seat to a screen side so that the local player is always at the bottom.
    private void arrangeSeats() {
        // Each case fills the other sides so that the next seat is on the right (3), the one after
        // it at the top (0) and the one before on the left (1). For example, with mySeatIndex 1,
        // seat 2 goes right, seat 3 top and seat 0 left. A value outside 0 to 3 leaves the other
        // entries unchanged.
        this.seatSides[this.mySeatIndex] = 2;
        switch (this.mySeatIndex) {
            case 0:
                this.seatSides[1] = 3;
                this.seatSides[2] = 0;
                this.seatSides[3] = 1;
                break;
            case 1:
                this.seatSides[0] = 1;
                this.seatSides[2] = 3;
                this.seatSides[3] = 0;
                break;
            case 2:
                this.seatSides[0] = 0;
                this.seatSides[1] = 1;
                this.seatSides[3] = 3;
                break;
            case 3:
                this.seatSides[0] = 3;
                this.seatSides[1] = 0;
                this.seatSides[2] = 1;
                break;
        }
    }

    @Override public final void tick() {
        super.tick();
        // Hand input is ignored while a regroup answer is pending, during a rejoined game
        // (inGame), while the wait key shows, and while a discard is flying.
        if (this.pending) {
            return;
        }
        if (this.inGame) {
            return;
        }
        if (this.playing && this.leftCommand != this.waitButton) {
            if (this.discardMoving) {
                return;
            }
            // Touch: a press within 28 pixels of the hand's row picks a slot from its x offset,
            // measured from 27 pixels left of origin.
            if (GameCanvas.pointerDown) {
                int offsetX = GameCanvas.pointerX - (this.origin.x - 27);
                if (offsetX >= 0 && Math.abs(GameCanvas.pointerY - this.origin.y) < 28) {
                    int slot;
                    // On touch screens, slots right of the cursor are drawn one cardGap further
                    // right, so one cardGap is taken off their offset first. For example, with
                    // origin.x 100 the row starts at 73; a press at x 118 gives offset 45 and slot
                    // 4, and with the cursor at 3 this becomes (45 - 10) / 10 = 3.
                    if ((slot = offsetX / this.cardGap) > this.handCursor) {
                        slot = (offsetX - this.cardGap) / this.cardGap;
                    }
                    int last;
                    // last is the highest occupied slot: one before the first free slot, or 9 when
                    // the hand is full.
                    if ((last = this.findFreeSlot()) == -1) {
                        last = 9;
                    } else {
                        last--;
                    }
                    if (slot >= 0 && slot <= last) {
                        // While a card is held, the hole follows the pointer: removeCard closes it
                        // at the old cursor and insertCard reopens it at the new slot.
                        if (this.dragCard.cardValue != -1) {
                            this.removeCard(this.handCursor);
                            this.insertCard(slot);
                        }
                        this.handCursor = slot;
                        // Only the first press of a gesture is recorded, so the release can be
                        // compared with it.
                        if (this.dragStartY == 0) {
                            this.dragStartY = GameCanvas.pointerY;
                        }
                    }
                }
            }
            if (GameCanvas.pointerTapped) {
                if (this.dragStartY != 0) {
                    int swipe;
                    // A positive value means the pointer moved up. A move of more than 10 pixels
                    // up drops a held card, or else selects the card under the cursor.
                    if ((swipe = this.dragStartY - GameCanvas.pointerY) > 0) {
                        if (swipe > 10) {
                            if (this.dragCard.cardValue != -1) {
                                this.dropDragCard();
                            } else {
                                if (this.selectedFlags[this.handCursor] == -1) {
                                    this.selectedFlags[this.handCursor] = 0;
                                }
                            }
                        }
                    }
                    // A move of more than 10 pixels down deselects a selected card. An unselected
                    // card is lifted for dragging instead, unless it is one of the eaten cards in
                    // groupHeads.
                    if (swipe < 0) {
                        if (swipe < -10) {
                            if (this.selectedFlags[this.handCursor] == 0) {
                                this.selectedFlags[this.handCursor] = -1;
                            } else if (this.selectedFlags[this.handCursor] == -1) {
                                this.selectedFlags[this.handCursor] = -1;
                                if (this.dragCard.cardValue == -1) {
                                    for (int k = 0; k < 3; k++) {
                                        if (this.groupHeads[k].cardValue == this.handCards[this.handCursor].cardValue) {
                                            return;
                                        }
                                    }
                                    this.dragCard = this.handCards[this.handCursor];
                                    this.clearSlot(this.handCursor);
                                    this.dragIndex = this.handCursor;
                                }
                            }
                        }
                    }
                }
                // The gesture ends here, whatever the swipe was.
                this.dragStartY = 0;
                GameCanvas.pointerTapped = false;
            }
            // Flag 2 raises pickCount toward 2. A held card is dropped first, and reaching 2
            // selects the card under the cursor; an eaten card under the cursor blocks all of
            // this. From the neutral 1, one press selects; from 0 with a card held, one press
            // drops it and returns to 1.
            if (GameCanvas.keyPressedFlags[2]) {
                GameCanvas.keyPressedFlags[2] = false;
                for (int k = 0; k < 3; k++) {
                    if (this.groupHeads[k].cardValue == this.handCards[this.handCursor].cardValue && this.groupHeads[k].cardValue != -1) {
                        return;
                    }
                }
                if (this.pickCount < 2) {
                    this.pickCount++;
                }
                if (this.pickCount > 0) {
                    if (this.dragCard.cardValue != -1) {
                        this.dropDragCard();
                    }
                }
                if (this.pickCount == 2) {
                    this.selectedFlags[this.handCursor] = 0;
                    return;
                }
            } else if (GameCanvas.keyPressedFlags[8]) {
                // Flag 8 lowers pickCount toward 0. Leaving 2 deselects the card, and reaching 0
                // lifts the cursor card into dragCard unless it is one of the eaten cards.
                GameCanvas.keyPressedFlags[8] = false;
                if (this.pickCount > 0) {
                    this.pickCount--;
                }
                if (this.pickCount < 2) {
                    this.selectedFlags[this.handCursor] = -1;
                }
                if (this.pickCount == 0) {
                    if (this.dragCard.cardValue == -1) {
                        for (int k = 0; k < 3; k++) {
                            if (this.groupHeads[k].cardValue == this.handCards[this.handCursor].cardValue) {
                                return;
                            }
                        }
                        this.dragCard = this.handCards[this.handCursor];
                        this.clearSlot(this.handCursor);
                        this.dragIndex = this.handCursor;
                        return;
                    }
                }
            } else if (GameCanvas.keyPressedFlags[4]) {
                // Flag 4 moves the cursor left, wrapping from slot 0 to the last occupied slot.
                GameCanvas.keyPressedFlags[4] = false;
                int last;
                if ((last = this.findFreeSlot()) == -1) {
                    last = 9;
                } else {
                    last--;
                }
                // With a card held, the hole travels with the cursor: the left neighbour moves
                // right into it. At slot 0, removeCard closes the hole, so after the wrap the
                // empty slot after the last card becomes the hole. For example, a hole at 0 with
                // cards in 1 to 5 ends with cards in 0 to 4 and the cursor at 5.
                if (this.dragCard.cardValue != -1) {
                    if (this.handCursor > 0) {
                        this.handCards[this.handCursor] = this.handCards[this.handCursor - 1];
                        this.clearSlot(this.handCursor - 1);
                    } else {
                        this.removeCard(0);
                    }
                }
                if (this.handCursor > 0) {
                    this.handCursor--;
                    return;
                }
                this.handCursor = last;
                return;
            } else {
                // Flag 6 moves the cursor right, wrapping from the last occupied slot to 0.
                if (GameCanvas.keyPressedFlags[6]) {
                    int last;
                    if ((last = this.findFreeSlot()) == -1) {
                        last = 9;
                    } else {
                        last--;
                    }
                    // With a card held, the right neighbour moves left into the hole. At the end,
                    // insertCard(0) opens a new hole at the front for the wrapped cursor.
                    if (this.dragCard.cardValue != -1) {
                        if (this.handCursor < last) {
                            this.handCards[this.handCursor] = this.handCards[this.handCursor + 1];
                            this.clearSlot(this.handCursor + 1);
                        } else {
                            this.insertCard(0);
                        }
                    }
                    if (this.handCursor < last) {
                        this.handCursor++;
                    } else {
                        this.handCursor = 0;
                    }
                    GameCanvas.keyPressedFlags[6] = false;
                }
            }
        }
    }

    @Override public final void refresh() {
        MenuItem gameKey = this.leftCommand; // RoomScreen.refresh puts "Menu" there
        super.refresh();
        // While playing, the game key saved before the base refresh is put back, so the base class
        // only decides the key between games.
        this.leftCommand = this.playing && gameKey != null ? gameKey : this.leftCommand;
        // Between games, the owner gets the start key and other players get the ready key once
        // cooldown is 0. While not ready, the label blinks: it is blank when tickCounter % 10 is 4
        // to 9, which is 6 of every 10 ticks.
        if (!this.playing) {
            if (GameMidlet.myAvatar.id == this.ownerId) {
                if (!this.playing && this.leftCommand != this.waitButton) {
                    this.leftCommand = this.startItem;
                }
            } else if (this.cooldown == 0) {
                this.leftCommand = this.readyItem;
                if (!GameMidlet.myAvatar.active) {
                    if (GameCanvas.tickCounter % 10 > 3) {
                        this.leftCommand.label = "";
                    } else {
                        this.leftCommand.label = "Sẵn sàng";
                    }
                } else {
                    // When already ready, the same item carries the other label.
                    this.leftCommand.label = "Không s.sàng";
                }
            } else {
                this.leftCommand = null;
            }
            return;
        }
        int seatIndex;
        // The discard moves half the remaining distance each refresh, truncated toward zero, and
        // lands once it is within 1 pixel on both axes. For example, an x going from 100 toward 20
        // steps through 60, 40, 30, 25, 23, 22 and 21, then stops.
        if (this.discardMoving) {
            if ((seatIndex = Avatar.indexOfAvatar(this.seats, this.discarderId)) != -1) {
                int side = this.seatSides[seatIndex];
                int destX = this.cardSlots[side].x;
                int destY = this.cardSlots[side].y;
                this.discardPos.x += (destX - this.discardPos.x) / 2;
                this.discardPos.y += (destY - this.discardPos.y) / 2;
                if (Math.abs(destX - this.discardPos.x) <= 1) {
                    if (Math.abs(destY - this.discardPos.y) <= 1) {
                        int targetIndex = Avatar.indexOfAvatar(this.seats, this.discarderId);
                        // On landing, the card is stored at the slot the server gave for that
                        // seat.
                        this.discards[targetIndex][this.discardSlot[targetIndex]] = this.lastDiscard;
                        // Only now does the local discard leave the hand, so it stays drawn in the
                        // hand until its flight ends. If the cursor's slot became empty, the
                        // cursor moves back onto the last card.
                        if (this.discarderId == GameMidlet.myAvatar.id) {
                            for (int k = 0; k < 10; k++) {
                                if (this.handCards[k].cardValue == this.lastDiscard) {
                                    this.removeCard(k);
                                    break;
                                }
                            }
                            if (this.handCards[this.handCursor].cardValue == -1) {
                                this.handCursor = this.findFreeSlot() - 1;
                            }
                        }
                        this.discardMoving = false;
                        this.clearSelection();
                    }
                }
            }
        }
        // The drawn card eases toward its slot the same way, but stops once half the remaining
        // distance is at most 1, that is within 3 pixels.
        if (this.animating) {
            int destX = this.origin.x + this.animSlot * this.cardGap;
            int destY = this.origin.y;
            this.animPos.x += (destX - this.animPos.x) / 2;
            this.animPos.y += (destY - this.animPos.y) / 2;
            if (Math.abs((destX - this.animPos.x) / 2) <= 1) {
                if (Math.abs((destY - this.animPos.y) / 2) <= 1) {
                    // Landing overwrites the slot, which startDraw may have duplicated when it
                    // shifted cards right.
                    this.handCards[this.animSlot] = this.animCard;
                    // Exactly three discards of its own give the local player the lay-down key;
                    // otherwise the play key is shown. Both happen only on the local turn.
                    if (firstEmpty(this.discards[this.mySeatIndex]) == 3) {
                        if (GameMidlet.myAvatar.id == this.turnPlayerId) {
                            this.showLayDownKey();
                        }
                    } else if (GameMidlet.myAvatar.id == this.turnPlayerId) {
                        this.showPlayKey();
                    }
                    // After laying down, the new card is offered to the laid melds. Before that,
                    // the hand is ungrouped and regrouped so the card can join a meld.
                    if (this.revealed) {
                        this.tryAddToMeld(this.animSlot);
                    } else {
                        this.ungroupHand();
                        this.groupHand();
                    }
                    this.animSlot = 0;
                    this.animating = false;
                    this.animPos = new IntPoint(GameCanvas.centerX, GameCanvas.centerY, 3);
                }
            }
        }
        // The eaten card flies to the turn player's seat and stops when both half-steps are at
        // most 1 pixel.
        if (this.eatAnimating) {
            int actorIndex = Avatar.indexOfAvatar(this.seats, this.turnPlayerId);
            int stepX = (this.playerPositions[this.seatSides[actorIndex]].x - this.flyCard.posX) / 2;
            int stepY = (this.playerPositions[this.seatSides[actorIndex]].y - this.flyCard.posY) / 2;
            this.flyCard.posX += stepX;
            this.flyCard.posY += stepY;
            if (Math.abs(stepX) <= 1) {
                if (Math.abs(stepY) <= 1) {
                    this.eatAnimating = false;
                }
            }
        }
        // Elapsed whole seconds since resetTimer are stored in turnStartMillis. Once they exceed
        // turnSeconds, the pending local action is taken automatically.
        this.turnStartMillis = (int) (System.currentTimeMillis() / 1000L - this.nowMillis);
        if (this.turnSeconds - this.turnStartMillis < 0L) {
            // When both eat and take show, the player has not drawn yet, so a draw is requested.
            if (this.leftCommand == this.eatButton) {
                if (this.fireCommand == this.takeButton) {
                    this.requestDraw();
                    this.clearKeys();
                    return;
                }
            }
            if (this.leftCommand == this.playItem) {
                // Time is up: discard the highest ungrouped card automatically.
                this.returnDragCard();
                // Picks the highest-valued card outside any group. The search starts at slot 0 and
                // moves on whenever the current pick is grouped or a higher loose card appears.
                // For example, slot 0 grouped, slot 3 loose with 20 and slot 5 loose with 31 gives
                // slot 5.
                int highest = 0;
                for (int k = 1; k < 10; k++) {
                    if (this.handCards[k].group == 0) {
                        if (this.handCards[highest].group != 0 || this.handCards[k].cardValue > this.handCards[highest].cardValue) {
                            highest = k;
                        }
                    }
                }
                this.showWaitKey();
                PhomSender.getInstance().sendDiscard(this.roomId, this.tableId, this.handCards[highest].cardValue);
                return;
            }
            // With the lay-down key showing, the held card is put back and the lay-down action
            // runs as if chosen.
            if (this.leftCommand == this.downButton) {
                this.returnDragCard();
                this.downButton.action.run();
            }
        }
    }

    // Sends the first laid-down meld that the drawn card extends.
    private void tryAddToMeld(int slot) {
        // cards[5] is reserved for the drawn card; positions 0 to 4 collect the current meld.
        int[] cards = new int[6];
        for (int k = 0; k < 5; k++) {
            cards[k] = -1;
        }
        int count = 0;
        // A -1 entry closes a meld: the drawn card is added, the six entries sorted, and on a run
        // or set the whole group is sent as one request. Otherwise the buffer is wiped and the
        // next meld starts.
        for (int k = 0; k < 12; k++) {
            if (this.laidCards[this.mySeatIndex][k] == -1) {
                count = 0;
                cards[5] = this.handCards[slot].cardValue;
                sortIds(cards);
                if (!this.isRun(cards) && !this.isSet(cards)) {
                    for (int m = 0; m < 6; m++) {
                        cards[m] = -1;
                    }
                    continue;
                }
                PhomSender.getInstance().sendAddToMeld(this.roomId, this.tableId, cards);
                break;
            }
            // Meld cards are copied in one by one; count restarts at each separator.
            cards[count] = this.laidCards[this.mySeatIndex][k];
            count++;
        }
    }

    private void dropDragCard() {
        // headId becomes the card value of the eaten head whose group the dragged card shares, or
        // stays -1 when the card belongs to no eaten meld.
        byte headId = -1;
        for (int k = 0; k < 3; k++) {
            if (this.dragCard.group == this.groupHeads[k].group) {
                headId = this.groupHeads[k].cardValue;
            }
        }
        // The card is placed at the cursor first, so canDiscard can test it leaving its meld from
        // that slot.
        this.handCards[this.handCursor] = this.dragCard;
        if (headId != -1) {
            // A move that would break the eaten meld is undone: the card is lifted again and
            // returned to dragIndex.
            if (!this.canDiscard(this.handCursor)) {
                this.dragCard = this.handCards[this.handCursor];
                this.clearSlot(this.handCursor);
                this.returnDragCard();
                return;
            }
            // Otherwise the slot is emptied again, and the card stays held until this method
            // decides where it goes.
            this.clearSlot(this.handCursor);
        }
        // A card dropped beside a card of its own group simply stays there, with its group
        // unchanged and no request sent.
        if (this.dragCard.group != 0 && (this.handCursor > 0 && this.handCards[this.handCursor - 1].group == this.dragCard.group
                || this.handCursor < 9 && this.handCards[this.handCursor + 1].group == this.dragCard.group)) {
            this.handCards[this.handCursor] = this.dragCard;
            this.dragCard = new Card((byte) - 1, true);
            return;
        }
        // When a card of an eaten meld is moved elsewhere, the server is asked to re-form that
        // meld, and onRegroupAnswer places the card; lastAction -1 records which case to finish.
        // Only a move to another slot sends the request.
        if (headId != -1 && this.dragCard.group != 0) {
            if (headId != -1) {
                this.lastAction = -1;
                if (this.dragIndex != this.handCursor) {
                    this.sendMeld(this.dragCard, headId);
                }
            }
            return;
        }
        // A loose card dropped left of a card in an eaten meld may join that meld. The meld's
        // cards are collected with the dragged card in the first slot outside the meld, then
        // tested as a run or set.
        if (this.handCursor < 9) {
            for (int k = 0; k < 3; k++) {
                if (this.groupHeads[k].group != 0 && this.handCards[this.handCursor + 1].group == this.groupHeads[k].group) {
                    int[] cards = new int[10];
                    boolean placed = false;
                    for (int m = 0; m < 10; m++) {
                        if (this.handCards[m].group == this.groupHeads[k].group) {
                            cards[m] = this.handCards[m].cardValue;
                        } else {
                            cards[m] = -1;
                            if (!placed) {
                                placed = true;
                                cards[m] = this.dragCard.cardValue;
                            }
                        }
                    }
                    int[] sorted = sortIds(cards);
                    // If they do not form a meld, the card goes back to dragIndex.
                    if (!this.isSet(sorted) && !this.isRun(sorted)) {
                        this.returnDragCard();
                        return;
                    }
                    // The old group is kept in lastAction so onRegroupAnswer can restore it if the
                    // server refuses.
                    this.lastAction = this.dragCard.group;
                    this.dragCard.group = this.groupHeads[k].group;
                    this.handCards[this.handCursor] = this.dragCard;
                    if (this.dragIndex != this.handCursor) {
                        this.sendMeld(this.groupHeads[k], this.groupHeads[k].cardValue);
                    }
                    return;
                }
            }
        }
        // Any other drop just places the card. After a real move, the card loses its group and the
        // whole hand is regrouped.
        this.handCards[this.handCursor] = this.dragCard;
        this.dragCard = new Card((byte) - 1, true);
        if (this.dragIndex != this.handCursor) {
            this.handCards[this.handCursor].group = 0;
            this.ungroupHand();
            this.groupHand();
        }
    }

    private void sendMeld(Card head, int keyCard) {
        // pending stays true until onRegroupAnswer, which freezes input in tick.
        this.pending = true;
        int[] meld = new int[5];
        for (int k = 0; k < 5; k++) {
            meld[k] = -1;
        }
        int[] group = new int[6];
        for (int k = 0; k < 6; k++) {
            group[k] = -1;
        }
        int count = 0;
        // Members are gathered in hand order; meld holds five entries and group holds six.
        for (int k = 0; k < 10; k++) {
            if (this.handCards[k].group == head.group) {
                group[count] = this.handCards[k].cardValue;
                count++;
            }
        }
        // Six members are more than one meld. They are sorted, and the half of three that holds
        // keyCard is kept, sent and moved one card at a time to the first free slot after the
        // others; the other three lose their group. For example, sorted 8, 12, 16, 20, 24, 28 with
        // keyCard 16 keeps 8, 12 and 16 and ungroups 20, 24 and 28.
        if (group[5] != -1) {
            sortIds(group);
            int keyPos = 0;
            for (int k = 0; k < group.length; k++) {
                if (group[k] == keyCard) {
                    keyPos = k;
                }
            }
            int meldCount = 0;
            if (keyPos < 3) {
                for (int k = 0; k < group.length; k++) {
                    if (k > 2) {
                        for (int m = 0; m < 10; m++) {
                            if (group[k] == this.handCards[m].cardValue) {
                                this.handCards[m].group = 0;
                            }
                        }
                    } else {
                        meld[meldCount] = group[k];
                        meldCount++;
                        for (int m = 0; m < 10; m++) {
                            if (group[k] == this.handCards[m].cardValue) {
                                Card moved = this.handCards[m];
                                this.removeCard(m);
                                this.handCards[this.findFreeSlot()] = moved;
                            }
                        }
                    }
                }
            } else {
                for (int k = 0; k < group.length; k++) {
                    if (k < 3) {
                        for (int m = 0; m < 10; m++) {
                            if (group[k] == this.handCards[m].cardValue) {
                                this.handCards[m].group = 0;
                            }
                        }
                    } else {
                        meld[meldCount] = group[k];
                        meldCount++;
                        for (int m = 0; m < 10; m++) {
                            if (group[k] == this.handCards[m].cardValue) {
                                Card moved = this.handCards[m];
                                this.removeCard(m);
                                this.handCards[this.findFreeSlot()] = moved;
                            }
                        }
                    }
                }
            }
        } else {
            // Five or fewer members are sent as they are.
            int meldCount = 0;
            for (int k = 0; k < 10; k++) {
                if (this.handCards[k].group == head.group) {
                    meld[meldCount] = this.handCards[k].cardValue;
                    meldCount++;
                }
            }
        }
        // The meld goes out in ascending id order, with keyCard alongside.
        sortIds(meld);
        PhomSender.getInstance().sendRegroup(this.roomId, this.tableId, meld, keyCard);
    }

    public final void onRegroupAnswer(byte state) {
        // The freeze is cleared first. A state of 0 commits the drop; any other value undoes it.
        this.pending = false;
        if (state == 0) {
            // A moved card of an eaten meld lands at the cursor ungrouped, and the hand is
            // regrouped if the card actually moved.
            if (this.lastAction == -1) {
                this.handCards[this.handCursor] = this.dragCard;
                this.handCards[this.handCursor].group = 0;
                this.dragCard = new Card((byte) - 1, true);
                if (this.dragIndex != this.handCursor) {
                    this.ungroupHand();
                    this.groupHand();
                }
                this.dragIndex = -1;
            } else if (this.lastAction >= 0) {
                this.dragCard = new Card((byte) - 1, true);
                if (this.dragIndex != this.handCursor) {
                    this.handCards[this.handCursor].group = 0;
                    this.ungroupHand();
                    this.groupHand();
                }
            }
        } else if (this.lastAction == -1) {
            this.clearSlot(this.handCursor);
            this.returnDragCard();
        } else if (this.lastAction >= 0) {
            this.clearSlot(this.handCursor);
            this.returnDragCard();
            this.handCards[this.dragIndex].group = (byte) this.lastAction;
        }
        // -2 marks that no answer is awaited any more.
        this.lastAction = -2;
    }

    private void insertCard(int slot) {
        // Shifts slots slot to 8 one place right, so the Card in slot 9 is overwritten, then
        // empties slot. For example, A B C D E with insertCard(2) gives A B _ C D E.
        for (int k = 9; k > slot; k--) {
            this.handCards[k] = this.handCards[k - 1];
        }
        this.clearSlot(slot);
    }

    private void removeCard(int slot) {
        // Shifts later cards left and empties slot 9; for example, A B C D E with removeCard(1)
        // gives A C D E. Only the given slot's flag is reset, because flags are kept per slot and
        // do not move with the cards.
        for (int k = slot; k < 9; k++) {
            this.handCards[k] = this.handCards[k + 1];
        }
        this.clearSlot(9);
        this.selectedFlags[slot] = -1;
    }

    @Override public final void paint(Graphics graphics) {
        // RoomScreen.paintScene is drawn first and super.paint last, with the table layered in
        // between.
        super.paintScene(graphics);
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)).id != -1) {
                // An avatar is drawn only until its seat has discarded, which leaves room for the
                // discard row.
                if (this.discards[seat][0] == -1) {
                    player.draw(graphics);
                }
                // Between games, an owner badge or a ready badge is drawn 50 pixels above each
                // seated avatar.
                if (!this.playing) {
                    if (player.id == this.ownerId) {
                        graphics.drawImage(RoomScreen.statusImages[1], player.xPos, player.yPos - 50, Graphics.HCENTER | Graphics.VCENTER);
                    } else if (player.active) {
                        graphics.drawImage(RoomScreen.statusImages[0], player.xPos, player.yPos - 50, Graphics.HCENTER | Graphics.VCENTER);
                    }
                } else {
                    int turnIndex = Avatar.indexOfAvatar(this.seats, this.turnPlayerId);
                    // The name of the player whose turn it is blinks.
                    if (seat != turnIndex || GameCanvas.tickCounter % 20 > 5 && seat == turnIndex || this.showingResult) {
                        // The turn player's name shows when tickCounter % 20 is above 5, which is
                        // 14 of every 20 ticks; during results it shows all the time.
                        TextRenderer.nameFont.drawString(graphics, player.name, this.infoPositions[this.seatSides[seat]].x, this.infoPositions[this.seatSides[seat]].y + 11, this.infoPositions[this.seatSides[seat]].z);
                    }
                }
            }
        }
        long remaining;
        // Remaining seconds are drawn 30 pixels above the centre while the count is positive and
        // the player has not forfeited.
        if (this.playing && !this.forfeited && (remaining = this.turnSeconds - this.turnStartMillis) > 0L) {
            TextRenderer.timerFont.drawString(graphics, String.valueOf(remaining), GameCanvas.centerX, GameCanvas.centerY - 30, 2);
        }
        if (this.playing) {
            this.paintCards(graphics);
            if (this.animating) {
                this.animCard.posX = this.animPos.x;
                this.animCard.posY = this.animPos.y;
                // Screens wider than 176 pixels draw cards with paint, narrower ones with
                // paintHighlighted; the same split runs through all card drawing.
                if (GameCanvas.screenWidth > 176) {
                    this.animCard.paint(graphics);
                } else {
                    this.animCard.paintHighlighted(graphics);
                }
            }
            if (this.eatAnimating) {
                if (GameCanvas.screenWidth > 176) {
                    this.flyCard.paint(graphics);
                } else {
                    this.flyCard.paintHighlighted(graphics);
                }
            }
            // The flying discard is drawn from a new Card each frame, placed at discardPos.
            if (this.discardMoving) {
                Card discarded;
                (discarded = new Card((byte) this.lastDiscard, true)).posX = this.discardPos.x;
                discarded.posY = this.discardPos.y;
                if (GameCanvas.screenWidth > 176) {
                    discarded.paint(graphics);
                } else {
                    discarded.paintHighlighted(graphics);
                }
            }
            if (this.handCursor != -1 && !this.inGame && !this.showingResult) {
                // Bobbing cursor above the selected hand slot.
                if (this.blinkTick == 4) {
                    // blinkTick runs from 1 to 8: at 4 the arrow drops 2 pixels, and at 8 it rises
                    // back and the count restarts, an eight-frame cycle.
                    this.arrowPos.y += 2;
                }
                if (this.blinkTick == 8) {
                    this.arrowPos.y -= 2;
                    this.blinkTick = 0;
                }
                this.blinkTick++;
                // The arrow follows the card: it rises 5 pixels over a selected card and drops 10
                // when a card is held, since the held card is drawn 10 pixels below the row.
                int lift = 0;
                if (this.selectedFlags[this.handCursor] == 0) {
                    lift = 5;
                }
                if (this.dragCard.cardValue != -1) {
                    lift = -10;
                }
                graphics.drawImage(RoomScreen.arrowUpImage, this.arrowPos.x + this.handCursor * this.cardGap - 2, this.arrowPos.y - 2 - lift, 0);
            }
            if (!this.showingResult) {
                // The star marks the seat of actorId.
                int actorIndex = Avatar.indexOfAvatar(this.seats, this.actorId);
                graphics.drawImage(this.starImage, this.infoPositions[this.seatSides[actorIndex]].x + 3, this.infoPositions[this.seatSides[actorIndex]].y - 8, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        this.paintResultLabels(graphics);
        super.paint(graphics);
    }

    private void paintResultLabels(Graphics graphics) {
        if (!this.showingResult) {
            return;
        }
        // In special mode only two labels are drawn: the region at y 72 over the turn player, and
        // the one at y 90 over the feeder if known.
        if (this.specialMode) {
            int turnIndex;
            if ((turnIndex = Avatar.indexOfAvatar(this.seats, this.turnPlayerId)) == -1) {
                return;
            }
            graphics.drawRegion(this.spriteSheet, 0, 72, 68, 18, 0, this.statusPositions[this.seatSides[turnIndex]].x, this.statusPositions[this.seatSides[turnIndex]].y, 0);
            if (this.feederIndex != -1) {
                graphics.drawRegion(this.spriteSheet, 0, 90, 68, 18, 0, this.statusPositions[this.seatSides[this.feederIndex]].x, this.statusPositions[this.seatSides[this.feederIndex]].y, 0);
            }
            return;
        }
        // Otherwise each seated player with a score gets one label: y 18 for the winner, y 54 for
        // a score of -2 and y 36 for any other.
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1 && this.statusCodes[seat] != -1) {
                if (seat == this.winnerIndex) {
                    graphics.drawRegion(this.spriteSheet, 0, 18, 68, 18, 0, this.statusPositions[this.seatSides[seat]].x, this.statusPositions[this.seatSides[seat]].y, 0);
                } else if (this.statusCodes[seat] == -2) {
                    graphics.drawRegion(this.spriteSheet, 0, 54, 68, 18, 0, this.statusPositions[this.seatSides[seat]].x, this.statusPositions[this.seatSides[seat]].y, 0);
                } else {
                    graphics.drawRegion(this.spriteSheet, 0, 36, 68, 18, 0, this.statusPositions[this.seatSides[seat]].x, this.statusPositions[this.seatSides[seat]].y, 0);
                }
            }
        }
    }

    private void paintCards(Graphics graphics) {
        // Cards are drawn in passes, and their order sets the overlap, with later passes on top.
        // The order is: eaten and laid rows on the left (and at the top on narrow screens),
        // discard rows, the local laid row, top rows on wide screens, right rows, the hand, and
        // finally the leftover cards.
        this.paintedCard = new Card((byte) - 1, true);
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            // Only other seats' eaten cards are drawn here; the local player's eaten cards are
            // shown in the hand.
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1 && this.eatenCards[seat][0] != -1 && seat != this.mySeatIndex) {
                if (this.seatSides[seat] == 1) {
                    // Side columns stack cards 16 pixels apart (k << 4), moved up by count *
                    // cardGap / 2 and down by 10 to centre them; for example, three eaten cards
                    // move the column up by 15 pixels.
                    for (int k = 0; k < 3 && this.eatenCards[seat][k] != -1; k++) {
                        Card card;
                        (card = new Card((byte) this.eatenCards[seat][k], true)).posX = this.meldSlots[this.seatSides[seat]].x;
                        card.posY = this.meldSlots[this.seatSides[seat]].y + (k << 4) - this.eatenCounts[seat] * this.cardGap / 2 + 10;
                        card.group = 1;
                        if (GameCanvas.screenWidth > 176) {
                            card.paint(graphics);
                        } else {
                            card.paintHighlighted(graphics);
                        }
                        this.paintGroupMark(1, card.posX, card.posY, this.seatSides[seat], graphics);
                    }
                    continue;
                }
                // The right side is skipped here and drawn in a later pass, and the top is drawn
                // here only on narrow screens.
                if (this.seatSides[seat] != 3) {
                    for (int k = 0; k < 3; k++) {
                        if (this.eatenCards[seat][k] != -1) {
                            Card card;
                            (card = new Card((byte) this.eatenCards[seat][k], true)).posY = this.meldSlots[this.seatSides[seat]].y;
                            // Rows are centred the same way horizontally: with three cards and a
                            // cardGap of 10, the cards sit at x - 15, x - 5 and x + 5.
                            card.posX = this.meldSlots[this.seatSides[seat]].x + k * this.cardGap - this.eatenCounts[seat] * this.cardGap / 2;
                            card.group = 1;
                            if (this.seatSides[seat] == 2) {
                                if (GameCanvas.screenWidth > 176) {
                                    card.paint(graphics);
                                } else {
                                    card.paintHighlighted(graphics);
                                }
                                this.paintGroupMark(1, card.posX, card.posY, this.seatSides[seat], graphics);
                            } else if (GameCanvas.screenWidth <= 176) {
                                card.paintHighlighted(graphics);
                                this.paintGroupMark(1, card.posX, card.posY, this.seatSides[seat], graphics);
                            }
                        }
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1) {
                if (this.seatSides[seat] == 1) {
                    // Laid cards use the same column layout, counted by laidCounts.
                    for (int k = 0; k < 12 && this.laidCards[seat][0] != -1; k++) {
                        if (this.laidCards[seat][k] != -1) {
                            this.paintedCard = new Card((byte) this.laidCards[seat][k], true);
                            this.paintedCard.posX = this.meldSlots[this.seatSides[seat]].x;
                            this.paintedCard.posY = this.meldSlots[this.seatSides[seat]].y + (k << 4) - this.laidCounts[seat] * this.cardGap / 2 + 10;
                            if (GameCanvas.screenWidth > 176) {
                                this.paintedCard.paint(graphics);
                            } else {
                                this.paintedCard.paintHighlighted(graphics);
                            }
                        }
                    }
                    continue;
                }
                if (this.seatSides[seat] != 3) {
                    for (int k = 0; k < 12 && this.laidCards[seat][0] != -1; k++) {
                        // The top laid row is drawn here only on narrow screens; wide screens draw
                        // it later, mirrored.
                        if (this.laidCards[seat][k] != -1 && this.seatSides[seat] == 0) {
                            this.paintedCard = new Card((byte) this.laidCards[seat][k], true);
                            this.paintedCard.posX = this.meldSlots[this.seatSides[seat]].x + k * this.cardGap - this.laidCounts[seat] * this.cardGap / 2;
                            this.paintedCard.posY = this.meldSlots[this.seatSides[seat]].y;
                            if (GameCanvas.screenWidth <= 176) {
                                this.paintedCard.paintHighlighted(graphics);
                            }
                        }
                    }
                }
            }
        }
        // Discard rows are hidden while results are shown.
        if (!this.showingResult) {
            for (int seat = 0; seat < 4; seat++) {
                Avatar player;
                if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1) {
                    if (this.seatSides[seat] != 0 && this.seatSides[seat] != 2) {
                        for (int k = 0; k < 4 && this.discards[seat][k] != -1; k++) {
                            this.paintedCard = new Card((byte) this.discards[seat][k], true);
                            this.paintedCard.posX = this.cardSlots[this.seatSides[seat]].x;
                            // Side discard columns are centred on discardCounts + 1 cards, so two
                            // discards move the column up by 15 pixels rather than 10.
                            this.paintedCard.posY = this.cardSlots[this.seatSides[seat]].y + (k << 4) - (this.discardCounts[seat] + 1) * this.cardGap / 2 + 10;
                            if (GameCanvas.screenWidth > 176) {
                                this.paintedCard.paint(graphics);
                            } else {
                                this.paintedCard.paintHighlighted(graphics);
                            }
                        }
                        continue;
                    }
                    for (int k = 0; k < 4 && this.discards[seat][k] != -1; k++) {
                        this.paintedCard = new Card((byte) this.discards[seat][k], true);
                        this.paintedCard.posX = this.cardSlots[this.seatSides[seat]].x + k * this.cardGap - this.discardCounts[seat] * this.cardGap / 2;
                        this.paintedCard.posY = this.cardSlots[this.seatSides[seat]].y;
                        if (this.seatSides[seat] == 2) {
                            if (GameCanvas.screenWidth > 176) {
                                // On wide screens every local discard except the last is drawn
                                // with paintAlt, as overlapped hand cards are.
                                if (k < 3 && this.discards[seat][k + 1] != -1) {
                                    this.paintedCard.paintAlt(graphics);
                                } else {
                                    this.paintedCard.paint(graphics);
                                }
                            } else {
                                this.paintedCard.paintHighlighted(graphics);
                            }
                        } else if (GameCanvas.screenWidth > 176) {
                            // On wide screens the top row is mirrored, running right to left from
                            // its centre.
                            this.paintedCard.posX = this.cardSlots[this.seatSides[seat]].x - k * this.cardGap + this.discardCounts[seat] * this.cardGap / 2;
                            this.paintedCard.paint(graphics);
                        } else {
                            this.paintedCard.paintHighlighted(graphics);
                        }
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            if (this.seatSides[seat] == 2) {
                // The local laid row is centred like the others and uses paintAlt for each card
                // that another card follows.
                for (int k = 0; k < 12 && this.laidCards[seat][0] != -1; k++) {
                    if (this.laidCards[seat][k] != -1) {
                        this.paintedCard = new Card((byte) this.laidCards[seat][k], true);
                        this.paintedCard.posX = this.meldSlots[this.seatSides[seat]].x + k * this.cardGap - this.laidCounts[seat] * this.cardGap / 2;
                        this.paintedCard.posY = this.meldSlots[this.seatSides[seat]].y;
                        if (GameCanvas.screenWidth > 176) {
                            if (k < 11 && this.laidCards[seat][k + 1] != -1) {
                                this.paintedCard.paintAlt(graphics);
                            } else {
                                this.paintedCard.paint(graphics);
                            }
                        } else {
                            this.paintedCard.paintHighlighted(graphics);
                        }
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1 && this.seatSides[seat] == 0) {
                for (int k = 0; k < 3 && this.eatenCards[seat][k] != -1; k++) {
                    Card card = new Card((byte) this.eatenCards[seat][k], true);
                    // The top eaten row appears only on wide screens, mirrored right to left.
                    if (GameCanvas.screenWidth > 176) {
                        card.posY = this.meldSlots[this.seatSides[seat]].y;
                        card.posX = this.meldSlots[this.seatSides[seat]].x - k * this.cardGap + this.eatenCounts[seat] * this.cardGap / 2;
                        card.group = 1;
                        card.paint(graphics);
                        this.paintGroupMark(1, card.posX, card.posY, 0, graphics);
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            if (this.seatSides[seat] == 0) {
                // Only one seat maps to the top, so the break just ends the search once that seat
                // has no laid cards.
                if (this.laidCards[seat][0] != -1) {
                    for (int k = 0; k < 12; k++) {
                        if (this.laidCards[seat][k] != -1) {
                            this.paintedCard = new Card((byte) this.laidCards[seat][k], true);
                            this.paintedCard.posX = this.meldSlots[this.seatSides[seat]].x - k * this.cardGap + this.laidCounts[seat] * this.cardGap / 2;
                            this.paintedCard.posY = this.meldSlots[this.seatSides[seat]].y;
                            if (GameCanvas.screenWidth > 176) {
                                this.paintedCard.paint(graphics);
                            }
                        }
                    }
                    continue;
                }
                break;
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            // Right-side eaten cards are stacked vertically like the left side, on both screen
            // sizes.
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1 && this.seatSides[seat] == 3) {
                for (int k = 0; k < 3 && this.eatenCards[seat][k] != -1; k++) {
                    Card card;
                    (card = new Card((byte) this.eatenCards[seat][k], true)).group = 1;
                    card.posX = this.meldSlots[this.seatSides[seat]].x;
                    card.posY = this.meldSlots[this.seatSides[seat]].y + (k << 4) - this.eatenCounts[seat] * this.cardGap / 2 + 10;
                    if (GameCanvas.screenWidth > 176) {
                        card.paint(graphics);
                    } else {
                        card.paintHighlighted(graphics);
                    }
                    this.paintGroupMark(1, card.posX, card.posY, this.seatSides[seat], graphics);
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1 && this.seatSides[seat] == 3) {
                // Right-side laid cards use the same column layout.
                for (int k = 0; k < 12 && this.laidCards[seat][0] != -1; k++) {
                    if (this.laidCards[seat][k] != -1) {
                        this.paintedCard = new Card((byte) this.laidCards[seat][k], true);
                        this.paintedCard.posY = this.meldSlots[this.seatSides[seat]].y + (k << 4) - this.laidCounts[seat] * this.cardGap / 2 + 10;
                        this.paintedCard.posX = this.meldSlots[this.seatSides[seat]].x;
                        if (GameCanvas.screenWidth > 176) {
                            this.paintedCard.paint(graphics);
                        } else {
                            this.paintedCard.paintHighlighted(graphics);
                        }
                    }
                }
            }
        }
        // Local hand: each occupied slot is drawn at origin.x + slot * cardGap, 5 pixels higher
        // when selected.
        for (int slot = 0; slot < 10; slot++) {
            int lift = 0;
            if (this.handCards[slot] != null && this.handCards[slot].cardValue != -1) {
                if (this.selectedFlags[slot] == 0) {
                    lift = 5;
                }
                // On touch screens a gap is left after the selected slot.
                if (slot > this.handCursor && GameCanvas.instance.hasPointerEvents()) {
                    // This gap matches the hit test in tick, which takes one cardGap off the
                    // offset for slots right of the cursor.
                    this.handCards[slot].posX = this.origin.x + slot * this.cardGap + this.cardGap;
                } else {
                    this.handCards[slot].posX = this.origin.x + slot * this.cardGap;
                }
                this.handCards[slot].posY = this.origin.y - lift;
                if (GameCanvas.screenWidth > 176) {
                    // On wide screens, a card covered by its right neighbour that is neither
                    // lifted nor under the cursor is drawn with paintAlt, and the rest with paint.
                    // Grouped cards get a mark in every case.
                    if (lift == 0 && slot < 9 && this.handCards[slot + 1].cardValue != -1 && slot != this.handCursor) {
                        this.handCards[slot].paintAlt(graphics);
                        if (this.handCards[slot].group != 0) {
                            this.paintGroupMark(this.handCards[slot].group, this.handCards[slot].posX, this.handCards[slot].posY, 2, graphics);
                        }
                    } else {
                        this.handCards[slot].paint(graphics);
                        if (this.handCards[slot].group != 0) {
                            this.paintGroupMark(this.handCards[slot].group, this.handCards[slot].posX, this.handCards[slot].posY, 2, graphics);
                        }
                    }
                } else {
                    this.handCards[slot].paintHighlighted(graphics);
                    if (this.handCards[slot].group != 0) {
                        this.paintGroupMark(this.handCards[slot].group, this.handCards[slot].posX, this.handCards[slot].posY, 2, graphics);
                    }
                }
            }
            if (slot == this.handCursor) {
                // The held card is drawn under the cursor slot, 10 pixels below the row. It uses
                // paintAlt only when a card follows it and the screen has no pointer.
                if (this.dragCard.cardValue != -1) {
                    this.dragCard.posX = this.origin.x + this.handCursor * this.cardGap;
                    this.dragCard.posY = this.origin.y + 10;
                    if (GameCanvas.screenWidth > 176) {
                        if (this.handCursor < 9) {
                            if (this.handCards[this.handCursor + 1].cardValue != -1 && !GameCanvas.instance.hasPointerEvents()) {
                                this.dragCard.paintAlt(graphics);
                            } else {
                                this.dragCard.paint(graphics);
                            }
                        } else {
                            this.dragCard.paint(graphics);
                        }
                    } else {
                        this.dragCard.paintHighlighted(graphics);
                    }
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)) != null && player.id != -1) {
                if (this.seatSides[seat] == 1 || this.seatSides[seat] == 3) {
                    // Leftover cards at round end are drawn in side columns spaced by rowGap and
                    // centred by cardsLeftCounts * cardGap / 2.
                    for (int k = 0; k < 11 && this.cardsLeft[seat][k] != -1; k++) {
                        this.paintedCard = new Card((byte) this.cardsLeft[seat][k], true);
                        this.paintedCard.posX = this.cardSlots[this.seatSides[seat]].x;
                        this.paintedCard.posY = this.cardSlots[this.seatSides[seat]].y + k * this.rowGap - this.cardsLeftCounts[seat] * this.cardGap / 2;
                        if (GameCanvas.screenWidth > 176) {
                            this.paintedCard.paint(graphics);
                        } else {
                            this.paintedCard.paintHighlighted(graphics);
                        }
                    }
                }
                if (this.seatSides[seat] == 0) {
                    for (int k = 0; k < 11 && this.cardsLeft[seat][k] != -1; k++) {
                        this.paintedCard = new Card((byte) this.cardsLeft[seat][k], true);
                        // The top leftover row runs right to left on wide screens and left to
                        // right on narrow ones.
                        this.paintedCard.posX = this.cardSlots[this.seatSides[seat]].x - k * this.rowGap + this.cardsLeftCounts[seat] * this.cardGap / 2;
                        this.paintedCard.posY = this.cardSlots[this.seatSides[seat]].y;
                        if (GameCanvas.screenWidth > 176) {
                            this.paintedCard.paint(graphics);
                        } else {
                            this.paintedCard.posX = this.cardSlots[this.seatSides[seat]].x + k * this.rowGap - this.cardsLeftCounts[seat] * this.cardGap / 2;
                            this.paintedCard.paintHighlighted(graphics);
                        }
                    }
                }
            }
        }
    }

    // Draws the small coloured bar that marks which group a card belongs to.
    private void paintGroupMark(int group, int x, int y, int side, Graphics graphics) {
        // Groups 1 and 4, 2 and 5, and 3 and 6 share a colour, so the nth eaten meld and the nth
        // hand meld match; any other number draws in colour 0.
        int color = 0;
        switch (group) {
            case 1:
            case 4:
                color = this.colorOne;
                break;
            case 2: case 5:
                color = this.colorTwo;
                break;
            case 3: case 6:
                color = this.colorThree;
                break;
        }
        graphics.setColor(color);
        // Top-side marks sit at a fixed y near the top of the screen and ignore y. Other sides
        // draw a 7-by-2 bar 25 pixels left of x and 14 pixels above y.
        if (side == 0) {
            if (GameCanvas.screenWidth > 176) {
                graphics.fillRect(x + 27 - 8, 1, 7, 2);
                return;
            }
            graphics.fillRect(x - 25, 8, 7, 2);
        } else {
            graphics.fillRect(x - 27 + 2, y - 36 + 22, 7, 2);
        }
    }

    // Marks runs and sets of three at the front of the hand as groups, then lets loose cards join a neighbouring group.
    private void groupHand() {
        // Hand meld numbering restarts at 4.
        this.groupCount = 3;
        // Windows of three neighbouring cards are scanned from slot 0. The scan stops at the first
        // card of an eaten meld, or when a window reaches an already grouped card; onEatResult and
        // startDraw keep eaten cards after the others, so the scan covers the rest of the hand.
        int start = 0;
        scan:
        while (start < 8 && !this.isInGroup(this.handCards[start].group)) {
            // triple holds the three cards padded with -1 up to six entries, so isRun and isSet
            // judge exactly those three.
            int[] triple = new int[6];
            for (int k = 0; k < 6; k++) {
                triple[k] = -1;
            }
            for (int k = 0; k < 3; k++) {
                if (this.handCards[start + k].group != 0) {
                    break scan;
                }
                triple[k] = this.handCards[start + k].cardValue;
            }
            // A match tags all three cards with the next group number and jumps past them;
            // otherwise the window slides by one. For example, ids 0, 4 and 8 share suit 0 with
            // ranks 0, 1 and 2, so they become group 4 and the next window starts at slot 3.
            if (this.isRun(triple) || this.isSet(triple)) {
                this.groupCount++;
                for (int k = 0; k < 3; k++) {
                    this.handCards[start + k].group = (byte) this.groupCount;
                }
                start += 2;
            }
            start++;
        }
        // Cards still loose may then join a neighbouring group through joinNeighbourGroup.
        for (int slot = 0; slot < 10; slot++) {
            if (!this.isInGroup(this.handCards[slot].group) && this.handCards[slot].group == 0 && this.handCards[slot].cardValue != -1) {
                this.joinNeighbourGroup(slot);
            }
        }
        // Three melds in total, eaten plus hand, bring up the lay-down key.
        if (this.eatenMelds + (this.groupCount - 3) == 3) {
            this.leftCommand = this.downButton;
        }
    }

    private void joinNeighbourGroup(int slot) {
        // Only loose, occupied cards are considered.
        if (this.handCards[slot].group == 0 && this.handCards[slot].cardValue != -1) {
            int leftScore = 0;
            int rightScore = 0;
            // The left neighbour's group is scored by summing id / 4 + 1 over its members. The
            // score is kept only if that group plus this card still forms a run or set; for
            // example, ranks 2, 3 and 4 score 3 + 4 + 5 = 12.
            if (slot > 0 && this.handCards[slot - 1].group != 0 && this.handCards[slot - 1].cardValue != -1) {
                int[] cards = new int[10];
                for (int k = 0; k < 10; k++) {
                    if (this.handCards[k].group == this.handCards[slot - 1].group) {
                        cards[k] = this.handCards[k].cardValue;
                        leftScore += cards[k] / 4 + 1;
                    } else {
                        cards[k] = -1;
                    }
                }
                // After sorting, the members fill the front and index 9 is free for this card; the
                // array is then sorted again.
                int[] sorted;
                (sorted = sortIds(cards))[9] = this.handCards[slot].cardValue;
                int[] resorted = sortIds(sorted);
                if (!this.isRun(resorted) && !this.isSet(resorted)) {
                    leftScore = 0;
                }
            }
            // The right neighbour is scored the same way, but only when its group differs from the
            // left one.
            if (slot < 9 && (slot == 0 || slot != 0 && this.handCards[slot + 1].group != this.handCards[slot - 1].group) && this.handCards[slot + 1].group != 0
                    && this.handCards[slot + 1].cardValue != -1) {
                int[] cards = new int[10];
                for (int k = 0; k < 10; k++) {
                    if (this.handCards[k].group == this.handCards[slot + 1].group) {
                        cards[k] = this.handCards[k].cardValue;
                        rightScore += cards[k] / 4 + 1;
                    } else {
                        cards[k] = -1;
                    }
                }
                int[] sorted;
                (sorted = sortIds(cards))[9] = this.handCards[slot].cardValue;
                int[] resorted = sortIds(sorted);
                if (!this.isRun(resorted) && !this.isSet(resorted)) {
                    rightScore = 0;
                }
            }
            // The higher score wins. On a tie, the left group is taken if its score is above 0;
            // with both at 0 the card stays loose.
            if (leftScore < rightScore) {
                this.handCards[slot].group = this.handCards[slot + 1].group;
            } else if (leftScore > 0) {
                this.handCards[slot].group = this.handCards[slot - 1].group;
            }
        }
    }

    private void ungroupHand() {
        // Clears group tags from slot 0 up to the first card of an eaten meld, lowering groupCount
        // once per distinct group passed, so the following groupHand can renumber. For example,
        // tags 4 4 4 5 5 5 followed by an eaten card lower groupCount by 2.
        byte lastGroup = 0;
        for (int slot = 0; slot < 10; slot++) {
            if (this.isInGroup(this.handCards[slot].group)) {
                return;
            }
            if (this.handCards[slot].group != 0 && lastGroup != this.handCards[slot].group) {
                lastGroup = this.handCards[slot].group;
                this.groupCount--;
            }
            this.handCards[slot].group = 0;
        }
    }

    private boolean isInGroup(int group) {
        // Heads are filled in order, so a head with group 0 means no later head is set, and the
        // search stops there.
        for (int k = 0; k < 3; k++) {
            if (this.groupHeads[k].group == 0) {
                return false;
            }
            if (this.groupHeads[k].group == group) {
                return true;
            }
        }
        return false;
    }

    public final void startGame(byte timeLimit, Vector cards, int firstId, int actorId) {
        // initRound resets only while playing is still false, so it must run before playing is set
        // below.
        this.initRound();
        this.resetTimer();
        this.turnPlayerId = firstId;
        // Until someone discards, the first player counts as the discarder.
        this.discarderId = this.turnPlayerId;
        this.turnSeconds = timeLimit;
        this.actorId = actorId;
        this.playing = true;
        // Dealt cards are copied into fresh Card objects, sorted so empty slots trail, and
        // grouped.
        for (int k = 0; k < cards.size(); k++) {
            Card card = (Card) cards.elementAt(k);
            this.handCards[k] = new Card(card.cardValue, true);
        }
        sortCards(this.handCards);
        this.groupHand();
        // Only the first player gets the eat and take keys.
        if (this.turnPlayerId == GameMidlet.myAvatar.id) {
            this.showEatTakeKeys();
        } else {
            this.clearKeys();
        }
        this.placePlayers();
    }

    @Override public final void playTurn() {
        // Any held card is returned first, so the selection is read from a settled hand.
        super.playTurn();
        this.returnDragCard();
        int selectedCount = 0;
        int selectedSlot = -1;
        for (int k = 0; k < 10; k++) {
            if (this.selectedFlags[k] == 0) {
                selectedCount++;
                selectedSlot = k;
            }
        }
        // Exactly one selected card is required.
        if (selectedCount > 1) {
            GameCanvas.showMessage("Bạn chỉ được đánh một lá.");
            return;
        }
        if (selectedSlot == -1) {
            GameCanvas.showMessage("Bạn chưa chọn bài.");
            return;
        }
        boolean allowed;
        // A grouped card may only go if canDiscard agrees, and canDiscard can ungroup cards as a
        // side effect.
        if (this.handCards[selectedSlot].group != 0 && !this.canDiscard(selectedSlot)) {
            GameCanvas.showMessage("Nếu đánh lá này bạn sẽ phá phỏm");
            allowed = false;
        } else {
            allowed = true;
        }
        if (!allowed) {
            return;
        }
        this.clearKeys();
        this.showWaitKey();
        // The card leaves the hand only when refresh lands the discard.
        PhomSender.getInstance().sendDiscard(this.roomId, this.tableId, this.handCards[selectedSlot].cardValue);
    }

    public final void onDiscard(int nextId, int discarderId, int card, byte slot) {
        // A card of -1 is the server's refusal: the play key comes back and nothing else changes.
        if (card == -1) {
            this.showPlayKey();
            GameCanvas.showMessage("Lá bài bạn đánh không có thực.");
            return;
        }
        this.clearKeys();
        this.resetTimer();
        int seatIndex;
        if ((seatIndex = Avatar.indexOfAvatar(this.seats, discarderId)) == -1) {
            return;
        }
        // The flight starts at the discarder's seat, or at the cursor slot when the discard is the
        // local player's.
        this.discardPos.x = this.playerPositions[this.seatSides[seatIndex]].x;
        if (discarderId == GameMidlet.myAvatar.id) {
            this.discardPos.x = this.origin.x + this.handCursor * this.cardGap;
        }
        if (nextId == GameMidlet.myAvatar.id) {
            // The next player gets the eat and take keys only while its own discard row has an
            // empty entry; firstEmpty returns -1 once all four are filled.
            if (firstEmpty(this.discards[this.mySeatIndex]) != -1 && firstEmpty(this.discards[this.mySeatIndex]) <= 3) {
                this.showEatTakeKeys();
            }
            this.ungroupHand();
            this.groupHand();
        }
        // Setting discardMoving last starts the flight that refresh completes.
        this.discardPos.y = this.playerPositions[this.seatSides[seatIndex]].y;
        this.lastDiscard = card;
        this.turnPlayerId = nextId;
        this.discarderId = discarderId;
        this.discardSlot[seatIndex] = slot;
        this.discardMoving = true;
        this.discardCounts[seatIndex]++;
    }

    public final void setTurn(int playerId, int actorId) {
        int seatIndex;
        if ((seatIndex = Avatar.indexOfAvatar(this.seats, playerId)) == -1) {
            return;
        }
        this.actorId = actorId;
        // Eat and take keys appear only when the turn passes to the local player from someone
        // else, so a repeated notice does not reset them.
        if (playerId == GameMidlet.myAvatar.id && this.turnPlayerId != playerId) {
            this.showEatTakeKeys();
        }
        this.turnPlayerId = playerId;
        this.resetTimer();
    }

    protected final void submitHand() {
        // Only the turn player may lay down; the hand array is sent and the wait key shown until
        // the answer arrives.
        if (GameMidlet.myAvatar.id != this.turnPlayerId) {
            GameCanvas.showMessage("Chờ đến lượt.");
            return;
        }
        int[] cards = new int[12];
        byte suitRef = -1;
        for (int k = 0; k < 10; k++) {
            if (this.handCards[k].group != 0 && (suitRef == -1 || suitRef == this.handCards[k].group)) {
                suitRef = this.handCards[k].group;
                cards[k] = this.handCards[k].cardValue;
            } else {
                cards[k] = -1;
            }
        }
        this.clearKeys();
        this.showWaitKey();
        PhomSender.getInstance().sendLayDown(this.roomId, this.tableId, this.handCards);
    }

    private void clearSelection() {
        for (int k = 0; k < this.selectedFlags.length; k++) {
            this.selectedFlags[k] = -1;
        }
    }

    public final void onMeldResult(boolean accepted, int[] cards, boolean special, int playerId) {
        int seatIndex = Avatar.indexOfAvatar(this.seats, playerId);
        // A refusal only shows a notice.
        if (!accepted) {
            GameCanvas.showNotice("Không đúng phỏm.", true);
            return;
        }
        this.clearSelection();
        this.specialMode = special;
        // Either a flag or, once two empty entries follow each other, the offset to write at.
        int offset = 1;
        // For example, a row a b c -1 -1 keeps offset at 0 over the cards, sets it to 1 at index 3
        // and to 4 at index 4, so the new meld starts at 4 with index 3 left as a separator. An
        // empty row gives 0.
        for (int k = 0; k < this.laidCards[seatIndex].length; k++) {
            if (this.laidCards[seatIndex][k] == -1) {
                if (offset == 1) {
                    offset = k;
                    break;
                }
                offset = 1;
            } else {
                offset = 0;
            }
        }
        // Cards are copied into indices offset through cards.length - 1, so entries of cards from
        // cards.length - offset onward are not copied, and -1 entries are skipped.
        for (int k = offset; k < cards.length; k++) {
            if (cards[k - offset] != -1) {
                this.laidCards[seatIndex][k] = cards[k - offset];
            }
        }
        // For the local player, the laid cards are taken out of the hand, the hand is sorted to
        // close the gaps, and the play key is shown; revealed sends later draws to tryAddToMeld.
        if (GameMidlet.myAvatar.id == playerId) {
            this.revealed = true;
            this.savedHand = this.handCards;
            for (int slot = 0; slot < 10; slot++) {
                for (int k = 0; k < cards.length; k++) {
                    if (this.handCards[slot].cardValue == cards[k]) {
                        this.clearSlot(slot);
                        break;
                    }
                }
            }
            this.showPlayKey();
            this.handCards = sortCards(this.handCards);
            if (this.handCards[this.handCursor].cardValue == -1) {
                this.handCursor = this.findFreeSlot() - 1;
            }
        }
        // Special mode ends play at once with the result labels and the continue key.
        if (this.specialMode) {
            this.showingResult = true;
            this.showContinueKey();
        }
        // The count is recomputed from the row rather than incremented.
        this.laidCounts[seatIndex] = 0;
        for (int k = 0; k < this.laidCards[seatIndex].length; k++) {
            if (this.laidCards[seatIndex][k] != -1) {
                this.laidCounts[seatIndex]++;
            }
        }
    }

    public final void onRoundEnd(int[] scores, int[][] remaining) {
        // The winner is the seat with the lowest non-negative score below 1000. The strict
        // comparison keeps the earlier seat on ties, and negative scores such as -2 only set
        // labels.
        int best = 1000;
        for (int seat = 0; seat < 4; seat++) {
            if (scores[seat] >= 0 && scores[seat] < best) {
                best = scores[seat];
                this.winnerIndex = seat;
            }
            this.statusCodes[seat] = scores[seat];
        }
        // The server's array is kept as is, and each row's length comes from its first -1, which
        // gives -1 for a full row.
        this.cardsLeft = remaining;
        for (int seat = 0; seat < 4; seat++) {
            this.cardsLeftCounts[seat] = (byte) firstEmpty(remaining[seat]);
        }
        this.showingResult = true;
        this.inGame = false;
        this.showContinueKey();
        // All players are marked not ready, so the ready key comes back for the next round.
        for (int seat = 0; seat < 4; seat++) {
            Avatar player;
            if ((player = (Avatar) this.seats.elementAt(seat)) != null) {
                player.active = false;
            }
        }
        GameMidlet.myAvatar.active = false;
    }

    public final void enterWatchMode() {
        // Shows the results screen; outside a running game the local seat gets the winner label.
        // playing is set so paint draws the table.
        this.showingResult = true;
        this.showContinueKey();
        if (!this.inGame) {
            this.winnerIndex = this.mySeatIndex;
        }
        this.playing = true;
    }

    public final void onEatPrompt(int winnerIndex) {
        // The feeder is the seat of the last discarder.
        this.showingResult = true;
        this.showContinueKey();
        this.winnerIndex = winnerIndex;
        this.specialMode = true;
        this.feederIndex = Avatar.indexOfAvatar(this.seats, this.discarderId);
    }

    // Checks whether the card in the slot can leave the hand without breaking a meld, regrouping the rest.
    private boolean canDiscard(int slot) {
        // head becomes the index of the eaten head that shares the card's group, if any.
        int head = -1;
        for (int k = 0; k < 3; k++) {
            if (this.groupHeads[k].group != 0 && this.groupHeads[k].group == this.handCards[slot].group) {
                head = k;
                break;
            }
        }
        // A card outside eaten melds can always go. If it is in a hand meld whose other unselected
        // cards no longer form a run or set, that whole meld, this card included, is ungrouped
        // first.
        if (head == -1) {
            if (this.handCards[slot].group != 0) {
                int[] cards = new int[10];
                for (int k = 0; k < 10; k++) {
                    if (this.handCards[k].group == this.handCards[slot].group && this.selectedFlags[k] == -1 && k != slot) {
                        cards[k] = this.handCards[k].cardValue;
                    } else {
                        cards[k] = -1;
                    }
                }
                int[] sorted = sortIds(cards);
                if (!this.isRun(sorted) && !this.isSet(sorted)) {
                    for (int k = 0; k < 10; k++) {
                        if (k != slot && this.handCards[k].group == this.handCards[slot].group) {
                            this.handCards[k].group = 0;
                        }
                    }
                    this.handCards[slot].group = 0;
                    return true;
                }
                return true;
            }
            return true;
        }
        // For an eaten meld, the remaining unselected cards are sorted and the eaten card is
        // located among them.
        int[] cards = new int[10];
        for (int k = 0; k < 10; k++) {
            if (this.handCards[k].group == this.groupHeads[head].group && this.selectedFlags[k] == -1 && k != slot) {
                cards[k] = this.handCards[k].cardValue;
            } else {
                cards[k] = -1;
            }
        }
        int[] sorted = sortIds(cards);
        int headPos = -1;
        int chainEnd = 0;
        for (int k = 0; k < 10; k++) {
            if (sorted[k] == this.groupHeads[head].cardValue) {
                headPos = k;
            }
        }
        // chainEnd is the last index of the leading chain in which each card has either the same
        // rank as the previous card or the next rank in the same suit.
        for (int k = 0; k < 9 && (sorted[k + 1] != -1 && (sorted[k + 1] / 4 == sorted[k] / 4
                || sorted[k + 1] / 4 - sorted[k] / 4 == 1 && sorted[k] % 4 == sorted[k + 1] % 4)); k++) {
            chainEnd = k + 1;
        }
        // If a leading chain of three or more does not contain the eaten card, removing this card
        // would leave the eaten card out, so the move is refused.
        if (headPos > chainEnd && chainEnd > 1) {
            return false;
        }
        // A chain of three or more that contains the eaten card keeps the meld; cards after the
        // chain lose their group.
        if (chainEnd > 1) {
            for (int k = chainEnd + 1; k < 10; k++) {
                for (int m = 0; m < 10; m++) {
                    if (sorted[k] == this.handCards[m].cardValue) {
                        this.handCards[m].group = 0;
                    }
                }
            }
            return true;
        }
        // A chain of one or two cards is split off, and the rest must still be a run or set; if it
        // is, the split cards lose their group. For example, in a suit-0 eaten meld 8, 12, 16, 20
        // headed by 8, removing 20 leaves the chain 8, 12, 16 and succeeds. Removing 12 leaves 8
        // alone in the chain and 16, 20 too short, so it fails.
        int[] front = new int[3];
        for (int k = 0; k < 3; k++) {
            front[k] = -1;
        }
        for (int k = 0; k <= chainEnd; k++) {
            front[k] = sorted[k];
            sorted[k] = -1;
        }
        int[] rest = sortIds(sorted);
        if (!this.isRun(rest) && !this.isSet(rest)) {
            return false;
        }
        for (int k = 0; k < 3; k++) {
            for (int m = 0; m < 10; m++) {
                if (front[k] == this.handCards[m].cardValue) {
                    this.handCards[m].group = 0;
                }
            }
        }
        return true;
    }

    public final void onEatResult(boolean accepted, int eatCount, int nextActor, byte slot) {
        int actorIndex;
        // Nothing happens if the turn player is not seated.
        if ((actorIndex = Avatar.indexOfAvatar(this.seats, this.turnPlayerId)) == -1) {
            return;
        }
        if (accepted) {
            // The eaten discard flies from the discarder's seat to the turn player's.
            this.eatAnimating = true;
            this.flyCard = new Card((byte) this.lastDiscard, true);
            int discarderIndex = Avatar.indexOfAvatar(this.seats, this.discarderId);
            this.flyCard.posX = this.playerPositions[this.seatSides[discarderIndex]].x;
            this.flyCard.posY = this.playerPositions[this.seatSides[discarderIndex]].y;
            int targetIdx;
            // Discard rows are adjusted: when the seats differ, the card at the actor seat's
            // current slot is copied to the discarder's slot. The actor's slot is then emptied,
            // the actor and its slot are replaced with the server's values, and both counts are
            // reset from their slots.
            if ((targetIdx = Avatar.indexOfAvatar(this.seats, this.discarderId)) != -1) {
                int actorTarget = Avatar.indexOfAvatar(this.seats, this.actorId);
                if (targetIdx != actorTarget) {
                    this.discards[targetIdx][this.discardSlot[targetIdx]] = this.discards[actorTarget][this.discardSlot[actorTarget]];
                }
                this.discards[actorTarget][this.discardSlot[actorTarget]] = -1;
                this.actorId = nextActor;
                this.discardSlot[actorTarget] = slot;
                this.discardCounts[actorIndex] = this.discardSlot[actorIndex];
                this.discardCounts[actorTarget] = this.discardSlot[actorTarget];
            }
            this.eatenCounts[actorIndex]++;
            // For the local player, eatenMelds becomes the new group number, and the lay-down key
            // appears once three of its own discards are made.
            if (this.turnPlayerId == GameMidlet.myAvatar.id) {
                this.eatenMelds++;
                if (firstEmpty(this.discards[this.mySeatIndex]) == 3) {
                    this.showLayDownKey();
                } else {
                    this.showPlayKey();
                }
                // Each chosen card gets the new group and is moved after the other cards: it is
                // copied to the first free slot, then removeCard shifts everything left over the
                // original.
                for (int k = eatCount - 1; k >= 0; k--) {
                    for (int j = 0; j < 10; j++) {
                        if (this.handCards[j].cardValue == this.eatCards[k]) {
                            this.handCards[j].group = (byte) this.eatenMelds;
                            this.handCards[this.findFreeSlot()] = this.handCards[j];
                            this.removeCard(j);
                        }
                    }
                }
                // The eaten discard joins them as a new Card and is recorded in the first empty
                // group head.
                int freeSlot = this.findFreeSlot();
                this.handCards[freeSlot] = new Card((byte) this.lastDiscard, true);
                this.handCards[freeSlot].group = (byte) this.eatenMelds;
                for (int k = 0; k < 3; k++) {
                    if (this.groupHeads[k].cardValue == -1) {
                        this.groupHeads[k] = this.handCards[freeSlot];
                        break;
                    }
                }
                this.ungroupHand();
                this.groupHand();
            }
            // Every player's eaten row gets the discard at its first empty entry.
            this.eatenCards[actorIndex][firstEmpty(this.eatenCards[actorIndex])] = this.lastDiscard;
            this.clearSelection();
            return;
        }
        // On a refusal, only the local eater is told, and its eat and take keys come back.
        if (this.turnPlayerId == GameMidlet.myAvatar.id) {
            GameCanvas.showMessage("Không phải là phỏm.");
            this.showEatTakeKeys();
        }
    }

    private void requestDraw() {
        // A held card is returned and the wait key shown until startDraw brings the card.
        this.returnDragCard();
        this.clearKeys();
        this.showWaitKey();
        PhomSender.getInstance().sendDraw(this.roomId, this.tableId);
    }

    public final void startDraw(int card) {
        // The target is the first empty slot, or the first slot holding a card of an eaten meld.
        // In the second case the cards from there on shift right by one, so the drawn card lands
        // before the eaten cards; a full hand with no eaten card gives -1.
        int slot = 0;
        for (;;) {
            if (slot >= 10) {
                slot = -1;
                break;
            }
            if (this.handCards[slot].cardValue == -1) {
                break;
            }
            if (this.isInGroup(this.handCards[slot].group)) {
                // After the shift, this slot and the next hold the same Card until refresh ends
                // the flight and overwrites the slot.
                for (int k = 9; k > slot; k--) {
                    this.handCards[k] = this.handCards[k - 1];
                }
                break;
            }
            slot++;
        }
        this.animSlot = slot;
        this.animating = true;
        this.animCard = new Card((byte) card, true);
    }

    public final void onAddCard(boolean accepted, byte card) {
        int seatIndex;
        if ((seatIndex = Avatar.indexOfAvatar(this.seats, this.turnPlayerId)) == -1) {
            return;
        }
        if (accepted) {
            if (GameMidlet.myAvatar.id == this.turnPlayerId) {
                // The local player loses the card from the hand; the loop stops at the first empty
                // slot because the hand is packed.
                for (int k = 0; k < 10 && this.handCards[k].cardValue != -1; k++) {
                    if (card == this.handCards[k].cardValue) {
                        this.clearSlot(k);
                        break;
                    }
                }
            }
            int count = 0;
            int[] meld = new int[6];
            for (int k = 0; k < 6; k++) {
                meld[k] = -1;
            }
            // Each meld in the turn player's row is tested with the card at its closing -1. On a
            // run or set, later entries shift right (index 11's value is dropped) and the card
            // takes the separator's place at the end of that meld, with the shifted -1 still
            // closing it.
            for (int k = 0; k < this.laidCards[seatIndex].length; k++) {
                if (this.laidCards[seatIndex][k] == -1) {
                    count = 0;
                    meld[5] = card;
                    sortIds(meld);
                    if (this.isRun(meld) || this.isSet(meld)) {
                        for (int m = 11; m > k; m--) {
                            if (m - 1 >= 0) {
                                this.laidCards[seatIndex][m] = this.laidCards[seatIndex][m - 1];
                            }
                        }
                        this.laidCards[seatIndex][k] = card;
                    }
                    for (int m = 0; m < 6; m++) {
                        meld[m] = -1;
                    }
                } else {
                    meld[count] = this.laidCards[seatIndex][k];
                    count++;
                }
            }
            return;
        }
    }

    private int findFreeSlot() {
        // While a card is held, the cursor slot is the hole and is not reported as free. The
        // method returns -1 for a full hand, and callers use the result minus 1 as the last
        // occupied slot.
        for (int k = 0; k < 10; k++) {
            if ((this.dragCard.cardValue == -1 || k != this.handCursor) && this.handCards[k].cardValue == -1) {
                return k;
            }
        }
        return -1;
    }

    private static int firstEmpty(int[] cards) {
        // For example, a discard row 5, 9, 13, -1 gives 3, meaning three discards; a full row
        // gives -1.
        for (int k = 0; k < cards.length; k++) {
            if (cards[k] == -1) {
                return k;
            }
        }
        return -1;
    }

    public final void tryReady() {
        Avatar me;
        // Ignored when the local avatar's action is 1.
        if ((me = Avatar.findAvatarById(this.seats, GameMidlet.myAvatar.id)) != null && me.action == 1) {
            return;
        }
        // The balance must be at least five times the bet, for example 500 for a bet of 100.
        if (GameMidlet.myAvatar.getBalance() < this.bet * 5) {
            GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
        }
        if (this.inGame) {
            GameCanvas.showMessage("Bạn không thể sẵn sàng do bàn đang chơi.");
            return;
        }
        boolean ready;
        // The request toggles readiness. Becoming ready also needs the bet itself and sets
        // cooldown to 100, and refresh hides the ready key while cooldown is non-zero.
        if (ready = !((Avatar) this.seats.elementAt(this.mySeatIndex)).active) {
            if (GameMidlet.myAvatar.getBalance() < this.bet) {
                GameCanvas.showMessage("Bạn không đủ tiền cược.");
                return;
            }
            this.cooldown = 100;
        }
        this.showWaitKey();
        PacketSender.getInstance().sendReady(this.roomId, this.tableId, ready);
    }

    @Override public final void clearSeat(int userId) {
        // The table is reset after a seat empties, but initRound skips the reset during play.
        super.clearSeat(userId);
        this.initRound();
    }

    @Override public final void loadRoom(byte roomId, byte tableId, int ownerId, int bet, Vector players) {
        // Seats may be renumbered on load, so the sides are rebuilt. The local player starts not
        // ready with no cooldown, which makes refresh offer the ready key.
        super.loadRoom(roomId, tableId, ownerId, bet, players);
        this.arrangeSeats();
        GameMidlet.myAvatar.active = false;
        this.cooldown = 0;
    }

    @Override public final void setBet(int amount) {
        // The same five-times rule as in tryReady applies before the bet changes.
        if (GameMidlet.myAvatar.getBalance() < amount * 5) {
            GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
        }
        super.setBet(amount);
    }

    // Sorts ascending and moves -1 entries to the end.
    private static int[] sortIds(int[] ids) {
        // Sorts in place and returns the same array. Each position takes the smallest non-empty
        // value from the rest, and a -1 is swapped out for any later value; for example, 7, -1, 3
        // becomes 3, 7, -1.
        for (int i = 0; i < ids.length - 1; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                int current;
                if (ids[j] != -1 && ((current = ids[i]) > ids[j] || current == -1)) {
                    ids[i] = ids[j];
                    ids[j] = current;
                }
            }
        }
        return ids;
    }

    private static Card[] sortCards(Card[] cards) {
        // Same ordering for Cards by cardValue, in place, so empty slots move to the end.
        for (int i = 0; i < cards.length - 1; i++) {
            for (int j = i + 1; j < cards.length; j++) {
                Card current;
                if (cards[j].cardValue != -1 && ((current = cards[i]).cardValue > cards[j].cardValue || current.cardValue == -1)) {
                    cards[i] = cards[j];
                    cards[j] = current;
                }
            }
        }
        return cards;
    }

    // Three or more cards of one suit with consecutive ranks (rank = id / 4, suit = id % 4).
    private boolean isRun(int[] ids) {
        // Sorts the caller's array in place as a side effect. The loop stops at the first -1, and
        // each link needs different ids, ranks one apart and equal suits; links > 1 means at least
        // three cards. For example, 8, 12, 16 are suit 0 with ranks 2 to 4 and pass.
        int[] sorted = sortIds(ids);
        int links = 0;
        for (int k = 0; k < sorted.length - 1 && sorted[k + 1] != -1; k++) {
            if (sorted[k] - sorted[k + 1] == 0 || sorted[k + 1] / 4 - sorted[k] / 4 != 1 || sorted[k] % 4 - sorted[k + 1] % 4 != 0) {
                return false;
            }
            links++;
        }
        if (links > 1) {
            return true;
        }
        return false;
    }

    // Three or more distinct cards of the same rank.
    private boolean isSet(int[] ids) {
        // Also sorts in place. Sorting puts same-rank cards next to each other, so checking
        // adjacent links is enough, and equal ids fail; for example, 9, 10, 11 all have rank 2 and
        // pass.
        int[] sorted = sortIds(ids);
        int links = 0;
        for (int k = 0; k < sorted.length - 1 && sorted[k + 1] != -1; k++) {
            if (sorted[k] / 4 - sorted[k + 1] / 4 != 0 || sorted[k] - sorted[k + 1] == 0) {
                return false;
            }
            links++;
        }
        if (links > 1) {
            return true;
        }
        return false;
    }

    public final void restore(int timeLimit, int turnId, int discarderId, int[][] discards, int[][] eaten, int actorId) {
        // The reset runs before inGame is set, because initRound does nothing once inGame is true;
        // inGame then keeps tick from handling the hand.
        this.initRound();
        this.inGame = true;
        this.resetTimer();
        // The server's discard and eaten arrays are used directly, and the local seat's rows are
        // then cleared so nothing is drawn for it.
        this.discards = discards;
        this.eatenCards = eaten;
        this.turnSeconds = timeLimit;
        this.turnPlayerId = turnId;
        this.discarderId = discarderId;
        this.actorId = actorId;
        this.playing = true;
        for (int k = 0; k < 4; k++) {
            this.discards[this.mySeatIndex][k] = -1;
        }
        for (int k = 0; k < 3; k++) {
            this.eatenCards[this.mySeatIndex][k] = -1;
        }
        for (int k = 0; k < this.laidCards[this.mySeatIndex].length; k++) {
            this.laidCards[this.mySeatIndex][k] = -1;
        }
        for (int k = 0; k < this.cardsLeft[this.mySeatIndex].length; k++) {
            this.cardsLeft[this.mySeatIndex][k] = -1;
        }
        this.placePlayers();
    }

    private void placePlayers() {
        // Every avatar is reset to action 0 and placed beside its side, and targetX and targetY
        // are set to the same spot.
        for (int seat = 0; seat < this.seats.size(); seat++) {
            Avatar player;
            (player = (Avatar) this.seats.elementAt(seat)).offsetY = 0;
            player.setAction(0);
            player.setFrameForAction(player.action);
            if (this.seatSides[seat] == 2) {
                player.facing = Avatar.FACING_LEFT;
                // The bottom avatar faces left, 7 pixels left of its point; the other sides are
                // offset from labelPositions.
                player.xPos = this.playerPositions[this.seatSides[seat]].x - 7;
                player.yPos = this.playerPositions[this.seatSides[seat]].y;
            } else if (this.seatSides[seat] == 1) {
                player.facing = 0;
                player.xPos = this.labelPositions[this.seatSides[seat]].x + 15;
                player.yPos = this.labelPositions[this.seatSides[seat]].y - 5;
            } else if (this.seatSides[seat] == 3) {
                player.facing = Avatar.FACING_LEFT;
                player.xPos = this.labelPositions[this.seatSides[seat]].x - 15;
                player.yPos = this.labelPositions[this.seatSides[seat]].y - 5;
            } else if (this.seatSides[seat] == 0) {
                player.facing = 0;
                player.xPos = this.labelPositions[this.seatSides[seat]].x - 10;
                player.yPos = this.labelPositions[this.seatSides[seat]].y + 36;
            }
            player.targetX = player.xPos;
            player.targetY = player.yPos;
        }
    }

    static void onEat(PhomTable table) {
        // Builds an eat request from the current selection, after returning any held card.
        table.returnDragCard();
        for (int k = 0; k < table.eatCards.length; k++) {
            table.eatCards[k] = -1;
        }
        int count = 0;
        // Up to five selected cards are gathered; a sixth selection aborts with a message, and
        // fewer than two are refused.
        for (int slot = 0; slot < 10; slot++) {
            if (table.selectedFlags[slot] == 0) {
                if (count == 5) {
                    GameCanvas.showMessage("Bạn chọn quá nhiều bài.");
                    return;
                }
                table.eatCards[count] = table.handCards[slot].cardValue;
                count++;
            }
        }
        if (count < 2) {
            GameCanvas.showMessage("Năng ít nhất 2 lá để ăn.");
            return;
        }
        // The chosen cards, plus the last discard in index 5, must form a run (type 1) or a set
        // (type 0).
        int[] eatMeld = new int[6];
        for (int k = 0; k < 5; k++) {
            if (table.eatCards[k] != -1) {
                eatMeld[k] = table.eatCards[k];
            } else {
                eatMeld[k] = -1;
            }
        }
        eatMeld[5] = table.lastDiscard;
        int meldType = -1;
        if (table.isRun(eatMeld)) {
            meldType = 1;
        }
        if (table.isSet(eatMeld)) {
            meldType = 0;
        }
        if (meldType == -1) {
            GameCanvas.showMessage("Không phải là phỏm.");
            return;
        }
        // Each chosen card must also be free to leave its meld according to canDiscard, which may
        // regroup the hand.
        for (int k = 0; k < eatMeld.length; k++) {
            if (eatMeld[k] != -1) {
                for (int slot = 0; slot < 10; slot++) {
                    if (eatMeld[k] == table.handCards[slot].cardValue) {
                        if (!table.canDiscard(slot)) {
                            GameCanvas.showMessage("Không phải là phỏm.");
                            return;
                        }
                        break;
                    }
                }
            }
        }
        table.clearKeys();
        table.showWaitKey();
        // Only the selected cards and the type are sent; onEatResult later uses eatCards to
        // regroup the hand.
        PhomSender.getInstance().sendEat(table.roomId, table.tableId, table.eatCards, (byte) meldType);
    }

    static void takeCard(PhomTable table) {
        // Taking simply requests a draw.
        table.requestDraw();
    }

    public static void staticClinitSuperClone() {
        // Repeats the static initializer's report to CalraRel.
        CalraRel.classLoaded("cg");
    }

    public static void staticSuperCleaningRoutine() {
        // The next getInstance call builds a new table.
        instance = null;
    }

    public static PhomTable getInstance() {
        // The table is created lazily on first use.
        if (instance == null) {
            return instance = new PhomTable();
        }
        return instance;
    }
}
