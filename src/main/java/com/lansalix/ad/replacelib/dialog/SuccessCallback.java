/*
 * Runs when an XfermodeTextView completes and switches the voice page to its success state. It
 * gives the record button its success look when that view is present and shows the success tip. It
 * then calls onSuccessTipFinished after the matched audio finishes playing or, with no audio,
 * after a one second delay.
 */
package com.lansalix.ad.replacelib.dialog;

import android.media.MediaPlayer;
import android.os.Handler;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lansalix.ad.ui.custom.CustomVoiceImage;
import com.lansalix.ad.ui.custom.XfermodeTextView;

import kotlin.text.StringsKt;

public final class SuccessCallback implements XfermodeTextView.OnCompleteListener {

    public final SpeechVoiceActivity activity;

    @Override
    public void onComplete() {

        // The cached view can be absent, so the lookup is checked before the cast.
        if (activity.findCachedView(R.id.detail_record_btn) != null) {
            final CustomVoiceImage recordButton = (CustomVoiceImage) activity.findCachedView(R.id.detail_record_btn);
            recordButton.onRecordSuccess();
            recordButton.voiceButton.setImageResource(R.drawable.xz_voice_detail_voice_btn_image_success_dialog);
        }

        activity.showTip("tip_success");


        // Empty and whitespace-only audio paths both count as blank and take the delayed path.
        if (!StringsKt.isBlank(activity.matchedAudio)) {
            VoicePlayer.Companion.getInstance().play(activity.matchedAudio, new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer it) {
                    SpeechVoiceActivity.onSuccessTipFinished(activity);
                }
            });
        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SpeechVoiceActivity.onSuccessTipFinished(activity);
                }
            }, 1000L);
        }
    }

    public SuccessCallback(SpeechVoiceActivity activity) {
        this.activity = activity;
    }
}
