package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Main.GameCanvas;

import calrarel.CalraRel;

public final class UnreadBadge extends Widget
{

    public final void paint(Graphics g)
    {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0xd9e1f1);
        g.fillRoundRect(GameCanvas.screenWidth - 60, 5, 34, 20, 6, 6);
        g.setColor(0x4772d5);
        g.fillRect((GameCanvas.screenWidth - 60) + 2, 7, 30, 16);
        g.drawImage(badgeIcon, GameCanvas.screenWidth - 60 + 4, 9, 0);
        TextRenderer.badgeFont.drawString(g, (new StringBuilder()).append(count).toString(), GameCanvas.screenWidth - 60 + 28, 9, 2);
        if (count == 0)
        {
            GameCanvas.updatables.removeElement(this);
        }
    }

    public int count;
    private static Image badgeIcon;

    static 
    {
        CalraRel.classLoaded("dt");
        badgeIcon = GameUtils.loadImage("/msg0.png");
    }

    public static void staticSuperCleaningRoutine()
    {
        badgeIcon = null;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("dt");
        badgeIcon = GameUtils.loadImage("/msg0.png");
    }
}
