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
 */
public class AdvertReporter2 {

    public static AdvertReporter2 instance;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static AdvertReporter2 getInstance() {
        if (instance == null) {
            synchronized (AdvertReporter2.class) {
                if (instance == null) {
                    instance = new AdvertReporter2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a report from the ad's plan id and uuid, with requestId in the type field. The
     * server's answer is discarded.
     */
    public void report(AdvertInfo advertInfo, AdvertReport.EventType eventType, String requestId) {
        AdvertReport report = new AdvertReport();
        report.setPlan_id(advertInfo.plan_id);
        report.setUuid(advertInfo.uuid);
        report.setEvent(eventType);
        report.setClient(1);
        report.setType(requestId);
        send(report);
    }

    /**
     * Same as report, but codeId fills the type field and the outcome goes to callback.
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
     * Fire-and-forget: success and failure are both ignored.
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
}
