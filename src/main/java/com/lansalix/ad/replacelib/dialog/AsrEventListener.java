/*
 * Routes speech-recognition engine events, identified by their name string, to the matching method
 * on an AudioCallback. Result and finish events have their JSON params parsed through RecogResult
 * before dispatch. Volume events read two integers from the params JSON, and audio events pass the
 * raw byte slice straight through. A name that matches no branch is ignored.
 */
package com.lansalix.ad.replacelib.dialog;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AsrEventListener implements EventListener {

    public AudioCallback handler;

    public AsrEventListener(AudioCallback callback) {
        this.handler = callback;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        String logTxt = "name:" + name + "; params:" + params;

        if (name.equals("asr.loaded")) {
            handler.onAsrLoaded();
        } else if (name.equals("asr.unloaded")) {
            handler.onAsrUnloaded();
        } else if (name.equals("asr.ready")) {
            handler.onAsrReady();
        } else if (name.equals("asr.begin")) {
            handler.onAsrBegin();
        } else if (name.equals("asr.end")) {
            handler.onAsrEnd();
        } else if (name.equals("asr.partial")) {

            // Partial events carry a result type in their JSON; only final_result, partial_result
            // and nlu_result are forwarded, and any other type is dropped.
            RecogResult partialResult = RecogResult.parseJson(params);

            String[] results = partialResult.results;

            if ("final_result".equals(partialResult.resultType)) {
                // 最终识别结果
                handler.onAsrFinalResult(results, partialResult);
            } else if ("partial_result".equals(partialResult.resultType)) {
                // 临时识别结果
                handler.onAsrPartialResult(results, partialResult);
            } else if ("nlu_result".equals(partialResult.resultType)) {
                // NLU output arrives in the data buffer rather than in params, so the slice from
                // offset for length bytes is decoded with the platform default charset.
                handler.onAsrNluResult(new String(data, offset, length));
            }
        } else if (name.equals("asr.finish")) {

            RecogResult finishResult = RecogResult.parseJson(params);

            int errorCode = finishResult.errorCode;

            // A non-zero error code means recognition failed; the sub code and description go
            // along with the parsed result so the handler can report it.
            if (errorCode != 0) {
                int errorSubCode = finishResult.subErrorCode;
                String description = finishResult.description;
                handler.onAsrFinishError(errorCode, errorSubCode, description, finishResult);

            } else {
                // 识别结束
                handler.onAsrFinish(finishResult);
            }

        } else if (name.equals("asr.long-speech.finish")) {
            handler.onAsrLongFinish();
        } else if (name.equals("asr.exit")) {
            handler.onAsrExit();
        } else if (name.equals("asr.volume")) {
            // Both start at -1 so a malformed params string still reaches onAsrVolume; if
            // volume-percent parses but volume throws, the percent already read is kept.
            int volumePercent = -1;
            int volume = -1;
            try {
                JSONObject json = new JSONObject(params);
                volumePercent = json.getInt("volume-percent");
                volume = json.getInt("volume");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.onAsrVolume(volumePercent, volume);
        } else if (name.equals("asr.audio")) {
            handler.onAsrAudio(data, offset, length);
        }
    }

}
