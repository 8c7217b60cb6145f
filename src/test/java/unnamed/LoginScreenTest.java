/*
 * Drives the login screen of the MIDlet that GameTest starts, pressing keys as a player would,
 * then reads the screen's fields, focus and soft-key commands back to check them. All tests in the
 * class share that one running program, so the @Before method first undoes whatever an earlier
 * test left behind. Register mode is entered both through the menu wheel and by calling
 * enterRegisterMode directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** The login screen's own jobs, with the keys a player uses. */
public class LoginScreenTest extends GameTest {

    /**
     * Dialogs and the wheel are closed first so that the next keys reach the form. The final pause
     * lets the game loop draw a frame with the reset state.
     */
    @Before
    public void backToAnEmptyLoginForm() {
        LoginScreen login = GameCanvas.loginScreen;
        GameCanvas.closeDialog();
        GameCanvas.selectionWheel.visible = false;
        // Running the close action directly leaves register mode without a key press, so a test
        // that stopped there does not affect the next one.
        new CloseRegisterFormAction(login).run();
        login.usernameField.setText("");
        login.passwordField.setText("");
        login.confirmField.setText("");
        pause(200);
    }

    @Test
    public void typesTheUserNameThenMovesDownToTheMaskedPassword() {
        LoginScreen login = GameCanvas.loginScreen;
        type("alice");
        // DOWN moves focus from the user name field, row 0, to the password field, row 1.
        key(DOWN);
        type("secret");
        assertEquals("alice", login.usernameField.getText());
        assertEquals("secret", login.passwordField.getText());
        assertTrue(login.passwordField.focused);
        assertFalse(login.usernameField.focused);
    }

    @Test
    public void theRememberRowTogglesWithFireAndUpDownCycles() {
        LoginScreen login = GameCanvas.loginScreen;
        boolean before = login.rememberPassword;
        key(DOWN);
        key(DOWN);
        // Two DOWN presses from row 0 reach row 2, the remember row, whose command then takes over
        // the fire key.
        assertEquals(2, login.focusIndex);
        assertSame(login.rememberCommand, login.fireCommand);
        key(FIRE);
        assertEquals(!before, login.rememberPassword);
        // The label names the opposite of the new state: starting from true, one FIRE makes it
        // false and the label reads "Nhớ".
        assertEquals(before ? "Nhớ" : "Bỏ", login.rememberCommand.label);
        key(FIRE);
        assertEquals(before, login.rememberPassword);
        // DOWN from the last row, 2, wraps back to row 0.
        key(DOWN);
        assertEquals(0, login.focusIndex);
        assertSame(login.loginCommand, login.fireCommand);
    }

    @Test
    public void theMenuOpensRegisterModeAndCloseGoesBack() {
        LoginScreen login = GameCanvas.loginScreen;
        // LEFT_SOFT opens the wheel, and FIRE picks its entry under the selection, which this test
        // expects to be register mode.
        key(LEFT_SOFT);
        assertTrue(GameCanvas.selectionWheel.visible);
        key(FIRE);
        assertTrue(login.registerMode);
        assertEquals("Đóng", login.leftCommand.label);
        assertEquals("Đăng ký", login.fireCommand.label);
        key(LEFT_SOFT);
        assertFalse(login.registerMode);
        assertSame(login.menuCommand, login.leftCommand);
        assertSame(login.loginCommand, login.fireCommand);
    }

    @Test
    public void registerChecksTheIdAndThePasswords() {
        LoginScreen login = GameCanvas.loginScreen;
        login.enterRegisterMode();
        // With the ID field empty, the first check that fails is the Game ID one.
        key(FIRE);
        waitForDialog("Vui lòng nhập Game ID");
        key(FIRE);
        login.usernameField.setText("bob");
        login.passwordField.setText("one");
        login.confirmField.setText("two");
        key(FIRE);
        waitForDialog("Password không khớp nhau.");
        // A mismatch also empties the confirm field, so it has to be filled again before the next
        // FIRE.
        assertEquals("", login.confirmField.getText());
        key(FIRE);
        login.confirmField.setText("one");
        key(FIRE);
        waitForDialog("chấp nhận điều khoản");
        // Declining the terms closes the dialog, which dialogText reports as null.
        choose("Không đồng ý");
        assertEquals(null, dialogText());
    }
}
