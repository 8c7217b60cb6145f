/*
 * Runs the login and registration form: three InputFields over the map background, a sliding logo,
 * a remember-password checkbox and soft-key commands. The constructor sizes the form from the
 * screen width and restores saved credentials. refresh() eases the fields and logo toward their
 * targets, picks the fire command and ends the midlet after 300 idle seconds. tick() and onKey()
 * move focus and pass keys to the focused field. The submit handlers check the input before
 * connecting or showing the terms dialog.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class LoginScreen extends GameScreen {

    public InputField usernameField;
    public InputField passwordField;
    public InputField confirmField;
    /**
     * 0 is the username, 1 the password, and 2 the checkbox or, in register mode, the confirm
     * field.
     */
    int focusIndex;
    /**
     * Resting x of the fields; enter and resetFieldPositions start them at -fieldOffset, and
     * refresh eases them back.
     */
    private int fieldOffset;
    private int panelWidth;
    /**
     * Logo y, starting at -50 above the screen and eased toward panelTargetY.
     */
    private int panelY;
    private int panelTargetY;
    private SpriteSheet checkBoxIcon = new SpriteSheet(GameUtils.loadImage("/map/check.png"), 12, 12);
    MenuItem rememberCommand;
    MenuItem loginCommand;
    MenuItem registerMenuItem;
    private MenuItem closeCommand;
    private MenuItem registerCommand;
    boolean rememberPassword;
    /**
     * Time of the last counted activity; refresh quits once it is over 300 seconds old. The
     * starting value 0 makes enter() a required first call.
     */
    private long lastActivityTime = 0L;
    MenuItem menuCommand;
    boolean registerMode = false;
    private int animTick = 0;

    static {
        CalraRel.classLoaded("lh");
    }

    /**
     * Starts the slide-in: logo above the screen and fields off the left edge. The map's sprites
     * and entities are cleared and the idle timer restarts.
     */
    public final void enter() {
        this.panelY = -50;
        this.resetFieldPositions();
        TileMap.sprites.removeAllElements();
        TileMap.entities.removeAllElements();
        super.enter();
        GameCanvas.tileMap.setMode(1);
        this.lastActivityTime =  (System.currentTimeMillis());
    }

    /**
     * Sizes the form from the screen, builds the three fields and the commands, and restores the
     * saved username, password and remember flag.
     */
    public LoginScreen() {
        menuCommand = new MenuItem("Menu", new LoginMenuAction(this));
        try {
            GameScreen.loginLogo = CalraRel.createImage("/logo.png", "lh");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Screens taller than 200 pixels leave more room above the centre for the logo.
        if (GameCanvas.screenHeight > 200) {
            panelTargetY = GameCanvas.centerY - 80;
        } else {
            panelTargetY = GameCanvas.centerY - 65;
        }
        this.panelY = -50;
        // Width is screenWidth - 30 clamped to 70..99. For example, 240 gives 210, clamped to 99,
        // so fieldOffset = (240 - 99 >> 1) + 29 = 99.
        this.panelWidth = GameCanvas.screenWidth - 30;
        if (this.panelWidth < 70) {
            this.panelWidth = 70;
        }
        if (this.panelWidth > 99) {
            this.panelWidth = 99;
        }
        this.fieldOffset = (GameCanvas.screenWidth - this.panelWidth >> 1) + 29;
        // Screens up to 128 wide override the clamp: width 80, and for 128 the offset is (48 >> 1)
        // + 20 = 44.
        if (GameCanvas.screenWidth <= 128) {
            this.panelWidth = 80;
            this.fieldOffset = (GameCanvas.screenWidth - this.panelWidth >> 1) + 20;
        }
        this.usernameField = new InputField();
        this.usernameField.y = GameCanvas.centerY - GameScreen.rowHeight - 10;
        this.usernameField.width = this.panelWidth;
        this.usernameField.height = GameScreen.rowHeight + 2;
        this.usernameField.focused = true;
        this.usernameField.text =  ("");
        this.usernameField.setInputMode(3);
        this.passwordField = new InputField();
        this.passwordField.y = GameCanvas.centerY + 4;
        this.passwordField.width = this.panelWidth;
        this.passwordField.height = GameScreen.rowHeight + 2;
        this.passwordField.focused = false;
        this.passwordField.text =  ("");
        this.passwordField.setInputMode(2);
        this.confirmField = new InputField();
        this.confirmField.y = GameCanvas.centerY + 36;
        this.confirmField.x = GameCanvas.centerX;
        this.confirmField.width = this.panelWidth;
        this.confirmField.height = GameScreen.rowHeight + 2;
        this.confirmField.focused = false;
        this.confirmField.text =  ("");
        this.confirmField.setInputMode(2);
        // These keys match the ones written by saveCredentials.
        this.usernameField.setText(GameUtils.loadString("caroun"));
        this.passwordField.setText(GameUtils.loadString("caropass"));
        // A stored value of 0 means the credentials are remembered
        int checked = GameUtils.loadFirstByte("check");
        if (checked == 0) {
            this.rememberPassword = true;
        } else {
            this.rememberPassword = false;
        }
        this.resetFieldPositions();
        this.focusIndex = 0;
        this.loginCommand = new MenuItem(GameCanvas.screenWidth > 200 ? "Đăng nhập" : "Đ.Nhập", new SubmitLoginAction(this));
        this.rememberCommand = new MenuItem("Nhớ", new ToggleRememberAction(this));
        this.closeCommand = new MenuItem("Đóng", new CloseRegisterFormAction(this));
        this.registerCommand = new MenuItem("Đăng ký", new SubmitRegisterAction(this));
        // Starts with the menu on the left soft key and the username field's own command on the
        // right, matching focusIndex 0.
        this.leftCommand = this.menuCommand;
        this.rightSoftCommand = this.usernameField.command;

    }

    /**
     * Switches the form to registration: focus and the right soft key go to the confirm field, and
     * the left and fire commands become close and register. The fields jump to 3 * fieldOffset so
     * refresh slides them in from the right.
     */
    protected final void enterRegisterMode() {
        focusIndex = 2;
        usernameField.focused = false;
        passwordField.focused = false;
        confirmField.focused = true;
        rightSoftCommand = confirmField.command;
        registerMode = true;
        leftCommand = closeCommand;
        fireCommand = registerCommand;
        this.usernameField.x = 3 * this.fieldOffset;
        this.passwordField.x = 3 * this.fieldOffset;
        this.confirmField.x = 3 * this.fieldOffset;
    }

    /**
     * Checks, in order, for a non-empty id (lowercased and trimmed), a non-empty password, a
     * non-empty confirmation and matching passwords. The first failure shows a message, moves
     * focus where needed and returns. Only when all pass is the terms dialog shown.
     */
    protected final void onRegisterPressed() {
        String id = usernameField.getText().toLowerCase().trim();
        String pass = passwordField.getText();
        String confirm = confirmField.getText();
        if (id.equals( ("") )) {
            GameCanvas.showMessage("Vui lòng nhập Game ID muốn đăng ký vào ô trên.");
            return;
        }
        Vector vector;
        if (pass.equals( ("") )) {
            (vector = new Vector()).addElement(new MenuItem("OK", new FocusPasswordAction(this)));
            GameCanvas.showChoices("Bạn phải nhập password đăng ký.", vector);
            return;
        }
        if (confirm.equals( ("") )) {
            GameCanvas.showMessage("Hãy nhập lại password. ");
            focusIndex = 2;
            usernameField.focused = false;
            passwordField.focused = false;
            confirmField.focused = true;
            rightSoftCommand = confirmField.command;
            return;
        }
        // A mismatch clears only the confirm field; the password is kept.
        if (!pass.equals(confirm)) {
            GameCanvas.showMessage("Password không khớp nhau. ");
            focusIndex = 2;
            usernameField.focused = false;
            passwordField.focused = false;
            confirmField.focused = true;
            rightSoftCommand = confirmField.command;
            confirmField.setText( (""));
            return;
        }
        // Submitting counts as activity for the idle timer.
        lastActivityTime =  (System.currentTimeMillis());
        (vector = new Vector()).addElement(new MenuItem("Xem điều khoản", new TermsAction(this)));
        vector.addElement(new MenuItem("Đồng ý", new AcceptTermsAction(this)));
        vector.addElement(new MenuItem("Không đồng ý", new DeclineTermsAction(this)));
        GameCanvas.showChoices("Bạn phải chấp nhận điều khoản của game trước khi đăng ký", vector);
    }

    /**
     * An empty id returns with no message, and an empty password moves focus to the password
     * field. Otherwise a cancelable wait message is shown, the connection opens, and the
     * lowercased, trimmed id is sent with the untrimmed password and the fixed string "1.2".
     */
    protected final void onLoginPressed() {
        String id = usernameField.getText().toLowerCase().trim();
        String pass = passwordField.getText();
        if (id.equals( ("") )) {
            return;
        }
        if (pass.equals( ("") )) {
            focusIndex = 1;
            usernameField.focused = false;
            passwordField.focused = true;
            rightSoftCommand = passwordField.command;
            return;
        }
        GameCanvas.showCancelable("Đang đăng nhập...");
        lastActivityTime =  (System.currentTimeMillis());
        GameCanvas.connect();
        PacketSender.getInstance().sendLogin(id,
                passwordField.getText(), "1.2");
    }

    /**
     * Per-frame update. lastActivityTime is private and set only in enter, the two submit handlers
     * and the idle exit, so key presses alone do not delay the exit.
     */
    public final void refresh() {
        // Quit the application after 300 seconds without activity
        if (( (System.currentTimeMillis()) - lastActivityTime) / 1000L > 300L) {
            lastActivityTime =  (System.currentTimeMillis());
            GameMidlet.midlet.notifyDestroyed();
        }
        // Each call moves a field half the remaining distance using an arithmetic shift: from -99
        // toward 99 it goes to 0, then 49, then 74.
        if (usernameField.x != fieldOffset) {
            usernameField.x += fieldOffset - usernameField.x >> 1;
        }
        if (passwordField.x != fieldOffset) {
            passwordField.x += fieldOffset - passwordField.x >> 1;
        }
        if (confirmField.x != fieldOffset) {
            confirmField.x += fieldOffset - confirmField.x >> 1;
        }
        usernameField.update();
        passwordField.update();
        confirmField.update();
        if (this.panelTargetY != this.panelY) {
            this.panelY += this.panelTargetY - this.panelY >> 1;
        }
        // In login mode the fire key acts on the focused row: it toggles remember on the checkbox
        // and logs in otherwise. Register mode keeps registerCommand.
        if (!registerMode) {
            if (focusIndex == 2) {
                fireCommand = rememberCommand;
                return;
            }
            fireCommand = loginCommand;
        }
    }

    /**
     * Keys go to the focused field. At focusIndex 2 outside register mode no field takes them, so
     * only the superclass sees the key.
     */
    public final void onKey(int key) {
        if (focusIndex == 0) {
            usernameField.handleKey(key);
        } else if (focusIndex == 1) {
            passwordField.handleKey(key);
        } else if (registerMode) {
            confirmField.handleKey(key);
        }
        super.onKey(key);
    }

    /**
     * The form is drawn only while GameCanvas.overlay is null. The logo is always drawn, 10 pixels
     * higher on screens narrower than 200.
     */
    public final void paint(Graphics graphics) {
        GameCanvas.tileMap.paintBackground(graphics);
        GameCanvas.tileMap.paintScenery(graphics);
        GameCanvas.tileMap.paintOverlay(graphics);
        int offset = 0;
        if (GameCanvas.screenWidth < 200) {
            offset = 10;
        }
        graphics.drawImage(GameScreen.loginLogo, GameCanvas.centerX, this.panelY - offset, Graphics.HCENTER | Graphics.VCENTER);
        if (GameCanvas.overlay == null) {
            WidgetPainter.drawBox(graphics, usernameField.x - 70,
                    usernameField.y - 20, usernameField.width + 86,
                    GameCanvas.centerY + 94 - usernameField.y);
            usernameField.paint(graphics);
            // Restores the full-screen clip before the labels are drawn.
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            TextRenderer.font.drawText(graphics, "Tài khoản:",
                    usernameField.x - 60, usernameField.y + 4, 0);
            TextRenderer.font.drawText(graphics, "Mật khẩu:",
                    passwordField.x - 57, passwordField.y + 4, 0);
            // Login mode shows the remember checkbox below the password; register mode shows the
            // confirm field and its two-line label instead.
            if (!registerMode) {
                if (GameCanvas.screenWidth > 200) {
                    drawRememberOption(graphics, passwordField.x - 40, GameCanvas.centerY + 36);
                } else {
                    drawRememberOption(graphics, passwordField.x - 29, GameCanvas.centerY + 40);
                }
            } else {
                confirmField.paint(graphics);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                TextRenderer.font.drawText(graphics, "Nhập lại", confirmField.x - 56, confirmField.y - 2, 0);
                TextRenderer.font.drawText(graphics, "mật khẩu:", confirmField.x - 56, confirmField.y + 10, 0);
            }
            passwordField.paint(graphics);
        }
        super.paint(graphics);
    }

    /**
     * Frame 1 marks the checkbox as focused and frame 0 as not; frame 2 is drawn on top as the
     * tick when rememberPassword is set.
     */
    private void drawRememberOption(Graphics graphics, int x, int y) {
        int frame = 0;
        if (focusIndex == 2) {
            frame = 1;
        }
        checkBoxIcon.drawFrame(frame, x, y, 0, graphics);
        if (rememberPassword) {
            checkBoxIcon.drawFrame(2, x, y, 0, graphics);
        }
        TextRenderer.font.drawText(graphics, "Nhớ mật khẩu", x + 15, y, 0);
    }

    /**
     * Flag 2 steps focus back and flag 8 forward, both wrapping within 0..2; if both are set in
     * one frame they cancel out. After either key, the input is cleared and the focus flags and
     * right soft key follow the new focus.
     */
    public final void tick() {
        if (GameCanvas.keyPressedFlags[2]) {
            animTick++;
            if (animTick >= 52) {
                animTick = 0;
            }
            if (focusIndex > 0) {
                focusIndex--;
            } else {
                focusIndex = 2;
            }
        }
        if (GameCanvas.keyPressedFlags[8]) {
            if (focusIndex < 2) {
                focusIndex++;
            } else {
                focusIndex = 0;
            }
        }
        if (GameCanvas.keyPressedFlags[2] || GameCanvas.keyPressedFlags[8]) {
            GameCanvas.clearInput();
            if (focusIndex == 0) {
                usernameField.focused = true;
                passwordField.focused = false;
                confirmField.focused = false;
                rightSoftCommand = usernameField.command;
            } else if (focusIndex == 1) {
                usernameField.focused = false;
                passwordField.focused = true;
                confirmField.focused = false;
                rightSoftCommand = passwordField.command;
            } else {
                usernameField.focused = false;
                passwordField.focused = false;
                rightSoftCommand = passwordField.command;
                if (registerMode) {
                    confirmField.focused = true;
                    rightSoftCommand = confirmField.command;
                }
            }
        }
        super.tick();
    }

    /**
     * Parks every field at -fieldOffset, left of its resting x, so refresh slides it in.
     */
    public final void resetFieldPositions() {
        usernameField.x = -fieldOffset;
        passwordField.x = -fieldOffset;
        confirmField.x = -fieldOffset;
    }

    /**
     * When remembering, saves the username and password of GameCanvas.loginScreen with check 0;
     * otherwise blanks them and saves check 1. The constructor reads these same keys back.
     */
    public final void saveCredentials() {
        if (rememberPassword) {
            GameUtils.saveString("caroun", GameCanvas.loginScreen.usernameField.getText());
            GameUtils.saveString("caropass", GameCanvas.loginScreen.passwordField.getText());
            GameUtils.saveByte("check", 0);
        } else {
            GameUtils.saveString("caroun", "");
            GameUtils.saveString("caropass", "");
            GameUtils.saveByte("check", 1);
        }
    }

    /**
     * Repeats the load report made by the static initializer.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lh");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
