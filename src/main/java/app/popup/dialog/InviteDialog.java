package app.popup.dialog;

import android.content.Context;

import app.event.ImageLoader;

/** Shows who invited the user, with that user's avatar and name. */
public class InviteDialog extends CommonDialog {

    public InviteDialog(Context context, String avatarUrl, String name) {
        super(context, "好友邀请", name + " 邀请你一起赚金币", "去看看");
        ImageLoader.loadImage(context, avatarUrl, getImageView());
    }
}
