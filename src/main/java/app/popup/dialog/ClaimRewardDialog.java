package app.popup.dialog;

import android.content.Context;

/** The new user's reward dialog: the button text is the caller's. */
public class ClaimRewardDialog extends CommonDialog {

    public ClaimRewardDialog(Context context, String buttonText) {
        super(context, "新人红包", "登录即可领取新人现金红包", buttonText);
    }
}
