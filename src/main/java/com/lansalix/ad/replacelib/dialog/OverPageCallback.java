/*
 * Bridges an HTTP string response to SpeechVoiceActivity. A reply is stored on the activity and
 * the web page is opened from it, while a failed request falls back to the activity's default way
 * of opening the page.
 */
package com.lansalix.ad.replacelib.dialog;

import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import org.jetbrains.annotations.Nullable;

import okhttp3.Call;

/** Takes the answer of /v1/ad/over-page for the voice page and opens the page it names. */
public final class OverPageCallback extends StringCallback {

    public final SpeechVoiceActivity activity;

    @Override
    public void onResponse(String response, int id) {

        // A null body is stored as an empty string, so openWebPage is not handed a null
        // overPageData from this path.
        activity.overPageData = response == null ? "" : response;
        activity.openWebPage(false);
    }

    public OverPageCallback(SpeechVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(@Nullable Call call, @Nullable Exception e, int id) {
        SpeechVoiceActivity.openWebPageByDefault(activity, false, 1);
    }
}
