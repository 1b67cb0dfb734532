package com.fendaria.qianyou.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.OtherLoginBean;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import app.net.ApiClient;
import app.net.AppConfig;
import app.net.PrefsStore;
import app.shua.core.observer.ObserverManager;
import com.fendaria.qianyou.ShuaApplication;
import com.lxj.xpopup.core.BasePopupView;
import common.net.callback.AdCallback;
import server.BackendServer;

/** Starts the backend stand-in for the screen tests, waits for its answers, and logs a phone user in. */
public final class UiTestSupport {
    private UiTestSupport() {
    }

    /**
     * Starts each test as a fresh install: a new PrefsStore (a process-wide singleton that would
     * keep the previous test's preferences) with the session read from it, and a new event bus
     * and no page observers (the activities of earlier tests are never destroyed, so they stay
     * registered).
     */
    public static BackendServer startServer() throws Exception {
        PrefsStore.instance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field observers = ObserverManager.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((List<?>) observers.get(ObserverManager.getInstance())).clear();
        ShuaApplication.token = PrefsStore.getInstance().getToken();
        BackendServer server = BackendServer.start(0);
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    /** Taps as a user does: a touch down and up at the view's centre, sent to its window's decor view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest showing popup of that type, if any. */
    @SuppressWarnings("unchecked")
    public static <T extends BasePopupView> T popup(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View content = ((ViewGroup) dialogs.get(i).findViewById(android.R.id.content)).getChildAt(0);
            if (dialogs.get(i).isShowing() && type.isInstance(content)) return (T) content;
        }
        return null;
    }

    /** Asks the server for a code for the phone and returns it. */
    public static String smsCode(String phone) throws InterruptedException {
        AtomicReference<String> code = new AtomicReference<>();
        ApiClient.getInstance().sendSmsCode(phone, new AdCallback<BaseData<String>>() {
            @Override
            public void onSuccess(BaseData<String> data) {
                code.set(data.getData());
            }
        });
        waitFor(() -> code.get() != null);
        return code.get();
    }

    /** Signs the phone's user in and stores the session, as the login screens do. */
    public static void login(String phone) throws InterruptedException {
        String code = smsCode(phone);
        AtomicReference<OtherLoginBean> bean = new AtomicReference<>();
        ApiClient.getInstance().phoneLogin(phone, code, new AdCallback<BaseData<OtherLoginBean>>() {
            @Override
            public void onSuccess(BaseData<OtherLoginBean> data) {
                bean.set(data.getData());
            }
        });
        waitFor(() -> bean.get() != null);
        ShuaApplication.token = bean.get().getToken_type() + " " + bean.get().getAccess_token();
        PrefsStore.getInstance().setToken(ShuaApplication.token);
        PrefsStore.getInstance().setUserId(bean.get().getLogin_user_id() + "");
        PrefsStore.getInstance().setAccessToken(bean.get().getAccess_token());
    }
}
