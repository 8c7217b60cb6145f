package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public abstract class Sprite
{

    public int animStep;
    public int xPos;
    public int yPos;

    public void update()
    {
    }

    public void draw(Graphics g)
    {
    }

    static 
    {
        CalraRel.classLoaded("dq");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("dq");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
