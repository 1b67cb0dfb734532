// Stand-in for Baidu ASR SDK: "asr" gives a recognizer that reports the text a test hands it (no microphone here).
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    private static volatile String recognisedText;

    /** The text the next recognition reports; null means nothing was recognised. */
    public static void setRecognisedText(String text) {
        recognisedText = text;
    }

    public static EventManager create(Context context, String name) {
        if (!"asr".equals(name)) throw new IllegalArgumentException("unknown event manager: " + name);
        return new Recognizer();
    }

    static class Recognizer implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;
        private String outfile;

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            // Commands other than start, stop and cancel, which the real SDK accepts, are silently
            // ignored here.
            if ("asr.start".equals(name)) {
                if (running) return;
                running = true;
                // Only outfile is read from params; every other start parameter is ignored, while
                // the real recognizer configures itself from them.
                outfile = optString(params, "outfile");
                post("asr.ready", "{}");
                post("asr.begin", "{}");
                String text = recognisedText;
                // The partial result is posted at once, not as speech arrives, and no volume
                // events are sent.
                if (text != null && !text.isEmpty()) post("asr.partial", result(text, "partial_result"));
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                if (!running) return;
                running = false;
                writeOutfile();
                post("asr.end", "{}");
                String text = recognisedText;
                if ("asr.cancel".equals(name)) {
                    post("asr.finish", finish(0, 0, "Speech Recognize canceled."));
                } else if (text != null && !text.isEmpty()) {
                    post("asr.partial", result(text, "final_result"));
                    post("asr.finish", finish(0, 0, "Speech Recognize success."));
                } else {
                    post("asr.finish", finish(7, 7001, "No recognition result match."));
                }
                post("asr.exit", "{}");
            }
        }

        private void post(final String event, final String params) {
            handler.post(() -> {
                for (EventListener l : listeners) l.onEvent(event, params, null, 0, 0);
            });
        }

        private void writeOutfile() {
            if (outfile == null || outfile.isEmpty()) return;
            File file = new File(outfile);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[3200]); // 0.1 s of 16 kHz 16-bit silence
            } catch (IOException ignored) {
            }
        }

        private static String optString(String json, String key) {
            try {
                return json == null ? null : new JSONObject(json).optString(key, null);
            } catch (JSONException e) {
                return null;
            }
        }

        private static String result(String text, String type) {
            try {
                return new JSONObject()
                        .put("results_recognition", new JSONArray().put(text))
                        .put("result_type", type)
                        .put("best_result", text)
                        .put("error", 0)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String finish(int error, int subError, String desc) {
            try {
                return new JSONObject().put("error", error).put("sub_error", subError).put("desc", desc).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
