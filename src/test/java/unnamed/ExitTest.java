/*
 * Opens the login menu (left soft key, right, FIRE) to reach the exit question twice. The first
 * time it declines, after which the same MIDlet must still be current; the second time it accepts
 * and waits until MIDletBridge no longer reports the game's MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import Main.GameMidlet;

/** "Thoát" on the login screen's menu: "Không" stays, "Có" ends the program. */
public class ExitTest extends GameTest {

    @Test
    public void exitAsksFirstThenLeavesTheProgram() {
        key(LEFT_SOFT);
        key(RIGHT);
        key(FIRE);
        waitForDialog("Bạn có chắc muốn thoát không ?");
        choose("Không");
        assertEquals(null, dialogText());
        assertSame(GameMidlet.midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
        key(LEFT_SOFT);
        key(RIGHT);
        key(FIRE);
        waitForDialog("Bạn có chắc muốn thoát không ?");
        choose("Có");
        // Polls until the emulator's current MIDlet is no longer the game's own.
        waitFor("the program to end", new Condition() {
            public boolean holds() {
                return org.microemu.MIDletBridge.getCurrentMIDlet() != GameMidlet.midlet;
            }
        });
    }
}
