package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class TableListScreen extends GameScreen
{

    public TableListScreen()
    {
        chooseMenu = new MenuItem("Chọn", new ChooseTableAction(this));
        closeMenu = new MenuItem("Đóng", new CloseTableListAction(this));
        fireCommand = chooseMenu;
    }
    protected final void askPassword()
    {
        GameCanvas.messageBox.setMessage("Password:", new TableNumberPasswordAction(this), new BackAction(this), 0);
        GameCanvas.overlay = GameCanvas.messageBox;
    }
    protected final void joinTable(){
        TableListing params = (TableListing) tables.elementAt(selectedIndex);
        // a table is full once its player count reaches the limit of the game type
        boolean full = (tableType == 1 && params.playerCount >= 4) || (tableType == 2 && params.playerCount >= 5) || (tableType == 0 && params.playerCount >= 2);
        if (full){
            GameCanvas.showMessage("Không thể vào bàn này");
            return;
        }
        if (params.bet > GameMidlet.myAvatar.getBalance())
        {
            GameCanvas.showMessage((new StringBuilder()).append("Bạn không đủ tiền cược. vui lòng nạp xu tại ATM trong khu giải trí.").toString());
            return;
        }
        if (params.locked)
        {
            GameCanvas.messageBox.setMessage("Password:", new TablePasswordAction(this), new CancelAction(this), 0);
            GameCanvas.overlay = GameCanvas.messageBox;
        } else
        {
            BoardRequestSender.getInstance().joinBoard(roomId, params.index, "");
            GameCanvas.showWaiting((new StringBuilder()).append("Vào bàn...").toString());
        }
    }

    private void paintFloor(Graphics g)
    {
        g.translate(0, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(-scrollX, -scrollY);
        // tile the floor texture over the visible area
        for (int row = scrollY / 24; row < scrollY / 24 + GameCanvas.screenHeight / 24 + 2; row++)
        {
            for (int col = scrollX / 64; col < scrollX / 64 + GameCanvas.screenWidth / 64 + 2; col++)
            {
                g.drawImage(tileImage, col << 6, row * 24, 0);
            }
        }
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        paintFloor(g);
        for (int i = 0; i < tables.size(); i++)
        {
            int x = (i % columns) * 60;
            int y = (i / columns) * 60;
            TableListing params = (TableListing)tables.elementAt(i);
            switch(tableType){
                case 1:
                    banSprite.drawFrame(params.playerCount, x + 20 - 4, (y + 20 - 4), 0, g);
                    break;
                case 0:
                    banSprite2.drawFrame(params.playerCount, x + 20 - 4, (y + 20 - 4), 0, g);
                    break;
                default:
                    break;
            }
            if (i == selectedIndex)
            {
                g.setColor(0xecfbe9);
                g.drawRect(x + 20 - 3, (y + 20 - 3), 46, 46);
            }
            if (params.locked)
            {
                g.drawImage(lockImage, x + 20 + 2, y + 20 + 2, 0);
            }
            TextRenderer.nameFont.drawString(g, (new StringBuilder()).append(params.index).toString(), x + 40, y + 35, 2);
            if (params.bet > 0)
            {
                TextRenderer.amountFont.drawString(g, params.betText, x + 20 + 52, y + 20 + 42, 1);
            }
        }
        super.paint(g);
    }

    public final void tick()
    {
        super.tick();
        boolean changed = false;
        if (GameCanvas.keyPressedFlags[8])
        {
            GameCanvas.keyPressedFlags[8] = false;
            selectedIndex += columns;
            if (selectedIndex >= tables.size())
            {
                selectedIndex = 0;
            }
            changed = true;
        } else
        if (GameCanvas.keyPressedFlags[2])
        {
            GameCanvas.keyPressedFlags[2] = false;
            selectedIndex -= columns;
            if (selectedIndex < 0)
            {
                selectedIndex = tables.size() - 1;
            }
            changed = true;
        } else
        if (GameCanvas.keyPressedFlags[6])
        {
            GameCanvas.keyPressedFlags[6] = false;
            selectedIndex++;
            if (selectedIndex >= tables.size())
            {
                selectedIndex = 0;
            }
            changed = true;
        } else
        if (GameCanvas.keyPressedFlags[4])
        {
            GameCanvas.keyPressedFlags[4] = false;
            selectedIndex--;
            if (selectedIndex < 0)
            {
                selectedIndex = tables.size() - 1;
            }
            changed = true;
        }
        if (changed)
        {
            int row = selectedIndex / columns;
            scrollTargetY = (row * 60 - (GameCanvas.centerY + 20));
            if (scrollTargetY > maxScrollY)
            {
                scrollTargetY = maxScrollY;
            }
            if (scrollTargetY < 0)
            {
                scrollTargetY = 0;
            }
            if (selectedIndex == tables.size() - 1 || selectedIndex == 0)
            {
                scrollY = scrollTargetY;
            }
            int col = selectedIndex % columns;
            scrollTargetX = col * 60 - GameCanvas.centerX;
            if (scrollTargetX > maxScrollX)
            {
                scrollTargetX = maxScrollX;
            }
            if (scrollTargetX < 0)
            {
                scrollTargetX = 0;
            }
        }
    }

    public final void enter()
    {
        rightSoftCommand = closeMenu;
        fireCommand = chooseMenu;
        leftCommand = menu;
        selectedIndex = 0;
        scrollTargetY = 0;
        scrollTargetX = 0;
        super.enter();
    }

    public final void setTables(Vector tables)
    {
        this.tables = tables;
        maxScrollY = (tables.size() / columns) * 60 + (tables.size() % columns != 0 ? 60 : 0) - GameCanvas.screenHeight + 20;
        maxScrollX = 300 - GameCanvas.screenWidth + 20;
        fireCommand = chooseMenu;
    }

    public final void refresh()
    {
        if (offsetX != 0)
        {
            offsetX += -offsetX >> 1;
        }
        if (offsetX == -1)
        {
            offsetX = 0;
        }
        if (offsetY != 0)
        {
            offsetY += -offsetY >> 1;
        }
        if (offsetY == -1)
        {
            offsetY = 0;
        }
        // ease the scroll position toward its target in 1/16 steps
        if (scrollY != scrollTargetY)
        {
            scrollAccelY = scrollTargetY - scrollY << 2;
            scrollVelY += scrollAccelY;
            scrollY += scrollVelY >> 4;
            scrollVelY &= 0xf;
        }
        if (scrollX != scrollTargetX)
        {
            scrollAccelX = scrollTargetX - scrollX << 2;
            scrollVelX += scrollAccelX;
            scrollX += scrollVelX >> 4;
            scrollVelX &= 0xf;
        }
    }

    public final void centerView()
    {
        offsetX = -GameCanvas.screenWidth;
        offsetY = -GameCanvas.screenHeight;
    }

    static void askTableNumber(TableListScreen screen)
    {
        GameCanvas.messageBox.setMessage("Đến bàn số..", new TableNumberAction(screen), new TableNumberCancelAction(screen), 1);
        GameCanvas.overlay = GameCanvas.messageBox;
    }

    static void requestRoomList(TableListScreen screen)
    {
        BoardRequestSender.getInstance().requestRooms();
        RoomListScreen.getInstance().refreshRoomList();
        GameCanvas.showWaiting((new StringBuilder()).append("Lấy danh sách phòng..").toString());
    }

    private MenuItem chooseMenu;
    private static SpriteSheet banSprite;
    private static SpriteSheet banSprite2;
    private MenuItem menu = new MenuItem("Menu", new TableListMenuAction(this));
    public int tableType;
    Vector tables;
    private static Image lockImage;
    int tableIndex;
    private static TableListScreen instance;
    private MenuItem closeMenu;
    public byte roomId;
    private int columns = 5;
    int selectedIndex;
    public int scrollTargetY;
    public int scrollY;
    private int scrollVelY;
    private int scrollAccelY;
    private int maxScrollY;
    private int offsetX;
    private int scrollTargetX;
    private int scrollX;
    private int scrollVelX;
    private int scrollAccelX;
    private int maxScrollX;
    private int offsetY;

    static 
    {
        CalraRel.classLoaded("dn");
        banSprite = new SpriteSheet(GameUtils.loadImage("/ban.png"), 48, 48);
        banSprite2 = new SpriteSheet(GameUtils.loadImage("/ban2.png"), 48, 48);
        try
        {
            lockImage = CalraRel.createImage("/lock.png", "dn");
            tileImage = GameUtils.loadImage("/map/wood.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void staticSuperCleaningRoutine()
    {
        instance = null;
        banSprite = null;
        banSprite2 = null;
        lockImage = null;
    }

    public static TableListScreen getInstance()
    {
        if (instance == null)
        {
            return instance = new TableListScreen();
        } else
        {
            return instance;
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("dn");
        banSprite = new SpriteSheet(GameUtils.loadImage("/ban.png"), 48, 48);
        banSprite2 = new SpriteSheet(GameUtils.loadImage("/ban2.png"), 48, 48);
        try
        {
            lockImage = CalraRel.createImage("/lock.png", "dn");
            tileImage = GameUtils.loadImage("/map/wood.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
