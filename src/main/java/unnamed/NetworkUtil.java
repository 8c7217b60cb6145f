package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * Listener for the server messages that do not belong to an area handler:
 * login, registration, character creation, notices, friends, private chat.
 */
public final class NetworkUtil {
	/** A server dialog that the city map must not close is shown. */
	public static boolean busy;

	/** The ad boards (RoomInfo) of the -42 packet. */
	public static Vector adBoards = new Vector();

	static {
		CalraRel.classLoaded("ep");
	}

	/** The "host:port" of the game server, from the system property avatar.server; null when unset. */
	public static String getServerOverride() {
		return System.getProperty("avatar.server");
	}

	// -4: logged in. Remember the account, load the settings, switch to the avatar-data handler and start its sync.
	public static void onProfileLoaded() {
		// Credentials are saved, then settings load; the handler is switched before
		// requestVersions so it is already in place for the reply.
		GameCanvas.loginScreen.saveCredentials();
		SettingsScreen.getInstance().loadSettings();
		GameSession.getInstance().areaHandler = MapPacketHandler.instance;
		AvatarRequestSender.getInstance().requestVersions();
	}

	// -5: login refused
	public static void onMessage(String text) {
		GameCanvas.showMessage(text);
	}

	// -25
	public static void onIdMessage(int id, String text) {
		// Only the text is shown; the id does not change what is displayed.
		GameCanvas.showMessage(text);
	}

	// -1 before any handler is set: remember the area the server confirmed
	public static void onAreaSwitch(byte area) {
		GameMidlet.currentArea = area;
	}

	// -30: registration. When allowed, the registration SMS is sent, then 57 tells the server.
	public final void onRegistration(String text, boolean ok, String prefix, String address) {
		// A refused registration only shows the server's text, and no SMS is sent.
		if (!ok) {
			GameCanvas.showMessage(text);
			return;
		}
		GameCanvas.showWaiting(text);
		// The username is lowercased and trimmed, and the password is sent as typed: prefix "R ",
		// user " User1 " and password "pw" give the body "R user1 pw".
		String tail = GameCanvas.loginScreen.usernameField.getText().toLowerCase().trim();
		GameMidlet.sendSms(prefix + tail + " " + GameCanvas.loginScreen.passwordField.getText(), "sms://" + address,
				new RegisterSendAction(this, prefix, tail, address), new ErrorMessageAction(this));
	}

	// -7: a message with a link (new version): open it or close the dialog
	public final void onLinkMessage(String text, String url) {
		// Marks a server dialog as open; within this class only staticSuperCleaningRoutine sets it
		// back to false.
		busy = true;
		Vector options = new Vector();
		options.addElement(new MenuItem("Có", new OpenUrlAction(this, url)));
		options.addElement(new MenuItem("Không", new CloseMenuAction(this)));
		GameCanvas.showChoices(text, options);
	}

	// -35: character created
	public static void onCharacterCreated(boolean ok) {
		if (ok) {
			CityMapScreen.getInstance().enter();
		} else {
			GameCanvas.showMessage("Không tạo được nhân vật.");
		}
	}

	// -10, -9, -8: server notices
	public static void onNotice(String text) {
		GameCanvas.showMessage(text);
	}

	public static void onAlert(String text) {
		GameCanvas.showNotice(text, true);
	}

	public static void onInfo(String text) {
		ToastBanner.getInstance().show(text);
		// The contains check keeps the banner from being added twice and updated twice per frame.
		if (!GameCanvas.updatables.contains(ToastBanner.getInstance())) {
			GameCanvas.updatables.addElement(ToastBanner.getInstance());
		}
	}

	// -36: an avatar took off a worn item
	public static void onItemTakenOff(int id, short templateId) {
		Avatar avatar = Avatar.findAvatarById(TileMap.sprites, id);
		// Avatars not found in TileMap.sprites are ignored.
		if (avatar != null) avatar.slots.removeElement(avatar.findSlotByPart(templateId));
	}

	// the connection was lost: back to the login screen
	public static void onDisconnected() {
		Vector options = new Vector();
		options.addElement(new MenuItem("OK", new LeaveAction()));
		GameCanvas.showChoices("Mất kết nối với máy chủ.", options);
	}

	// the connection could not be opened (error or 15 s timeout)
	public static void reset() {
		GameSession.getInstance().areaHandler = null;
		GameCanvas.showMessage("Không thể kết nối tới máy chủ. Xin thử lại sau.");
	}

	// -42: ad boards, opened by TileMap.openAdvertDialog
	public static void setAdBoards(Vector list) {
		// Replaces the Vector outright; earlier boards are not merged.
		adBoards = list;
	}

	// -23: top-up offers
	public static void onTextList(Vector list) {
		TopUpScreen.getInstance().setPackages(list);
		TopUpScreen.getInstance().enter();
		// The dialog closes after the top-up screen has been entered.
		GameCanvas.closeDialog();
	}

	// -22: stats of a player
	public static void onStats(int id, Stats stats) {
		GameCanvas.parkScreen.onStatsReceived(id, stats);
	}

	// -21: friend request
	public static void onFriendRequest(Avatar avatar) {
		GameCanvas.parkScreen.showFriendRequest(avatar);
	}

	// -19: answer to our friend request
	public static void onFriendAnswer(Avatar avatar, boolean accepted) {
		// With no friend list loaded, an accepted friend is not added, but the message still
		// shows.
		if (accepted && FriendListScreen.friends != null) FriendListScreen.friends.addElement(avatar);
		GameCanvas.showMessage(avatar.name + (accepted ? " đã đồng ý kết bạn." : " không đồng ý kết bạn."));
	}

	// -18: friend list
	public static void onFriendList(Vector list) {
		// Both fields now refer to one Vector, so a change made through either shows in both.
		FriendListScreen.friends = FriendListScreen.avatars = list;
		GameCanvas.closeDialog();
	}

	// -6: private message
	public static void onPrivateMessage(PrivateMessage message) {
		GameCanvas.chatPanel.receiveMessage(message);
		// The unread count grows only while another screen is shown; the badge joins the
		// updatables only once.
		if (GameCanvas.currentScreen != GameCanvas.chatPanel) GameCanvas.unreadBadge.count++;
		if (!GameCanvas.updatables.contains(GameCanvas.unreadBadge)) GameCanvas.updatables.addElement(GameCanvas.unreadBadge);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ep");
	}

	public static void staticSuperCleaningRoutine() {
		// Restores the startup state of both statics.
		busy = false;
		adBoards = new Vector();
	}
}
