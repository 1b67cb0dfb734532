package app.ads.reward;

import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;

import app.net.ApiClient;
import common.net.callback.AdCallback;

/**
 * Sends the show, click and video events of third-party ads (source 1 CSJ, 2 GDT, 17 Kuaishou) to
 * the server. The forms with a callback hand on the server's answer: a counted video end answers
 * status true.
 */
public class AdvertReporter {

    public static AdvertReporter instance;

    public static AdvertReporter getInstance() {
        if (instance == null) {
            synchronized (AdvertReporter.class) {
                if (instance == null) {
                    instance = new AdvertReporter();
                }
            }
        }
        return instance;
    }

    public void reportEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String source,
                            String codeId, AdCallback<BaseData> callback) {
        ApiClient.getInstance().sendEvent(requestId, adId, event, pos, source, codeId, callback != null ? callback
                : new AdCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                    }
                });
    }

    public void reportEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String source, String codeId) {
        reportEvent(requestId, adId, event, pos, source, codeId, null);
    }

    /** CSJ (source 1) event. */
    public void reportEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String codeId) {
        reportEvent(requestId, adId, event, pos, "1", codeId, null);
    }

    public void reportTtEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String codeId) {
        reportEvent(requestId, adId, event, pos, "1", codeId, null);
    }

    public void reportAdEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String source, String codeId) {
        reportEvent(requestId, adId, event, pos, source, codeId, null);
    }

    public void reportAdEventForResult(String requestId, String adId, AdvertReport.EventType event, String pos, String source,
                                       String codeId, AdCallback<BaseData> callback) {
        reportEvent(requestId, adId, event, pos, source, codeId, callback);
    }

    /** CSJ (source 1) event whose answer goes to callback. */
    public void reportEventForResult(String requestId, String adId, AdvertReport.EventType event, String pos, String codeId,
                                     AdCallback<BaseData> callback) {
        reportEvent(requestId, adId, event, pos, "1", codeId, callback);
    }
}
