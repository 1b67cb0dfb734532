// Stand-in for Pangle (CSJ) ad SDK: an express ad whose view is a labelled box; shown when attached, clicked when tapped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

class StandInExpressAd implements TTNativeExpressAd {
    private static final int INTERACTION_BROWSER = 2;
    private final TextView view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean shown;
    private boolean dismissed;

    StandInExpressAd(Context context, String codeId) {
        view = StandIn.box(context, "Ad " + codeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, INTERACTION_BROWSER);
        });
        // A long press stands in for the SDK's dislike dialog: it picks the first option at once,
        // with no dialog shown.
        view.setOnLongClickListener(v -> {
            if (dislike == null) return false;
            dislike.onShow();
            dislike.onSelected(0, "not interested", false);
            return true;
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                if (listener != null) listener.onAdShow(v, INTERACTION_BROWSER);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void render() {
        // Success is reported at once, with the box's current size, which is 0 by 0 before layout;
        // the SDK renders asynchronously.
        if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void destroy() {
        listener = null;
        dislike = null;
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (!dismissed && listener instanceof AdInteractionListener) {
                dismissed = true;
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }
}
