package unnamed;

import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class GomokuRoomScreen extends RoomScreen
{

    static
    {
        CalraRel.classLoaded("gx");
    }

    public static GomokuRoomScreen getInstance()
    {
        if (instance == null)
            return instance = new GomokuRoomScreen();
        else
            return instance;
    }

    public final void showBubble(int j, String s)
    {
        for (int k = 0; k < seats.size(); k++)
        {
            Avatar player = new Avatar();
            Avatar player1 = (Avatar)seats.elementAt(k);
            player.xPos = player1.xPos;
            player.yPos = player1.yPos;
            player.id = player1.id;
            player.name = player1.name;
            if (GomokuScreen.getInstance().playing)
            {
                player.xPos += Camera.scrollX;
                player.yPos += Camera.scrollY;
                if (Avatar.indexOfAvatar(seats, j) == -1)
                    return;
                player.xPos = Main.GameCanvas.centerX + Camera.scrollX;
                if (player.id != GameMidlet.myAvatar.id)
                    player.yPos = 30;
                else
                    player.yPos = Main.GameCanvas.screenHeight + -40;
            }
            if (player.id == j)
            {
                Main.GameCanvas.parkScreen.parkState.play(50, s, player);
                return;
            }
        }

    }

    protected final void tryStartGame()
    {
        for (int i = 0; i < seats.size(); i++)
        {
            Avatar player;
            if (((player = (Avatar)seats.elementAt(i)).id == GameMidlet.myAvatar.id || player.active) && player.id != -1)
                continue;
            return;
        }

        if (bet > GameMidlet.myAvatar.getBalance())
        {
            Main.GameCanvas.showNotice("Bạn không thể bắt đầu do không đủ tiền cược.", false);
            return;
        }
        Main.GameCanvas.showWaiting("Đang bắt đầu");
        PacketSender.getInstance().sendPlainAction(roomId, tableId);
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, Main.GameCanvas.screenWidth, Main.GameCanvas.screenHeight);
        Main.GameCanvas.tileMap.paint(g);
        paintInfo(g);
        paintSeats(g);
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
        if (slideOffset != 0)
            slideOffset += -slideOffset >> 1;
        if (slideOffset == -1)
            slideOffset = 0;
        if (ownerId == GameMidlet.myAvatar.id)
        {
            rightCommand = startItem;
            startItem.label = "Bắt đầu";
            boolean flag = true;
            for (int i = 0; i < 2; i++)
            {
                Avatar player;
                if ((player = (Avatar)seats.elementAt(i)).id == -1)
                {
                    flag = false;
                    continue;
                }
                if (player.id == GameMidlet.myAvatar.id || player.active)
                    continue;
                flag = false;
            }

            // blink the start label once every player is ready
            if (flag && Main.GameCanvas.tickCounter % 10 > 5)
                startItem.label = "#Bắt đầu$";
        } else
        {
            rightCommand = readyItem;
            readyItem.label = "Sẵn sàng";
            for (int j = 0; j < 2; j++)
            {
                Avatar player1;
                if ((player1 = (Avatar)seats.elementAt(j)).id == GameMidlet.myAvatar.id)
                    if (!player1.active)
                    {
                        if (Main.GameCanvas.tickCounter % 10 > 5)
                            readyItem.label = "#Sẵn sàng$";
                    } else
                    {
                        readyItem.label = "Không s.sàng";
                        if (super.cooldown > 0)
                            rightCommand = null;
                    }
            }

        }
        centerCommand = null;
    }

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

    public GomokuRoomScreen()
    {
        slideOffset = 0;
        cooldown = 0;
    }

    private static GomokuRoomScreen instance;
    private int slideOffset;
    private int cooldown;
}
