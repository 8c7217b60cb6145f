package unnamed;

public final class GameSession {
	public NetworkUtil account = new NetworkUtil();
	private static GameSession instance;
	public ResponseHandler currentTable;

	public static GameSession getInstance() {
		if(instance == null) instance = new GameSession();
		return instance;
	}
}
