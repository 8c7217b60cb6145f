/*
 * Classifies and compares hands of encoded cards, where value / 4 is the rank (0 to 12) and a
 * higher byte outranks a lower one. sortCards orders a hand ascending, and getHandType and beats
 * both read fixed positions of that order, so callers must sort first. getHandType gives a code
 * from -1 to 6, and beats checks a play's code and cards against the table's. isWinningHand checks
 * a sorted hand of at least 13 cards against several whole-hand patterns.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class HandRules {
	public static String[] comboNames = new String[] { "Cóc", "Sảnh", "Đôi",
			"Ba lá", "Ba đôi thông", "Bốn đôi thông", "Tứ quý" };

	static {
		CalraRel.classLoaded("ci");
		String[] rankChars = new String[] { "3", "4", "5", "6", "7", "8", "9",
				"10", "J", "Q", "K", "A", "Heo" };
	}

	/**
	 * Reads indexes up to 12 and assumes ascending order. It returns true when cards 9 to 12 all
	 * have rank 12, when cards 0 to 3 all have rank 0 and bad is set, when there are 11 chain
	 * steps, six disjoint pairs, or a run of five consecutive pairs.
	 */
	public static boolean isWinningHand(Vector rawCards, boolean bad) {
		byte[] cards = new byte[rawCards.size()];
		for (int i = 0; i < cards.length; i++) {
			Card card = (Card) rawCards.elementAt(i);
			cards[i] = card.cardValue;
		}
		int i;
		for (i = 9; i < 13 && cards[i] / 4 == 12; i++) {
		}
		if (i == 13) {
			return true;
		}
		int low;
		for (low = 0; low < 4 && cards[low] / 4 == 0; low++) {
		}

		if (low == 4 && bad) {
			return true;
		}
		int straightCount = 0;
		// Equal ranks are passed over without ending the chain, while a gap or a step onto rank 12
		// stops it; ranks 0 to 11 plus one duplicate give 11 steps.
		for (int j = 0; j < 12; ++j) {
			if (cards[j] / 4 == cards[j + 1] / 4 - 1
					&& cards[j + 1] / 4 != 12) {
				++straightCount;
			} else if (cards[j] / 4 == cards[j + 1] / 4) {
			} else {
				break;
			}

		}
		if (straightCount >= 11) {
			return true;
		}
		int pairCount = 0;
		for (int k = 0; k < 12; ++k) {
			if (cards[k] / 4 == cards[k + 1] / 4) {
				++k;
				++pairCount;
			}
		}
		if (pairCount >= 6) {
			return true;
		}

		// An odd runLength means a pair is open and an even one means waiting for the next pair.
		// Ranks 0,0,1,1,2,2 reach 5, which is (5 + 1) / 2 = 3 pairs. The scan is skipped for 48 or
		// more cards.
		int runLength = 0;
		int longestRun = 0;
		for (int j = 0; j < cards.length - 1; ++j) {
			if (cards.length >= 48) {
				break;
			}
			if (runLength == 0 && cards[j] / 4 == cards[j + 1] / 4) {
				runLength = 1;
			} else if (runLength % 2 == 1) {
				if (cards[j] / 4 == cards[j + 1] / 4 - 1) {
					++runLength;
				} else if (cards[j] / 4 != cards[j + 1] / 4) {
					if (runLength > longestRun) {
						longestRun = runLength;
					}
					runLength = 0;
				}
			} else if (cards[j] / 4 == cards[j + 1] / 4) {
				++runLength;
			} else {
				if (runLength > longestRun) {
					longestRun = runLength;
				}
				runLength = 0;
			}
		}
		if (runLength > longestRun) {
			longestRun = runLength;
		}
		if ((longestRun + 1) / 2 >= 5) {
			return true;
		}
		return false;
	}

	public static void sortCards(byte[] cards) {
		for (int i = 0; i < cards.length - 1; ++i) {
			for (int j = i + 1; j < cards.length; ++j) {
				if (cards[i] > cards[j]) {
					byte temp = cards[i];
					cards[i] = cards[j];
					cards[j] = temp;
				}
			}
		}
	}

	/**
	 * Expects a sorted hand. The codes are 0 single, 2 pair, 3 three of a rank, 4 three
	 * consecutive pairs, 5 four consecutive pairs, 6 four of a rank and 1 a run of three or more
	 * ranks. Codes 4, 5 and 1 are refused when the top card has rank 12; anything else gives -1.
	 */
	public static byte getHandType(byte[] cards) {
		if (cards.length == 1) {
			return 0;
		}
		if (cards.length == 2 && cards[0] / 4 == cards[1] / 4) {
			return 2;
		}
		if (cards.length == 3 && cards[0] / 4 == cards[1] / 4
				&& cards[1] / 4 == cards[2] / 4) {
			return 3;
		}
		boolean isThreePairs = false;
		if (cards.length == 6) {
			isThreePairs = true;
			// Odd i must match its left neighbour's rank and even i must be one rank above it, as
			// in ranks 3,3,4,4,5,5.
			for (int i = 1; i < cards.length; ++i) {
				if (i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
					isThreePairs = false;
					break;
				}
				if (i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
					isThreePairs = false;
					break;
				}
			}
		}
		if (isThreePairs && cards[5] / 4 != 12) {
			return 4;
		}
		boolean isFourPairs = false;
		if (cards.length == 8) {
			isFourPairs = true;
			for (int j = 1; j < cards.length; ++j) {
				if (j % 2 == 1 && cards[j - 1] / 4 != cards[j] / 4) {
					isFourPairs = false;
					break;
				}
				if (j % 2 == 0 && cards[j - 1] / 4 != cards[j] / 4 - 1) {
					isFourPairs = false;
					break;
				}
			}
		}
		if (isFourPairs && cards[7] / 4 != 12) {
			return 5;
		}
		if (cards.length == 4 && cards[0] / 4 == cards[1] / 4
				&& cards[1] / 4 == cards[2] / 4
				&& cards[2] / 4 == cards[3] / 4) {
			return 6;
		}
		boolean isStraight = false;
		if (cards.length >= 3) {
			isStraight = true;
			for (int k = 1; k < cards.length; ++k) {
				if (cards[k - 1] / 4 != cards[k] / 4 - 1) {
					isStraight = false;
					break;
				}
			}
			if (cards[cards.length - 1] / 4 == 12) {
				isStraight = false;
			}
		}
		if (isStraight) {
			return 1;
		}
		return -1;
	}

	/**
	 * Compares the highest card's byte, so equal ranks are decided by suit; an unlisted tableType
	 * gives false.
	 */
	public static boolean beats(byte[] cards, byte newType, byte[] tableCards,
			byte tableType) {
		switch (tableType) {
		case 1:
			if (newType == 1 && cards.length == tableCards.length
					&& cards[cards.length - 1] > tableCards[tableCards.length - 1]) {
				return true;
			}
			break;
		case 2:
			if (newType == 2 && cards[1] > tableCards[1]) {
				return true;
			}
			if (tableCards[0] / 4 == 12
					&& (newType == 6 || newType == 5)) {
				return true;
			}
			break;
		case 3:
			if (newType == 3 && cards[2] > tableCards[2]) {
				return true;
			}
			break;
		case -1:
			if (newType != -1) {
				return true;
			}
			// falls through to the single-card checks
		case 0:
			if (newType == 0 && cards[0] > tableCards[0]) {
				return true;
			}
			if (tableCards[0] / 4 == 12
					&& (newType == 4 || newType == 5 || newType == 6)) {
				return true;
			}
			break;
		case 4:
			if ((newType == 4 && cards[5] > tableCards[5])
					|| newType == 6 || newType == 5) {
				return true;
			}
			break;
		case 5:
			if (newType == 5 && cards[7] > tableCards[7]) {
				return true;
			}
			break;
		case 6:
			if ((newType == 6 && cards[3] > tableCards[3])
					|| newType == 5) {
				return true;
			}
			break;

		}
		return false;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ci");
		comboNames = new String[] { "Cóc", "Sảnh", "Đôi",
		"Ba lá", "Ba đôi thông", "Bốn đôi thông", "Tứ quý" };
			String[] rankChars = new String[] { "3", "4", "5", "6", "7", "8", "9",
			"10", "J", "Q", "K", "A", "Heo" };
	}

	public static void staticSuperCleaningRoutine() {
	}
}
