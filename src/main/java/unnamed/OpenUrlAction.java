/*
 * Hands the URL to the platform and then ends the MIDlet. If the platform cannot handle the URL,
 * the exception skips notifyDestroyed, so the app keeps running.
 */
package unnamed;

import Main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction implements Command {
	private final String url;

	OpenUrlAction(NetworkUtil listener, String url) {
		this.url = url;
	}

	public final void run() {
		try {
			GameMidlet.midlet.platformRequest(url);
			GameMidlet.midlet.notifyDestroyed();
		} catch(ConnectionNotFoundException e) {
		}
	}
}
