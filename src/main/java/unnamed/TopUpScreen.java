package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class TopUpScreen extends GameScreen
{

    public TopUpScreen()
    {
        pulseOffset = 0;
        pulseDir = -1;
        CloseTask sendAction = new CloseTask(this);
        leftCommand = new MenuItem("Nạp tiền", sendAction);
        fireCommand = new MenuItem("", sendAction);
        rightSoftCommand = new MenuItem("Đóng", new RefreshTask(this));
    }

    public static TopUpScreen getInstance()
    {
        if (instance == null)
        {
            instance = new TopUpScreen();
        }
        return instance;
    }

    protected final void sendTopUpSms()
    {
        StringTriple rate = (StringTriple)packages.elementAt(selectedIndex);
        GameCanvas.showCancelable((new StringBuilder()).append("Đang gửi tin nạp tiền..").toString());
        GameMidlet.sendSms((new StringBuilder()).append(rate.second).append(" ").append(GameMidlet.myAvatar.name).toString(),
                (new StringBuilder()).append("sms://").append(rate.third).toString(), new RechargeSuccessAction(this, rate), new RechargeFailedAction(this));
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.tileMap.paint(g);
        GameCanvas.tileMap.paintHeader(g);
        GameCanvas.tileMap.paintFooter(g);
        WidgetPainter.drawScrollList(g, "Nạp tiền", 0, 1, GameCanvas.centerX - 70, GameCanvas.centerY - 60, 140, 120, 60, 20);
        g.translate(slideOffset, 0);
        g.translate(0, rowHeight + 13);
        g.setClip(GameCanvas.centerX - 65, GameCanvas.centerY - 69, 130, 90);
        g.translate(0, -scrollY);
        int iy = 0;
        for (int i = 0; i < packages.size(); i++)
        {
            g.drawImage(coinImage, GameCanvas.centerX - 60, iy + GameCanvas.centerY - 68, 0);
            iy += 20;
        }
        iy = 0;
        for (int i = 0; i < packages.size(); i++)
        {
            StringTriple rate = (StringTriple)packages.elementAt(i);
            g.setClip(GameCanvas.centerX - 65 + 20, scrollY + GameCanvas.centerY - 69, 108, 90);
            if (i == selectedIndex)
            {
                WidgetPainter.fillBackground(g, GameCanvas.centerX - 65, iy + GameCanvas.centerY - 71, 132, 20);
                TextRenderer.labelFont.drawString(g, rate.first, (GameCanvas.centerX - 40) + pulseOffset, iy + GameCanvas.centerY - 68, 0);
            } else
            {
                TextRenderer.labelFont.drawString(g, rate.first, GameCanvas.centerX - 40, iy + GameCanvas.centerY - 68, 0);
            }
            iy += 20;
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
            selectedIndex++;
            if (selectedIndex == packages.size())
            {
                selectedIndex = 0;
            }
            changed = true;
        } else if (GameCanvas.keyPressedFlags[2])
        {
            GameCanvas.keyPressedFlags[2] = false;
            selectedIndex--;
            if (selectedIndex < 0)
            {
                selectedIndex = packages.size() - 1;
            }
            changed = true;
        }
        if (changed)
        {
            scrollTargetY = selectedIndex * 20 - (GameCanvas.centerY - 100);
            if (scrollTargetY < 0)
            {
                scrollTargetY = 0;
            }
            if (scrollTargetY > maxScrollY)
            {
                scrollTargetY = maxScrollY;
            }
            if (selectedIndex == packages.size() - 1 || selectedIndex == 0)
            {
                scrollY = scrollTargetY;
            }
        }
    }

    public final void setPackages(Vector packages)
    {
        this.packages = packages;
        selectedIndex = 0;
        scrollTargetY = 0;
        scrollY = 0;
        maxScrollY = packages.size() * 20 - (GameCanvas.centerY - 60);
        if (maxScrollY < 0)
        {
            maxScrollY = 0;
        }
        pulseOffset = 0;
    }

    public final void refresh()
    {
        if (slideOffset != 0)
        {
            slideOffset += -slideOffset >> 1;
        }
        if (slideOffset == -1)
        {
            slideOffset = 0;
        }
        if (scrollY != scrollTargetY)
        {
            scrollAccelY = scrollTargetY - scrollY << 2;
            scrollVelY += scrollAccelY;
            scrollY += scrollVelY >> 4;
            scrollVelY &= 0xf;
        }
        // scroll the selected label back and forth when it is too wide to fit
        StringTriple option = (StringTriple)packages.elementAt(selectedIndex);
        int w;
        if ((w = TextRenderer.labelFont.stringWidth(option.first)) > 128)
        {
            pulseOffset += pulseDir;
            if (pulseOffset <= -(w - 128))
            {
                pulseDir = 1;
            }
            if (pulseOffset > 0)
            {
                pulseDir = -1;
            }
            return;
        } else
        {
            pulseOffset = 0;
            return;
        }
    }

    static
    {
        CalraRel.classLoaded("ds");
        try
        {
            coinImage = CalraRel.createImage("/coin.png", "ds");
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private Vector packages;
    private int pulseOffset;
    private int pulseDir;
    private static TopUpScreen instance;
    private int selectedIndex;
    private static Image coinImage;
    private int scrollTargetY;
    private int scrollY;
    private int scrollVelY;
    private int scrollAccelY;
    private int maxScrollY;
    private int slideOffset;

    public static void staticSuperCleaningRoutine()
    {
        instance = null;
        coinImage = null;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ds");
        try
        {
            coinImage = CalraRel.createImage("/coin.png", "ds");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
