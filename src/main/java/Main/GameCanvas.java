/*
 * Full-screen canvas that drives the game from one background thread, which updates input, widgets
 * and the active screen or dialog and then repaints, no faster than once per 50 ms. Key and
 * pointer callbacks record state in static fields, and each key press is also routed to the open
 * dialog, the chat input line or the current screen, in that order. The three 14-slot key flag
 * arrays are shared state: held flags follow the key, and pressed flags stay set until clearInput
 * runs. Every dialog reuses the one ChoiceDialog, published through overlay, which takes all input
 * and ticking while set. staticClinitSuperClone repeats the static setup, and
 * staticSuperCleaningRoutine resets every static.
 */
package Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

import unnamed.ChatPanel;
import unnamed.ChatInputLine;
import unnamed.ChoiceDialog;
import unnamed.Command;
import unnamed.CropRegistry;
import unnamed.FloatingText;
import unnamed.GameScreen;
import unnamed.GameUtils;
import unnamed.LoginScreen;
import unnamed.MenuItem;
import unnamed.MessageBox;
import unnamed.MidiPlayer;
import unnamed.PacketSender;
import unnamed.ParkScreen;
import unnamed.ResultPanel;
import unnamed.SelectionWheel;
import unnamed.ServerConnection;
import unnamed.SoftKeyBar;
import unnamed.TileMap;
import unnamed.UnreadBadge;
import unnamed.Widget;
import unnamed.AvatarStore;

public final class GameCanvas extends Canvas implements Runnable, PublicKeys {
    /**
     * Set by the constructor to the most recently built canvas.
     */
    public static GameCanvas instance;

    /**
     * Loop condition of run: set true when the loop starts and set false only by
     * staticSuperCleaningRoutine, which ends the loop at its next check.
     */
    private static boolean running;
    /**
     * Indexed by logical key: 2 up, 8 down, 4 left, 6 right, 5 fire, 10 star, 11 pound, and 12 and
     * 13 for the two soft keys; set on press and cleared only by clearInput.
     */
    public static boolean[] keyPressedFlags;
    /**
     * Same slots as keyPressedFlags, set on release; clearInput does not reset them.
     */
    public static boolean[] keyReleasedFlags;
    /**
     * Same slots; true from a key's press until its release.
     */
    public static boolean[] keyHeldFlags;
    public static boolean pointerDown;
    /**
     * Set when the pointer is lifted and cleared only by clearInput, so a tap stays visible across
     * frames until then.
     */
    public static boolean pointerTapped;
    public static int pointerX;
    public static int pointerY;
    /**
     * Incremented every frame and reset to 0 once it passes 10000, which is when the idle exit is
     * checked.
     */
    public static int tickCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * True when getKeyCode(FIRE) is -20 on this device; the key handlers then translate game
     * actions and the raw -21/-22 soft keys into the standard codes their switches expect.
     */
    private static boolean softKeysSwapped;

    public static GameScreen currentScreen;
    public static ChoiceDialog choiceDialog;
    public static SelectionWheel selectionWheel;
    public static LoginScreen loginScreen;
    public static MessageBox messageBox;
    /**
     * The open dialog, or null. While set, it gets every key and replaces screen ticking in run,
     * and it hides the selection wheel in paint.
     */
    public static SoftKeyBar overlay;
    public static ResultPanel resultPanel;
    /**
     * Widgets updated and painted every frame on top of the current screen; an exception from one
     * skips the rest of the list for that pass.
     */
    public static Vector updatables;
    public static UnreadBadge unreadBadge;
    public static ChatPanel chatPanel;
    public static int quitCount;
    public static ParkScreen parkScreen;
    public static AvatarStore avatarStore;
    public static CropRegistry cropRegistry;
    public static TileMap tileMap;

    private int vibrateTimer;

    // Time of the last key press, used for the idle exit on the login screen
    private long lastInputTime = 0;

    /**
     * FloatingText items from addEffect, updated and drawn every frame even with no current
     * screen, and drawn last so they sit on top.
     */
    public static Vector effects;

    static {
        CalraRel.classLoaded("Main.a");
        // Built at class load, so the static dialog helpers have a ChoiceDialog and lists to work
        // with before any canvas exists.
        keyPressedFlags = new boolean[14];
        keyReleasedFlags = new boolean[14];
        keyHeldFlags = new boolean[14];
        choiceDialog = new ChoiceDialog();
        selectionWheel = new SelectionWheel();
        updatables = new Vector();
        effects = new Vector();

        try {
            // The returned image is not kept, and an IOException is swallowed.
            CalraRel.createImage("/signal.png", "Main.a");
        } catch (IOException e) {
        }
    }

    /**
     * abs(Integer.MIN_VALUE) returns the same negative value because negating it overflows; 0
     * returns 0 through the else branch.
     */
    public static int abs(int val) {
        return val > 0 ? val : -val;
    }

    public GameCanvas() {
        // Published before any of the screens below is constructed.
        instance = this;
        // Full-screen mode is switched on before getWidth and getHeight are read, so the sizes and
        // centre cover the whole full-screen area.
        setFullScreenMode(true);
        System.gc();

        softKeysSwapped = getKeyCode(Canvas.FIRE) == -20;
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Integer halves: a 175-pixel width gives centerX 87.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // Runs before the registries and screens below are created.
        GameUtils.initTables();

        cropRegistry = new CropRegistry();
        avatarStore = new AvatarStore();

        parkScreen = new ParkScreen();
        loginScreen = new LoginScreen();
        messageBox = new MessageBox();
        resultPanel = new ResultPanel();
        unreadBadge = new UnreadBadge();
        chatPanel = new ChatPanel();
        tileMap = new TileMap();

        MidiPlayer.startIntro();
    }

    // Connect to server
    public static void connect() {
        // Uses GameMidlet.serverHost and serverPort, which may already hold the override parsed in
        // the GameMidlet constructor; the login packet goes out right after connect returns.
        ServerConnection.getInstance().connect(
                GameMidlet.serverHost, GameMidlet.serverPort);
        PacketSender.getInstance().sendClientLogin();
    }

    /**
     * Each call starts another thread running run; all such threads share the static running flag
     * and the same state.
     */
    public final void startLoop() {
        (new Thread(this)).start();
    }

    public final void run() {
        running = true;

        while (running) {
            try {

                if (vibrateTimer > 0) {
                    vibrateTimer--;
                    if (vibrateTimer == 0) {
                        Display.getDisplay(GameMidlet.midlet).vibrate(0);
                    }
                }

                long frameStart = System.currentTimeMillis();
                tickCounter++;

                // Every 10000 ticks: exit after 20 s without key input on the login screen
                if (tickCounter > 10000) {
                    // lastInputTime starts at 0 and is set only by __keyPressed, so if no key was
                    // ever pressed, the first check on the login screen exits. Each check waits
                    // 10001 frames of at least 50 ms, so checks are at least 500 s apart.
                    if (System.currentTimeMillis() - lastInputTime > 20000 && currentScreen == loginScreen) {
                        GameMidlet.midlet.notifyDestroyed();
                    }
                    tickCounter = 0;
                }

                if (currentScreen != null) {
                    // An open chat line has its field updated in addition to, not instead of, the
                    // normal update below.
                    ChatInputLine chatInstance = ChatInputLine.getInstance();
                    if (chatInstance.chatOpen) {
                        chatInstance.inputField.update();
                    }
                    
                    try {
                        for (int i = 0; i < updatables.size(); i++) {
                            Widget widget = (Widget) updatables.elementAt(i);
                            widget.update();
                        }
                    } catch (Exception e) { }

                    // Only one receiver gets the frame's input work: an open dialog freezes the
                    // wheel and the screen, and a visible wheel freezes the screen.
                    if (overlay != null) {
                        overlay.handleKeys();
                    } else if (selectionWheel.visible) {
                        selectionWheel.run();
                        selectionWheel.processInput();
                    } else {
                        currentScreen.refresh();
                        currentScreen.tick();
                    }
                }
                // animation
                for (int i = 0; i < effects.size(); i++) {
                    FloatingText pt = (FloatingText) effects.elementAt(i);
                    pt.update();
                }
                // serviceRepaints blocks until paint has run, so the frame's drawing is included
                // in the elapsed time measured below.
                repaint();
                serviceRepaints();

                // Frame rate cap: at most one frame per 50 ms
                long elapsed = System.currentTimeMillis() - frameStart;
                if (elapsed < 50) {
                    try {
                        Thread.sleep(50 - elapsed);
                    } catch (InterruptedException e) { }
                }
            } catch (Exception e) {
                // An exception ends only the current frame; it skips the sleep, and the loop
                // continues.
                e.printStackTrace();
                continue;
            }
        }
    }

    public void keyPressed(int keyCode) {
        CalraRel.globalKeyPressed(this, keyCode);
    }

    public void keyReleased(int keyCode) {
        CalraRel.globalKeyReleased(this, keyCode);
    }

    /**
     * Only the position changes; pointerDown keeps the value the press set.
     */
    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerDown = false;
        pointerTapped = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Clears transient input flags (tap + pressed keys).
     */
    public static void clearInput() {
        // Released and held flags are left alone; only the one-shot tap and press state is reset.
        pointerTapped = false;
        for (int i = 0; i < 14; i++) {
            keyPressedFlags[i] = false;
        }
    }

    public static void addEffect(String text, int x, int y, int color) {
        effects.addElement(new FloatingText(x, y, text, color));
    }

    protected final void paint(Graphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
            ChatInputLine chatInstance = ChatInputLine.getInstance();
            if (chatInstance.chatOpen) {
                chatInstance.inputField.paint(g);
            }

            // Restores a full-screen clip after the screen and chat field have drawn, so the
            // widgets below can draw anywhere.
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        
        try {
            for (int i = 0; i < updatables.size(); i++) {
                Widget widget = (Widget) updatables.elementAt(i);
                widget.paint(g);
            }
        } catch (Exception e) { }

        // Undoes any translation left by the drawing above, so the dialog, wheel and effects draw
        // in screen coordinates from the top-left corner.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);

        if (overlay != null) {
            overlay.paint(g);
        } else if (selectionWheel.visible) {
            selectionWheel.paint(g);
        }

        for (int i = 0; i < effects.size(); i++) {
            FloatingText pt = (FloatingText) effects.elementAt(i);
            pt.draw(g);
        }
    }

    public static void closeDialog() {
        // busy is cleared together with overlay; each show method calls this first, so a busy
        // waiting dialog does not pass that state to the next dialog.
        choiceDialog.busy = false;
        overlay = null;
    }

    public static void showMessage(String text) {
        // Every show method starts from closeDialog, so the shared ChoiceDialog replaces whatever
        // it showed before.
        closeDialog();
        choiceDialog.show(text, null,
                new MenuItem("OK", new CloseMessageAction()), null);
        overlay = choiceDialog;
    }

    public static void showChoices(String text, Vector options) {
        closeDialog();
        // The empty-labelled item closes the dialog through CloseChoicesAction, and the caller's
        // options are passed as well.
        choiceDialog.showWithOptions(text, null,
                new MenuItem("", new CloseChoicesAction()), null, options);
        overlay = choiceDialog;
    }

    public static void showConfirm(String text, Command callback) {
        // The first option runs the caller's callback, and the second closes the dialog through
        // closeDialog.
        Vector opts = new Vector();
        opts.addElement(new MenuItem("Có", callback));
        opts.addElement(new MenuItem("Không", new CloseConfirmAction()));
        showChoices(text, opts);
    }

    public static void showWaiting(String text) {
        closeDialog();
        // busy must be set after closeDialog, because closeDialog resets it; no menu items are
        // passed, so the dialog offers nothing to pick.
        choiceDialog.busy = true;
        choiceDialog.show(text, null, null, null);
        overlay = choiceDialog;
    }

    public static void showCancelable(String text) {
        closeDialog();
        choiceDialog.show(text, null,
                new MenuItem("Cancel", new CloseCancelableAction()), null);
        overlay = choiceDialog;
    }

    public static void showNotice(String text, boolean blocking) {
        showMessage(text);
    }

    public static void showLoading() {
        showWaiting("Xin chờ...");
    }

    /**
     * Repeats the static initializer, creating fresh flag arrays, dialog and wheel, and empty
     * lists.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.a");
        keyPressedFlags = new boolean[14];
        keyReleasedFlags = new boolean[14];
        keyHeldFlags = new boolean[14];
        choiceDialog = new ChoiceDialog();
        selectionWheel = new SelectionWheel();
        updatables = new Vector();
        effects = new Vector();

        try {
            CalraRel.createImage("/signal.png", "Main.a");
        } catch (IOException e) {
        }
    }

    // --- KEY INPUT ---

    public void __keyPressed(int keyCode) {
        // Every press refreshes the idle timer checked in run, including presses that a dialog
        // consumes.
        lastInputTime = System.currentTimeMillis();
        int key = keyCode;

        // Handle softkey swap
        if (softKeysSwapped) {
            int gameAction = getGameAction(keyCode);

            if (gameAction == Canvas.FIRE) {
                keyHeldFlags[5] = true;
                keyPressedFlags[5] = true;
                key = -5;
            }
            if (gameAction == Canvas.RIGHT) {
                keyHeldFlags[6] = true;
                keyPressedFlags[6] = true;
                key = -4;
            }
            if (gameAction == Canvas.LEFT) {
                keyHeldFlags[4] = true;
                keyPressedFlags[4] = true;
                key = -3;
            }
            if (gameAction == Canvas.UP) {
                keyHeldFlags[2] = true;
                keyPressedFlags[2] = true;
                key = -1;
            }
            if (gameAction == Canvas.DOWN) {
                keyHeldFlags[8] = true;
                keyPressedFlags[8] = true;
                key = -2;
            }

            if (keyCode == -21) {
                key = -6;
            } else if (keyCode == -22) {
                key = -7;
            }
        }

        // An open dialog gets the key first, then the chat input, then the screen
        if (overlay != null) {
            overlay.onKeyEvent(key);
        } else if (!selectionWheel.visible) {
            ChatInputLine chatInstance = ChatInputLine.getInstance();
            if (chatInstance.chatOpen) {
                if (chatInstance.chatOpen) {
                    chatInstance.inputField.onKeyEvent(key);
                }
                // A chat field left empty after the key closes chat mode.
                if (chatInstance.inputField.getText().equals("")) {
                    chatInstance.chatOpen = false;
                }
            } else {
                // currentScreen must be set by now; a null screen throws here, and the press's
                // flags below are then never set.
                currentScreen.onKey(key);
            }
        }

        // Flags are recorded no matter who took the key: -39 and -38 count as down and up, 10
        // counts as fire, and # and * get slots 11 and 10.
        switch (key) {
            case -39:
            case -2:
                keyHeldFlags[8] = true;
                keyPressedFlags[8] = true;
                break;
            case -38:
            case -1:
                keyHeldFlags[2] = true;
                keyPressedFlags[2] = true;
                break;
            case -22:
            case -7:
                keyHeldFlags[13] = true;
                keyPressedFlags[13] = true;
                break;
            case -21:
            case -6:
                keyHeldFlags[12] = true;
                keyPressedFlags[12] = true;
                break;
            case -5:
            case 10:
                keyHeldFlags[5] = true;
                keyPressedFlags[5] = true;
                break;
            case -4:
                keyHeldFlags[6] = true;
                keyPressedFlags[6] = true;
                break;
            case -3:
                keyHeldFlags[4] = true;
                keyPressedFlags[4] = true;
                break;
            case Canvas.KEY_POUND:
                keyHeldFlags[11] = true;
                keyPressedFlags[11] = true;
                break;
            case Canvas.KEY_STAR:
                keyHeldFlags[10] = true;
                keyPressedFlags[10] = true;
                break;
            default:
                break;
        }
    }

    public void keyRepeated(int keyCode) {
        CalraRel.globalKeyRepeated(this, keyCode);
    }

    public void __keyRepeated(int keyCode) {
    }

    /**
     * Releases only update flags: no receiver gets the key, and the idle timer is not refreshed.
     */
    public void __keyReleased(int keyCode) {
        int key = keyCode;

        // Handle softkey swap
        if (softKeysSwapped) {
            int gameAction = getGameAction(keyCode);

            if (gameAction == Canvas.FIRE) {
                keyHeldFlags[5] = false;
                key = -5;
            }
            if (gameAction == Canvas.RIGHT) {
                keyHeldFlags[6] = false;
                key = -4;
            }
            if (gameAction == Canvas.LEFT) {
                keyHeldFlags[4] = false;
                key = -3;
            }
            if (gameAction == Canvas.UP) {
                keyHeldFlags[2] = false;
                key = -1;
            }
            if (gameAction == Canvas.DOWN) {
                keyHeldFlags[8] = false;
                key = -2;
            }

            if (keyCode == -21) {
                key = -6;
            } else if (keyCode == -22) {
                key = -7;
            }
        }

        switch (key) {
            case -39:
            case -2:
                keyHeldFlags[8] = false;
                keyReleasedFlags[8] = true;
                break;
            case -38:
            case -1:
                keyHeldFlags[2] = false;
                keyReleasedFlags[2] = true;
                break;
            case -22:
            case -7:
                keyHeldFlags[13] = false;
                keyReleasedFlags[13] = true;
                break;
            case -21:
            case -6:
                keyHeldFlags[12] = false;
                keyReleasedFlags[12] = true;
                break;
            case -5:
            case 10:
                keyHeldFlags[5] = false;
                keyReleasedFlags[5] = true;
                break;
            case -4:
                keyHeldFlags[6] = false;
                keyReleasedFlags[6] = true;
                break;
            case -3:
                keyHeldFlags[4] = false;
                keyReleasedFlags[4] = true;
                break;
            case Canvas.KEY_POUND:
                keyHeldFlags[11] = false;
                keyReleasedFlags[11] = true;
                break;
            case Canvas.KEY_STAR:
                keyHeldFlags[10] = false;
                keyReleasedFlags[10] = true;
                break;
            default:
                break;
        }
    }

    /**
     * Zeroes or nulls every static. With running false, the loop stops at its next check; the flag
     * arrays, dialog, wheel and lists stay null until staticClinitSuperClone rebuilds them.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
        running = false;
        keyPressedFlags = null;
        keyReleasedFlags = null;
        keyHeldFlags = null;
        pointerDown = false;
        pointerTapped = false;
        pointerX = 0;
        pointerY = 0;
        tickCounter = 0;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        softKeysSwapped = false;
        currentScreen = null;
        choiceDialog = null;
        selectionWheel = null;
        loginScreen = null;
        messageBox = null;
        overlay = null;
        resultPanel = null;
        updatables = null;
        unreadBadge = null;
        chatPanel = null;
        quitCount = 0;
        parkScreen = null;
        avatarStore = null;
        cropRegistry = null;
        tileMap = null;
        effects = null;
    }
}
