package unnamed;

import calrarel.CalraRel;

/**
 * A Xiangqi (cờ tướng) position and its rules.
 * The 9x10 board lies in a 16x16 array of 256 squares: columns 3..11, rows 3..12.
 * Black (side 1) starts on rows 3..7, red (side 0) on rows 8..12; red moves first.
 * A piece is sideMask(side) + 1 + type: red 9..15, black 17..23, 0 = empty.
 * A move is from + (to << 8).
 */
public final class Board {

    public static final int GENERAL = 0;
    public static final int ADVISOR = 1;
    public static final int ELEPHANT = 2;
    public static final int HORSE = 3;
    public static final int CHARIOT = 4;
    public static final int CANNON = 5;
    public static final int SOLDIER = 6;
    // a side that checks without end loses; scoreOf gives this to the side to move
    private static final int LOSS = 9900;
    // piece letters of a position text, in type order; capitals are red
    private static final String LETTERS = "KABNRCP";
    public static String[] startPositions;

    public byte[] squares = new byte[256];
    public int sideToMove;
    // plies since the start or the last capture
    public int quietPlies;
    // key of the position and "the side to move is in check", after each quiet ply
    private int[] keys = new int[256];
    private boolean[] checks = new boolean[256];

    static {
        CalraRel.classLoaded("gt");
        startPositions = new String[] { "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w" };
    }

    public static int sourceOf(int move) {
        return move & 255;
    }

    public static int destinationOf(int move) {
        return move >> 8;
    }

    public static int encodeMove(int from, int to) {
        return from + (to << 8);
    }

    // the same square seen from the other side of the board
    public static int flip(int square) {
        return 254 - square;
    }

    public static int columnOf(int square) {
        return square & 15;
    }

    public static int rowOf(int square) {
        return square >> 4;
    }

    public static int squareAt(int column, int row) {
        return column + (row << 4);
    }

    public static boolean isOnBoard(int square) {
        return square >= 0 && square < 256 && columnOf(square) >= 3 && columnOf(square) <= 11 && rowOf(square) >= 3 && rowOf(square) <= 12;
    }

    public static int sideMask(int side) {
        return 8 << side;
    }

    private static boolean inPalace(int square, int side) {
        int row = rowOf(square);
        return columnOf(square) >= 6 && columnOf(square) <= 8 && (side == 0 ? row >= 10 : row <= 5);
    }

    // on the side's own half, before the river
    private static boolean homeHalf(int square, int side) {
        return (rowOf(square) >= 8) == (side == 0);
    }

    /**
     * Sets up a position from its text: rows from the top separated by '/', a digit for that many
     * empty squares, a letter for a piece (capital = red), then " b" when black is to move.
     */
    public final void setPosition(String text) {
        for (int sq = 0; sq < 256; sq++) {
            squares[sq] = 0;
        }
        int column = 3;
        int row = 3;
        int i = 0;
        for (; i < text.length() && text.charAt(i) != ' '; i++) {
            char c = text.charAt(i);
            if (c == '/') {
                column = 3;
                row++;
            } else if (c >= '1' && c <= '9') {
                column += c - '0';
            } else {
                int type = LETTERS.indexOf(Character.toUpperCase(c));
                if (type >= 0 && isOnBoard(squareAt(column, row))) {
                    squares[squareAt(column, row)] = (byte) (sideMask(c >= 'a' ? 1 : 0) + 1 + type);
                }
                column++;
            }
        }
        sideToMove = i + 1 < text.length() && text.charAt(i + 1) == 'b' ? 1 : 0;
        quietPlies = 0;
        remember();
    }

    // squares between two squares of one row or column, -1 when they are not in line
    private int piecesBetween(int from, int to) {
        int step;
        if (rowOf(from) == rowOf(to)) {
            step = to > from ? 1 : -1;
        } else if (columnOf(from) == columnOf(to)) {
            step = to > from ? 16 : -16;
        } else {
            return -1;
        }
        int count = 0;
        for (int sq = from + step; sq != to; sq += step) {
            if (squares[sq] != 0) {
                count++;
            }
        }
        return count;
    }

    /** The piece on from may go to to by its own rule (check not considered). */
    private boolean canMove(int from, int to) {
        int piece = squares[from];
        int side = (piece & 16) != 0 ? 1 : 0;
        if (piece == 0 || !isOnBoard(to) || (squares[to] & sideMask(side)) != 0) {
            return false;
        }
        int dx = columnOf(to) - columnOf(from);
        int dy = rowOf(to) - rowOf(from);
        int adx = Math.abs(dx);
        int ady = Math.abs(dy);
        switch ((piece & 7) - 1) {
            case GENERAL:
                // the two generals may not face each other on an open column
                if (squares[to] == sideMask(1 - side) + 1 && dx == 0) {
                    return piecesBetween(from, to) == 0;
                }
                return adx + ady == 1 && inPalace(to, side);
            case ADVISOR:
                return adx == 1 && ady == 1 && inPalace(to, side);
            case ELEPHANT:
                // blocked at the eye, never across the river
                return adx == 2 && ady == 2 && squares[(from + to) >> 1] == 0 && homeHalf(to, side);
            case HORSE:
                // blocked at the leg, the square next to it along the long side
                if (adx + ady != 3 || adx == 0 || ady == 0) {
                    return false;
                }
                return squares[adx == 2 ? from + dx / 2 : from + dy / 2 * 16] == 0;
            case CHARIOT:
                return piecesBetween(from, to) == 0;
            case CANNON:
                // moves like a chariot, captures over exactly one screen
                return piecesBetween(from, to) == (squares[to] == 0 ? 0 : 1);
            default:
                // soldier: one step forward, also sideways once across the river
                if (dx == 0 && dy == (side == 0 ? -1 : 1)) {
                    return true;
                }
                return dy == 0 && adx == 1 && !homeHalf(from, side);
        }
    }

    private boolean isChecked(int side) {
        int general = -1;
        for (int sq = 0; sq < 256; sq++) {
            if (squares[sq] == sideMask(side) + 1) {
                general = sq;
            }
        }
        if (general == -1) {
            return false;
        }
        for (int sq = 0; sq < 256; sq++) {
            if ((squares[sq] & sideMask(1 - side)) != 0 && canMove(sq, general)) {
                return true;
            }
        }
        return false;
    }

    private boolean leavesInCheck(int from, int to) {
        byte captured = squares[to];
        squares[to] = squares[from];
        squares[from] = 0;
        boolean checked = isChecked(sideToMove);
        squares[from] = squares[to];
        squares[to] = captured;
        return checked;
    }

    private int positionKey() {
        int key = sideToMove;
        for (int sq = 0; sq < 256; sq++) {
            key = key * 31 + squares[sq];
        }
        return key;
    }

    private void remember() {
        if (quietPlies < keys.length) {
            keys[quietPlies] = positionKey();
            checks[quietPlies] = isChecked(sideToMove);
        }
    }

    /** A piece of the side to move that may go there by its rule. */
    public final boolean isMoveAllowed(int move) {
        int from = sourceOf(move);
        return (squares[from] & sideMask(sideToMove)) != 0 && canMove(from, destinationOf(move));
    }

    /** Plays the move; refused (false, nothing changed) when it leaves one's own general in check. */
    public final boolean makeMove(int move) {
        int from = sourceOf(move);
        int to = destinationOf(move);
        if (leavesInCheck(from, to)) {
            return false;
        }
        squares[to] = squares[from];
        squares[from] = 0;
        sideToMove = 1 - sideToMove;
        quietPlies++;
        remember();
        return true;
    }

    /** After a capture: the position cannot come back, start counting quiet plies again. */
    public final void recordCapture() {
        quietPlies = 0;
        remember();
    }

    public final boolean isInCheck() {
        return isChecked(sideToMove);
    }

    /** The side to move has no legal move: in Xiangqi it has lost. */
    public final boolean isMated() {
        for (int from = 0; from < 256; from++) {
            if ((squares[from] & sideMask(sideToMove)) == 0) {
                continue;
            }
            for (int to = 0; to < 256; to++) {
                if (canMove(from, to) && !leavesInCheck(from, to)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 0, or when the position has come up the given number of times:
     * 1, + 2 if every move of the side to move was a check, + 4 if every move of the other side was.
     */
    public final int gameResult(int times) {
        if (quietPlies >= keys.length) {
            return 0;
        }
        boolean sideChecks = true;
        boolean otherChecks = true;
        int seen = 1;
        for (int i = quietPlies - 1; i >= 0; i--) {
            if (((quietPlies - i) & 1) == 1) {
                otherChecks &= checks[i + 1];
            } else {
                sideChecks &= checks[i + 1];
                if (keys[i] == keys[quietPlies] && ++seen == times) {
                    return 1 + (sideChecks ? 2 : 0) + (otherChecks ? 4 : 0);
                }
            }
        }
        return 0;
    }

    /** Score of a gameResult for the side to move: -9900 lost, 9900 won, 0 drawn. */
    public final int scoreOf(int result) {
        return ((result & 2) != 0 ? -LOSS : 0) + ((result & 4) != 0 ? LOSS : 0);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("gt");
        startPositions = new String[] { "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w" };
    }

    public static void staticSuperCleaningRoutine() {
        startPositions = null;
    }
}
