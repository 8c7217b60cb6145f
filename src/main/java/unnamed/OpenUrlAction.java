package unnamed;

import Main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction implements Command {
	private final String url;

	OpenUrlAction(SessionListener networkutil, String s) {
		url = s;
	}

	public final void run() {
		try {
			GameMidlet.midlet.platformRequest(url);
			GameMidlet.midlet.notifyDestroyed();
		} catch(ConnectionNotFoundException _ex) {
		}
	}
}
