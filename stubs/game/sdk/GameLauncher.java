// Stand-in for the game SDK: its game center is a full-screen labelled box for the user; closing it returns.
package game.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class GameLauncher {
    private static final GameLauncher INSTANCE = new GameLauncher();

    public static GameLauncher getInstance() {
        return INSTANCE;
    }

    public void launchGame(Activity activity, String userId, int gameId) {
        if (activity == null || activity.isFinishing()) return;
        TextView box = new TextView(activity);
        box.setText("Game center " + gameId + " for user " + userId);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(0xFF6A3FC1);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box);
        dialog.show();
    }
}
