package calrarel;

import javax.microedition.midlet.MIDlet;

/** The MIDlet that the host starts; a new instance restores the statics a destroyed one cleaned. */
public abstract class FakeMIDlet extends MIDlet {

    protected FakeMIDlet() {
        CalraRel.midletStarted();
    }
}
