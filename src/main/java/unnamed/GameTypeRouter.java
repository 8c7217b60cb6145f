/*
 * Routes incoming server packets by type: lobby and room types are decoded here, and every other
 * type goes to gameHandler, the handler for the chosen game. setGameType, driven by a type 61
 * packet, picks that handler, points roomRouter's handler at the matching table listener and
 * requests the room list. The type 6 reply then fills RoomListScreen. Room events such as joins,
 * leaves, ready flags, bets and seat updates are decoded into Avatar objects and passed to
 * roomRouter. gameHandler is null until a game type is set, and any exception from a handler is
 * caught and printed.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import calrarel.CalraRel;

public final class GameTypeRouter implements ResponseHandler {
    
    /**
     * Created by the static initializer, and again by getInstance if it has been cleared.
     */
    public static GameTypeRouter instance;
    
    /**
     * Receives decoded room events; its handler field is switched by setGameType.
     */
    private RoomRouter roomRouter;
    
    /**
     * Target for packet types not listed in handle; setGameType sets it on the shared instance.
     */
    public ResponseHandler gameHandler;

    static {
        CalraRel.classLoaded("dd");
        instance = new GameTypeRouter();
    }
    
    public GameTypeRouter() {
        
        this.roomRouter = new RoomRouter();
    }
    
    public static GameTypeRouter getInstance() {
        if (instance == null) {
            instance = new GameTypeRouter();
        }
        return instance;
    }
    
    /**
     * The default branch forwards the packet without reading anything, so the game handler reads
     * its own fields from the start.
     */
    public final void handle(PacketBuffer packet) {
        try {
            switch (packet.type) {
                case -1:
                    this.handleAreaChange(packet);
                    break;
                case 6:
                    this.handleRoomList(packet);
                    break;
                case 7:
                    this.handleTableList(packet);
                    break;
                case 8:
                    this.handleRoomUpdate(packet);
                    break;
                case 9:
                    this.handleRoomMessage(packet);
                    break;
                case 11:
                    this.handleKickResponse(packet);
                    break;
                case 12:
                    this.handlePlayerJoined(packet);
                    break;
                case 14:
                    this.handlePlayerLeft(packet);
                    break;
                case 16:
                    this.handlePlayerReady(packet);
                    break;
                case 19:
                    this.handleBet(packet);
                    break;
                case 30:
                    this.handleStrongestList(packet);
                    break;
                case 31:
                    this.handleRichestList(packet);
                    break;
                case 61:
                    this.handleChangeGameType(packet);
                    break;
                default:
                    this.gameHandler.handle(packet);
                    break;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Richest-players page: a page byte, then player records until the input is empty. Each record
     * is an int id, a UTF name, an int balance, a slot count byte followed by that many template
     * shorts, and an int experience. A count of 2 means 4 bytes of slots, and a negative count
     * yields no slots because the loop never runs.
     */
    private void handleRichestList(PacketBuffer packet) throws IOException {
        final byte page = packet.openInput().readByte();
        final Vector players = new Vector();
        while (packet.openInput().available() > 0) {
            final Avatar player = new Avatar();
            player.id = packet.openInput().readInt();
            player.setName(packet.openInput().readUTF());
            player.setBalance(packet.openInput().readInt());
            player.facing = 0;
            player.slots = new Vector();
            for (byte i = packet.openInput().readByte(), b = 0; b < i; ++b) {
                final ItemSlot slot = new ItemSlot();
                slot.templateId = packet.openInput().readShort();
                player.slots.addElement(slot);
            }
            player.exp = packet.openInput().readInt();
            player.setExp(player.exp);
            player.active = true;
            players.addElement(player);
        }
        GameCanvas.closeDialog();
        RankingScreen.getInstance().richestPage = page;
        // Mode 0 selects the richest list and the current screen is passed in. If the ranking
        // screen is not the current one, it is closed and then entered.
        RankingScreen.getInstance().open(0, players, GameCanvas.currentScreen);
        if (GameCanvas.currentScreen != RankingScreen.getInstance()) {
            RankingScreen.getInstance().close();
            RankingScreen.getInstance().enter();
        }
    }
    
    /**
     * Same record layout as handleRichestList. The page is still the first byte read, and mode 1
     * marks the strongest list.
     */
    private void handleStrongestList(PacketBuffer packet) throws IOException {
        final Vector players = new Vector();
        final byte page = packet.openInput().readByte();
        while (packet.openInput().available() > 0) {
            final Avatar player = new Avatar();
            player.id = packet.openInput().readInt();
            player.setName(packet.openInput().readUTF());
            player.setBalance(packet.openInput().readInt());
            player.facing = 0;
            player.slots = new Vector();
            for (byte i = packet.openInput().readByte(), b = 0; b < i; ++b) {
                final ItemSlot slot = new ItemSlot();
                slot.templateId = packet.openInput().readShort();
                player.slots.addElement(slot);
            }
            player.exp = packet.openInput().readInt();
            player.setExp(player.exp);
            player.active = true;
            players.addElement(player);
        }
        GameCanvas.closeDialog();
        RankingScreen.getInstance().strongestPage = page;
        RankingScreen.getInstance().open(1, players, GameCanvas.currentScreen);
        if (GameCanvas.currentScreen != RankingScreen.getInstance()) {
            RankingScreen.getInstance().close();
            RankingScreen.getInstance().enter();
        }
    }
    
    /**
     * Ready toggle: user id int, then the flag.
     */
    private void handlePlayerReady(PacketBuffer packet) throws IOException {
        final int userId = packet.openInput().readInt();
        final boolean isReady = packet.openInput().readBoolean();
        this.roomRouter.setPlayerReady(userId, isReady);
    }

    /**
     * Bet change for one table: room byte, table byte, amount int.
     */
    private void handleBet(PacketBuffer packet) throws IOException {
        final byte roomId = packet.openInput().readByte();
        final byte tableId = packet.openInput().readByte();
        final int bet = packet.openInput().readInt();
        this.roomRouter.updateBet(roomId, tableId, bet);
    }
    
    /**
     * Two ints: the player who left, then the id passed on as owner.
     */
    private void handlePlayerLeft(PacketBuffer packet) throws IOException {
        final int leaverId = packet.openInput().readInt();
        final int ownerId = packet.openInput().readInt();
        this.roomRouter.playerLeft(leaverId, ownerId);
    }
    
    /**
     * The seat byte comes before the player fields, and the rest follows the ranking record
     * layout. A joining player starts with active false and mode -1.
     */
    private void handlePlayerJoined(PacketBuffer packet) throws IOException {
        final Avatar player = new Avatar();
        final byte seat = packet.openInput().readByte();
        player.id = packet.openInput().readInt();
        player.setName(packet.openInput().readUTF());
        player.setBalance(packet.openInput().readInt());
        for (byte i = packet.openInput().readByte(), b = 0; b < i; ++b) {
            final ItemSlot slot = new ItemSlot();
            slot.templateId = packet.openInput().readShort();
            player.slots.addElement(slot);
        }
        player.facing = 0;
        player.setExp(packet.openInput().readInt());
        player.active = false;
        player.mode = -1;
        this.roomRouter.addPlayer(seat, player);
    }
    
    private void handleKickResponse(PacketBuffer packet) throws IOException {
        final byte roomId = packet.openInput().readByte();
        final byte tableId = packet.openInput().readByte();
        final int playerId = packet.openInput().readInt();
        this.roomRouter.kickPlayer(roomId, tableId, playerId);
    }
    
    /**
     * The wire order is room, table, player id, message, but showMessage takes the message before
     * the player id.
     */
    private void handleRoomMessage(PacketBuffer packet) throws IOException {
        final byte roomId = packet.openInput().readByte();
        final byte tableId = packet.openInput().readByte();
        final int playerId = packet.openInput().readInt();
        final String message = packet.openInput().readUTF();
        this.roomRouter.showMessage(roomId, tableId, message, playerId);
    }
    
    /**
     * Table list for one room: a room byte, then 7-byte records of index, player count, lock flag
     * and bet int until the input is empty. betText is formatted here once from the bet.
     */
    private void handleTableList(PacketBuffer packet) throws IOException {
        final Vector tables = new Vector();
        final byte roomId = packet.openInput().readByte();
        while (packet.openInput().available() > 0) {
            final TableListing table = new TableListing();
            table.index = packet.openInput().readByte();
            table.playerCount = packet.openInput().readByte();
            table.locked = packet.openInput().readBoolean();
            table.bet = packet.openInput().readInt();
            table.betText = Avatar.formatMoney(table.bet);
            tables.addElement(table);
        }
        GameCanvas.closeDialog();
        TableListScreen.getInstance().roomId = roomId;
        TableListScreen.getInstance().setTables(tables);
        TableListScreen.getInstance().enter();
    }
    
    /**
     * Room list records are 4 bytes each; the third byte is read and discarded, so the fourth
     * lands in entry.third. This is the reply to the request at the end of setGameType, so closing
     * the dialog ends that wait.
     */
    private void handleRoomList(PacketBuffer packet) throws IOException {
        final Vector rooms = new Vector();
        while (packet.openInput().available() > 0) {
            final ByteTriplet entry = new ByteTriplet();
            entry.first = packet.openInput().readByte();
            entry.second = packet.openInput().readByte();
            packet.openInput().readByte();
            entry.third = packet.openInput().readByte();
            rooms.addElement(entry);
        }
        GameCanvas.closeDialog();
        RoomListScreen.getInstance().setRooms(rooms);
        RoomListScreen.getInstance().refresh();
    }
    
    /**
     * Area change: stores the area index globally. Only area 9 does more: it switches the
     * session's area handler to ServerPacketHandler and then asks to join room 10 with table -1.
     */
    private void handleAreaChange(PacketBuffer packet) throws IOException {
        final byte area = packet.openInput().readByte();
        CalraRel.out.println(new StringBuffer("index: ").append(area).toString());
        GameMidlet.currentArea = area;
        switch (area) {
            case 9:
                GameSession.getInstance().areaHandler = ServerPacketHandler.instance;
                Dispatcher.getInstance().joinRoom(10, -1);
                break;
            default:
                break;
        }
    }
    
    private void handleChangeGameType(final PacketBuffer packet) throws IOException {
        this.setGameType(packet.openInput().readByte());
    }
    
    /**
     * Game types 1, 3, 5 and 7 each set the table list type, the room list title, the game packet
     * handler and roomRouter's listener. Types 1 and 5 use table type 0, and types 3 and 7 use 1.
     * Any other value returns before the room request, leaving the current handlers unchanged.
     */
    protected void setGameType(int gameType) {
        CalraRel.out.println(new StringBuffer("set game type: ").append(gameType).toString());
        switch (gameType) {
            case 1:
                TableListScreen.getInstance().tableType = 0;
                TableListScreen.getInstance();
                RoomListScreen.getInstance().title = "Phòng ca rô";
                // The handler is set on the instance returned by getInstance, while the listener
                // below goes to this object's roomRouter.
                getInstance().gameHandler = GomokuPacketHandler.instance;
                this.roomRouter.handler = TableEventHandler.getInstance();
                break;
            case 3:
                TableListScreen.getInstance().tableType = 1;
                TableListScreen.getInstance();
                RoomListScreen.getInstance().title = "Phòng tiến lên";
                getInstance().gameHandler = TienLenPacketHandler.instance;
                this.roomRouter.handler = TienLenListener.getInstance();
                break;
            case 5:
                TableListScreen.getInstance().tableType = 0;
                TableListScreen.getInstance();
                RoomListScreen.getInstance().title = "Phòng cờ tướng";
                getInstance().gameHandler = BoardPacketHandler.instance;
                this.roomRouter.handler = BoardActions.getInstance();
                break;
            case 7:
                TableListScreen.getInstance().tableType = 1;
                TableListScreen.getInstance();
                RoomListScreen.getInstance().title = "Phòng phỏm";
                getInstance().gameHandler = GamePacketHandler.instance;
                this.roomRouter.handler = PhomTableListener.getInstance();
                break;
            default:
                return;
        }
        // Reached only for a known type: shows a waiting dialog, requests the rooms and opens the
        // room list. The type 6 reply closes the dialog.
        GameCanvas.showWaiting("Lấy danh sách phòng..");
        BoardRequestSender.getInstance().requestRooms();
        RoomListScreen.getInstance().open();
    }
    
    /**
     * Seat update: room, table, owner id and bet, then one record per seat until input runs out.
     * An id of -1 marks an empty seat that has only those 4 bytes and gets an empty name. Any
     * other id is followed by the player layout and an active flag.
     */
    private void handleRoomUpdate(final PacketBuffer packet) throws IOException {
        final byte roomId = packet.openInput().readByte();
        final byte tableId = packet.openInput().readByte();
        final int ownerId = packet.openInput().readInt();
        final int bet = packet.openInput().readInt();
        
        final Vector seats = new Vector();
        while (packet.openInput().available() > 0) {
            final Avatar player = new Avatar();
            player.id = packet.openInput().readInt();
            
            if (player.id != -1) {
                player.setName(packet.openInput().readUTF());
                player.setBalance(packet.openInput().readInt());
                for (byte i = packet.openInput().readByte(), j = 0; j < i; ++j) {
                    final ItemSlot slot = new ItemSlot();
                    slot.templateId = packet.openInput().readShort();
                    player.slots.addElement(slot);
                }
                player.setExp(packet.openInput().readInt());
                player.active = packet.openInput().readBoolean();
                // When a seat holds the local player, its experience and balance are copied onto
                // GameMidlet.myAvatar so the local values follow the server.
                if (player.id == GameMidlet.myAvatar.id) {
                    GameMidlet.myAvatar.setExp(player.getExp());
                    GameMidlet.myAvatar.setBalance(player.getBalance());
                }
            }
            else {
                player.setName("");
            }
            seats.addElement(player);
        }
        
        // Seats keep wire order, and empty seats hold their place in the list.
        this.roomRouter.updateRoom(roomId, tableId, ownerId, bet, seats);
    }

    /**
     * Repeats the static initializer, building a fresh router with a new RoomRouter.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dd");
        instance = new GameTypeRouter();
    }

    /**
     * Clears only the static reference. On next use, getInstance builds a new router with
     * gameHandler unset.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
