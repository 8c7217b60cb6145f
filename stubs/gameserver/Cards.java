/*
 * Part of the server stand-in for the game's server (the real server can't be had; see GameServer):
 * the card play at Phỏm (kind 7) and Tiến lên (kind 3) tables, started by Tables on the owner's 20.
 * Card id = 0..51, rank = id / 4, suit = id % 4 (Tiến lên: rank 0 is the 3, 12 the 2; Phỏm: 0 is the ace).
 *
 * Tiến lên: 13 cards each (20 [room, table, sec, 13 cards, firstId]; the holder of the lowest card
 * leads the first game, the last winner the later ones). 21 [room, table, n, cards] is played when it
 * beats the table's combination by the client's HandRules rules (copied below) and is sent to the table
 * as 21 [room, table, id, n, cards, nextId]; 49 pass -> 49 [room, table, id, nextId, newRound] (a player
 * who passed waits for the next round, which starts when all the others passed). The first player out
 * of cards wins: 53 [room, table, id, 13 cards left] per loser, 53 [room, table, id] for the winner, then
 * 52 [room, table, id, money, text] per player (each loser pays the bet to the winner).
 *
 * Phỏm: 9 cards each, 20 [room, table, sec, 9 cards, firstId, actorId], the first player's tenth card as
 * 63. A turn is draw 63 (-> 63 [room, table, card] to the drawer) or eat 64 [5 cards, type] (the last
 * discard with 2..5 cards of the hand makes a set or a run; -> 64 [room, table, actorId, ok, n, slot] to
 * the table, the discards rebalanced as the client does: the actor's last discard goes to the player who
 * was eaten, the actor moves on), then discard 21 [card] (-> 21 [room, table, nextId, id, card, slot]).
 * The fourth turn lays down 65 [cards, -1 between melds] (-> 65 [room, table, id, ok, ù, 4 x 0, cards]);
 * 67 adds a card to a laid meld (-> 67 [room, table, ok, card]); 68 [key, cards] regroups a meld with an
 * eaten card (-> 68 [room, table, 0 ok / 1 not]). After everyone's fourth discard: 51 [room, table,
 * 4 x money, 4 x score (points left, -2 no meld laid, -1 no player), each seat's cards left, -1 between]
 * and 52 lines; the lowest score wins and each other player pays the bet. Laying down all cards but one
 * (ù) wins at once. Rules are simplified: no turn timeouts (the client keeps its own clock), no cuts.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import gameserver.GameServer.Account;
import gameserver.GameServer.Conn;
import gameserver.GameServer.Pkt;
import gameserver.Tables.Table;

final class Cards {
    static final int SECONDS = 30;

    /** One game at a table; seats as in Table.seats. */
    static final class Round {
        final List<List<Integer>> hands = new ArrayList<List<Integer>>();
        final List<Integer> deck = new ArrayList<Integer>();
        final boolean[] in = new boolean[4], passed = new boolean[4], laid = new boolean[4];
        final int[][] discards = new int[4][4];
        final List<List<Integer>> eaten = new ArrayList<List<Integer>>();
        final List<List<List<Integer>>> melds = new ArrayList<List<List<Integer>>>();
        int turn, last = -1, lastCard = -1, actor;
        boolean drew;
        byte[] table; // Tiến lên: the combination to beat, null at a new round
    }

    private final Map<Table, Round> rounds = new HashMap<Table, Round>();
    private final Map<Table, Integer> winners = new HashMap<Table, Integer>();
    final Random rnd = new Random(); // the shuffle's

    /** The owner's 20 at a Tiến lên or Phỏm table whose players are ready: shuffles and deals. */
    void start(Table t) {
        Round r = new Round();
        for (int i = 0; i < 52; i++) {
            r.deck.add(i);
        }
        Collections.shuffle(r.deck, rnd);
        int first = -1, lowest = 99;
        for (int s = 0; s < 4; s++) {
            r.hands.add(new ArrayList<Integer>());
            r.eaten.add(new ArrayList<Integer>());
            r.melds.add(new ArrayList<List<Integer>>());
            java.util.Arrays.fill(r.discards[s], -1);
            r.in[s] = s < t.seats.length && t.seats[s] != null;
            for (int k = 0; r.in[s] && k < (t.kind == 3 ? 13 : 9); k++) {
                r.hands.get(s).add(r.deck.remove(0));
            }
            Collections.sort(r.hands.get(s));
            if (r.in[s] && (first < 0 || t.kind == 3 && r.hands.get(s).get(0) < lowest
                    || t.kind == 7 && t.seats[s].acc.id == t.owner)) {
                first = s;
                lowest = r.hands.get(s).get(0);
            }
        }
        Integer w = winners.get(t);
        for (int s = 0; s < 4; s++) {
            if (r.in[s] && w != null && t.seats[s].acc.id == w) {
                first = s;
            }
        }
        r.turn = r.actor = first;
        rounds.put(t, r);
        t.playing = true;
        t.turn = id(t, first);
        for (int s = 0; s < 4; s++) {
            if (r.in[s]) {
                Pkt p = new Pkt(20).b(t.room).b(t.index).b(SECONDS);
                for (int k = 0; k < r.hands.get(s).size(); k++) {
                    p.b(r.hands.get(s).get(k));
                }
                t.seats[s].send(t.kind == 3 ? p.i(id(t, first)) : p.i(id(t, first)).i(id(t, first)));
            }
        }
        if (t.kind == 7) { // the first player's tenth card; he discards without drawing
            int card = r.deck.remove(0);
            r.hands.get(first).add(card);
            r.drew = true;
            t.seats[first].send(new Pkt(63).b(t.room).b(t.index).b(card));
        }
    }

    /** A play packet at a card table (room and table already read); false when it is not one. */
    boolean handle(Conn c, Table t, int type, DataInputStream in) throws IOException {
        if (t.kind != 3 && t.kind != 7) {
            return false;
        }
        Round r = rounds.get(t);
        int s = t.seatOf(c);
        boolean mine = t.playing && r != null && s == r.turn;
        if (t.kind == 3 && (type == 21 || type == 49)) {
            if (!mine) {
                c.send(new Pkt(-10).u("Chưa đến lượt bạn."));
            } else if (type == 21) {
                byte[] cards = new byte[in.readByte()];
                in.readFully(cards);
                GameServer.log(c + ": Tiến lên plays " + java.util.Arrays.toString(cards));
                play(t, r, s, cards);
            } else if (r.table == null) {
                c.send(new Pkt(-10).u("Bạn đi trước, không bỏ lượt được."));
            } else {
                pass(t, r, s);
            }
            return true;
        }
        if (t.kind != 7 || type != 21 && (type < 63 || type > 68 || type == 66)) {
            return false;
        }
        byte[] data = new byte[in.available()];
        in.readFully(data);
        GameServer.log(c + ": Phỏm " + type + " " + java.util.Arrays.toString(data) + " (turn of seat " + (r == null ? -1 : r.turn) + ")");
        if (!mine) {
            c.send(new Pkt(-10).u("Chưa đến lượt bạn."));
            return true;
        }
        switch (type) {
            case 63: draw(t, r, s); break;
            case 64: eat(t, r, s, data); break;
            case 21: discard(t, r, s, data[0]); break;
            case 65: layDown(t, r, s, data); break;
            case 67: addToMeld(t, r, s, data); break;
            default: split(t, r, s, data); break;
        }
        return true;
    }

    /** Leaving a running card game ends it (the leaver loses); false at other tables. */
    boolean quit(Table t, Conn c) {
        Round r = rounds.get(t);
        if (t.kind != 3 && t.kind != 7 || r == null) {
            return false;
        }
        int s = t.seatOf(c);
        if (t.kind == 7) {
            endPhom(t, r, s);
            return true;
        }
        int best = -1;
        for (int k = 0; k < 4; k++) {
            if (r.in[k] && k != s && (best < 0 || r.hands.get(k).size() < r.hands.get(best).size())) {
                best = k;
            }
        }
        endTienLen(t, r, best);
        return true;
    }

    static int id(Table t, int seat) {
        return seat < 0 || t.seats[seat] == null ? -1 : t.seats[seat].acc.id;
    }

    private static int next(Round r, int s) {
        for (int k = 1; k <= 4; k++) {
            if (r.in[(s + k) % 4]) {
                return (s + k) % 4;
            }
        }
        return s;
    }

    private static boolean holds(List<Integer> hand, byte[] cards) {
        List<Integer> rest = new ArrayList<Integer>(hand);
        for (int i = 0; i < cards.length; i++) {
            if (!rest.remove(Integer.valueOf(cards[i]))) {
                return false;
            }
        }
        return true;
    }

    private static void remove(List<Integer> hand, byte[] cards) {
        for (int i = 0; i < cards.length; i++) {
            hand.remove(Integer.valueOf(cards[i]));
        }
    }

    private static int points(List<Integer> hand) {
        int n = 0;
        for (int i = 0; i < hand.size(); i++) {
            n += hand.get(i) / 4 + 1;
        }
        return n;
    }

    /** Pays the bet from every other player to the winner, with a 52 line for each. */
    private void settle(Table t, Round r, int winner, String win, String lose) {
        int pot = 0;
        for (int s = 0; s < 4; s++) {
            if (r.in[s] && s != winner && t.seats[s] != null) {
                Account a = t.seats[s].acc;
                int loss = winner < 0 ? 0 : Math.min(a.money, t.bet);
                a.money -= loss;
                a.exp += 2;
                a.losses++;
                pot += loss;
                t.send(new Pkt(52).b(t.room).b(t.index).i(a.id).i(-loss).u(lose), null);
            }
        }
        if (winner >= 0 && t.seats[winner] != null) {
            Account a = t.seats[winner].acc;
            a.money += pot;
            a.exp += 10;
            a.wins++;
            winners.put(t, a.id);
            t.send(new Pkt(52).b(t.room).b(t.index).i(a.id).i(pot).u(win), null);
        }
        rounds.remove(t);
        t.playing = false;
        t.turn = -1;
        java.util.Arrays.fill(t.ready, false);
    }

    // ---------------------------------------------------------------- Tiến lên

    private void play(Table t, Round r, int s, byte[] cards) {
        java.util.Arrays.sort(cards);
        int type = handType(cards);
        if (cards.length == 0 || !holds(r.hands.get(s), cards) || type < 0
                || !beats(cards, type, r.table, r.table == null ? -1 : handType(r.table))) {
            t.seats[s].send(new Pkt(-10).u("Bài không hợp lệ."));
            return;
        }
        remove(r.hands.get(s), cards);
        r.table = cards;
        r.last = s;
        boolean out = r.hands.get(s).isEmpty();
        int n = next(r, s);
        while (!out && r.passed[n] && n != s) {
            n = next(r, n);
        }
        r.turn = n;
        t.turn = id(t, n);
        t.send(new Pkt(21).b(t.room).b(t.index).i(id(t, s)).b(cards.length).raw(cards).i(out ? -1 : id(t, n)), null);
        if (out) {
            endTienLen(t, r, s);
        }
    }

    private void pass(Table t, Round r, int s) {
        r.passed[s] = true;
        int n = next(r, s);
        while (r.passed[n] && n != r.last) {
            n = next(r, n);
        }
        boolean newRound = n == r.last;
        if (newRound) {
            r.table = null;
            java.util.Arrays.fill(r.passed, false);
        }
        r.turn = n;
        t.turn = id(t, n);
        t.send(new Pkt(49).b(t.room).b(t.index).i(id(t, s)).i(id(t, n)).z(newRound), null);
    }

    private void endTienLen(Table t, Round r, int winner) {
        for (int s = 0; s < 4; s++) {
            if (r.in[s] && t.seats[s] != null) {
                Pkt p = new Pkt(53).b(t.room).b(t.index).i(id(t, s));
                for (int k = 0; s != winner && k < 13; k++) {
                    p.b(k < r.hands.get(s).size() ? r.hands.get(s).get(k) : -1);
                }
                t.send(p, null);
            }
        }
        settle(t, r, winner, "Thắng", "Thua");
    }

    /** HandRules.getHandType: 0 single, 1 straight, 2 pair, 3 three, 4/5 three/four pairs in a row, 6 four. */
    static int handType(byte[] c) {
        int n = c.length;
        if (n == 1) {
            return 0;
        }
        if (n == 2 && c[0] / 4 == c[1] / 4) {
            return 2;
        }
        if (n == 3 && c[0] / 4 == c[1] / 4 && c[1] / 4 == c[2] / 4) {
            return 3;
        }
        if (n == 6 || n == 8) {
            boolean pairs = c[n - 1] / 4 != 12;
            for (int i = 1; i < n; i++) {
                pairs &= i % 2 == 1 ? c[i - 1] / 4 == c[i] / 4 : c[i - 1] / 4 == c[i] / 4 - 1;
            }
            if (pairs) {
                return n == 6 ? 4 : 5;
            }
        }
        if (n == 4 && c[0] / 4 == c[3] / 4) {
            return 6;
        }
        boolean straight = n >= 3 && c[n - 1] / 4 != 12;
        for (int i = 1; i < n; i++) {
            straight &= c[i - 1] / 4 == c[i] / 4 - 1;
        }
        return straight ? 1 : -1;
    }

    /** HandRules.beats: does the play (of type nt) beat the table (of type tt, -1 = nothing)? */
    static boolean beats(byte[] p, int nt, byte[] t, int tt) {
        switch (tt) {
            case -1: return nt != -1;
            case 0: return nt == 0 && p[0] > t[0] || t[0] / 4 == 12 && (nt == 4 || nt == 5 || nt == 6);
            case 1: return nt == 1 && p.length == t.length && p[p.length - 1] > t[t.length - 1];
            case 2: return nt == 2 && p[1] > t[1] || t[0] / 4 == 12 && (nt == 6 || nt == 5);
            case 3: return nt == 3 && p[2] > t[2];
            case 4: return nt == 4 && p[5] > t[5] || nt == 6 || nt == 5;
            case 5: return nt == 5 && p[7] > t[7];
            case 6: return nt == 6 && p[3] > t[3] || nt == 5;
            default: return false;
        }
    }

    // ---------------------------------------------------------------- Phỏm

    /** PhomTable.isRun / isSet: three or more cards of one suit in a row, or of one rank. */
    static boolean meld(List<Integer> cards) {
        List<Integer> c = new ArrayList<Integer>(cards);
        Collections.sort(c);
        boolean run = c.size() >= 3, set = c.size() >= 3;
        for (int i = 1; i < c.size(); i++) {
            run &= c.get(i) / 4 - c.get(i - 1) / 4 == 1 && c.get(i) % 4 == c.get(i - 1) % 4;
            set &= c.get(i) / 4 == c.get(i - 1) / 4 && c.get(i) != c.get(i - 1);
        }
        return run || set;
    }

    private static int count(int[] discards) {
        int n = 0;
        while (n < 4 && discards[n] != -1) {
            n++;
        }
        return n;
    }

    private void draw(Table t, Round r, int s) {
        if (r.drew || r.deck.isEmpty()) {
            t.seats[s].send(new Pkt(-10).u("Bạn không bốc được nữa."));
            return;
        }
        int card = r.deck.remove(0);
        r.hands.get(s).add(card);
        r.drew = true;
        r.lastCard = -1;
        t.seats[s].send(new Pkt(63).b(t.room).b(t.index).b(card));
    }

    private void eat(Table t, Round r, int s, byte[] data) {
        List<Integer> cards = new ArrayList<Integer>();
        for (int i = 0; i < 5 && i < data.length; i++) {
            if (data[i] != -1) {
                cards.add((int) data[i]);
            }
        }
        byte[] own = new byte[cards.size()];
        for (int i = 0; i < own.length; i++) {
            own[i] = (byte) (int) cards.get(i);
        }
        cards.add(r.lastCard);
        if (r.drew || r.lastCard < 0 || own.length < 2 || !holds(r.hands.get(s), own) || !meld(cards)) {
            t.seats[s].send(new Pkt(64).b(t.room).b(t.index).i(id(t, r.actor)).z(false).b(0));
            return;
        }
        int d = r.last, a = r.actor, slot = -1;
        for (int k = 0; k < 4; k++) {
            slot = r.discards[d][k] == r.lastCard ? k : slot;
        }
        int from = count(r.discards[a]) - 1;
        r.discards[d][slot] = d != a && from >= 0 ? r.discards[a][from] : -1;
        if (from >= 0) {
            r.discards[a][from] = -1;
        }
        r.hands.get(s).add(r.lastCard);
        r.eaten.get(s).add(r.lastCard);
        r.lastCard = -1;
        r.drew = true;
        r.actor = next(r, a);
        t.send(new Pkt(64).b(t.room).b(t.index).i(id(t, r.actor)).z(true).b(own.length).b(Math.max(0, from - 1)), null);
    }

    private void discard(Table t, Round r, int s, int card) {
        List<Integer> hand = r.hands.get(s);
        if (!r.drew || !hand.contains(card) || r.eaten.get(s).contains(card) || count(r.discards[s]) == 4) {
            t.seats[s].send(new Pkt(21).b(t.room).b(t.index).i(id(t, s)).i(id(t, s)).b(-1));
            return;
        }
        hand.remove(Integer.valueOf(card));
        int slot = count(r.discards[s]);
        r.discards[s][slot] = card;
        r.last = s;
        r.lastCard = card;
        r.drew = false;
        int n = next(r, s);
        while (n != s && count(r.discards[n]) == 4) {
            n = next(r, n);
        }
        boolean over = count(r.discards[n]) == 4;
        r.turn = n;
        t.turn = id(t, n);
        t.send(new Pkt(21).b(t.room).b(t.index).i(id(t, n)).i(id(t, s)).b(card).b(slot), null);
        if (over) {
            endPhom(t, r, -1);
        }
    }

    private void layDown(Table t, Round r, int s, byte[] data) {
        List<List<Integer>> groups = new ArrayList<List<Integer>>();
        List<Integer> all = new ArrayList<Integer>();
        List<Integer> g = new ArrayList<Integer>();
        for (int i = 0; i <= data.length; i++) {
            if (i == data.length || data[i] == -1) {
                if (!g.isEmpty()) {
                    groups.add(g);
                }
                g = new ArrayList<Integer>();
            } else {
                g.add((int) data[i]);
                all.add((int) data[i]);
            }
        }
        boolean ok = !r.laid[s];
        for (int i = 0; i < groups.size(); i++) {
            ok &= meld(groups.get(i));
        }
        List<Integer> rest = new ArrayList<Integer>(r.hands.get(s));
        for (int i = 0; i < all.size(); i++) {
            ok &= rest.remove(all.get(i));
        }
        ok &= all.containsAll(r.eaten.get(s));
        if (!ok) {
            t.seats[s].send(new Pkt(65).b(t.room).b(t.index).i(id(t, s)).z(false).z(false).i(0).i(0).i(0).i(0));
            return;
        }
        r.laid[s] = true;
        r.melds.get(s).addAll(groups);
        r.hands.set(s, rest);
        boolean u = all.size() >= 9 && rest.size() <= 1;
        Pkt p = new Pkt(65).b(t.room).b(t.index).i(id(t, s)).z(true).z(u).i(0).i(0).i(0).i(0);
        for (int i = 0; i < groups.size(); i++) {
            for (int k = 0; k < groups.get(i).size(); k++) {
                p.b(groups.get(i).get(k));
            }
            if (i < groups.size() - 1) {
                p.b(-1);
            }
        }
        t.send(p, null);
        if (u) {
            settle(t, r, s, "Ù", "Thua");
        }
    }

    private void addToMeld(Table t, Round r, int s, byte[] data) {
        List<Integer> cards = new ArrayList<Integer>();
        int card = -1;
        for (int i = 0; i < data.length; i++) {
            if (r.hands.get(s).contains((int) data[i]) && card < 0) {
                card = data[i];
            } else {
                cards.add((int) data[i]);
            }
        }
        Collections.sort(cards);
        for (int k = 0; card >= 0 && k < 4; k++) {
            for (int m = 0; m < r.melds.get(k).size(); m++) {
                List<Integer> meld = new ArrayList<Integer>(r.melds.get(k).get(m));
                Collections.sort(meld);
                if (meld.equals(cards)) {
                    meld.add(card);
                    if (meld(meld)) {
                        r.melds.get(k).get(m).add(card);
                        r.hands.get(s).remove(Integer.valueOf(card));
                        t.send(new Pkt(67).b(t.room).b(t.index).z(true).b(card), null);
                        return;
                    }
                }
            }
        }
        t.seats[s].send(new Pkt(67).b(t.room).b(t.index).z(false));
    }

    private void split(Table t, Round r, int s, byte[] data) {
        List<Integer> cards = new ArrayList<Integer>();
        byte[] own = new byte[data.length - 1];
        for (int i = 1; i < data.length; i++) {
            cards.add((int) data[i]);
            own[i - 1] = data[i];
        }
        boolean ok = r.eaten.get(s).contains((int) data[0]) && cards.contains((int) data[0])
                && holds(r.hands.get(s), own) && meld(cards);
        t.seats[s].send(new Pkt(68).b(t.room).b(t.index).b(ok ? 0 : 1));
    }

    /** After everyone's fourth discard, or when the quitter (else -1) leaves: 51 with the scores, then 52. */
    private void endPhom(Table t, Round r, int quitter) {
        int[] score = new int[4];
        int winner = -1;
        for (int s = 0; s < 4; s++) {
            score[s] = !r.in[s] ? -1 : s != quitter && (quitter >= 0 || r.laid[s] && !r.melds.get(s).isEmpty())
                    ? points(r.hands.get(s)) : -2;
            if (score[s] >= 0 && (winner < 0 || score[s] < score[winner])) {
                winner = s;
            }
        }
        Pkt p = new Pkt(51).b(t.room).b(t.index);
        for (int s = 0; s < 4; s++) {
            p.i(0);
        }
        for (int s = 0; s < 4; s++) {
            p.i(score[s]);
        }
        for (int s = 0; s < 4; s++) {
            for (int k = 0; r.in[s] && k < r.hands.get(s).size(); k++) {
                p.b(r.hands.get(s).get(k));
            }
            if (s < 3) {
                p.b(-1);
            }
        }
        t.send(p, null);
        settle(t, r, winner, "Nhất", "Thua");
    }
}
