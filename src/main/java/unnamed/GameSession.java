/*
 * Lazily created singleton holding the shared NetworkUtil listener and the current area handler,
 * which LeaveAction clears.
 */
package unnamed;

public final class GameSession {
	public NetworkUtil listener = new NetworkUtil();
	private static GameSession instance;
	public ResponseHandler areaHandler;

	public static GameSession getInstance() {
		if(instance == null) instance = new GameSession();
		return instance;
	}
}
