package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class SpriteFrame
{

    static
    {
        CalraRel.classLoaded("gm");
    }

    public final void drawFrame(Graphics g, int index, int x, int y, int anchor)
    {
        SpriteFrame2 af = Main.GameCanvas.spriteData.frames[frames[index]];
        g.drawRegion(Main.GameCanvas.spriteData.images[af.imageIndex], af.srcX, af.srcY, af.width, af.height, 0, x, y, anchor);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gm");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public String name;
    public short id;
    public short frames[] = new short[8];
    public byte flags[] = new byte[2];
    public short type;
    public short level;
    public short price;
    public short gender;
    public short category;
    public String description;
}
