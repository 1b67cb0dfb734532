/*
 * Checks the API client against a local BackendServer that is started once on a free port. Before
 * each test, AppConfig is pointed at that server and the stored token is cleared. Calls are
 * asynchronous: await spins the Robolectric main looper until a callback fills an AtomicReference
 * or 10 s pass, and it returns null on timeout. login performs a third-party login and stores
 * "token_type access_token" as the token, so later calls in the same test run as that user. The
 * tests cover the session header, delivery on the main thread, refusals sent to onFailure, and an
 * unreachable host sent to each callback style's error method.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.GoldBean;
import com.fendaria.qianyou.bean.Me;
import com.fendaria.qianyou.bean.OtherLoginBean;
import com.fendaria.qianyou.bean.VideoPointInfo;
import com.fendaria.qianyou.bean.Wallet;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import app.shua.core.data.ApiService;
import server.BackendServer;

/**
 * The client's rules, through the calls the app makes: the session header, answers on the main
 * thread into the caller's bean, status-false answers and failed calls on the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.port());
        // An empty token makes every test start as a guest, and login sets a token again where one
        // is needed.
        PrefsStore.getInstance().setToken("");
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Both conditions are checked, so a lost answer ends the loop at the deadline instead of
        // hanging.
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // The result is null on timeout, and callers that dereference it then fail with a
        // NullPointerException instead of an assertion message.
        return ref.get();
    }

    private static OtherLoginBean login(String openid) throws InterruptedException {
        AtomicReference<BaseData<OtherLoginBean>> answer = new AtomicReference<>();
        ApiClient.getInstance().thirdPartyLogin("qq", openid, "Tom", "", "男", "", "", "", "", "",
                new common.net.callback.AdCallback<BaseData<OtherLoginBean>>() {
                    @Override
                    public void onSuccess(BaseData<OtherLoginBean> data) {
                        answer.set(data);
                    }
                });
        OtherLoginBean bean = await(answer).getData();
        // The token is stored as type, a space and the access token, for example "Bearer abc".
        PrefsStore.getInstance().setToken(bean.getToken_type() + " " + bean.getAccess_token());
        return bean;
    }

    @Test
    public void sessionHeaderDecidesWhoAsks() throws Exception {
        AtomicReference<Me> guest = new AtomicReference<>();
        ApiClient.getInstance().getUserInfo(new common.net.callback.AdCallback<Me>() {
            @Override
            public void onSuccess(Me data) {
                guest.set(data);
            }
        });
        // A guest call still reaches onSuccess: the bean carries the 401 code and a false status.
        assertEquals(401, await(guest).getCode());
        assertFalse(guest.get().isStatus());

        OtherLoginBean bean = login("open-session");
        assertEquals("Bearer", bean.getToken_type());
        AtomicReference<Me> me = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        ApiClient.getInstance().getUserInfo(new common.net.callback.AdCallback<Me>() {
            @Override
            public void onSuccess(Me data) {
                thread.set(Thread.currentThread());
                me.set(data);
            }
        });
        assertTrue(await(me).isStatus());
        assertEquals("Tom", me.get().getData().getName());
        // The same user id proves the header from login identified this caller.
        assertEquals(bean.getLogin_user_id(), me.get().getData().getLogin_user_id());
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void observerGetsDataOrTheServersRefusal() throws Exception {
        login("open-coins");
        AtomicReference<String> refused = new AtomicReference<>();
        AtomicReference<GoldBean> wrongly = new AtomicReference<>();
        // The server refuses a bubble value of "20", so only onFailure may fire, and
        // onDataReceived must never fire.
        ApiService.getInstance().receiveBubble("20", new BaseResultObserver<BaseData<GoldBean>>() {
            @Override
            public void onDataReceived(BaseData<GoldBean> data) {
                wrongly.set(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                refused.set(code + " " + msg);
            }
        });
        // The code and the server's message are joined by a space, as onFailure built them above.
        assertEquals("400 金豆已失效", await(refused));
        assertNull(wrongly.get());

        AtomicReference<VideoPointInfo> point = new AtomicReference<>();
        ApiClient.getInstance().getVideoPoint(new BaseResultObserver<BaseData<VideoPointInfo>>() {
            @Override
            public void onDataReceived(BaseData<VideoPointInfo> data) {
                point.set(data.getData());
            }
        });
        // The server's current point value is claimed next, and that same value has to come back
        // in the gold answer and as the wallet balance.
        String value = await(point).getValue();
        AtomicReference<GoldBean> gold = new AtomicReference<>();
        ApiService.getInstance().receiveBubble(value, new BaseResultObserver<BaseData<GoldBean>>() {
            @Override
            public void onDataReceived(BaseData<GoldBean> data) {
                gold.set(data.getData());
            }
        });
        assertEquals(value, await(gold).getValue());
        AtomicReference<Wallet> wallet = new AtomicReference<>();
        ApiClient.getInstance().fetchWallet(new BaseResultObserver<BaseData<Wallet>>() {
            @Override
            public void onDataReceived(BaseData<Wallet> data) {
                wallet.set(data.getData());
            }
        });
        assertEquals(value, await(wallet).getBalance_point());
    }

    @Test
    public void unreachableServerGoesToEachErrorName() throws Exception {
        int closed;
        // Opening and then closing a socket on port 0 yields a port that was free a moment ago and
        // now has no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AppConfig.setBaseUrl("http://127.0.0.1:" + closed + "/");
        AtomicReference<Integer> fail = new AtomicReference<>();
        ApiClient.getInstance().getUserInfo(new common.net.callback.AdCallback<Me>() {
            @Override
            public void onSuccess(Me data) {
            }

            @Override
            public void onFail(int code, String msg) {
                fail.set(code);
            }
        });
        // -1 is the code both callback styles receive for a call that never reached a server.
        assertEquals(Integer.valueOf(-1), await(fail));
        AtomicReference<String> error = new AtomicReference<>();
        ApiClient.getInstance().loadConfig(new BaseResultObserver<BaseData<com.fendaria.qianyou.bean.ConfigInfo>>() {
            @Override
            public void onDataReceived(BaseData<com.fendaria.qianyou.bean.ConfigInfo> data) {
            }

            @Override
            public void onError(int code, String msg) {
                error.set(code + ":" + msg);
            }
        });
        assertNotNull(await(error));
        // Only the code prefix is checked, because the message depends on the connection error.
        assertTrue(error.get().startsWith("-1:"));
    }
}
