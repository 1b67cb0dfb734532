/*
 * Every public method ends in the private send, which passes a step name ("request", "result",
 * "load_error" or "render_error") with the arguments to ApiClient.reportAdStat and discards the
 * answer. Only the request step does more: it first adds one to ActionCounter's count for today,
 * so isOverLimit follows the requests reported here. The alias methods forward their arguments
 * unchanged, except that render and play errors always send a count of 1.
 */
package app.core;

import com.fendaria.qianyou.bean.BaseData;

import app.net.ApiClient;
import common.net.callback.AdCallback;

/**
 * Sends the ad funnel (request, result, load error, render or play error) to the server. Arguments:
 * platform (1 CSJ, 2 GDT, 17 Kuaishou), ad kind (1 splash, 2 reward video, 4 native, 5 full-screen
 * video), code id, then count or state, error code and message, and the report position code.
 * The callers use several names for each of the four reports.
 */
public class AdReportDispatcher {

    /**
     * Shared instance, created on first call to getInstance.
     */
    public static AdReportDispatcher instance;

    public static AdReportDispatcher getInstance() {
        if (instance == null) {
            // Checking again inside the lock keeps two threads that both saw null from creating
            // two instances.
            synchronized (AdReportDispatcher.class) {
                if (instance == null) {
                    instance = new AdReportDispatcher();
                }
            }
        }
        return instance;
    }

    private void send(String step, int platform, int kind, String codeId, int count, String errCode, String errMsg, String pos) {
        // Only onSuccess is overridden, with an empty body; nothing is done with the server's
        // answer.
        ApiClient.getInstance().reportAdStat(step, platform, kind, codeId, count, errCode, errMsg, pos, new AdCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
            }
        });
    }

    /** Also counts the request against the daily cap (ActionCounter). */
    public void reportRequest(int platform, int kind, String codeId, int count, String pos) {
        // Counted before sending, so the daily count rises even when the report itself fails.
        ActionCounter.getInstance().increment();
        send("request", platform, kind, codeId, count, "", "", pos);
    }

    public void reportAdRequest(int platform, int kind, String codeId, int count, String pos) {
        reportRequest(platform, kind, codeId, count, pos);
    }

    public void reportResult(int platform, int kind, String codeId, int state, String pos) {
        // The state rides in the count slot, and both error fields go out as empty strings.
        send("result", platform, kind, codeId, state, "", "", pos);
    }

    public void reportLoaded(int platform, int kind, String codeId, int count, String pos) {
        // A loaded count is sent in the same slot as a state: NativeAdManager's single ad gives
        // result with 1.
        reportResult(platform, kind, codeId, count, pos);
    }

    public void reportAdLoaded(int platform, int kind, String codeId, int count, String pos) {
        reportResult(platform, kind, codeId, count, pos);
    }

    public void reportStatus(int platform, int kind, String codeId, int state, String pos) {
        reportResult(platform, kind, codeId, state, pos);
    }

    public void reportShow(int platform, int kind, String codeId, int state, String pos) {
        // A show goes out as the same "result" step as a load, so the step alone does not tell
        // them apart.
        reportResult(platform, kind, codeId, state, pos);
    }

    public void reportLoadError(int platform, int kind, String codeId, int count, String errCode, String errMsg, String pos) {
        send("load_error", platform, kind, codeId, count, errCode, errMsg, pos);
    }

    public void reportAdLoadError(int platform, int kind, String codeId, int count, String errCode, String errMsg, String pos) {
        reportLoadError(platform, kind, codeId, count, errCode, errMsg, pos);
    }

    public void reportError(int platform, int kind, String codeId, int count, String errCode, String errMsg, String pos) {
        // Despite the name, this is a load error, not a render error.
        reportLoadError(platform, kind, codeId, count, errCode, errMsg, pos);
    }

    public void reportRenderError(int platform, int kind, String codeId, String errCode, String errMsg, String pos) {
        // The count is fixed at 1, since these reports take no count argument.
        send("render_error", platform, kind, codeId, 1, errCode, errMsg, pos);
    }

    public void reportAdRenderError(int platform, int kind, String codeId, String errCode, String errMsg, String pos) {
        reportRenderError(platform, kind, codeId, errCode, errMsg, pos);
    }

    public void reportPlayError(int platform, int kind, String codeId, String errCode, String errMsg, String pos) {
        // Playback errors are sent under the "render_error" step.
        reportRenderError(platform, kind, codeId, errCode, errMsg, pos);
    }
}
