/*
 * Handles clicks on the refresh control of the location web activity. A click is accepted only
 * after the debounce interval has passed; it reloads the activity's url in the web view and spins
 * the refresh icon.
 */
package com.lansalix.ad.replacelib.dialog;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Checkable;
import android.widget.ImageView;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechWebLocationActivity;
import com.lansalix.ad.ui.custom.LollipopFixedWebView;

public final class RefreshClickListener implements View.OnClickListener {

    public final View view;
    public final long intervalMillis;
    public final SpeechWebLocationActivity activity;

    public RefreshClickListener(View view, long intervalMillis, SpeechWebLocationActivity speechWebLocationActivity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = speechWebLocationActivity;
    }

    @Override
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a 500 ms interval and a last click at 1000, a click at 1400 (gap 400) is ignored
        // and one at 1600 (gap 600) is accepted. A Checkable view is never debounced.
        if (currentTimeMillis - AppUtilsKt.getLastClickTime(this.view) > this.intervalMillis || this.view instanceof Checkable) {
            // The new time is stored before the reload, so a quick second tap measures its gap
            // from this click.
            AppUtilsKt.setLastClickTime(this.view, currentTimeMillis);
            ((LollipopFixedWebView)this.activity.findCachedView(R.id.web_view)).loadUrl(this.activity.url);
            ImageView imageView = (ImageView)this.activity.findCachedView(R.id.iv_refresh);
            // The rotation comes from refreshAnimation, built on the first click.
            RotateAnimation rotateAnimation = this.activity.refreshAnimation.getValue();
            imageView.startAnimation(rotateAnimation);
        }
    }
}
