/*
 * Speech-bubble widget. setText wraps, trims and measures the message; show or showAt then place
 * the bubble, and enqueue either adds it to the canvas's updatables or merges its text into a
 * bubble already on the same side. Each update counts the time to live down until the bubble is
 * removed. setText must run first, because placing and painting read the wrapped lines and the
 * width.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class MessageBubble extends Widget
{

    private String[] lines;

    private String text;

    private int y = 20;

    private int x;

    private int timeToLive;

    private int arrowIndex;

    /**
     * Set to 0 to 3 by showAt and to -1 by show; bubbles with equal sides are merged.
     */
    private int side;

    private int maxWidth;

    public static Image[] arrowImages;


    /**
     * Centres the bubble with no arrow, about 60 pixels above the screen centre but never higher
     * than y = 10.
     */
    public final void show(final int ttl, final int time)
    {
        side = -1;
        y = GameCanvas.centerY - 60;
        if (y < 10)
            y = 10;

        x = GameCanvas.centerX - (maxWidth >> 1);
        arrowIndex = -1;
        enqueue(ttl);
    }


    public final void showAt(final int ttl, final int side)
    {
        this.side = side;
        arrowIndex = side;

        switch (side)
        {
        case 0: // Bottom
            // Stacks upward from 100 pixels above the bottom at 18 pixels per line; on a 320-pixel
            // screen, two lines give y = 184.
            y = GameCanvas.screenHeight - 100 - lines.length * 18;
            x = GameCanvas.centerX - (maxWidth >> 1);
            break;

        case 1: // Right
            y = GameCanvas.centerY - 50 - lines.length * 9;
            x = GameCanvas.screenWidth - 30 - maxWidth;
            // If the bubble is too wide to sit 30 pixels from the right edge and still leave 10
            // pixels on the left, it falls back to horizontal centring.
            if (x < 10)
                x = GameCanvas.centerX - (maxWidth >> 1);
            break;

        case 2: // Up
            y = 20;
            x = GameCanvas.centerX - (maxWidth >> 1);
            break;

        case 3: // Left
            y = GameCanvas.centerY - 50 - lines.length * 9;
            x = 30;
            if (x + maxWidth > GameCanvas.screenWidth)
                x = GameCanvas.centerX - (maxWidth >> 1);
            break;

        default: // Center
            y = GameCanvas.centerY - 60;
            if (y < 10)
                y = 10;

            x = GameCanvas.centerX - (maxWidth >> 1);
            break;
        }
        enqueue(ttl);
    }


    // Merges into a shown bubble on the same side, otherwise adds this one
    private void enqueue(final int ttl)
    {
        timeToLive = ttl;
        for (int index = 0; index < GameCanvas.updatables.size(); index++)
        {
            final Widget widget = (Widget) GameCanvas.updatables.elementAt(index);
            if (widget instanceof MessageBubble)
            {
                final MessageBubble bubble = (MessageBubble) widget;
                if (bubble.side == side)
                {
                    // Merging rewraps through setText, so the combined text still keeps only its
                    // last three lines, and it restarts that bubble's countdown; the existing
                    // bubble keeps its position and this one is never added.
                    bubble.setText(bubble.text + "\n" + text);
                    bubble.timeToLive = ttl;
                    return;
                }
                continue;
            }
        }
        GameCanvas.updatables.addElement(this);
    }


    public final void setText(final String message)
    {
        text = message;
        lines = TextRenderer.darkFont.wrap(text, GameCanvas.screenWidth - 40);

        // Keep only the last three lines
        if (lines.length > 3)
        {
            final String truncated[] = new String[3];
            int i = lines.length - 1;
            for (int index = 2; index >= 0; index--)
            {
                truncated[index] = lines[i--];

                if (index == 0)
                    truncated[0] = ("..." + truncated[0]);
            }

            lines = truncated;
        }

        for (int j = 0; j < lines.length; j++)
            lines[j] = lines[j].trim();

        // Calculate width
        maxWidth = 0;
        for (int m = 0; m < lines.length; m++)
        {
            // Width is the widest trimmed line plus 20 pixels of padding, measured after
            // truncation so the dotted prefix counts.
            final int width = TextRenderer.darkFont.measure(lines[m]) + 20;
            if (maxWidth < width)
                maxWidth = width;
        }
    }


    public final void update()
    {
        // A time to live of zero or less is never counted down, so such a bubble is never removed
        // here; with 3, it goes on the third update.
        if (timeToLive > 0)
        {
            timeToLive--;
            if (timeToLive == 0)
                GameCanvas.updatables.removeElement(this);
        }
    }


    public final void paint(final Graphics g)
    {

        GameScreen.drawBox(g, y, x, maxWidth, lines.length * 18);

        // Down
        if (arrowIndex == 0)
            g.drawImage(arrowImages[0], x + maxWidth / 2, y + lines.length * 18, Graphics.TOP | Graphics.HCENTER);

        // Right
        if (arrowIndex == 1)
            g.drawImage(arrowImages[1], x + maxWidth / 2, y + lines.length * 18, Graphics.TOP | Graphics.HCENTER);

        // Up
        if (arrowIndex == 2)
            g.drawImage(arrowImages[2], x + maxWidth / 2, y, Graphics.HCENTER | Graphics.BOTTOM);

        // Left
        if (arrowIndex == 3)
            g.drawImage(arrowImages[3], x + maxWidth / 2, y + lines.length * 18, Graphics.TOP | Graphics.HCENTER);

        for (int loop = 0; loop < lines.length; loop++)
            TextRenderer.darkFont.drawText(g, lines[loop], x + 5, y + 2 + loop * 18, 0);
    }


    static
    {
        CalraRel.classLoaded("jb");
        // Loads four arrow images, one per side index; a failed load prints its trace and leaves
        // that slot null.
        arrowImages = new Image[4];
        for (int loop = 0; loop < 4; loop++)
        {
            try
            {
                arrowImages[loop] = CalraRel.createImage(("/arrow" + loop + ".png"), "jb");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jb");
        arrowImages = new Image[4];
        for (int loop = 0; loop < 4; loop++)
        {
            try
            {
                arrowImages[loop] = CalraRel.createImage(("/arrow" + loop + ".png"), "jb");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    

    public static void staticSuperCleaningRoutine()
    {
        // Drops the arrow images; staticClinitSuperClone loads them again.
        arrowImages = null;
    }
}
