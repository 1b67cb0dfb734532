/*
 * Turns ad events into report requests and passes them to ApiClient through one shared instance.
 * The report and reportWithCallback overloads build an AdvertReport and end in one of the two send
 * methods. The reportEvent family skips AdvertReport: every overload ends in the seven-argument
 * reportEvent, which calls ApiClient.sendEvent with loose fields. No state is kept between calls,
 * so the methods can be called in any order.
 */
package app.ads.reward;

import com.fendaria.qianyou.bean.AdvertInfo;
import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;

import app.net.ApiClient;
import common.net.callback.AdCallback;

/**
 * Ad report implementation.
 *
 * <p>Delegates to {@link ApiClient} for HTTP transport.
 *
 * <p>report and reportWithCallback send the events of the app's own ads, by plan id and uuid;
 * reportEvent and its other names send the show, click and video events of third-party ads
 * (source 1 CSJ, 2 GDT, 17 Kuaishou). The forms with a callback hand on the server's answer: a
 * counted video end answers status true.
 */
public class AdvertReporter {

    public static AdvertReporter instance;

    /**
     * The first call creates the instance under the class lock, after a second null check; later
     * calls return that same object.
     */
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

    /**
     * requestId is stored in the report's type field, as codeId and type are in the other
     * overloads.
     */
    public void report(AdvertInfo advertInfo, AdvertReport.EventType eventType, String requestId) {
        AdvertReport report = new AdvertReport();
        report.setPlan_id(advertInfo.plan_id);
        report.setUuid(advertInfo.uuid);
        report.setEvent(eventType);
        // client is set to 1 in all four report builders.
        report.setClient(1);
        report.setType(requestId);
        send(report);
    }

    /**
     * Builds the same report as the method above; the only difference is that the server's answer
     * reaches callback.
     */
    public void reportWithCallback(AdvertInfo advertInfo, AdvertReport.EventType eventType, String codeId, final AdCallback<BaseData> callback) {
        AdvertReport report = new AdvertReport();
        report.setPlan_id(advertInfo.plan_id);
        report.setUuid(advertInfo.uuid);
        report.setEvent(eventType);
        report.setClient(1);
        report.setType(codeId);
        send(report, callback);
    }

    /**
     * For callers that hold the plan id and uuid but no AdvertInfo; the report it builds matches
     * the AdvertInfo form field for field.
     */
    public void report(int plan_id, String uuid, AdvertReport.EventType event, String type) {
        AdvertReport report = new AdvertReport();
        report.setPlan_id(plan_id);
        report.setUuid(uuid);
        report.setEvent(event);
        report.setClient(1);
        report.setType(type);
        send(report);
    }

    public void reportWithCallback(int plan_id, String uuid, AdvertReport.EventType event, String codeId, final AdCallback<BaseData> callback) {
        AdvertReport report = new AdvertReport();
        report.setPlan_id(plan_id);
        report.setUuid(uuid);
        report.setEvent(event);
        report.setClient(1);
        report.setType(codeId);
        send(report, callback);
    }

    public void send(AdvertReport report, final AdCallback<BaseData> callback) {
        ApiClient.getInstance().send(report, callback);
    }

    /**
     * Sends without waiting for a result: the empty callback drops both the answer and any
     * failure.
     */
    public void send(AdvertReport report) {
        ApiClient.getInstance().send(report, new AdCallback<BaseData>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseData data) {

            }
        });
    }

    public void reportEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String source,
                            String codeId, AdCallback<BaseData> callback) {
        // A null callback is replaced by an empty AdCallback, so ApiClient always gets a listener
        // and the answer is dropped.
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
        // source is fixed to "1", so a call like reportEvent(r, a, e, p, c) sends the same request
        // as reportEvent(r, a, e, p, "1", c).
        reportEvent(requestId, adId, event, pos, "1", codeId, null);
    }

    /**
     * Sends exactly what the five-argument reportEvent above sends.
     */
    public void reportTtEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String codeId) {
        reportEvent(requestId, adId, event, pos, "1", codeId, null);
    }

    /**
     * Has the same effect as the six-argument reportEvent, with source passed through.
     */
    public void reportAdEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String source, String codeId) {
        reportEvent(requestId, adId, event, pos, source, codeId, null);
    }

    public void reportAdEventForResult(String requestId, String adId, AdvertReport.EventType event, String pos, String source,
                                       String codeId, AdCallback<BaseData> callback) {
        // callback may be null here; it is then replaced by the empty one.
        reportEvent(requestId, adId, event, pos, source, codeId, callback);
    }

    /** CSJ (source 1) event whose answer goes to callback. */
    public void reportEventForResult(String requestId, String adId, AdvertReport.EventType event, String pos, String codeId,
                                     AdCallback<BaseData> callback) {
        reportEvent(requestId, adId, event, pos, "1", codeId, callback);
    }
}
