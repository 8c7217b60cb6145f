/*
 * Stand-in for the game's server (the real server can't be had): the games hall (area 3).
 * Four halls (61 kind: 1 caro, 3 Tiến lên, 5 cờ tướng, 7 Phỏm), each with ROOMS rooms of TABLES
 * tables. Lobby: 6 rooms [room, players, 0, places] (RoomListScreen shows players/places), 7 tables [room, (index, players, locked, bet)...],
 * 8 join (wrong password, full table, too little money or a running game answered with -10 text),
 * 28 find a table, 12 to the others, 16 ready, 19 bet, 18 password, 56 seats (Phỏm), 11 kick,
 * 9 chat, 15 leave (14 [left, new owner] to the others; leaving a running game loses it), 30/31
 * top lists by exp / by money. Play: caro (20 start, 21 moves checked on a 20x20 board and sent to
 * both players, five in a row wins: 22 + 37; 24 draw offer/answer 25/26; 27 resign) and cờ tướng
 * (same, but moves are relayed unchecked and the client's 22 claims the win).
 * Phỏm and Tiến lên card play is Cards.java's (20 deals); no turn timeouts (23).
 * 37 result kinds as ResultPanel reads them: 1 win, -1 loss, 0 draw; the winner takes the bet from the loser.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gameserver.GameServer.Account;
import gameserver.GameServer.Conn;
import gameserver.GameServer.Pkt;

final class Tables {
    static final int ROOMS = 5, TABLES = 12, SIZE = 20, TURN_SECONDS = 30;
    private final GameServer srv;
    private final Map<Integer, Table[][]> halls = new HashMap<Integer, Table[][]>();
    private final Cards cards = new Cards(); // Phỏm and Tiến lên play

    static final class Table {
        final int kind, room, index;
        int maxSeats, bet = 1000, owner = -1, turn = -1, drawFrom = -1;
        String password = "";
        boolean playing;
        final Conn[] seats;
        final boolean[] ready;
        final byte[][] board = new byte[SIZE][SIZE];

        Table(int kind, int room, int index) {
            this.kind = kind;
            this.room = room;
            this.index = index;
            seats = new Conn[kind == 1 || kind == 5 ? 2 : 4];
            ready = new boolean[seats.length];
            maxSeats = seats.length;
        }

        int count() {
            int n = 0;
            for (int i = 0; i < seats.length; i++) {
                n += seats[i] != null ? 1 : 0;
            }
            return n;
        }

        int seatOf(Conn c) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        void send(Pkt p, Conn except) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null && seats[i] != except) {
                    seats[i].send(p);
                }
            }
        }

        Conn other(Conn c) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null && seats[i] != c) {
                    return seats[i];
                }
            }
            return null;
        }
    }

    Tables(GameServer srv) {
        this.srv = srv;
    }

    private Table[][] hall(int kind) {
        Table[][] h = halls.get(kind);
        if (h == null) {
            h = new Table[ROOMS][TABLES];
            for (int r = 0; r < ROOMS; r++) {
                for (int t = 0; t < TABLES; t++) {
                    h[r][t] = new Table(kind, r, t);
                }
            }
            halls.put(kind, h);
        }
        return h;
    }

    void handle(Conn c, int type, DataInputStream in, int len) throws IOException {
        switch (type) {
            case 61: {
                int kind = in.readByte();
                if (kind == 1 || kind == 3 || kind == 5 || kind == 7) {
                    leave(c);
                    c.gameKind = kind;
                    c.send(new Pkt(61).b(kind));
                }
                return;
            }
            case 6: {
                Pkt p = new Pkt(6);
                Table[][] h = hall(c.gameKind);
                for (int r = 0; r < ROOMS; r++) {
                    int n = 0;
                    for (int t = 0; t < TABLES; t++) {
                        n += h[r][t].count();
                    }
                    p.b(r).b(n).b(0).b(Math.min(127, TABLES * (c.gameKind == 1 || c.gameKind == 5 ? 2 : 4)));
                }
                c.send(p);
                return;
            }
            case 7: {
                int room = in.readByte();
                if (room < 0 || room >= ROOMS) {
                    return;
                }
                c.hallRoom = room;
                Pkt p = new Pkt(7).b(room);
                Table[] ts = hall(c.gameKind)[room];
                for (int t = 0; t < TABLES; t++) {
                    p.b(t).b(ts[t].count() + ts[t].seats.length - ts[t].maxSeats).z(ts[t].password.length() > 0).i(ts[t].bet);
                }
                c.send(p);
                return;
            }
            case 8: join(c, in.readByte(), in.readByte(), in.readUTF()); return;
            case 28: findTable(c); return;
            case 30: case 31: topList(c, type, in.readByte()); return;
            default: break;
        }
        Table t = c.table;
        if (len < 2 || t == null || in.readByte() != t.room || in.readByte() != t.index) {
            GameServer.log(c + ": table packet " + type + " not for this player's table");
            return;
        }
        boolean isOwner = t.owner == c.acc.id;
        if (cards.handle(c, t, type, in)) {
            return;
        }
        switch (type) {
            case 16: {
                boolean r = in.readBoolean();
                t.ready[t.seatOf(c)] = r;
                t.send(new Pkt(16).i(c.acc.id).z(r), null);
                break;
            }
            case 19: {
                int bet = in.readInt();
                if (isOwner && !t.playing && bet > 0 && bet <= c.acc.money) {
                    t.bet = bet;
                    t.send(new Pkt(19).b(t.room).b(t.index).i(bet), null);
                } else {
                    c.send(new Pkt(-10).u("Không đặt được mức cược này."));
                }
                break;
            }
            case 18:
                if (isOwner) {
                    t.password = in.readUTF();
                    c.send(new Pkt(-10).u(t.password.length() > 0 ? "Đã đặt mật khẩu cho bàn." : "Đã bỏ mật khẩu bàn."));
                }
                break;
            case 56: {
                int n = in.readByte();
                if (isOwner && !t.playing && n >= 2 && n <= t.seats.length && n >= t.count()) {
                    t.maxSeats = n;
                    c.send(new Pkt(-10).u("Bàn chơi " + n + " người."));
                }
                break;
            }
            case 11: {
                int id = in.readInt();
                for (int i = 0; i < t.seats.length; i++) {
                    if (isOwner && !t.playing && t.seats[i] != null && t.seats[i] != c && t.seats[i].acc.id == id) {
                        t.send(new Pkt(11).b(t.room).b(t.index).i(id), null);
                        t.seats[i].table = null;
                        t.seats[i] = null;
                        t.ready[i] = false;
                    }
                }
                break;
            }
            case 15: leave(c); break;
            case 9: t.send(new Pkt(9).b(t.room).b(t.index).i(c.acc.id).u(in.readUTF()), null); break;
            case 20: start(c, t, isOwner); break;
            case 21: case 22: move(c, t, type, in.readByte(), in.readByte()); break;
            case 24: {
                boolean yes = in.readBoolean();
                Conn o = t.other(c);
                if (!t.playing || o == null) {
                    break;
                }
                if (t.drawFrom == o.acc.id) {
                    t.drawFrom = -1;
                    if (yes) {
                        t.send(new Pkt(25).b(t.room).b(t.index), null);
                        finish(t, null);
                    } else {
                        o.send(new Pkt(26).b(t.room).b(t.index));
                    }
                } else if (yes) {
                    t.drawFrom = c.acc.id;
                    o.send(new Pkt(24).b(t.room).b(t.index));
                }
                break;
            }
            case 27:
                if (t.playing) {
                    t.send(new Pkt(27).b(t.room).b(t.index).i(c.acc.id), null);
                    finish(t, t.other(c));
                }
                break;
            default: GameServer.log(c + ": table ignored " + type);
        }
    }

    private void join(Conn c, int room, int index, String password) {
        Table[][] h = hall(c.gameKind);
        Table t = room >= 0 && room < ROOMS && index >= 0 && index < TABLES ? h[room][index] : null;
        if (t != null && t == c.table) {
            c.send(tablePkt(t));
            return;
        }
        String err = t == null ? "Bàn không tồn tại." : t.playing ? "Bàn đang chơi." : t.count() >= t.maxSeats
                ? "Bàn đã đủ người." : t.password.length() > 0 && !t.password.equals(password) ? "Sai mật khẩu bàn."
                : t.count() > 0 && c.acc.money < t.bet ? "Bạn không đủ tiền cược." : null;
        if (err != null) {
            c.send(new Pkt(-10).u(err));
            return;
        }
        leave(c);
        if (t.count() == 0) {
            t.owner = c.acc.id;
            t.bet = Math.max(1, Math.min(1000, c.acc.money));
        }
        int seat = 0;
        while (t.seats[seat] != null) {
            seat++;
        }
        t.seats[seat] = c;
        t.ready[seat] = false;
        c.table = t;
        c.send(tablePkt(t));
        t.send(Park.avatar(new Pkt(12).b(seat).i(c.acc.id).u(c.acc.name).i(c.acc.money), c.acc).i(c.acc.exp), c);
    }

    private Pkt tablePkt(Table t) {
        Pkt p = new Pkt(8).b(t.room).b(t.index).i(t.owner).i(t.bet);
        for (int i = 0; i < t.seats.length; i++) {
            Conn s = t.seats[i];
            if (s == null) {
                p.i(-1);
            } else {
                Park.avatar(p.i(s.acc.id).u(s.acc.name).i(s.acc.money), s.acc).i(s.acc.exp).z(t.ready[i]);
            }
        }
        return p;
    }

    private void findTable(Conn c) {
        Table[][] h = hall(c.gameKind);
        Table best = null;
        for (int r = 0; r < ROOMS; r++) {
            if (c.hallRoom >= 0 && r != c.hallRoom) {
                continue;
            }
            for (int i = 0; i < TABLES; i++) {
                Table t = h[r][i];
                if (!t.playing && t.count() < t.maxSeats && t.password.length() == 0 && t.bet <= c.acc.money
                        && (best == null || best.count() == 0 && t.count() > 0)) {
                    best = t;
                }
            }
        }
        if (best == null) {
            c.send(new Pkt(-10).u("Không tìm thấy bàn phù hợp."));
        } else {
            join(c, best.room, best.index, "");
        }
    }

    private void topList(Conn c, int type, int page) {
        List<Account> all = new ArrayList<Account>(srv.byId.values());
        final boolean byMoney = type == 31;
        Collections.sort(all, new Comparator<Account>() {
            public int compare(Account a, Account b) {
                return byMoney ? Integer.compare(b.money, a.money) : Integer.compare(b.exp, a.exp);
            }
        });
        Pkt p = new Pkt(type).b(page);
        for (int i = Math.max(0, page) * 10; i < all.size() && i < Math.max(0, page) * 10 + 10; i++) {
            Account a = all.get(i);
            Park.avatar(p.i(a.id).u(a.name).i(a.money), a).i(a.exp);
        }
        c.send(p);
    }

    void leave(Conn c) {
        Table t = c.table;
        if (t == null) {
            return;
        }
        int seat = t.seatOf(c);
        c.table = null;
        if (seat < 0) {
            return;
        }
        if (t.playing) {
            c.acc.quits++;
            if (!cards.quit(t, c)) {
                finish(t, t.other(c));
            }
        }
        t.seats[seat] = null;
        t.ready[seat] = false;
        if (t.owner == c.acc.id) {
            t.owner = -1;
            for (int i = 0; i < t.seats.length && t.owner < 0; i++) {
                if (t.seats[i] != null) {
                    t.owner = t.seats[i].acc.id;
                }
            }
        }
        for (int i = 0; i < t.ready.length; i++) {
            t.ready[i] = false;
        }
        if (t.count() == 0) {
            t.password = "";
            t.bet = 1000;
            t.maxSeats = t.seats.length;
        }
        t.send(new Pkt(14).i(c.acc.id).i(t.owner), null);
    }

    private void start(Conn c, Table t, boolean isOwner) {
        String err = !isOwner || t.playing ? "Chỉ chủ bàn mới bắt đầu được." : t.count() < 2 ? "Chưa đủ người chơi." : null;
        for (int i = 0; i < t.seats.length && err == null; i++) {
            Conn s = t.seats[i];
            if (s != null && s != c && !t.ready[i]) {
                err = s.acc.name + " chưa sẵn sàng.";
            } else if (s != null && s.acc.money < t.bet) {
                err = s.acc.name + " không đủ tiền cược.";
            }
        }
        if (err == null && t.kind != 1 && t.kind != 5) {
            cards.start(t);
            return;
        }
        if (err != null) {
            c.send(new Pkt(-10).u(err));
            return;
        }
        t.playing = true;
        t.drawFrom = -1;
        for (int i = 0; i < SIZE; i++) {
            java.util.Arrays.fill(t.board[i], (byte) 0);
        }
        t.turn = t.seats[0] != null ? t.seats[0].acc.id : t.seats[1].acc.id;
        t.send(new Pkt(20).b(t.room).b(t.index).b(TURN_SECONDS).i(t.turn), null);
    }

    private void move(Conn c, Table t, int type, int a, int b) {
        if (!t.playing || t.turn != c.acc.id) {
            GameServer.log(c + ": move out of turn");
            return;
        }
        Conn o = t.other(c);
        if (t.kind == 5) { // cờ tướng: relayed; the client judges the win and says so with 22
            if (type == 22) {
                t.send(new Pkt(22).b(t.room).b(t.index).i(c.acc.id).b(a).b(b), null);
                finish(t, c);
            } else {
                t.turn = o.acc.id;
                t.send(new Pkt(21).b(t.room).b(t.index).i(c.acc.id).b(a).b(b).i(t.turn), null);
            }
            return;
        }
        if (a < 0 || a >= SIZE || b < 0 || b >= SIZE || t.board[a][b] != 0) {
            GameServer.log(c + ": bad caro move " + a + "," + b);
            return;
        }
        byte mark = (byte) (t.seatOf(c) + 1);
        t.board[a][b] = mark;
        if (five(t.board, a, b, mark)) {
            t.send(new Pkt(22).b(t.room).b(t.index).i(c.acc.id).b(a).b(b), null);
            finish(t, c);
        } else {
            t.turn = o.acc.id;
            t.send(new Pkt(21).b(t.room).b(t.index).i(c.acc.id).b(a).b(b).i(t.turn), null);
        }
    }

    static boolean five(byte[][] board, int x, int y, byte mark) {
        int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int d = 0; d < 4; d++) {
            int n = 1;
            for (int s = -1; s <= 1; s += 2) {
                int cx = x + dirs[d][0] * s, cy = y + dirs[d][1] * s;
                while (cx >= 0 && cy >= 0 && cx < SIZE && cy < SIZE && board[cx][cy] == mark) {
                    n++;
                    cx += dirs[d][0] * s;
                    cy += dirs[d][1] * s;
                }
            }
            if (n >= 5) {
                return true;
            }
        }
        return false;
    }

    /** Ends the game: the winner (null = draw) takes the bet from the others; 37 to everyone seated. */
    private void finish(Table t, Conn winner) {
        t.playing = false;
        t.turn = -1;
        t.drawFrom = -1;
        Pkt p = new Pkt(37);
        int pot = 0;
        for (int i = 0; i < t.seats.length; i++) {
            Conn s = t.seats[i];
            t.ready[i] = false;
            if (s == null || s == winner) {
                continue;
            }
            Account a = s.acc;
            int loss = winner == null ? 0 : Math.min(a.money, t.bet);
            pot += loss;
            a.money -= loss;
            a.exp += winner == null ? 5 : 2;
            if (winner == null) {
                a.draws++;
            } else {
                a.losses++;
            }
            p.b(winner == null ? 0 : -1).i(a.id).i(winner == null ? 5 : 2).i(-loss);
        }
        if (winner != null) {
            Account a = winner.acc;
            a.money += pot;
            a.exp += 10;
            a.wins++;
            p.b(1).i(a.id).i(10).i(pot);
        }
        t.send(p, null);
    }
}
