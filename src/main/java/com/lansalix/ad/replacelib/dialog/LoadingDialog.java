/*
 * Builds, but does not show, a modal loading dialog with an animated GIF and an optional message.
 * Callers show and dismiss it through the public dialog field, and can change the message later
 * through loadingText.
 */
package com.lansalix.ad.replacelib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansalix.ad.R;

public class LoadingDialog {
    public Dialog dialog;
    public TextView loadingText;

    public LoadingDialog(Context context, String text) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.xzvoice_fragment_loading_dialog, null);
        LinearLayout layout = rootView.findViewById(R.id.dialog_view);
        ImageView loadingImage = rootView.findViewById(R.id.loading_dialog_img);
        loadingText = rootView.findViewById(R.id.loading_dialog_text);

        // A null or empty text leaves the message set in the layout resource.
        if (!"".equals(text) && text != null){
            loadingText.setText(text);
        }

        // Glide decodes the drawable as an animated GIF and loads it into the image view
        // asynchronously.
        Glide.with(context).asGif().load(R.drawable.xz_voice_refresh_animation).into(loadingImage);


        dialog = new Dialog(context, R.style.Speech_voice_loading_dialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(layout, params);
        // Touching outside does not close it; only code holding the dialog, or the back key under
        // the default cancelable setting, dismisses it.
        dialog.setCanceledOnTouchOutside(false);

    }


}
