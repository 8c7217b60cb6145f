/*
 * Splash screen that plays a logo animation driven by a frame count, then drops the logo and
 * enters the login screen. refresh advances the count and chooses the logo phase; paint clears the
 * screen to black and draws that phase's strip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class SplashScreen extends GameScreen
{
    
    private static int frameCount;
    
    private static int phase;
    
    private static Image logoImage; // "/lg.png"
    

    public final void refresh()
    {
        // Phases 0 to 3 follow the first four frames, phase 3 holds until frame 46, and frames 47
        // to 51 step through 3, 2, 1, 0 and -1.
        if (frameCount < 4)
            phase = frameCount;
        
        if (frameCount > 51)
        {
            logoImage = null;
            
            GameCanvas.loginScreen.enter();
        }
        else if (frameCount > 46)
        {
            phase = 4 - (frameCount - 46);
        }
            
        // The screen size is read again on every frame.
        GameCanvas.screenWidth  = GameCanvas.instance.getWidth();
        GameCanvas.screenHeight = GameCanvas.instance.getHeight();
        frameCount++;
    }
    
    
    public final void paint(final Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        // A negative phase or a missing logo draws only black; phase p selects the 71 by 51 strip
        // starting at y = p * 51, drawn centred on the screen.
        if ((logoImage != null) && (phase >= 0))
            g.drawRegion(logoImage, 0, phase * 51, 71, 51, 0, GameCanvas.screenWidth  >> 1, GameCanvas.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    
    static
    {
        CalraRel.classLoaded("iz");
        try
        {
            logoImage = CalraRel.createImage("/lg.png", "iz");
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }
    }
    

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("iz");
        try
        {
            logoImage = CalraRel.createImage("/lg.png", "iz");
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }
    }
    

    public static void staticSuperCleaningRoutine()
    {
        frameCount = 0;
        phase = 0;
        logoImage = null;
    }
}
