package app.ads.reward;

import android.view.View;

/**
 * Receives the outcome of rendering an ad view: the view on success, no detail on failure.
 */
public interface AdRenderListener {

    /** Called when ad view is rendered successfully. */
    void onViewRendered(View view);

    /** Called when ad rendering fails. */
    void onError();
}
