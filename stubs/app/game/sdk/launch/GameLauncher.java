// Stand-in for the game SDK (the launcher under its other package): launch is game.sdk.GameLauncher.launchGame.
package app.game.sdk.launch;

import android.app.Activity;

public class GameLauncher {
    private static final GameLauncher INSTANCE = new GameLauncher();

    public static GameLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Activity activity, String userId, int gameId) {
        game.sdk.GameLauncher.getInstance().launchGame(activity, userId, gameId);
    }
}
