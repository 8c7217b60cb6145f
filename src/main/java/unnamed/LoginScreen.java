package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class LoginScreen extends GameScreen {

    public ActionHandler usernameField;
    public ActionHandler passwordField;
    public ActionHandler confirmField;
    int focusIndex;
    private int fieldOffset;
    private int panelWidth;
    private int panelY;
    private int panelTargetY;
    private SpriteSheet checkBoxIcon = new SpriteSheet(GameUtils.loadImage("/map/check.png"), 12, 12);
    MenuItem rememberCommand;
    MenuItem loginCommand;
    MenuItem spareCommand;
    private MenuItem closeCommand;
    private MenuItem registerCommand;
    boolean rememberPassword;
    private long lastActivityTime = 0L;
    MenuItem menuCommand;
    boolean registerMode = false;
    private int animTick = 0;

    static {
        CalraRel.classLoaded("lh");
    }

    public final void enter() {
        LoginScreen self = this;
        self.panelY = -50;
        self.resetFieldPositions();
        TileMap.sprites.removeAllElements();
        TileMap.entities.removeAllElements();
        super.enter();
        GameCanvas.tileMap.setMode(1);
        self.lastActivityTime =  (System.currentTimeMillis());
    }

    public LoginScreen() {
        menuCommand = new MenuItem("Menu", new bv(this));
        try {
            GameScreen.bgImage = CalraRel.createImage("/logo.png", "lh");
        } catch (IOException ex) {
            IOException err = ex;
            err.printStackTrace();
        }
        if (GameCanvas.screenHeight > 200) {
            panelTargetY = GameCanvas.centerY - 80;
        } else {
            panelTargetY = GameCanvas.centerY - 65;
        }
        LoginScreen self = this;
        self.panelY = -50;
        self.panelWidth = GameCanvas.screenWidth - 30;
        if (self.panelWidth < 70) {
            self.panelWidth = 70;
        }
        if (self.panelWidth > 99) {
            self.panelWidth = 99;
        }
        self.fieldOffset = (GameCanvas.screenWidth - self.panelWidth >> 1) + 29;
        if (GameCanvas.screenWidth <= 128) {
            self.panelWidth = 80;
            self.fieldOffset = (GameCanvas.screenWidth - self.panelWidth >> 1) + 20;
        }
        self.usernameField = new ActionHandler();
        self.usernameField.y = GameCanvas.centerY - GameScreen.topOffset - 10;
        self.usernameField.width = self.panelWidth;
        self.usernameField.height = GameScreen.topOffset + 2;
        self.usernameField.focused = true;
        self.usernameField.text =  ("");
        self.usernameField.setInputMode(3);
        self.passwordField = new ActionHandler();
        self.passwordField.y = GameCanvas.centerY + 4;
        self.passwordField.width = self.panelWidth;
        self.passwordField.height = GameScreen.topOffset + 2;
        self.passwordField.focused = false;
        self.passwordField.text =  ("");
        self.passwordField.setInputMode(2);
        self.confirmField = new ActionHandler();
        self.confirmField.y = GameCanvas.centerY + 36;
        self.confirmField.x = GameCanvas.centerX;
        self.confirmField.width = self.panelWidth;
        self.confirmField.height = GameScreen.topOffset + 2;
        self.confirmField.focused = false;
        self.confirmField.text =  ("");
        self.confirmField.setInputMode(2);
        self.usernameField.setText(GameUtils.loadString("caroun"));
        self.passwordField.setText(GameUtils.loadString("caropass"));
        // A stored value of 0 means the credentials are remembered
        int checked = GameUtils.loadFirstByte("check");
        if (checked == 0) {
            self.rememberPassword = true;
        } else {
            self.rememberPassword = false;
        }
        self.resetFieldPositions();
        self.focusIndex = 0;
        self.loginCommand = new MenuItem(GameCanvas.screenWidth > 200 ? "Đăng nhập" : "Đ.Nhập", new bt(self));
        self.rememberCommand = new MenuItem("Nhớ", new bs(self));
        self.closeCommand = new MenuItem("Đóng", new br(self));
        self.registerCommand = new MenuItem("Đăng ký", new bq(self));
        self.leftCommand = self.menuCommand;
        self.centerCommand = self.usernameField.command;

    }

    protected final void enterRegisterMode() {
        focusIndex = 2;
        usernameField.focused = false;
        passwordField.focused = false;
        confirmField.focused = true;
        centerCommand = confirmField.command;
        registerMode = true;
        leftCommand = closeCommand;
        rightCommand = registerCommand;
        LoginScreen self = this;
        self.usernameField.x = 3 * self.fieldOffset;
        self.passwordField.x = 3 * self.fieldOffset;
        self.confirmField.x = 3 * self.fieldOffset;
    }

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
            (vector = new Vector()).addElement(new MenuItem("OK", new StartGameAction(this)));
            GameCanvas.showChoices("Bạn phải nhập password đăng ký.", vector);
            return;
        }
        if (confirm.equals( ("") )) {
            GameCanvas.showMessage("Hãy nhập lại password. ");
            focusIndex = 2;
            usernameField.focused = false;
            passwordField.focused = false;
            confirmField.focused = true;
            centerCommand = confirmField.command;
            return;
        }
        if (!pass.equals(confirm)) {
            GameCanvas.showMessage("Password không khớp nhau. ");
            focusIndex = 2;
            usernameField.focused = false;
            passwordField.focused = false;
            confirmField.focused = true;
            centerCommand = confirmField.command;
            confirmField.setText( (""));
            return;
        }
        lastActivityTime =  (System.currentTimeMillis());
        LoginScreen self = this;
        (vector = new Vector()).addElement(new MenuItem("Xem điều khoản", new TermsAction(self)));
        vector.addElement(new MenuItem("Đồng ý", new RegisterAction2(self)));
        vector.addElement(new MenuItem("Không đồng ý", new ExitAction(self)));
        GameCanvas.showChoices("Bạn phải chấp nhận điều khoản của game trước khi đăng ký", vector);
    }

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
            centerCommand = passwordField.command;
            return;
        }
        GameCanvas.showCancelable("Đang đăng nhập...");
        lastActivityTime =  (System.currentTimeMillis());
        GameCanvas.connect();
        PacketSender.getInstance().sendLogin(id,
                passwordField.getText(), "1.2");
    }

    public final void refresh() {
        // Quit the application after 300 seconds without activity
        if (( (System.currentTimeMillis()) - lastActivityTime) / 1000L > 300L) {
            lastActivityTime =  (System.currentTimeMillis());
            GameMidlet.midlet.notifyDestroyed();
        }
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
        LoginScreen self;
        if ((self = this).panelTargetY != self.panelY) {
            self.panelY += self.panelTargetY - self.panelY >> 1;
        }
        if (!registerMode) {
            if (focusIndex == 2) {
                rightCommand = rememberCommand;
                return;
            }
            rightCommand = loginCommand;
        }
    }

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

    public final void paint(Graphics graphics) {
        GameCanvas.tileMap.paintBackground(graphics);
        GameCanvas.tileMap.paintScenery(graphics);
        GameCanvas.tileMap.paintOverlay(graphics);
        Graphics graphics1 = graphics;
        LoginScreen self = this;
        int offset = 0;
        if (GameCanvas.screenWidth < 200) {
            offset = 10;
        }
        graphics1.drawImage(GameScreen.bgImage, GameCanvas.centerX, self.panelY - offset, 3);
        if (GameCanvas.overlay == null) {
            WidgetPainter.drawBox(graphics, usernameField.x - 70,
                    usernameField.y - 20, usernameField.width + 86,
                    GameCanvas.centerY + 94 - usernameField.y);
            usernameField.paint(graphics);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            TextRenderer.instance.drawText(graphics, "Tài khoản:",
                    usernameField.x - 60, usernameField.y + 4, 0);
            TextRenderer.instance.drawText(graphics, "Mật khẩu:",
                    passwordField.x - 57, passwordField.y + 4, 0);
            if (!registerMode) {
                if (GameCanvas.screenWidth > 200) {
                    drawRememberOption(graphics, passwordField.x - 40, GameCanvas.centerY + 36);
                } else {
                    drawRememberOption(graphics, passwordField.x - 29, GameCanvas.centerY + 40);
                }
            } else {
                confirmField.paint(graphics);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                TextRenderer.instance.drawText(graphics, "Nhập lại", confirmField.x - 56, confirmField.y - 2, 0);
                TextRenderer.instance.drawText(graphics, "mật khẩu:", confirmField.x - 56, confirmField.y + 10, 0);
            }
            passwordField.paint(graphics);
        }
        super.paint(graphics);
    }

    private void drawRememberOption(Graphics graphics, int x, int y) {
        int frame = 0;
        if (focusIndex == 2) {
            frame = 1;
        }
        checkBoxIcon.drawFrame(frame, x, y, 0, graphics);
        if (rememberPassword) {
            checkBoxIcon.drawFrame(2, x, y, 0, graphics);
        }
        TextRenderer.instance.drawText(graphics, "Nhớ mật khẩu", x + 15, y, 0);
    }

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
                centerCommand = usernameField.command;
            } else if (focusIndex == 1) {
                usernameField.focused = false;
                passwordField.focused = true;
                confirmField.focused = false;
                centerCommand = passwordField.command;
            } else {
                usernameField.focused = false;
                passwordField.focused = false;
                centerCommand = passwordField.command;
                if (registerMode) {
                    confirmField.focused = true;
                    centerCommand = confirmField.command;
                }
            }
        }
        super.tick();
    }

    public final void resetFieldPositions() {
        usernameField.x = -fieldOffset;
        passwordField.x = -fieldOffset;
        confirmField.x = -fieldOffset;
    }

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

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lh");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
