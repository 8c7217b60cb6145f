/*
 * MIDlet entry point that keeps the server address, current area, player avatar and stats as
 * statics. Its constructor builds and starts the game canvas, applies an optional server override,
 * hooks the session handler to the connection and shows the splash screen. startApp puts the
 * canvas on the display, and sendSms hands an SmsSender to its own thread.
 */
package Main;

import javax.microedition.lcdui.Display;

import calrarel.FakeMIDlet;
import calrarel.CalraRel;

import unnamed.Avatar;
import unnamed.Command;
import unnamed.GameSession;
import unnamed.NetworkUtil;
import unnamed.ServerConnection;
import unnamed.SplashScreen;
import unnamed.Stats;

public class GameMidlet extends FakeMIDlet {

    /** Server hostname. */
    public static String serverHost;

    /** Server port. */
    public static int serverPort;

    public static int currentArea;

    private static GameCanvas gameCanvas;
    public static GameMidlet midlet;
    public static Avatar myAvatar;
    public static Stats stats;

    static {
        CalraRel.classLoaded("Main.GameMidlet");
        // These are the defaults that GameCanvas.connect uses unless the constructor's override
        // replaces them.
        serverHost = "203.0.113.41";
        serverPort = 19128;
        currentArea = 8;
        myAvatar = new Avatar();
        stats = new Stats();
    }

    public GameMidlet() {
        midlet = this;

        // The loop starts before currentScreen is set, which is fine because run skips screen work
        // while currentScreen is null, until the SplashScreen below is assigned.
        gameCanvas = new GameCanvas();
        gameCanvas.startLoop();

        // Optional "host:port" that replaces the default server
        String detected = NetworkUtil.getServerOverride();
        if (detected != null) {
            try {
                // The value is split at the first colon: "h:5000" gives host "h" and port 5000.
                // With no colon, substring(0, -1) throws and both defaults stay; a non-numeric
                // port throws after the host is assigned, leaving the new host with the default
                // port.
                int colon = detected.indexOf(":");
                String host = detected.substring(0, colon);
                String portStr = detected.substring(colon + 1);
                serverHost = host;
                serverPort = Integer.parseInt(portStr);
            } catch (Exception e) {
            }
        }

        // Wire up network handler
        ServerConnection.getInstance().setHandler(
                GameSession.getInstance());

        // Start with the splash screen
        GameCanvas.currentScreen = new SplashScreen();
    }

    public void destroyApp(boolean unconditional) {
        midlet.notifyDestroyed();
        CalraRel.midletDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public static void sendSms(String text, String number,
            Command success, Command failure) {
        // Sending runs on a new thread, so the caller returns at once, and the callbacks later run
        // on that thread rather than the game loop.
        Thread t = new Thread(new SmsSender(text, number, success, failure));
        t.start();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.GameMidlet");
        serverHost = "203.0.113.41";
        serverPort = 19128;
        currentArea = 8;
        myAvatar = new Avatar();
        stats = new Stats();
    }

    public static void staticSuperCleaningRoutine() {
        serverHost = null;
        serverPort = 0;
        currentArea = 0;
        gameCanvas = null;
        midlet = null;
        myAvatar = null;
        stats = null;
    }
}
