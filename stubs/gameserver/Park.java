/*
 * Stand-in for the game's server (the real server can't be had): the park (area 9) and the shops.
 * Maps 0..10, each with ROOMS rooms: rooms 0..4 hold 20 avatars, room 5 holds one (so a full room
 * can be tried with two clients). 50 join (reply 50 with the others' avatars and positions, or
 * room -1 = full), 51+54 to the room when the newcomer's first 54 gives its position, 53 leave,
 * 54 move / 55 chat / 57 emote relayed, 60 room occupancy, 58 gift an item (the sender pays the
 * part's price), 59 flowers (10000$) / hit (100) / kiss (101); -24 buys a part (reply: item and
 * price, which the client subtracts), -38 eats (reply: item and new balance, then -22 own stats).
 * It doesn't check walls or distances: the client's map decides where avatars may walk.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer.Account;
import gameserver.GameServer.Conn;
import gameserver.GameServer.Pkt;

final class Park {
    static final int MAPS = 11, ROOMS = 6;
    private final GameServer srv;
    private final List<List<Conn>> rooms = new ArrayList<List<Conn>>();

    Park(GameServer srv) {
        this.srv = srv;
        for (int i = 0; i < MAPS * ROOMS; i++) {
            rooms.add(new ArrayList<Conn>());
        }
    }

    static int capacity(int room) {
        return room == ROOMS - 1 ? 1 : 20;
    }

    private List<Conn> room(Conn c) {
        return c.map < 0 ? null : rooms.get(c.map * ROOMS + c.room);
    }

    void handle(Conn c, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 50: join(c, in.readByte(), in.readByte()); break;
            case 54: move(c, in.readShort(), in.readShort(), in.readByte()); break;
            case 55: toRoom(c, new Pkt(55).i(c.acc.id).u(in.readUTF()), null); break;
            case 57: toRoom(c, new Pkt(57).i(c.acc.id).b(in.readByte()), c); break;
            case 60: {
                int map = in.readByte();
                Pkt p = new Pkt(60).b(ROOMS);
                for (int r = 0; r < ROOMS; r++) {
                    int n = map >= 0 && map < MAPS ? rooms.get(map * ROOMS + r).size() : 0, cap = capacity(r);
                    p.b(n >= cap ? 0 : Math.min(9, 1 + n * 8 / cap));
                }
                c.send(p);
                break;
            }
            case 58: gift(c, in.readInt(), in.readShort()); break;
            case 59: interact(c, in.readInt(), in.readShort()); break;
            default: GameServer.log(c + ": park ignored " + type);
        }
    }

    private void join(Conn c, int map, int room) {
        if (map < 0 || map >= MAPS) {
            c.send(new Pkt(50).b(map).b(-1));
            return;
        }
        if (room < 0 || room >= ROOMS) {
            room = -1;
            for (int r = 0; r < ROOMS && room < 0; r++) {
                if (rooms.get(map * ROOMS + r).size() < capacity(r)) {
                    room = r;
                }
            }
        } else if (rooms.get(map * ROOMS + room).size() >= capacity(room)) {
            room = -1;
        }
        if (room < 0) {
            c.send(new Pkt(50).b(map).b(-1));
            return;
        }
        leave(c); // a refused join keeps the player in its room
        List<Conn> members = rooms.get(map * ROOMS + room);
        Pkt p = new Pkt(50).b(map).b(room).s(0).s(0).b(members.size());
        for (int i = 0; i < members.size(); i++) {
            Conn o = members.get(i);
            avatar(p.i(o.acc.id).u(o.acc.name), o.acc).s(o.x).s(o.y);
        }
        members.add(c);
        c.map = map;
        c.room = room;
        c.announced = false;
        c.send(p);
    }

    static Pkt avatar(Pkt p, Account a) {
        p.b(a.worn.size());
        for (int i = 0; i < a.worn.size(); i++) {
            p.s(a.worn.get(i));
        }
        return p;
    }

    private void move(Conn c, int x, int y, int facing) {
        if (room(c) == null) {
            return;
        }
        c.x = x;
        c.y = y;
        c.facing = facing;
        if (!c.announced) {
            c.announced = true;
            toRoom(c, avatar(new Pkt(51).i(c.acc.id).u(c.acc.name), c.acc).s(x).s(y), c);
        }
        toRoom(c, new Pkt(54).i(c.acc.id).s(x).s(y).b(facing), c);
    }

    void leave(Conn c) {
        List<Conn> members = room(c);
        if (members != null && members.remove(c)) {
            toRoom(c, new Pkt(53).i(c.acc.id), c);
        }
        c.map = -1;
        c.room = -1;
    }

    /** Sends to every avatar in c's room but the one given (except == null: also to c outside a room). */
    void toRoom(Conn c, Pkt p, Conn except) {
        List<Conn> members = room(c);
        if (members == null) {
            members = new ArrayList<Conn>();
        }
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i) != except) {
                members.get(i).send(p);
            }
        }
        if (except == null && !members.contains(c)) {
            c.send(p);
        }
    }

    private Conn inRoom(Conn c, int id) {
        List<Conn> members = room(c);
        for (int i = 0; members != null && i < members.size(); i++) {
            if (members.get(i).acc.id == id) {
                return members.get(i);
            }
        }
        return null;
    }

    /** 58 [i target, s part]: buys the part for the target, who keeps it. */
    private void gift(Conn c, int target, int item) {
        Account a = c.acc;
        Conn t = inRoom(c, target);
        Data.Part p = Data.part(item);
        String err = t == null || t == c ? "Người này không còn ở đây." : p == null || p.price <= 0 ? "Món quà không hợp lệ."
                : a.money < p.price ? "Bạn không đủ tiền mua quà này." : null;
        if (err != null) {
            c.send(new Pkt(58).i(a.id).i(target).s(-1).u(err));
            return;
        }
        a.money -= p.price;
        t.acc.owned.add(item);
        toRoom(c, new Pkt(58).i(a.id).i(target).s(item), null);
    }

    /** 59 [i target, s action]: 0 flowers (10000$), 100 hit, 101 kiss; played by everyone in the room. */
    private void interact(Conn c, int target, int action) {
        Account a = c.acc;
        Conn t = inRoom(c, target);
        String err = t == null || t == c ? "Người này không còn ở đây." : action != 0 && action != 100 && action != 101
                ? "Hành động không hợp lệ." : action == 0 && a.money < 10000 ? "Bạn không đủ 10.000$ để tặng hoa." : null;
        if (err != null) {
            c.send(new Pkt(59).i(a.id).i(target).s(-1).u(err));
            return;
        }
        if (action == 0) {
            a.money -= 10000;
            t.acc.looks = Math.min(100, t.acc.looks + 1);
        } else if (action == 100) {
            a.mischief = Math.min(100, a.mischief + 1);
        }
        toRoom(c, new Pkt(59).i(a.id).i(target).s(action), null);
    }

    /** -24 [s part]: the shop; the reply's int is the price, which ShopScreen.trade subtracts. */
    void buyClothes(Conn c, int item) {
        Account a = c.acc;
        Data.Part p = Data.part(item);
        if (p == null || p.price <= 0 || a.money < p.price || a.level() < p.count
                || (p.gender != 0 && p.gender != a.gender)) {
            c.send(new Pkt(-24).s(-1));
            return;
        }
        a.money -= p.price;
        a.owned.add(item);
        for (int i = a.worn.size() - 1; i >= 0; i--) {
            Data.Part w = Data.part(a.worn.get(i));
            if (w == null || w.level == p.level) {
                a.worn.remove(i);
            }
        }
        a.worn.add(item);
        a.style = Math.min(100, a.style + 2);
        c.send(new Pkt(-24).s(item).i(p.price));
    }

    /** -38 [s food]: the bakery; the reply carries the new balance, then -22 the player's own stats. */
    void buyFood(Conn c, int item) {
        Account a = c.acc;
        int i = item - 1;
        if (i < 0 || i >= Data.FOOD.length || a.money < Data.FOOD_PRICE[i] || a.fullness >= 100) {
            c.send(new Pkt(-38).s(-1));
            return;
        }
        a.money -= Data.FOOD_PRICE[i];
        a.fullness = Math.min(100, a.fullness + Data.FOOD_FILL[i]);
        c.send(new Pkt(-38).s(item).i(a.money));
        c.send(GameServer.stats(new Pkt(-22).i(a.id), a));
    }
}
