package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class SpriteFrame
{

    static
    {
        CalraRel.classLoaded("gm");
    }

    public final void draw(Graphics g, int index, int x, int y, int anchor)
    {
        SpriteFrame2 af = Main.GameCanvas.cropRegistry.frames[frameIds[index]];
        g.drawRegion(Main.GameCanvas.cropRegistry.images[af.imageIndex], af.sourceX, af.sourceY, af.frameWidth, af.frameHeight, 0, x, y, anchor);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gm");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public String name;
    public short sheet;
    public short frameIds[] = new short[8];
    public byte flags[] = new byte[2];
    public short regionX;
    public short regionY;
    public short regionW;
    public short regionH;
    public short offsetX;
    public String caption;
}
