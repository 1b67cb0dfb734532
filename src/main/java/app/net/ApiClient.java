/*
 * Each endpoint method builds its request with post or upload and then passes it either to call,
 * which invokes a callback, or to page, which returns an Observable of raw JSON. The type argument
 * picks how the answer is read: a bean class as it stands, data(X) for a BaseData<X> envelope, or
 * String.class for the body text untouched. Methods taking a BaseResultObserver go through of, so
 * status checks and failures meet in its onError. CLIENT, GSON and MAIN are shared by every call,
 * while the session header is read again each time a request is built.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.AdvertList;
import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.BindWX;
import com.fendaria.qianyou.bean.ButtleDoubleStatus;
import com.fendaria.qianyou.bean.ConfigInfo;
import com.fendaria.qianyou.bean.EditMe;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.bean.GoldBean;
import com.fendaria.qianyou.bean.InviteStatus;
import com.fendaria.qianyou.bean.Me;
import com.fendaria.qianyou.bean.NotificationInfo;
import com.fendaria.qianyou.bean.OtherLoginBean;
import com.fendaria.qianyou.bean.ReceiveWelfare;
import com.fendaria.qianyou.bean.Reward;
import com.fendaria.qianyou.bean.SignBean;
import com.fendaria.qianyou.bean.SimStatus;
import com.fendaria.qianyou.bean.SuperBean;
import com.fendaria.qianyou.bean.TaskBean;
import com.fendaria.qianyou.bean.ToggleLikeBean;
import com.fendaria.qianyou.bean.UpImage;
import com.fendaria.qianyou.bean.VideoPointInfo;
import com.fendaria.qianyou.bean.Wallet;
import com.fendaria.qianyou.bean.advert.ActivityPopupConfigBean;
import com.fendaria.qianyou.bean.advert.AdvertConfigList;
import com.fendaria.qianyou.bean.comment.CommentEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import common.net.callback.AdCallback;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's server calls. Each call is one POST (form fields) to AppConfig.baseUrl + path on one
 * shared OkHttp client, with the session string ("<token_type> <access_token>", PrefsStore) in the
 * Authorization header. The JSON answer is read with Gson into the bean the caller names and
 * handed to its callback on the main thread; no answer, an HTTP error or an unreadable body goes
 * to the callback's error method with the HTTP code, -1 (no connection) or -2 (unreadable).
 */
public class ApiClient {
    /**
     * Header under which request attaches the stored session string.
     */
    public static final String AUTH_HEADER = "Authorization";
    /**
     * Content type of both upload bodies: the server receives the file bytes as the whole body,
     * not as a multipart form.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * One client for every call and page, so OkHttp pools connections across them; the 60 s write
     * limit is the longest of the three and bounds how long an upload body may take to send.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Gson instances are thread-safe, so one serves all OkHttp callback threads at once.
     */
    private static final Gson GSON = new Gson();
    /**
     * Every callback and every page emission is posted through this handler, so callers may touch
     * views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built client.
     */
    private static volatile ApiClient instance;

    /**
     * Double-checked locking: the unlocked read avoids the lock once set, and the second check
     * inside stops two threads that both saw null from each creating a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Protected so a subclass such as ApiService can exist; it keeps its own instance, separate
     * from this one.
     */
    protected ApiClient() {
    }

    // ---- accounts

    public void getUserInfo(AdCallback<Me> callback) {
        // Unlike most calls here, the answer is read as Me itself rather than as BaseData<Me>.
        call(post("api/user/info"), Me.class, callback);
    }

    /**
     * Empty fields are left as they are on the server.
     */
    public void editUserInfo(String name, String avatar, String sex, String birthday, String signature,
                             String province, String city, String district, String agentCode,
                             BaseResultObserver<BaseData<EditMe>> observer) {
        // post sends a null argument as an empty field, so passing null behaves the same as
        // passing "".
        call(post("api/user/edit", "name", name, "avatar", avatar, "sex", sex, "birthday", birthday,
                "signature", signature, "province", province, "city", city, "district", district,
                "agent_code", agentCode), data(EditMe.class), of(observer));
    }

    /**
     * Takes an AdCallback directly, so an answer with status false still arrives in onSuccess and
     * the caller must check the status itself; the same holds for every AdCallback method below.
     */
    public void thirdPartyLogin(String type, String openid, String nickname, String avatar, String gender,
                                String city, String province, String country, String unionid, String inviteCode,
                                AdCallback<BaseData<OtherLoginBean>> callback) {
        call(post("api/login/third", "type", type, "openid", openid, "nickname", nickname, "avatar", avatar,
                "gender", gender, "city", city, "province", province, "country", country, "unionid", unionid,
                "invite_code", inviteCode), data(OtherLoginBean.class), callback);
    }

    public void sendSmsCode(String phone, AdCallback<BaseData<String>> callback) {
        call(post("api/login/sms", "phone", phone), data(String.class), callback);
    }

    public void phoneLogin(String phone, String code, AdCallback<BaseData<OtherLoginBean>> callback) {
        call(post("api/login/phone", "phone", phone, "code", code), data(OtherLoginBean.class), callback);
    }

    public void bindAccount(String type, String uid, String name, String iconurl, String gender, String city,
                            String province, String country, String unionid, String extra, ApiCallback<BindWX> callback) {
        // The arguments go out under the login's field names: uid as openid, name as nickname,
        // iconurl as avatar.
        call(post("api/user/bind", "type", type, "openid", uid, "nickname", name, "avatar", iconurl,
                "gender", gender, "city", city, "province", province, "country", country, "unionid", unionid,
                "extra", extra), BindWX.class, new AdCallback<BindWX>() {
            @Override
            public void onSuccess(BindWX data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    public void getOtherUserInfo(String userId, AdCallback<BaseData<Me.DataBean>> callback) {
        call(post("api/user/detail", "user_id", userId), data(Me.DataBean.class), callback);
    }

    public void requestInvite(String url, BaseResultObserver<BaseData<InviteStatus>> observer) {
        call(post("api/invite/check", "url", url), data(InviteStatus.class), of(observer));
    }

    public void checkSimStatus(BaseResultObserver<BaseData<SimStatus>> observer) {
        // With no application context or no telephony service, the state sent is SIM_STATE_UNKNOWN
        // rather than failing.
        Context context = ShuaApplication.getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        call(post("api/device/sim", "sim_state", String.valueOf(state)), data(SimStatus.class), of(observer));
    }

    // ---- config and ads

    public void loadConfig(BaseResultObserver<BaseData<ConfigInfo>> observer) {
        call(post("api/config/app"), data(ConfigInfo.class), of(observer));
    }

    public void fetchAdvertConfig(BaseResultObserver<BaseData<AdvertConfigList>> observer) {
        call(post("api/config/advert"), data(AdvertConfigList.class), of(observer));
    }

    public void getActivityPopupConfig(BaseResultObserver<BaseData<ActivityPopupConfigBean>> observer) {
        call(post("api/config/popup"), data(ActivityPopupConfigBean.class), of(observer));
    }

    /**
     * Raw answer {"data":[BannerBean...]} for the position (null: the mine page).
     */
    public void fetchBanner(String position, AdCallback<String> callback) {
        // String.class makes parse skip Gson and hand back the body text exactly as received.
        call(post("api/config/banner", "position", position), String.class, callback);
    }

    public void getNetworkBanner(AdCallback<BaseData<Reward>> callback) {
        call(post("api/popup/network_banner"), data(Reward.class), callback);
    }

    public void fetchAdvertList(String id, AdCallback<BaseData<AdvertList>> callback) {
        call(post("api/advert/list", "id", id), data(AdvertList.class), callback);
    }

    public void getAdvertList(String id, AdCallback<BaseData<AdvertList>> callback) {
        // Same request and callback as fetchAdvertList.
        fetchAdvertList(id, callback);
    }

    /**
     * Ad event report; the server answers status true for a counted video end.
     */
    public void send(AdvertReport report, AdCallback<BaseData> callback) {
        // A null event goes as an empty string; the answer is read as raw BaseData, so its data
        // part is not mapped to any bean.
        call(post("api/advert/report", "plan_id", String.valueOf(report.plan_id), "uuid", report.uuid,
                "event", report.event == null ? "" : report.event.name(), "client", String.valueOf(report.client),
                "type", report.type), BaseData.class, callback);
    }

    /**
     * Event of a third-party ad: requestId ties together one load's events, source is the platform
     * (1 CSJ, 2 GDT, 17 Kuaishou), pos the report position code.
     */
    public void sendEvent(String requestId, String adId, AdvertReport.EventType event, String pos, String source,
                          String codeId, AdCallback<BaseData> callback) {
        // Shares the path and field names of send, with client fixed to "1" and pos sent as type.
        call(post("api/advert/report", "uuid", requestId, "ad_id", adId, "event", event.name(), "client", "1",
                "type", pos, "source", source, "code_id", codeId), BaseData.class, callback);
    }

    /**
     * Ad-funnel count (step request, result, load_error or render_error) of platform and ad kind.
     */
    public void reportAdStat(String step, int platform, int kind, String codeId, int count, String errCode,
                             String errMsg, String pos, AdCallback<BaseData> callback) {
        // The three ints go as decimal text, and a null errCode or errMsg goes as an empty field.
        call(post("api/advert/stat", "step", step, "platform", String.valueOf(platform), "kind", String.valueOf(kind),
                "code_id", codeId, "count", String.valueOf(count), "err_code", errCode, "err_msg", errMsg, "pos", pos),
                BaseData.class, callback);
    }

    // ---- coins, cash, sign-in and tasks

    public void getVideoPoint(BaseResultObserver<BaseData<VideoPointInfo>> observer) {
        call(post("api/gold/video_point"), data(VideoPointInfo.class), of(observer));
    }

    public void receiveBubble(String token, BaseResultObserver<BaseData<GoldBean>> observer) {
        call(post("api/gold/bubble", "token", token), data(GoldBean.class), of(observer));
    }

    public void getBubbleDoubleStatus(BaseResultObserver<BaseData<ButtleDoubleStatus>> observer) {
        call(post("api/gold/bubble_double_status"), data(ButtleDoubleStatus.class), of(observer));
    }

    public void getExtraReward(String amount, boolean isDouble, BaseResultObserver<BaseData<GoldBean>> observer) {
        // isDouble goes as the text "true" or "false"; receiveGold below does the same.
        call(post("api/gold/extra", "amount", amount, "is_double", String.valueOf(isDouble)), data(GoldBean.class), of(observer));
    }

    public void getPushReward(BaseResultObserver<BaseData<GoldBean>> observer) {
        call(post("api/gold/push"), data(GoldBean.class), of(observer));
    }

    public void receiveGold(boolean isDouble, String event, BaseResultObserver<BaseData<GoldBean>> observer) {
        call(post("api/gold/receive", "is_double", String.valueOf(isDouble), "event", event), data(GoldBean.class), of(observer));
    }

    public void receiveReward(String event, AdCallback<BaseData<ReceiveWelfare>> callback) {
        call(post("api/reward/receive", "event", event), data(ReceiveWelfare.class), callback);
    }

    /**
     * Super-double reward of coinCount coins for the event.
     */
    public void requestSuperReward(String event, String coinCount, BaseResultObserver<BaseData<SuperBean>> observer) {
        // coinCount is sent under the field name coins.
        call(post("api/reward/super", "event", event, "coins", coinCount), data(SuperBean.class), of(observer));
    }

    public void fetchWallet(BaseResultObserver<BaseData<Wallet>> observer) {
        call(post("api/wallet"), data(Wallet.class), of(observer));
    }

    /**
     * Withdraws amount (in cents) to the channel; id picks a withdraw option (0 for the sign-in one).
     */
    public void withdraw(int amount, int id, String channel, int type, AdCallback<BaseData<String>> callback) {
        // All four values go as text; amount 150 is sent as "150", a count of cents, not as
        // "1.50".
        call(post("api/wallet/withdraw", "amount", String.valueOf(amount), "id", String.valueOf(id),
                "channel", channel, "type", String.valueOf(type)), data(String.class), callback);
    }

    public void getSignInfo(BaseResultObserver<BaseData<SignBean>> observer) {
        call(post("api/sign/info"), data(SignBean.class), of(observer));
    }

    public void getTaskInfo(BaseResultObserver<BaseData<TaskBean>> observer) {
        call(post("api/task/list"), data(TaskBean.class), of(observer));
    }

    // ---- content and social

    /**
     * Raw page {"data":[HotVideoEntity...]}.
     */
    public Observable<String> getHotVideoList(int page, int pageSize) {
        // Nothing is sent until the Observable is subscribed, and each new subscription sends the
        // request again.
        return page("api/video/hot", page, pageSize);
    }

    public Observable<String> getUserVideoList(String userId, int page, int pageSize) {
        return page("api/video/user", page, pageSize, "user_id", userId);
    }

    public Observable<String> getLikeVideoList(String userId, int page, int pageSize) {
        return page("api/video/liked", page, pageSize, "user_id", userId);
    }

    public Observable<String> searchVideo(String keyword, int page, int pageSize) {
        return page("api/search/video", page, pageSize, "keyword", keyword);
    }

    public Observable<String> searchUser(String keyword, int page, int pageSize) {
        return page("api/search/user", page, pageSize, "keyword", keyword);
    }

    public Observable<String> getFocusList(String userId, int page, int pageSize) {
        return page("api/user/focus", page, pageSize, "user_id", userId);
    }

    public Observable<String> getFansList(String userId, int page, int pageSize) {
        return page("api/user/fans", page, pageSize, "user_id", userId);
    }

    public Observable<String> getBlackList(int page, int pageSize) {
        return page("api/user/blacklist", page, pageSize);
    }

    public Observable<String> getCommentList(int videoId, int page, int pageSize) {
        // videoId 7 is sent as video_id=7, placed before the paging fields.
        return page("api/comment/list", page, pageSize, "video_id", String.valueOf(videoId));
    }

    /**
     * Reading the list marks the notifications read.
     */
    public Observable<String> getNotificationList(int page, int pageSize) {
        return page("api/notification/list", page, pageSize);
    }

    public void fetchNotification(BaseResultObserver<BaseData<NotificationInfo>> observer) {
        call(post("api/notification/unread"), data(NotificationInfo.class), of(observer));
    }

    /**
     * Follows the user, or unfollows when already followed.
     */
    public void follow(int userId, BaseResultObserver<BaseData<FocusType>> observer) {
        call(post("api/user/follow", "user_id", String.valueOf(userId)), data(FocusType.class), of(observer));
    }

    /**
     * Puts the user on the black list, or takes them off when already on it.
     */
    public void toggleBlack(int userId, AdCallback<BaseData<String>> callback) {
        call(post("api/user/black", "user_id", String.valueOf(userId)), data(String.class), callback);
    }

    /**
     * Likes the video, or takes the like back when already liked.
     */
    public void toggleLike(int videoId, BaseResultObserver<BaseData<ToggleLikeBean>> observer) {
        call(post("api/video/like", "video_id", String.valueOf(videoId)), data(ToggleLikeBean.class), of(observer));
    }

    public void addComment(int videoId, String content, AdCallback<BaseData<CommentEntity>> callback) {
        call(post("api/comment/add", "video_id", String.valueOf(videoId), "content", content), data(CommentEntity.class), callback);
    }

    // ---- uploads

    public void uploadImage(File file, AdCallback<UpImage> callback) {
        // The file name travels as the name query parameter; OkHttp reads the file while the
        // request is written, not here.
        call(upload("api/upload/image", file.getName(), RequestBody.create(OCTET, file)), UpImage.class, callback);
    }

    /**
     * Uploads the file at localPath under objectKey; raw answer {"code":200,"data":UploadAuthBean}.
     */
    public void uploadFile(String objectKey, String localPath, AdCallback<String> callback) {
        // An unreadable localPath surfaces only while the body is being sent, and then reaches
        // onFailure with -1.
        call(upload("api/upload/file", objectKey, RequestBody.create(OCTET, new File(localPath))), String.class, callback);
    }

    /**
     * Publishes an uploaded video; raw answer with "code".
     */
    public void submitVideo(String type, String videoId, String desc, String coverUrl, AdCallback<String> callback) {
        call(post("api/video/submit", "type", type, "video_id", videoId, "desc", desc, "cover_url", coverUrl), String.class, callback);
    }

    // ---- transport

    private static Type data(Type type) {
        // Builds the runtime type BaseData<type>, which BaseData.class alone cannot express;
        // data(GoldBean.class) lets Gson fill data with a GoldBean instead of a map.
        return TypeToken.getParameterized(BaseData.class, type).getType();
    }

    private static Request.Builder request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        // Read on every request, so a login or logout applies from the next call; with no session
        // the header is left off rather than sent empty.
        String session = PrefsStore.getInstance().getToken();
        if (!TextUtils.isEmpty(session)) {
            builder.header(AUTH_HEADER, session);
        }
        return builder;
    }

    private static HttpUrl url(String path) {
        HttpUrl url = HttpUrl.parse(AppConfig.baseUrl + path);
        // HttpUrl.parse returns null for anything that is not an http or https URL; the exception
        // is thrown in the caller's thread, before any callback runs.
        if (url == null) {
            throw new IllegalArgumentException("bad server address: " + AppConfig.baseUrl);
        }
        return url;
    }

    private static Request post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name/value pairs; the i + 1 bound drops an unpaired trailing name, so
        // ("a","1","b") sends only a=1, and a null value is sent as "".
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        return request(url(path)).post(form.build()).build();
    }

    private static Request upload(String path, String name, RequestBody body) {
        // The name goes in the query string, because the body is the raw file rather than a form.
        return request(url(path).newBuilder().addQueryParameter("name", name).build()).post(body).build();
    }

    /**
     * Both routes end in the observer's onError: transport failures directly, and status-false
     * answers through onSuccess → onResult.
     */
    private static <T> AdCallback<T> of(BaseResultObserver<T> observer) {
        return new AdCallback<T>() {
            @Override
            public void onSuccess(T data) {
                observer.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                observer.onError(code, msg);
            }
        };
    }

    private static <T> void call(Request request, Type type, AdCallback<T> callback) {
        // enqueue returns at once, and both methods below run on OkHttp's own threads.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No connection, a timeout or a refused host: no HTTP code exists, so -1 is
                // reported.
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                T data;
                // The body is read even for an HTTP error, so try-with-resources closes it on
                // every path; the error text is then discarded.
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    // A 500 answer reaches onFailure as 500 with the status line's message, which
                    // can be empty under HTTP/2.
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    data = parse(text, type);
                } catch (IOException | JsonParseException e) {
                    fail(callback, -2, e.getMessage());
                    return;
                }
                // Gson returns null for an empty body, so "" fails here with -2, while a
                // String-typed call receives "" as success.
                if (data == null) {
                    fail(callback, -2, "empty answer");
                    return;
                }
                // Posted to the main thread only after the body is closed and parsed.
                MAIN.post(() -> callback.onSuccess(data));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Type type) {
        // The cast is unchecked: a caller whose T does not match type fails only where it uses the
        // value.
        return type == String.class ? (T) text : GSON.fromJson(text, type);
    }

    private static void fail(AdCallback<?> callback, int code, String msg) {
        // IOException messages may be null, so callbacks always receive a non-null message.
        String message = msg == null ? "" : msg;
        MAIN.post(() -> callback.onFailure(code, message));
    }

    /**
     * A list page as its raw JSON, fetched on an io thread and emitted on the main thread.
     */
    private static Observable<String> page(String path, int page, int pageSize, String... fields) {
        // Appends the paging pair after the caller's fields; getCommentList(7, 2, 20) sends
        // video_id=7, page=2, page_size=20.
        String[] all = Arrays.copyOf(fields, fields.length + 4);
        all[fields.length] = "page";
        all[fields.length + 1] = String.valueOf(page);
        all[fields.length + 2] = "page_size";
        all[fields.length + 3] = String.valueOf(pageSize);
        // Built now, not at subscribe time, so the session header is the one present when page was
        // called, even on a later resubscribe.
        Request request = post(path, all);
        // Blocking execute runs on Schedulers.io; Schedulers.from(MAIN::post) turns the handler
        // into a scheduler, so onNext and onError arrive on the main thread.
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // Unlike call, an HTTP error carries no separate code: subscribers get an
                    // IOException whose message is, for example, "HTTP 404".
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // A missing body emits "" rather than an error.
                return body == null ? "" : body.string();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(MAIN::post));
    }
}
