/*
 * Holds one crop's static data (name, ids, grow and ripe hours, seed and fruit prices, fruit
 * count, caption) and draws one of its frames. Drawing looks the frame up in the crop registry on
 * Main.GameCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class CropType
{

    static
    {
        CalraRel.classLoaded("gm");
    }

    /**
     * Maps index through frameIds (eight slots) to a registry frame, then blits that frame's
     * source rectangle from its image untransformed (transform 0), placed at x, y by anchor.
     */
    public final void draw(Graphics g, int index, int x, int y, int anchor)
    {
        ImageRegion region = Main.GameCanvas.cropRegistry.frames[frameIds[index]];
        g.drawRegion(Main.GameCanvas.cropRegistry.images[region.imageIndex], region.sourceX, region.sourceY, region.frameWidth, region.frameHeight, 0, x, y, anchor);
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
    /**
     * Registry frame ids, one per drawable stage; draw indexes this array directly.
     */
    public short frameIds[] = new short[8];
    public byte flags[] = new byte[2];
    public short growHours;
    public short ripeHours;
    public short seedPrice;
    public short fruitPrice;
    public short fruitCount;
    public String caption;
}
