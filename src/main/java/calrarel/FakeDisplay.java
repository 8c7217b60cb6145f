package calrarel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/** The MIDlet's display: shows the current screen and runs the vibrator. */
public final class FakeDisplay {

    private final Display display;

    private FakeDisplay(Display display) {
        this.display = display;
    }

    public static FakeDisplay getDisplay(MIDlet midlet) {
        return new FakeDisplay(Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable screen) {
        display.setCurrent(screen);
    }

    public boolean vibrate(int duration) {
        return display.vibrate(duration);
    }
}
