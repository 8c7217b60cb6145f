/*
 * Singleton lobby screen for a two-seat game table, built on RoomScreen. Each refresh picks the
 * fire soft command: the table owner gets Start, blinking once both seats are filled and ready,
 * while others get Ready or its opposite. tryStartGame only sends a start request when every seat
 * is taken and ready and the owner can cover the bet. paint draws the tile map, info and seats,
 * resets translation and clip, then lets the parent paint on top. showBubble places a speech
 * bubble over a seated player, moved to fixed screen spots while a Gomoku game is running.
 */
package unnamed;

import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class LobbyScreen extends RoomScreen
{

    static
    {
        CalraRel.classLoaded("gx");
    }

    /**
     * Created lazily on first call; staticSuperCleaningRoutine clears it so the next call builds a
     * fresh screen.
     */
    public static LobbyScreen getInstance()
    {
        if (instance == null)
            return instance = new LobbyScreen();
        else
            return instance;
    }

    /**
     * Scans seats for playerId and plays a bubble over a copy of that seat, so the seat's real
     * coordinates are never changed; nothing is shown if no seat matches.
     */
    public final void showBubble(int playerId, String text)
    {
        for (int k = 0; k < seats.size(); k++)
        {
            Avatar ghost = new Avatar();
            Avatar seat = (Avatar)seats.elementAt(k);
            ghost.xPos = seat.xPos;
            ghost.yPos = seat.yPos;
            ghost.id = seat.id;
            ghost.name = seat.name;
            // During a Gomoku game the bubble goes at the horizontal centre: near the top (y 30)
            // for the opponent, 40 px above the bottom for the local player.
            if (GomokuScreen.getInstance().playing)
            {
                ghost.xPos += Camera.scrollX;
                ghost.yPos += Camera.scrollY;
                // Bails out of the whole call as soon as playerId is found in no seat.
                if (Avatar.indexOfAvatar(seats, playerId) == -1)
                    return;
                ghost.xPos = Main.GameCanvas.centerX + Camera.scrollX;
                if (ghost.id != GameMidlet.myAvatar.id)
                    ghost.yPos = 30;
                else
                    ghost.yPos = Main.GameCanvas.screenHeight + -40;
            }
            if (ghost.id == playerId)
            {
                Main.GameCanvas.parkScreen.speechBubble.play(50, text, ghost);
                return;
            }
        }

    }

    protected final void tryStartGame()
    {
        // Any seat that is empty (id -1), or held by another player who is not active, aborts the
        // start silently.
        for (int i = 0; i < seats.size(); i++)
        {
            Avatar player;
            if (((player = (Avatar)seats.elementAt(i)).id == GameMidlet.myAvatar.id || player.active) && player.id != -1)
                continue;
            return;
        }

        // The owner must hold at least the table bet before a start request is sent.
        if (bet > GameMidlet.myAvatar.getBalance())
        {
            Main.GameCanvas.showNotice("Bạn không thể bắt đầu do không đủ tiền cược.", false);
            return;
        }
        // A waiting message stays up until the server answers the start request.
        Main.GameCanvas.showWaiting("Đang bắt đầu");
        PacketSender.getInstance().sendStart(roomId, tableId);
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, Main.GameCanvas.screenWidth, Main.GameCanvas.screenHeight);
        Main.GameCanvas.tileMap.paint(g);
        paintInfo(g);
        paintSeats(g);
        // Translation and clip are reset so the parent paints in plain screen coordinates whatever
        // the tile map and seat painting left behind.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Main.GameCanvas.screenWidth, Main.GameCanvas.screenHeight);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Main.GameCanvas.screenWidth, Main.GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void tick()
    {
        super.tick();
    }

    public final void enter()
    {
        super.enter();
    }

    public final void refresh()
    {
        super.refresh();
        if (cooldown > 0)
            cooldown--;
        // Halves slideOffset toward zero each tick; the arithmetic shift rounds down, so 10 goes
        // 5, 2, 1, 0.
        if (slideOffset != 0)
            slideOffset += -slideOffset >> 1;
        // Negative offsets stall at -1, because -1 plus (1 >> 1) stays -1, so -1 is snapped to 0
        // here.
        if (slideOffset == -1)
            slideOffset = 0;
        if (ownerId == GameMidlet.myAvatar.id)
        {
            fireCommand = startItem;
            startItem.label = "Bắt đầu";
            boolean allReady = true;
            // Reads seats 0 and 1 directly, so the seat list must hold at least two entries.
            for (int i = 0; i < 2; i++)
            {
                Avatar player;
                if ((player = (Avatar)seats.elementAt(i)).id == -1)
                {
                    allReady = false;
                    continue;
                }
                if (player.id == GameMidlet.myAvatar.id || player.active)
                    continue;
                allReady = false;
            }

            // blink the start label once every player is ready
            if (allReady && Main.GameCanvas.tickCounter % 10 > 5)
                startItem.label = "#Bắt đầu$";
        } else
        {
            fireCommand = readyItem;
            readyItem.label = "Sẵn sàng";
            // For a non-owner only their own seat matters: not ready blinks the Ready label, ready
            // shows the cancel label.
            for (int j = 0; j < 2; j++)
            {
                Avatar player;
                if ((player = (Avatar)seats.elementAt(j)).id == GameMidlet.myAvatar.id)
                    if (!player.active)
                    {
                        if (Main.GameCanvas.tickCounter % 10 > 5)
                            readyItem.label = "#Sẵn sàng$";
                    } else
                    {
                        readyItem.label = "Không s.sàng";
                        // While the cooldown is above zero the fire command is removed, so the
                        // ready state cannot be toggled again at once.
                        if (super.cooldown > 0)
                            fireCommand = null;
                    }
            }

        }
        // The right soft key is cleared on every refresh, whichever branch ran.
        rightSoftCommand = null;
    }

    /**
     * Builds a new MessageBubble each call and shows it at once; nothing keeps a reference to it.
     */
    public static void showToast(String s)
    {
        MessageBubble widget;
        (widget = new MessageBubble()).setText(s);
        widget.show(30, -1);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gx");
    }

    public static void staticSuperCleaningRoutine()
    {
        instance = null;
    }

    /**
     * Both counters start at zero, so the first refresh neither slides nor blocks the Ready
     * toggle.
     */
    public LobbyScreen()
    {
        slideOffset = 0;
        cooldown = 0;
    }

    private static LobbyScreen instance;
    private int slideOffset;
    private int cooldown;
}
