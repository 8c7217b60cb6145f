/*
 * Stand-in for the game's server. The real server can't be had, so this small Java SE program
 * speaks the client's wire protocol well enough to run the client's jobs on this machine.
 *
 * What it does: listens on 127.0.0.1:<port> (default 19128); per connection it sends the -27 key
 * frame first (a random key, chained like PacketReader does) and XORs every later byte both ways,
 * exactly as ServerConnection.encrypt/decrypt do. Frames are [type byte][2-byte length][payload].
 * It keeps accounts, each client's area (the -1[N] switch is echoed), park rooms, friends, private
 * messages, farms and game tables in memory and computes every answer from the requests.
 * This file: connections, framing, login (-2 -> -4 / -5), register (-30, then the 57 SMS report),
 * avatar data sync (-11, -14, -15, -16, -37, -40, -41), character creation (-35), area switch (-1),
 * friends and messages (-21, -19, -18, -22, -6, 34), dropping a worn item (-36), ads (-42),
 * top-up offers (-23; the 57 top-up report credits nothing: top-up is billing), server notices.
 * Park.java: park rooms and shops; Farm.java: the farm; Tables.java: the games hall, caro, xiangqi.
 *
 * What it doesn't do: no persistence (all state is lost on exit), no real billing or SMS, no
 * anti-cheat. Cards.java: Phỏm and Tiến lên card play.
 *
 * Accounts made at start (user / password):
 *   test / 123456     male character, 500 000$, level 3
 *   test2 / 123456    female character, 50 000$, level 1 (friend of test)
 *   newbie / 123456   no character yet (login leads to character creation), 100 000$
 *   poor / 123456     male character, 500$ (to try what cannot be afforded)
 * Registering: -30 [name] is answered -30 [text, ok, "AVT DK ", "8085"]; the client sends the SMS
 * "AVT DK <name> <password>" and reports it with 57, which creates the account with that password
 * (if the report carries no password, the password typed at the first login becomes the account's).
 *
 * Start: javac --release 8 -d /tmp/srv $(find stubs/gameserver -name '*.java') &&
 *        java -cp /tmp/srv gameserver.GameServer [port]
 * Console (stdin): notice|alert|info <text> (-10/-9/-8 to everyone), url <text>|<url> (-7),
 *        kick <user> (drops the connection), list.
 */
package gameserver;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class GameServer implements Runnable {
    static final int DEFAULT_PORT = 19128;
    static final String REG_PREFIX = "AVT DK", REG_NUMBER = "8085";

    final Object lock = new Object();
    final Random rnd = new Random();
    final List<Conn> conns = new ArrayList<Conn>();
    final Map<String, Account> byName = new HashMap<String, Account>();
    final Map<Integer, Account> byId = new HashMap<Integer, Account>();
    final Set<String> pendingRegs = new HashSet<String>();
    final Park park = new Park(this);
    final Farm farm = new Farm(this);
    final Tables tables = new Tables(this);
    private final ServerSocket ss;
    private Thread acceptThread;
    private volatile boolean running = true;
    private int nextId = 1001;

    private GameServer(int port) throws IOException {
        ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Account t = account("test", "123456", 1, 500000);
        t.worn.add(108);
        t.owned.add(108);
        t.exp = 400;
        Account t2 = account("test2", "123456", 2, 50000);
        account("newbie", "123456", 0, 100000);
        account("poor", "123456", 1, 500);
        t.friends.add(t2.id);
        t2.friends.add(t.id);
    }

    public static void main(String[] args) throws Exception {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("gameserver: stand-in game server on 127.0.0.1:" + s.port()
                + " (accounts test, test2, newbie, poor; password 123456)");
        s.console();
        s.acceptThread.join();
    }

    /** Starts a server on the port (0 = any free port) in this process; used by main and tests. */
    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer(port);
        s.acceptThread = new Thread(s, "gameserver-accept");
        s.acceptThread.setDaemon(true);
        s.acceptThread.start();
        return s;
    }

    public int port() {
        return ss.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            ss.close();
        } catch (IOException e) {
        }
        List<Conn> all;
        synchronized (lock) {
            all = new ArrayList<Conn>(conns);
        }
        for (int i = 0; i < all.size(); i++) {
            all.get(i).close();
        }
    }

    public void run() {
        while (running) {
            try {
                Socket s = ss.accept();
                Conn c = new Conn(this, s);
                synchronized (lock) {
                    conns.add(c);
                }
                Thread t = new Thread(c, "gameserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    static void log(String s) {
        System.out.println("[gameserver] " + s);
    }

    Account account(String name, String pass, int gender, int money) {
        Account a = new Account(nextId++, name, pass, money);
        if (gender != 0) {
            a.gender = gender;
            int[] starter = Data.starterSet(gender);
            for (int i = 0; i < starter.length; i++) {
                a.worn.add(starter[i]);
                a.owned.add(starter[i]);
            }
        }
        byName.put(name, a);
        byId.put(a.id, a);
        return a;
    }

    // ---------------------------------------------------------------- dispatch

    void handle(Conn c, byte type, byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        synchronized (lock) {
            try {
                dispatch(c, type, in, data.length);
            } catch (Exception e) {
                log(c + ": packet " + type + " (" + data.length + " bytes) failed: " + e);
            }
        }
    }

    private void dispatch(Conn c, int type, DataInputStream in, int len) throws IOException {
        switch (type) {
            case -1: areaSwitch(c, in.readByte()); return;
            case -17: return; // provider byte of the login preamble
            case -2: login(c, in.readUTF(), in.readUTF(), in.readUTF()); return;
            case -30: register(c, in.readUTF()); return;
            case 57:
                if (len >= 4) {
                    smsReport(c, in.readUTF(), in.readUTF());
                    return;
                }
                break;
            default:
                break;
        }
        if (c.acc == null) {
            log(c + ": ignored " + type + " before login");
            return;
        }
        Account a = c.acc;
        switch (type) {
            case -11: c.send(Data.versions()); return;
            case -14: c.send(Data.avatarImage(in.readShort())); return;
            case -15: c.send(Data.avatarFrames()); return;
            case -16: c.send(Data.parts()); return;
            case -37: c.send(Data.itemInfo()); return;
            case -40: c.send(Data.mapItemTypes()); return;
            case -41: c.send(Data.mapItemList()); return;
            case -35: createCharacter(c, in); return;
            case -36: {
                int t = in.readShort();
                a.worn.remove(Integer.valueOf(t));
                park.toRoom(c, new Pkt(-36).i(a.id).s(t), null); // the room, or only c outside the park
                return;
            }
            case -21: friendRequest(c, in.readInt()); return;
            case -19: friendAnswer(c, in.readInt(), in.readBoolean()); return;
            case -18: c.send(friendList(a)); return;
            case -22: {
                Account o = byId.get(in.readInt());
                c.send(o == null ? new Pkt(-22).i(-1) : stats(new Pkt(-22).i(o.id), o));
                return;
            }
            case -6: privateMessage(c, in.readInt(), in.readUTF()); return;
            case 34: {
                Account o = byId.get(in.readInt());
                c.send(o == null ? new Pkt(34).i(-1) : new Pkt(34).i(o.id).u(o.name).i(o.money).s(0)
                        .i(o.exp).i(o.wins).i(o.losses).i(o.draws).i(o.quits));
                return;
            }
            case -23:
                c.send(new Pkt(-23).u("Nạp 10.000$ (SMS 1.000đ)").u("AVT NAP 10000").u("8185")
                        .u("Nạp 50.000$ (SMS 5.000đ)").u("AVT NAP 50000").u("8585")
                        .u("Nạp 150.000$ (SMS 15.000đ)").u("AVT NAP 150000").u("8785"));
                return;
            case -20: in.readInt(); return;
            case -24: park.buyClothes(c, in.readShort()); return;
            case -38: park.buyFood(c, in.readShort()); return;
            default: break;
        }
        if (c.area == 9) {
            park.handle(c, type, in);
        } else if (c.area == 10) {
            farm.handle(c, type, in);
        } else if (c.area == 3) {
            tables.handle(c, type, in, len);
        } else {
            log(c + ": ignored " + type + " in area " + c.area);
        }
    }

    // ---------------------------------------------------------------- account jobs

    private void areaSwitch(Conn c, int n) {
        if (c.acc == null) {
            return; // the -1 of the login preamble: the login answer sets the area
        }
        if (n != 3 && n != 8 && n != 9 && n != 10) {
            log(c + ": unknown area " + n);
            return;
        }
        if (c.area == 9 && n != 9) {
            park.leave(c);
        }
        if (c.area == 3 && n != 3) {
            tables.leave(c);
        }
        c.area = n;
        c.send(new Pkt(-1).b(n));
    }

    private void login(Conn c, String user, String pass, String version) {
        user = user.trim().toLowerCase();
        Account a = byName.get(user);
        if (a == null) {
            c.send(new Pkt(-5).u("Tài khoản " + user + " không tồn tại."));
            return;
        }
        if (a.pass == null && pass.length() > 0) {
            a.pass = pass; // first login of an account registered by SMS
        }
        if (!pass.equals(a.pass)) {
            c.send(new Pkt(-5).u("Sai mật khẩu. Xin nhập lại."));
            return;
        }
        if (a.conn != null && a.conn != c) {
            Conn old = a.conn;
            old.send(new Pkt(-10).u("Tài khoản của bạn vừa đăng nhập ở nơi khác."));
            logout(old);
            old.close();
        }
        if (c.acc != null) {
            logout(c);
        }
        c.acc = a;
        a.conn = c;
        c.area = 8;
        log(c + ": logged in (client " + version + ")");
        Pkt p = new Pkt(-4).i(a.id).b(a.worn.size());
        for (int i = 0; i < a.worn.size(); i++) {
            p.s(a.worn.get(i));
        }
        p.b(a.gender).b(a.level()).b(a.expPercent()).i(a.money).b(a.kindness).b(a.mischief).b(a.style)
                .b(a.looks).b(a.fullness);
        c.send(p);
        c.send(new Pkt(-1).b(8));
        c.send(ads());
        for (Integer from : a.requestsFrom) {
            Account f = byId.get(from);
            c.send(new Pkt(-21).i(f.id).u(f.name));
        }
        for (int i = 0; i < a.inbox.size(); i++) {
            c.send(a.inbox.get(i));
        }
        a.inbox.clear();
    }

    void logout(Conn c) {
        if (c.acc == null) {
            return;
        }
        park.leave(c);
        tables.leave(c);
        if (c.acc.conn == c) {
            c.acc.conn = null;
        }
        c.acc = null;
        c.area = 0;
    }

    void closed(Conn c) {
        synchronized (lock) {
            log(c + ": disconnected");
            logout(c);
            conns.remove(c);
        }
    }

    private void register(Conn c, String name) {
        name = name.trim().toLowerCase();
        if (!name.matches("[a-z0-9_]{3,15}")) {
            c.send(new Pkt(-30).u("Tên đăng nhập phải có 3-15 ký tự a-z, 0-9 hoặc _.").z(false).u("").u(""));
        } else if (byName.containsKey(name)) {
            c.send(new Pkt(-30).u("Tên " + name + " đã có người dùng.").z(false).u("").u(""));
        } else {
            pendingRegs.add(name);
            c.send(new Pkt(-30).u("Đang gửi tin đăng ký " + name + " tới " + REG_NUMBER + "...").z(true)
                    .u(REG_PREFIX + " ").u(REG_NUMBER));
        }
    }

    /**
     * 57 [utf smsText, utf smsNumber]: the client reports an SMS it has sent. A registration SMS is
     * the -30 prefix, the name and the password (NetworkUtil.onRegistration); anything else is a top-up.
     */
    private void smsReport(Conn c, String text, String number) {
        String t = text.trim();
        if (t.toUpperCase().startsWith(REG_PREFIX)) {
            String[] w = t.substring(REG_PREFIX.length()).trim().split("\\s+");
            String name = w[0].toLowerCase();
            if (pendingRegs.remove(name) && !byName.containsKey(name)) {
                account(name, w.length > 1 ? w[w.length - 1] : null, 0, 100000);
                log("registered " + name + " by SMS to " + number);
                c.send(new Pkt(-10).u("Đăng ký thành công tài khoản " + name + ". Mời bạn đăng nhập."));
            } else {
                c.send(new Pkt(-10).u("Đăng ký không thành công."));
            }
        } else if (c.acc != null) {
            log(c + ": top-up SMS reported '" + text + "' to " + number + " (no money credited)");
            c.send(new Pkt(-10).u("Đã nhận tin nạp tiền. Tiền sẽ được cộng khi nhà mạng xác nhận."));
        } else {
            c.send(new Pkt(-10).u("Tin nhắn không hợp lệ."));
        }
    }

    private void createCharacter(Conn c, DataInputStream in) throws IOException {
        Account a = c.acc;
        int gender = in.readByte();
        int n = in.readByte();
        List<Integer> slots = new ArrayList<Integer>();
        boolean ok = (gender == 1 || gender == 2) && a.gender == 0;
        for (int i = 0; i < n; i++) {
            int t = in.readShort();
            Data.Part p = Data.part(t);
            if (p == null || p.count != 0 || (p.gender != 0 && p.gender != gender)) {
                ok = false;
            }
            slots.add(t);
        }
        if (ok) {
            a.gender = gender;
            a.worn.clear();
            a.worn.addAll(slots);
            a.owned.addAll(slots);
        }
        c.send(new Pkt(-35).z(ok));
    }

    // ---------------------------------------------------------------- friends, messages

    private void friendRequest(Conn c, int targetId) {
        Account a = c.acc, t = byId.get(targetId);
        if (t == null || t == a) {
            c.send(new Pkt(-10).u("Không tìm thấy người này."));
        } else if (a.friends.contains(t.id)) {
            c.send(new Pkt(-10).u(t.name + " đã là bạn của bạn."));
        } else if (t.requestsFrom.add(a.id) && t.conn != null) {
            t.conn.send(new Pkt(-21).i(a.id).u(a.name));
        }
    }

    private void friendAnswer(Conn c, int fromId, boolean ok) {
        Account a = c.acc, f = byId.get(fromId);
        if (f == null || !a.requestsFrom.remove(fromId)) {
            return;
        }
        if (ok) {
            a.friends.add(f.id);
            f.friends.add(a.id);
        }
        Pkt p = new Pkt(-19).i(a.id).u(a.name).z(ok);
        if (f.conn != null) {
            f.conn.send(p);
        } else {
            f.inbox.add(p);
        }
    }

    Pkt friendList(Account a) {
        Pkt p = new Pkt(-18).s(a.friends.size());
        for (Integer id : a.friends) {
            Account f = byId.get(id);
            p.i(f.id).u(f.name).b(f.level()).b(f.worn.size());
            for (int i = 0; i < f.worn.size(); i++) {
                p.s(f.worn.get(i));
            }
            p.b(f.conn != null ? 1 : 0);
        }
        return p;
    }

    static Pkt stats(Pkt p, Account o) {
        return p.b(o.level()).b(o.expPercent()).b(o.kindness).b(o.mischief).b(o.style).b(o.looks).b(o.fullness);
    }

    private void privateMessage(Conn c, int to, String text) {
        Account a = c.acc, t = byId.get(to);
        if (t == null) {
            c.send(new Pkt(-10).u("Không tìm thấy người nhận."));
            return;
        }
        Pkt p = new Pkt(-6).i(a.id).u(a.name).u(text);
        if (t.conn != null) {
            t.conn.send(p);
        } else {
            t.inbox.add(p);
        }
    }

    static Pkt ads() {
        return new Pkt(-42).b(2)
                .s(0).u("Avatar").u("Trang chủ của trò chơi Avatar.").u("http://avatar.example/").u("").u("")
                .b(2).b(0).b(12).b(5).b(9).b(10).b(5)
                .s(1).u("Quà tặng").u("Gửi tin nhắn để nhận quà mỗi ngày.").u("").u("AVT QUA").u("8085")
                .b(2).b(0).b(20).b(5).b(9).b(20).b(5);
    }

    void broadcast(Pkt p) {
        for (int i = 0; i < conns.size(); i++) {
            if (conns.get(i).acc != null) {
                conns.get(i).send(p);
            }
        }
    }

    private void console() throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = r.readLine()) != null;) {
            command(line);
        }
    }

    /** One console command (also what a test types at the console). */
    public void command(String line) {
        {
            String cmd = line.trim(), arg = "";
            int sp = cmd.indexOf(' ');
            if (sp > 0) {
                arg = cmd.substring(sp + 1).trim();
                cmd = cmd.substring(0, sp);
            }
            synchronized (lock) {
                if (cmd.equals("notice")) {
                    broadcast(new Pkt(-10).u(arg));
                } else if (cmd.equals("alert")) {
                    broadcast(new Pkt(-9).u(arg));
                } else if (cmd.equals("info")) {
                    broadcast(new Pkt(-8).u(arg));
                } else if (cmd.equals("url")) {
                    int bar = arg.indexOf('|');
                    broadcast(new Pkt(-7).u(bar < 0 ? arg : arg.substring(0, bar)).u(bar < 0 ? "" : arg.substring(bar + 1)));
                } else if (cmd.equals("kick")) {
                    Account a = byName.get(arg);
                    if (a != null && a.conn != null) {
                        a.conn.close();
                    }
                } else if (cmd.equals("list")) {
                    for (int i = 0; i < conns.size(); i++) {
                        System.out.println(conns.get(i) + " area " + conns.get(i).area);
                    }
                } else if (cmd.length() > 0) {
                    System.out.println("commands: notice|alert|info <text>, url <text>|<url>, kick <user>, list");
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A frame being built: type and payload written big-endian like DataOutputStream. */
    static final class Pkt {
        final byte type;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Pkt(int type) {
            this.type = (byte) type;
        }

        Pkt b(int v) {
            try {
                out.writeByte(v);
            } catch (IOException e) {
            }
            return this;
        }

        Pkt z(boolean v) {
            return b(v ? 1 : 0);
        }

        Pkt s(int v) {
            try {
                out.writeShort(v);
            } catch (IOException e) {
            }
            return this;
        }

        Pkt i(int v) {
            try {
                out.writeInt(v);
            } catch (IOException e) {
            }
            return this;
        }

        Pkt u(String v) {
            try {
                out.writeUTF(v);
            } catch (IOException e) {
            }
            return this;
        }

        Pkt raw(byte[] v) {
            bytes.write(v, 0, v.length);
            return this;
        }

        byte[] payload() {
            return bytes.toByteArray();
        }
    }

    /** One player account, kept in memory. */
    static final class Account {
        final int id;
        final String name;
        String pass;
        int gender; // 0 = no character yet, 1 male, 2 female
        int money, exp, wins, losses, draws, quits;
        int kindness = 50, mischief = 10, style = 20, looks = 30, fullness = 50;
        final List<Integer> worn = new ArrayList<Integer>();
        final Set<Integer> owned = new HashSet<Integer>();
        final Set<Integer> friends = new LinkedHashSet<Integer>();
        final Set<Integer> requestsFrom = new LinkedHashSet<Integer>();
        final List<Pkt> inbox = new ArrayList<Pkt>();
        Farm.Land land;
        Conn conn;

        Account(int id, String name, String pass, int money) {
            this.id = id;
            this.name = name;
            this.pass = pass;
            this.money = money;
        }

        /** Level n needs n*100 exp, as Avatar.setExp counts. */
        int level() {
            int l = 1, rest = exp;
            while (rest >= l * 100) {
                rest -= l * 100;
                l++;
            }
            return l;
        }

        int expPercent() {
            int l = 1, rest = exp;
            while (rest >= l * 100) {
                rest -= l * 100;
                l++;
            }
            return rest * 100 / (l * 100);
        }
    }

    /** One client connection: key exchange, XOR framing, its area and places. */
    static final class Conn implements Runnable {
        final GameServer srv;
        private final Socket sock;
        private final DataInputStream in;
        private final OutputStream out;
        private byte[] key;
        private int readPos, writePos;
        private volatile boolean open = true;
        Account acc;
        int area; // 0 = login, 8 city/avatar/shop, 9 park, 10 farm, 3 games
        int map = -1, room = -1, x, y, facing;
        boolean announced;
        int farmOwner = -1;
        int gameKind, hallRoom = -1;
        Tables.Table table;

        Conn(GameServer srv, Socket sock) throws IOException {
            this.srv = srv;
            this.sock = sock;
            sock.setTcpNoDelay(true);
            in = new DataInputStream(sock.getInputStream());
            out = sock.getOutputStream();
        }

        public String toString() {
            return "#" + sock.getPort() + (acc != null ? "/" + acc.name : "");
        }

        public void run() {
            try {
                byte[] raw = new byte[4 + srv.rnd.nextInt(5)];
                srv.rnd.nextBytes(raw);
                byte[] k = raw.clone();
                for (int i = 0; i < k.length - 1; i++) {
                    k[i + 1] = (byte) (k[i + 1] ^ k[i]);
                }
                synchronized (this) {
                    byte[] f = new byte[4 + raw.length];
                    f[0] = -27;
                    f[1] = 0;
                    f[2] = (byte) (1 + raw.length);
                    f[3] = (byte) raw.length;
                    System.arraycopy(raw, 0, f, 4, raw.length);
                    out.write(f);
                    out.flush();
                    key = k;
                }
                while (open) {
                    byte type = dec(in.readByte());
                    byte[] data = rest();
                    if (type != -1 || acc == null) {
                        srv.handle(this, type, data);
                        continue;
                    }
                    // A -1 right before -17 is the preamble of a new login on this connection, not an
                    // area switch: echoing it would make the client drop the -4 that follows.
                    sock.setSoTimeout(300);
                    int b;
                    try {
                        b = in.read();
                    } catch (SocketTimeoutException e) {
                        b = -2;
                    }
                    sock.setSoTimeout(0);
                    if (b == -1) {
                        break;
                    }
                    byte next = b >= 0 ? dec((byte) b) : 0;
                    byte[] nextData = b >= 0 ? rest() : null;
                    if (nextData != null && next == -17) {
                        synchronized (srv.lock) {
                            srv.logout(this);
                        }
                    } else {
                        srv.handle(this, type, data);
                    }
                    if (nextData != null) {
                        srv.handle(this, next, nextData);
                    }
                }
            } catch (IOException e) {
                // connection ended
            }
            close();
            srv.closed(this);
        }

        private byte[] rest() throws IOException {
            int len = (dec(in.readByte()) & 255) << 8 | dec(in.readByte()) & 255;
            byte[] data = new byte[len];
            in.readFully(data);
            for (int i = 0; i < len; i++) {
                data[i] = dec(data[i]);
            }
            return data;
        }

        private byte dec(byte b) {
            byte r = (byte) (b ^ key[readPos]);
            readPos = (readPos + 1) % key.length;
            return r;
        }

        synchronized void send(Pkt p) {
            if (!open || key == null) {
                return;
            }
            byte[] data = p.payload();
            byte[] f = new byte[3 + data.length];
            f[0] = p.type;
            f[1] = (byte) (data.length >> 8);
            f[2] = (byte) data.length;
            System.arraycopy(data, 0, f, 3, data.length);
            for (int i = 0; i < f.length; i++) {
                f[i] = (byte) (f[i] ^ key[writePos]);
                writePos = (writePos + 1) % key.length;
            }
            try {
                out.write(f);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            open = false;
            try {
                sock.close();
            } catch (IOException e) {
            }
        }
    }
}
