package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import Main.GameCanvas;
import gameserver.GameServer;

/**
 * Runs the MIDlet in this JVM the way MicroEmulator runs it (headless, record stores in memory),
 * against the game server stand-in on a free port of this machine. Each test class gets a JVM
 * of its own (surefire reuseForks=false), so each starts the program once.
 */
public abstract class GameTest {
    /**
     * Negative codes are the arrow, fire and soft keys; type() sends characters as their own
     * positive codes.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    protected static GameServer server;

    @BeforeClass
    public static void startProgram() throws Exception {
        // Port 0 picks a free port. The program finds the server through avatar.server, which is
        // set before the MIDlet starts.
        server = GameServer.start(0);
        System.setProperty("avatar.server", "127.0.0.1:" + server.port());
        // Headless runs on a thread of its own so this method can go on to wait for the MIDlet.
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "Main.GameMidlet"});
            }
        }).start();
        waitFor("the MIDlet", new Condition() {
            public boolean holds() {
                // GameCanvas's static images load only in the MIDlet's own context
                return org.microemu.MIDletBridge.getCurrentMIDlet() != null;
            }
        });
        waitFor("the login screen", new Condition() {
            public boolean holds() {
                // its first frame has set the soft keys (a key before that frame does nothing)
                return GameCanvas.currentScreen == GameCanvas.loginScreen
                        && GameCanvas.loginScreen.fireCommand != null;
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition condition) {
        // Every wait gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (RuntimeException notYet) {
            }
            pause(50);
        }
        // The last check runs once more, so a failure names the screen and the open dialog.
        assertTrue("waited for " + what + " on " + GameCanvas.currentScreen + ", dialog: " + dialogText(),
                condition.holds());
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * A key as the host delivers it: pressed, a frame or two, released. It is pressed while the game
     * loop sleeps between two frames, as a player's key nearly always is; a key that lands inside a
     * frame, between the screen's refresh and its tick, can be cleared unseen.
     */
    static void key(int code) {
        // Waits up to 1 second for the tick counter to change, then 15 ms more, so the press lands
        // while the loop sleeps after a frame.
        int frame = GameCanvas.tickCounter;
        long end = System.currentTimeMillis() + 1000;
        while (GameCanvas.tickCounter == frame && System.currentTimeMillis() < end) {
            pause(2);
        }
        pause(15);
        GameCanvas.instance.keyPressed(code);
        pause(120);
        GameCanvas.instance.keyReleased(code);
        pause(120);
    }

    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            key(text.charAt(i));
        }
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at its superclasses.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the open dialog, its lines joined by spaces; null when none is open. */
    static String dialogText() {
        // Only choiceDialog counts as a dialog; any other overlay gives null.
        if (GameCanvas.overlay != GameCanvas.choiceDialog) {
            return null;
        }
        String[] lines = (String[]) field(GameCanvas.choiceDialog, "lines");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            text.append(i > 0 ? " " : "").append(lines[i]);
        }
        return text.toString();
    }

    static void waitForDialog(final String part) {
        waitFor("a dialog with \"" + part + "\"", new Condition() {
            public boolean holds() {
                String text = dialogText();
                return text != null && text.indexOf(part) >= 0;
            }
        });
    }

    /** Waits for a screen of this class (a singleton the program makes itself: the test only looks). */
    static void waitForScreen(final Class type) {
        waitFor(type.getName(), new Condition() {
            public boolean holds() {
                // The class must match exactly; a subclass does not count.
                return GameCanvas.currentScreen != null && GameCanvas.currentScreen.getClass() == type;
            }
        });
    }

    static void waitForScreen(final GameScreen screen) {
        waitFor(screen.getClass().getName(), new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == screen;
            }
        });
    }

    /** Moves to the entry with this label in the open dialog's choices and fires it. */
    static void choose(String label) {
        Vector choices = (Vector) field(GameCanvas.choiceDialog, "options");
        for (int i = 0; i < choices.size(); i++) {
            if (((MenuItem) choices.elementAt(i)).label.equals(label)) {
                // Choices start on the first option, so i RIGHT presses reach option i.
                for (int j = 0; j < i; j++) {
                    key(RIGHT);
                }
                key(FIRE);
                return;
            }
        }
        throw new AssertionError("no choice " + label + " in " + dialogText());
    }

    /** The server drops this player; the program is back on its login screen. */
    static void kickToTheLoginScreen(String user) {
        server.command("kick " + user);
        waitForDialog("Mất kết nối với máy chủ.");
        // FIRE closes the lost-connection dialog.
        key(FIRE);
        waitForScreen(GameCanvas.loginScreen);
    }

    /** Logs in from the login screen and waits for the city map. */
    static void logIn(String user, String password) {
        LoginScreen login = GameCanvas.loginScreen;
        login.usernameField.setText(user);
        login.passwordField.setText(password);
        key(FIRE);
        waitForScreen(CityMapScreen.class);
    }
}
