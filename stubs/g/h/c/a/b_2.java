// Stand-in for the game SDK (obfuscated name of the launcher): b() is getInstance, a(...) is launchGame.
package g.h.c.a;

import android.app.Activity;

import game.sdk.GameLauncher;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    public void a(Activity activity, String userId, int gameId) {
        GameLauncher.getInstance().launchGame(activity, userId, gameId);
    }
}
