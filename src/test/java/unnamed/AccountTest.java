/*
 * JUnit tests that drive the login screen against the game server held by GameTest. They cover
 * logging in with and without remembering, refused and empty input, registering and creating a
 * character, loading stored avatar images and many map items, moving on the city map, server
 * notices and an unreachable port. Tests press keys and wait for dialogs or screens. The user
 * field records who logged in, so the @After step can kick that account back to the login screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** Log in, register, create a character, the city map, server notices, a lost connection. */
public class AccountTest extends GameTest {
    /**
     * Set before logging in. Null means the test never logged in, so no kick is needed.
     */
    private String user;

    /**
     * Closes dialogs both before and after the kick, so the next test starts with none open. Some
     * tests also call it midway to log out.
     */
    @After
    public void backToTheLoginScreen() {
        GameCanvas.closeDialog();
        if (user != null && GameCanvas.currentScreen != GameCanvas.loginScreen) {
            kickToTheLoginScreen(user);
        }
        GameCanvas.closeDialog();
    }

    @Test
    public void aGoodLoginReachesTheCityMapAndIsRemembered() {
        // With remember on, the name and password are stored in the records caroun and caropass,
        // and a new LoginScreen reads them back into its fields.
        GameCanvas.loginScreen.rememberPassword = true;
        user = "test";
        logIn("test", "123456");
        assertEquals(1, GameMidlet.myAvatar.gender);
        assertEquals("test", GameUtils.loadString("caroun"));
        assertEquals("123456", GameUtils.loadString("caropass"));
        LoginScreen nextStart = new LoginScreen();
        assertEquals("test", nextStart.usernameField.getText());
        assertEquals("123456", nextStart.passwordField.getText());
        assertTrue(nextStart.rememberPassword);
    }

    @Test
    public void withoutRememberTheAccountIsNotKept() {
        GameCanvas.loginScreen.rememberPassword = false;
        user = "test2";
        logIn("test2", "123456");
        LoginScreen nextStart = new LoginScreen();
        assertEquals("", nextStart.usernameField.getText());
        assertFalse(nextStart.rememberPassword);
    }

    @Test
    public void aWrongPasswordShowsTheServersText() {
        LoginScreen login = GameCanvas.loginScreen;
        login.usernameField.setText("test");
        login.passwordField.setText("nope");
        key(FIRE);
        waitForDialog("Sai mật khẩu");
        assertSame(login, GameCanvas.currentScreen);
    }

    @Test
    public void anEmptyUserDoesNothingAndAnEmptyPasswordTakesTheFocus() {
        LoginScreen login = GameCanvas.loginScreen;
        login.usernameField.setText("");
        login.passwordField.setText("123456");
        key(FIRE);
        // An empty name is ignored outright: no dialog appears and no connection is made.
        assertEquals(null, dialogText());
        assertFalse(ServerConnection.getInstance().connected);
        login.usernameField.setText("test");
        login.passwordField.setText("");
        key(FIRE);
        assertEquals(null, dialogText());
        // An empty password moves the focus to the password field, focus index 1.
        assertTrue(login.passwordField.focused);
        assertEquals(1, login.focusIndex);
    }

    @Test
    public void registeringSendsTheSmsAndTheNewAccountCreatesACharacter() {
        LoginScreen login = GameCanvas.loginScreen;
        login.enterRegisterMode();
        login.usernameField.setText("lan");
        login.passwordField.setText("hoa123");
        login.confirmField.setText("hoa123");
        key(FIRE);
        // The terms dialog comes first. After agreeing, a dialog naming the new account appears,
        // and FIRE closes it.
        waitForDialog("chấp nhận điều khoản");
        choose("Đồng ý");
        waitForDialog("lan");
        key(FIRE);
        // Back in login mode, the new account logs in with its password and, being new, lands on
        // character creation.
        new CloseRegisterFormAction(login).run();
        user = "lan";
        login.passwordField.setText("hoa123");
        key(FIRE);
        waitForScreen(CharacterCreateScreen.class);
        // Down and right change one option before FIRE confirms, which leads to the city map.
        key(DOWN);
        key(RIGHT);
        key(FIRE);
        waitForScreen(CityMapScreen.class);
        // Logs out, then logs in again with the same password.
        backToTheLoginScreen();
        logIn("lan", "hoa123");
    }

    @Test
    public void partsStoredWhileTheServerHadMoreStillLoad() {
        user = "test";
        logIn("test", "123456");
        backToTheLoginScreen();
        AvatarStore store = GameCanvas.avatarStore;
        // Stores three image slots with versions {version, 7, 7}, where slots 1 and 2 hold a copy
        // of image 0's bytes. Logging in must still load image 0, and the last line puts back a
        // single-image state for later tests.
        short version = store.imageVersions[0];
        byte[] png = GameUtils.loadBytes("0");
        AvatarStore.saveImageData(png, 1);
        AvatarStore.saveImageData(png, 2);
        store.saveAvatarState((byte) 3, new short[] {version, 7, 7}, store.framesVersion, store.partsVersion);
        logIn("test", "123456");
        assertNotNull(store.images[0]);
        store.saveAvatarState((byte) 1, new short[] {version}, store.framesVersion, store.partsVersion);
    }

    @Test
    public void moreThan127MapItemsAreAllKept() throws Exception {
        // The property asks for 200 map items, beyond a signed byte's 127. Both lists must hold
        // all 200, and the stored record must start with the shorts 201 and 200.
        System.setProperty("gameserver.mapItems", "200");
        try {
            user = "test";
            logIn("test", "123456");
            assertEquals(200, GameCanvas.avatarStore.mapItemTypes.size());
            assertEquals(200, GameCanvas.avatarStore.mapTypes.size());
            byte[] record = GameUtils.loadBytes("MapItemType");
            assertNotNull(record);
            java.io.DataInputStream stored = new java.io.DataInputStream(new java.io.ByteArrayInputStream(record));
            assertEquals(201, stored.readShort());
            assertEquals(200, stored.readShort());
        } finally {
            // Cleared in finally so later tests get the default count.
            System.clearProperty("gameserver.mapItems");
        }
    }

    @Test
    public void theCityMapMovesBetweenThreePlacesAndEntersOne() {
        user = "test";
        logIn("test", "123456");
        CityMapScreen city = CityMapScreen.getInstance();
        // From location 0, DOWN selects 2, UP returns to 0 and LEFT selects 1. The right soft key
        // then enters the park, whose area handler must be ServerPacketHandler.instance.
        assertEquals(0, city.selectedLocation);
        assertNotNull(((IntPoint[]) field(city, "locations"))[2]);
        key(DOWN);
        assertEquals(2, city.selectedLocation);
        key(UP);
        assertEquals(0, city.selectedLocation);
        key(LEFT);
        assertEquals(1, city.selectedLocation);
        key(RIGHT_SOFT);
        waitForScreen(GameCanvas.parkScreen);
        assertSame(ServerPacketHandler.instance, GameSession.getInstance().areaHandler);
    }

    @Test
    public void leavingTheCityMapAsksFirst() {
        user = "test";
        logIn("test", "123456");
        // FIRE on the city map asks before leaving; "Không" keeps the city map.
        key(FIRE);
        waitForDialog("Bạn có muốn thoát không?");
        choose("Không");
        assertSame(CityMapScreen.getInstance(), GameCanvas.currentScreen);
    }

    @Test
    public void serverNoticesShowAtAnyTime() {
        user = "test";
        logIn("test", "123456");
        // The notice and alert commands each show a dialog while on the city map; FIRE closes the
        // first.
        server.command("notice Bảo trì lúc 23h");
        waitForDialog("Bảo trì lúc 23h");
        key(FIRE);
        server.command("alert Chú ý");
        waitForDialog("Chú ý");
    }

    @Test
    public void noServerToReachIsReported() throws Exception {
        int port = GameMidlet.serverPort;
        // Port 0 takes a free port, and closing the socket leaves nothing listening there, so the
        // login cannot connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        GameMidlet.serverPort = closed.getLocalPort();
        closed.close();
        LoginScreen login = GameCanvas.loginScreen;
        login.usernameField.setText("test");
        login.passwordField.setText("123456");
        key(FIRE);
        waitForDialog("Không thể kết nối tới máy chủ.");
        GameMidlet.serverPort = port;
    }
}
