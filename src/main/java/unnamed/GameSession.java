package unnamed;

public final class GameSession {
	public SessionListener listener = new SessionListener();
	private static GameSession instance;
	public ResponseHandler areaHandler;

	public static GameSession getInstance() {
		if(instance == null) instance = new GameSession();
		return instance;
	}
}
