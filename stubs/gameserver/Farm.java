/*
 * Stand-in for the game's server (the real server can't be had): the farm (area 10, packets 51-70).
 * Every account gets a farm on first use: 6 plots (up to 16 bought with 70), a ripe crop, a crop
 * that needs care, a few seeds and supplies. Crops grow with real time: one game hour lasts
 * gameserver.farmHourMillis ms (system property, default 60000, so a 1-hour crop is ripe after a
 * minute). While growing a plot may need water, get weeds or pests; each one left at harvest
 * costs 20% of the yield. A ripe crop rots RIPE_HOURS game hours later. 65 actions (as FarmScreen
 * sends them): 0 water, 100 destroy the crop, 101 fertiliser (one hour sooner; the reply's extra
 * byte is the hours gained), 102 pesticide, 103 herbicide (1 and 2, weeding and catching pests by
 * hand, are also taken). 66 harvests the owner's plot; on a friend's farm it steals 10% of a ripe
 * plot once. Friends' farms are open to visit (61). 69 answers with the next plot's price
 * (FarmScreen shows it as the buy-land confirm); 63 and 70 answer [new balance, sold money] /
 * [new balance, plot count]; failures are -10 notices.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gameserver.GameServer.Account;
import gameserver.GameServer.Conn;
import gameserver.GameServer.Pkt;

final class Farm {
    static final long HOUR = Long.getLong("gameserver.farmHourMillis", 60000L);
    static final int MAX_PLOTS = 16;
    private final GameServer srv;

    static final class Plot {
        int crop = -1, harvested;
        long planted, watered, weedsAt, pestsAt;
        final Set<Integer> thieves = new HashSet<Integer>();
    }

    static final class Land {
        final List<Plot> plots = new ArrayList<Plot>();
        final int[] seeds = new int[Data.CROP.length], produce = new int[Data.CROP.length], supplies = new int[3];
    }

    Farm(GameServer srv) {
        this.srv = srv;
    }

    Land land(Account a) {
        if (a.land == null) {
            a.land = new Land();
            for (int i = 0; i < 6; i++) {
                a.land.plots.add(new Plot());
            }
            for (int i = 0; i < 3; i++) {
                a.land.seeds[i] = 5;
                a.land.supplies[i] = 2;
            }
            plant(a.land.plots.get(0), 0, System.currentTimeMillis() - 2 * HOUR);
            // plot 1: potatoes 6 of 8 hours in, thirsty, with weeds and pests (something to care for)
            Plot potato = a.land.plots.get(1);
            plant(potato, 7, System.currentTimeMillis() - 6 * HOUR);
            potato.weedsAt = potato.pestsAt = potato.planted;
            a.land.produce[1] = 10;
        }
        return a.land;
    }

    private void plant(Plot p, int crop, long now) {
        p.crop = crop;
        p.harvested = 0;
        p.planted = now;
        p.watered = now;
        long grow = Data.CROP_HOURS[crop] * HOUR;
        p.weedsAt = srv.rnd.nextBoolean() ? now + grow / 3 : Long.MAX_VALUE;
        p.pestsAt = srv.rnd.nextBoolean() ? now + grow * 2 / 3 : Long.MAX_VALUE;
        p.thieves.clear();
    }

    private static long grow(Plot p) {
        return Data.CROP_HOURS[p.crop] * HOUR;
    }

    private static boolean ripe(Plot p, long now) {
        return now - p.planted >= grow(p);
    }

    private static boolean thirsty(Plot p, long now) {
        return !ripe(p, now) && now - p.watered > 2 * HOUR;
    }

    void handle(Conn c, int type, DataInputStream in) throws IOException {
        Account a = c.acc;
        Land my = land(a);
        long now = System.currentTimeMillis();
        switch (type) {
            case 51: c.send(Data.farmVersions()); break;
            case 54: c.send(Data.farmImage(in.readShort())); break;
            case 55: c.send(Data.farmFrames()); break;
            case 56: c.send(Data.crops()); break;
            case 60: {
                Pkt p = new Pkt(60);
                int n = 0;
                for (int i = 0; i < my.seeds.length; i++) {
                    n += my.seeds[i] > 0 ? 1 : 0;
                }
                for (int i = 0; i < 3; i++) {
                    n += my.supplies[i] > 0 ? 1 : 0;
                }
                p.b(n);
                for (int i = 0; i < my.seeds.length; i++) {
                    if (my.seeds[i] > 0) {
                        p.b(i).s(my.seeds[i]);
                    }
                }
                for (int i = 0; i < 3; i++) {
                    if (my.supplies[i] > 0) {
                        p.b(Data.SUPPLY_ID[i]).s(my.supplies[i]);
                    }
                }
                n = 0;
                for (int i = 0; i < my.produce.length; i++) {
                    n += my.produce[i] > 0 ? 1 : 0;
                }
                p.b(n);
                for (int i = 0; i < my.produce.length; i++) {
                    if (my.produce[i] > 0) {
                        p.b(i).s(my.produce[i]);
                    }
                }
                c.send(p);
                break;
            }
            case 61: {
                int owner = in.readInt();
                Account o = srv.byId.get(owner);
                if (o == null || (o != a && !a.friends.contains(owner))) {
                    c.send(new Pkt(61).i(-1));
                    break;
                }
                c.farmOwner = owner;
                Land l = land(o);
                Pkt p = new Pkt(61).i(owner).b(l.plots.size());
                for (int i = 0; i < l.plots.size(); i++) {
                    Plot q = l.plots.get(i);
                    if (q.crop < 0) {
                        p.b(-1);
                    } else {
                        long t = now - q.planted;
                        p.b(q.crop).s((int) Math.min(32767, t * 60 / HOUR)).b((int) Math.min(6, t * 6 / grow(q)))
                                .b(q.harvested).z(thirsty(q, now)).z(!ripe(q, now) && now >= q.weedsAt)
                                .z(!ripe(q, now) && now >= q.pestsAt);
                    }
                }
                c.send(p);
                break;
            }
            case 62: {
                int item = in.readByte(), qty = in.readByte();
                int price = item >= 0 && item < Data.CROP.length ? Data.SEED_PRICE[item] : Data.supplyPrice(item);
                if (price < 0 || qty <= 0) {
                    c.send(new Pkt(-10).u("Không có món này."));
                } else if (a.money < price * qty) {
                    c.send(new Pkt(-10).u("Bạn không đủ tiền."));
                } else {
                    a.money -= price * qty;
                    if (item < Data.CROP.length) {
                        my.seeds[item] += qty;
                    } else {
                        my.supplies[item - 101] += qty;
                    }
                    c.send(new Pkt(62).b(item).b(qty).i(a.money));
                }
                break;
            }
            case 63: {
                int earned = 0;
                for (int i = 0; i < my.produce.length; i++) {
                    earned += my.produce[i] * Data.INCOME[i];
                    my.produce[i] = 0;
                }
                a.money += earned;
                c.send(new Pkt(63).i(a.money).i(earned));
                break;
            }
            case 64: {
                int owner = in.readInt(), plot = in.readByte(), seed = in.readByte();
                Plot p = plot(a, owner, plot);
                if (owner != a.id || p == null) {
                    c.send(new Pkt(-10).u("Bạn chỉ trồng được trên đất của mình."));
                } else if (p.crop >= 0) {
                    c.send(new Pkt(-10).u("Ô đất này đã có cây."));
                } else if (seed < 0 || seed >= Data.CROP.length || my.seeds[seed] <= 0) {
                    c.send(new Pkt(-10).u("Bạn không có hạt giống này."));
                } else {
                    my.seeds[seed]--;
                    plant(p, seed, now);
                    c.send(new Pkt(64).i(owner).b(plot).b(seed));
                }
                break;
            }
            case 65: care(c, in.readInt(), in.readByte(), in.readByte(), now); break;
            case 66: harvest(c, in.readInt(), in.readByte(), now); break;
            case 69: {
                in.readInt();
                c.send(new Pkt(my.plots.size() >= MAX_PLOTS ? -10 : 69).u(my.plots.size() >= MAX_PLOTS ? "Nông trại đã đủ " + MAX_PLOTS + " ô đất."
                        : "Giá mua thêm một ô đất: " + landPrice(my) + "$."));
                break;
            }
            case 70: {
                int owner = in.readInt();
                if (owner != a.id || my.plots.size() >= MAX_PLOTS) {
                    c.send(new Pkt(-10).u("Không mua thêm đất được."));
                } else if (a.money < landPrice(my)) {
                    c.send(new Pkt(-10).u("Bạn không đủ tiền mua đất (" + landPrice(my) + "$)."));
                } else {
                    a.money -= landPrice(my);
                    my.plots.add(new Plot());
                    c.send(new Pkt(70).i(a.money).i(my.plots.size()));
                }
                break;
            }
            default: GameServer.log(c + ": farm ignored " + type);
        }
    }

    private static int landPrice(Land l) {
        return 20000 * (l.plots.size() - 5);
    }

    private Plot plot(Account a, int owner, int plot) {
        Account o = srv.byId.get(owner);
        if (o == null || (o != a && !a.friends.contains(owner))) {
            return null;
        }
        List<Plot> plots = land(o).plots;
        return plot >= 0 && plot < plots.size() ? plots.get(plot) : null;
    }

    private void care(Conn c, int owner, int plot, int action, long now) {
        Account a = c.acc;
        Land my = land(a);
        Plot p = plot(a, owner, plot);
        String err = null;
        if (p == null || p.crop < 0) {
            err = "Ô đất này chưa có cây.";
        } else if (action == 100) {
            err = owner == a.id ? null : "Bạn chỉ phá được cây trên đất của mình.";
        } else if (ripe(p, now) && action != 101) {
            err = "Cây đã chín, hãy thu hoạch.";
        } else if (action >= 101 && action <= 103 && my.supplies[action - 101] <= 0) {
            err = "Bạn không còn " + (action == 101 ? "phân bón." : action == 102 ? "thuốc trừ sâu." : "thuốc diệt cỏ.");
        } else if ((action == 1 || action == 103) && now < p.weedsAt) {
            err = "Ruộng không có cỏ.";
        } else if ((action == 2 || action == 102) && now < p.pestsAt) {
            err = "Cây không có sâu.";
        } else if (action != 0 && action != 1 && action != 2 && (action < 100 || action > 103)) {
            err = "Không làm được việc này.";
        }
        if (err != null) {
            c.send(new Pkt(-10).u(err));
            return;
        }
        if (action >= 101) {
            my.supplies[action - 101]--;
        }
        if (action == 100) {
            p.crop = -1;
        } else if (action == 0) {
            p.watered = now;
        } else if (action == 1 || action == 103) {
            p.weedsAt = Long.MAX_VALUE;
        } else if (action == 2 || action == 102) {
            p.pestsAt = Long.MAX_VALUE;
        }
        if (owner != a.id && action != 100) {
            a.kindness = Math.min(100, a.kindness + 1);
        }
        Pkt r = new Pkt(65).b(plot).b(action);
        if (action == 101) {
            p.planted -= HOUR;
            r.b(1);
        }
        c.send(r);
    }

    private void harvest(Conn c, int owner, int plot, long now) {
        Account a = c.acc;
        Plot p = plot(a, owner, plot);
        if (p == null || p.crop < 0 || !ripe(p, now)) {
            c.send(new Pkt(-10).u("Cây chưa chín."));
            return;
        }
        int crop = p.crop, qty;
        if (owner == a.id) {
            boolean rotten = now - p.planted > grow(p) + Data.RIPE_HOURS * HOUR;
            int problems = (now >= p.weedsAt ? 1 : 0) + (now >= p.pestsAt ? 1 : 0);
            qty = rotten ? 0 : Data.FRUITS[crop] * (100 - p.harvested) / 100 * (10 - problems * 2) / 10;
            p.crop = -1;
            a.exp += 5 + crop;
        } else if (p.harvested >= 50 || !p.thieves.add(a.id)) {
            c.send(new Pkt(-10).u("Không lấy thêm được nữa."));
            return;
        } else {
            qty = Data.FRUITS[crop] / 10;
            p.harvested += 10;
            a.mischief = Math.min(100, a.mischief + 1);
        }
        land(a).produce[crop] += qty;
        c.send(new Pkt(66).b(plot).s(qty));
    }
}
