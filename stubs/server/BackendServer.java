// Stand-in for the app's server: answers every path ApiClient calls from a small in-memory state (accounts, coins, sign-in, videos, social) and stubs/server/app-data.json, on a localhost port.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new Gson();
    private static final Set<String> AD_EVENTS = Set.of("ImageShow", "ImageClick", "VideoStart", "VideoEnd", "VideoClick");
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final JsonObject rewards;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Video> videos = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> adEvents = new HashMap<>();
    private final Random random = new Random();
    private int nextUser = 1;
    private int nextVideo = 1;
    private int nextComment = 1;
    private int nextFile = 1;

    static class User {
        int id, sex, coins;
        String name, avatar, signature = "", birthday = "", agentCode = "", openKey, phone, inviteCode, wechatNick = "";
        String created = LocalDate.now().toString();
        boolean wechatBound, pushRewarded;
        final Map<String, Integer> daily = new HashMap<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> notes = new ArrayList<>();
        final TreeSet<String> signDays = new TreeSet<>();
        final Set<Integer> follows = new HashSet<>(), black = new HashSet<>(), likes = new HashSet<>();
        final List<Integer> bubbles = new ArrayList<>();

        int day(String key) {
            return daily.getOrDefault(LocalDate.now() + "|" + key, 0);
        }

        int inc(String key, int by) {
            return daily.merge(LocalDate.now() + "|" + key, by, Integer::sum);
        }
    }

    static class Video {
        int id, userId;
        String title, cover, url;
        final Set<Integer> likes = new HashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** One request: its fields (query and form), its body, the caller (null when not logged in). */
    static class Req {
        HttpExchange ex;
        Map<String, String> p = new HashMap<>();
        byte[] body;
        User user;

        String s(String key) {
            return p.getOrDefault(key, "");
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private BackendServer(int port) throws IOException {
        data = loadData();
        rewards = data.getAsJsonObject("rewards");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("name").getAsString(), o.get("avatar").getAsString());
            u.signature = o.get("signature").getAsString();
            u.inviteCode = o.get("invite_code").getAsString();
            u.created = "";
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            addVideo(o.get("user").getAsInt(), o.get("title").getAsString(), o.get("cover_url").getAsString(), o.get("video_url").getAsString());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        routes();
        VoicePlatform.register(http);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many ad reports of the key ("plan_id|uuid|event", or "stat|step|platform|kind") arrived. */
    public int adCount(String key) {
        return adEvents.getOrDefault(key, 0);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer on http://127.0.0.1:" + server.port() + "/");
    }

    /** The data file: system property "qianyou.server.data", else stubs/server/app-data.json. */
    public static JsonObject loadData() throws IOException {
        String path = System.getProperty("qianyou.server.data");
        for (String candidate : new String[]{path, "stubs/server/app-data.json", "../stubs/server/app-data.json"}) {
            if (candidate != null && new File(candidate).isFile()) {
                try (Reader reader = Files.newBufferedReader(new File(candidate).toPath(), StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        }
        InputStream in = BackendServer.class.getResourceAsStream("/server/app-data.json");
        if (in == null) throw new IOException("app-data.json not found");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- routes

    private void routes() {
        // accounts
        on("/api/user/info", false, r -> r.user == null ? fail(401, "请先登录") : ok(me(r.user, r)));
        on("/api/user/edit", true, r -> {
            User u = r.user;
            if (!r.s("name").isEmpty()) u.name = r.s("name");
            if (!r.s("avatar").isEmpty()) u.avatar = r.s("avatar");
            if (!r.s("sex").isEmpty()) u.sex = r.i("sex", u.sex);
            if (!r.s("birthday").isEmpty()) u.birthday = r.s("birthday");
            if (!r.s("signature").isEmpty()) u.signature = r.s("signature");
            if (!r.s("agent_code").isEmpty()) u.agentCode = r.s("agent_code");
            return ok(obj("name", u.name, "sex", u.sex, "signature", u.signature, "birthday", u.birthday, "avatar", abs(r, u.avatar)));
        });
        on("/api/login/third", false, r -> {
            if (r.s("type").isEmpty() || r.s("openid").isEmpty()) return fail(400, "登录信息不完整");
            String key = r.s("type") + ":" + r.s("openid");
            User u = find(x -> key.equals(x.openKey));
            boolean fresh = u == null;
            if (fresh) {
                u = newUser(r.s("nickname").isEmpty() ? "用户" + nextUser : r.s("nickname"), r.s("avatar"));
                u.openKey = key;
                u.sex = "男".equals(r.s("gender")) ? 1 : "女".equals(r.s("gender")) ? 2 : 0;
            }
            return ok(session(u, r.s("openid"), fresh));
        });
        on("/api/login/sms", false, r -> {
            if (!r.s("phone").matches("1\\d{10}")) return fail(400, "手机号格式不正确");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(r.s("phone"), code);
            System.out.println("[sms] " + r.s("phone") + " -> " + code);
            return ok(code);
        });
        on("/api/login/phone", false, r -> {
            String code = smsCodes.get(r.s("phone"));
            if (code == null || !code.equals(r.s("code"))) return fail(400, "验证码错误");
            smsCodes.remove(r.s("phone"));
            User u = find(x -> r.s("phone").equals(x.phone));
            boolean fresh = u == null;
            if (fresh) {
                u = newUser("用户" + r.s("phone").substring(7), "");
                u.phone = r.s("phone");
            }
            return ok(session(u, r.s("phone"), fresh));
        });
        on("/api/user/bind", true, r -> {
            String key = r.s("type") + ":" + r.s("openid");
            User other = find(x -> key.equals(x.openKey));
            JsonObject answer = new JsonObject();
            if (other != null && other != r.user) {
                answer.addProperty("status", false);
                answer.addProperty("message", "该账号已绑定其他用户");
                return answer;
            }
            if (r.user.openKey == null) r.user.openKey = key;
            if ("wechat".equals(r.s("type"))) {
                r.user.wechatBound = true;
                r.user.wechatNick = r.s("nickname");
            }
            answer.addProperty("status", true);
            answer.addProperty("data", "绑定成功");
            return answer;
        });
        on("/api/user/detail", false, r -> {
            User u = users.get(r.i("user_id", -1));
            return u == null ? fail(404, "用户不存在") : ok(me(u, r));
        });
        on("/api/invite/check", false, r -> {
            Matcher m = Pattern.compile("(?:shareInviteCode|invite_code|code)=([A-Za-z0-9]+)").matcher(r.s("url"));
            String code = m.find() ? m.group(1) : "";
            User inviter = find(x -> code.equalsIgnoreCase(x.inviteCode));
            boolean show = inviter != null && inviter != r.user && (r.user == null || r.user.agentCode.isEmpty());
            return ok(obj("show", show, "avatar", inviter == null ? "" : abs(r, inviter.avatar),
                    "name", inviter == null ? "" : inviter.name, "invite_code", code));
        });
        on("/api/device/sim", false, r -> {
            boolean ready = r.i("sim_state", 0) == 5;
            return ok(obj("status", ready, "tips", ready ? "" : "未检测到可用的SIM卡"));
        });
        // config and ads
        on("/api/config/app", false, r -> ok(data.get("config")));
        on("/api/config/advert", false, r -> ok(absAll(r, data.get("advert_config").deepCopy(), "img")));
        on("/api/config/popup", false, r -> ok(absAll(r, data.get("popup_config").deepCopy(), "img")));
        on("/api/config/banner", false, r -> {
            String position = r.s("position").isEmpty() ? "mine" : r.s("position");
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                if (position.equals(e.getAsJsonObject().get("position").getAsString())) {
                    list.add(absAll(r, e.deepCopy(), "banner_url"));
                }
            }
            return ok(list);
        });
        on("/api/popup/network_banner", true, r -> ok(obj("popup", r.user.inc("network_banner", 1) == 1,
                "banner", abs(r, data.get("network_banner").getAsString()))));
        on("/api/advert/list", false, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("adverts")) {
                if (r.s("id").equals(e.getAsJsonObject().get("origin_id").getAsString())) {
                    items.add(absAll(r, e.deepCopy(), "thumbnail", "origin_url", "click_url"));
                }
            }
            return ok(obj("uuid", UUID.randomUUID().toString(), "items", items));
        });
        on("/api/advert/report", false, r -> {
            if (!AD_EVENTS.contains(r.s("event"))) return fail(400, "未知事件");
            // a video end grants a reward, and rewards go to an account only
            if ("VideoEnd".equals(r.s("event")) && r.user == null) return fail(401, "请先登录");
            int count = adEvents.merge(r.s("plan_id") + "|" + r.s("uuid") + "|" + r.s("event"), 1, Integer::sum);
            return ok(count);
        });
        on("/api/advert/stat", false, r -> ok(adEvents.merge("stat|" + r.s("step") + "|" + r.s("platform") + "|" + r.s("kind"), 1, Integer::sum)));
        // coins, cash, sign-in, tasks
        on("/api/gold/video_point", true, r -> {
            if (r.user.inc("video_point", 1) > rewards.get("video_point_rounds").getAsInt()) return fail(400, "今日观看奖励已达上限");
            int value = rewards.get("video_point").getAsInt();
            r.user.bubbles.add(value);
            return ok(obj("value", String.valueOf(value)));
        });
        on("/api/gold/bubble", true, r -> {
            Integer value = r.i("token", -1);
            if (!r.user.bubbles.remove(value)) return fail(400, "金豆已失效");
            r.user.inc("bubbles", 1);
            earn(r.user, value, "收集金豆");
            return ok(gold(value, false));
        });
        on("/api/gold/bubble_double_status", true, r -> ok(obj("status",
                r.user.day("double") < rewards.get("bubble_double_limit").getAsInt())));
        on("/api/gold/extra", true, r -> {
            if (r.user.day("double") >= rewards.get("bubble_double_limit").getAsInt()) return fail(400, "今日翻倍次数已用完");
            int value = Math.min(Math.max(r.i("amount", 0), 0), rewards.get("extra_max").getAsInt());
            if (value == 0) return fail(400, "奖励金额有误");
            r.user.inc("double", 1);
            earn(r.user, value, "额外奖励");
            return ok(gold(value, Boolean.parseBoolean(r.s("is_double"))));
        });
        on("/api/gold/push", true, r -> {
            if (r.user.pushRewarded) return fail(400, "已领取过开启推送奖励");
            r.user.pushRewarded = true;
            int value = rewards.get("push_reward").getAsInt();
            earn(r.user, value, "开启推送奖励");
            return ok(gold(value, false));
        });
        on("/api/gold/receive", true, r -> {
            String event = r.s("event");
            JsonElement base = rewards.getAsJsonObject("events").get(event);
            if (base == null) return fail(400, "未知任务");
            if ("day_watch_video".equals(event) && r.user.day("bubbles") < rewards.get("bubbles_for_task").getAsInt()) {
                return fail(400, "任务未完成");
            }
            boolean isDouble = Boolean.parseBoolean(r.s("is_double"));
            // After the plain claim, one doubled claim (the reward popup's video) pays the base once more.
            boolean doubling = isDouble && r.user.day("evt:" + event) == 1 && r.user.day("dbl:" + event) == 0;
            if (r.user.day("evt:" + event) > 0 && !doubling) return fail(400, "今日已领取");
            r.user.inc(doubling ? "dbl:" + event : "evt:" + event, 1);
            int value = base.getAsInt() * (isDouble && !doubling ? 2 : 1);
            earn(r.user, value, "任务奖励");
            if ("day_watch_video".equals(event)) r.user.signDays.add(LocalDate.now().toString());
            return ok(gold(value, isDouble));
        });
        on("/api/reward/receive", true, r -> {
            JsonElement base = rewards.getAsJsonObject("events").get(r.s("event"));
            if (base == null) return fail(400, "未知任务");
            if (r.user.day("evt:" + r.s("event")) > 0) return fail(400, "今日已领取");
            r.user.inc("evt:" + r.s("event"), 1);
            earn(r.user, base.getAsInt(), "看视频奖励");
            return ok(obj("value", String.valueOf(base.getAsInt())));
        });
        on("/api/reward/super", true, r -> {
            int limit = data.getAsJsonObject("config").getAsJsonObject("super_double").get("super_double_count").getAsInt();
            if (r.user.day("super") >= limit) return fail(400, "今日超级加倍次数已用完");
            int value = Math.min(Math.max(r.i("coins", 0), 0), rewards.get("super_max").getAsInt());
            if (value == 0) return fail(400, "奖励金额有误");
            r.user.inc("super", 1);
            earn(r.user, value, "超级加倍");
            return ok(obj("value", String.valueOf(value)));
        });
        on("/api/wallet", true, r -> ok(obj("balance", yuan(r.user.coins), "balance_point", String.valueOf(r.user.coins),
                "point", r.user.day("coins"), "history", r.user.history)));
        on("/api/wallet/withdraw", true, r -> {
            int cents = r.i("amount", 0);
            if (cents <= 0) return fail(400, "提现金额有误");
            if ("wechat".equals(r.s("channel")) && !r.user.wechatBound) return fail(403, "请先绑定微信");
            // A refused withdrawal is an answer (code 200, status false, the reason as data) that the wallet shows.
            if (r.i("id", 0) == 0 && !r.user.signDays.contains(LocalDate.now().toString())) return refuse("请先完成今日签到");
            if (r.i("id", 0) == 0 && r.user.day("withdraw") > 0) return refuse("今日已提现");
            int need = cents * coinsPerYuan() / 100;
            if (r.user.coins < need) return refuse("余额不足，还差" + yuan(need - r.user.coins) + "元");
            r.user.coins -= need;
            r.user.inc("withdraw", 1);
            r.user.history.add(obj("title", "提现" + yuan(need) + "元", "value", -need, "time", LocalDateTime.now().toString()));
            return ok("提现成功，" + yuan(need) + "元将转入微信");
        });
        on("/api/sign/info", true, r -> ok(sign(r.user)));
        on("/api/sign/do", true, r -> {
            if (!r.user.signDays.add(LocalDate.now().toString())) return fail(400, "今日已签到");
            return ok(sign(r.user));
        });
        on("/api/task/list", true, r -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) tasks.add(task(r, e.getAsJsonObject()));
            JsonArray promote = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("promote")) promote.add(task(r, e.getAsJsonObject()));
            return ok(obj("title", "我的金豆", "desc", coinsPerYuan() + "金豆约等于1元", "balance", yuan(r.user.coins),
                    "balance_point", String.valueOf(r.user.coins), "task", tasks, "promote", promote));
        });
        // content and social
        on("/api/video/hot", false, r -> page(r, videos(r, v -> r.user == null || !r.user.black.contains(v.userId))));
        on("/api/video/user", false, r -> page(r, videos(r, v -> v.userId == r.i("user_id", -1))));
        on("/api/video/liked", false, r -> page(r, videos(r, v -> v.likes.contains(r.i("user_id", -1)))));
        on("/api/search/video", false, r -> page(r, videos(r, v -> !r.s("keyword").isEmpty() && v.title.contains(r.s("keyword")))));
        on("/api/search/user", false, r -> page(r, userRows(r, u -> !r.s("keyword").isEmpty() && u.name.contains(r.s("keyword")))));
        on("/api/user/focus", false, r -> {
            User u = users.get(r.i("user_id", r.user == null ? -1 : r.user.id));
            return u == null ? fail(404, "用户不存在") : page(r, userRows(r, x -> u.follows.contains(x.id)));
        });
        on("/api/user/fans", false, r -> {
            int id = r.i("user_id", r.user == null ? -1 : r.user.id);
            return page(r, userRows(r, x -> x.follows.contains(id)));
        });
        on("/api/user/blacklist", true, r -> page(r, userRows(r, x -> r.user.black.contains(x.id))));
        on("/api/user/follow", true, r -> {
            User target = users.get(r.i("user_id", -1));
            if (target == null) return fail(404, "用户不存在");
            if (target == r.user) return fail(400, "不能关注自己");
            if (!r.user.follows.remove(target.id)) {
                r.user.follows.add(target.id);
                note(target, r.user.name + " 关注了你");
            }
            int status = followStatus(r.user, target);
            return ok(obj("follow_status", status, "follow_status_text", status == 2 ? "互相关注" : status == 1 ? "已关注" : "关注"));
        });
        on("/api/user/black", true, r -> {
            User target = users.get(r.i("user_id", -1));
            if (target == null || target == r.user) return fail(400, "无法拉黑该用户");
            if (r.user.black.remove(target.id)) return ok("已移出黑名单");
            r.user.black.add(target.id);
            r.user.follows.remove(target.id);
            return ok("已加入黑名单");
        });
        on("/api/video/like", true, r -> {
            Video v = video(r.i("video_id", -1));
            if (v == null) return fail(404, "视频不存在");
            if (!v.likes.remove(r.user.id)) {
                v.likes.add(r.user.id);
                r.user.likes.add(v.id);
                if (users.containsKey(v.userId) && v.userId != r.user.id) note(users.get(v.userId), r.user.name + " 赞了你的视频");
            } else {
                r.user.likes.remove(v.id);
            }
            return ok(obj("is_praise_user", v.likes.contains(r.user.id), "praise_count", v.likes.size()));
        });
        on("/api/comment/list", false, r -> {
            Video v = video(r.i("video_id", -1));
            return v == null ? fail(404, "视频不存在") : page(r, new ArrayList<>(v.comments));
        });
        on("/api/comment/add", true, r -> {
            Video v = video(r.i("video_id", -1));
            if (v == null) return fail(404, "视频不存在");
            if (r.s("content").trim().isEmpty()) return fail(400, "评论内容不能为空");
            JsonObject c = obj("id", nextComment++, "video_id", v.id, "user_id", r.user.id, "name", r.user.name,
                    "avatar", abs(r, r.user.avatar), "content", r.s("content").trim(), "created_at", LocalDateTime.now().toString());
            v.comments.add(0, c);
            if (users.containsKey(v.userId) && v.userId != r.user.id) note(users.get(v.userId), r.user.name + " 评论了你的视频");
            return ok(c);
        });
        on("/api/notification/unread", true, r -> ok(obj("unread", r.user.notes.stream().filter(n -> !n.get("read").getAsBoolean()).count())));
        on("/api/notification/list", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : r.user.notes) {
                list.add(n.deepCopy());
                n.addProperty("read", true);
            }
            return page(r, list);
        });
        // uploads
        on("/api/upload/image", true, r -> ok(obj("url", r.base() + store(r))));
        on("/api/upload/file", true, r -> {
            String path = store(r);
            return ok(obj("VideoId", path.substring("files/".length()), "UploadAuth", UUID.randomUUID().toString(), "UploadAddress", r.base() + path));
        });
        on("/api/video/submit", true, r -> {
            if (!files.containsKey(r.s("video_id"))) return fail(404, "视频文件不存在");
            Video v = addVideo(r.user.id, r.s("desc"), r.s("cover_url"), "files/" + r.s("video_id"));
            return ok(obj("id", v.id));
        });
        // pages and files
        http.createContext("/h5/", ex -> serve(ex, () -> {
            String name = ex.getRequestURI().getPath().substring("/h5/".length());
            if (name.startsWith("img/")) return new Object[]{200, "image/png", PIXEL};
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
            String title = page == null ? "页面不存在" : page.get("title").getAsString();
            String text = page == null ? name : page.get("text").getAsString();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + text + "</p></body></html>";
            return new Object[]{page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }));
        http.createContext("/files/", ex -> serve(ex, () -> {
            byte[] bytes = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
            return bytes == null ? new Object[]{404, "text/plain", new byte[0]} : new Object[]{200, "application/octet-stream", bytes};
        }));
    }

    // ---- state helpers

    private User newUser(String name, String avatar) {
        User u = new User();
        u.id = nextUser++;
        u.name = name;
        u.avatar = avatar;
        u.inviteCode = "LY" + (1000 + u.id);
        users.put(u.id, u);
        return u;
    }

    private User find(Predicate<User> test) {
        for (User u : users.values()) if (test.test(u)) return u;
        return null;
    }

    private JsonObject session(User u, String openId, boolean fresh) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return obj("open_id", openId, "access_token", token, "token_type", "Bearer", "login_user_id", u.id, "is_new_user", fresh);
    }

    private Video addVideo(int userId, String title, String cover, String url) {
        Video v = new Video();
        v.id = nextVideo++;
        v.userId = userId;
        v.title = title;
        v.cover = cover;
        v.url = url;
        videos.add(0, v);
        return v;
    }

    private Video video(int id) {
        for (Video v : videos) if (v.id == id) return v;
        return null;
    }

    private void earn(User u, int value, String title) {
        u.coins += value;
        u.inc("coins", value);
        u.history.add(obj("title", title, "value", value, "time", LocalDateTime.now().toString()));
    }

    private void note(User to, String text) {
        to.notes.add(0, obj("id", to.notes.size() + 1, "content", text, "time", LocalDateTime.now().toString(), "read", false));
    }

    private int coinsPerYuan() {
        return rewards.get("coins_per_yuan").getAsInt();
    }

    private String yuan(int coins) {
        return String.format("%.2f", coins / (double) coinsPerYuan());
    }

    private int followStatus(User viewer, User target) {
        if (viewer == null || !viewer.follows.contains(target.id)) return 0;
        return target.follows.contains(viewer.id) ? 2 : 1;
    }

    private JsonObject me(User u, Req r) {
        int praise = 0;
        for (Video v : videos) if (v.userId == u.id) praise += v.likes.size();
        boolean isNew = u.created.equals(LocalDate.now().toString());
        int fans = 0;
        for (User x : users.values()) if (x.follows.contains(u.id)) fans++;
        return obj("login_user_id", u.id, "name", u.name, "avatar", abs(r, u.avatar), "sex", u.sex, "signature", u.signature,
                "birthday", u.birthday, "agent_code", u.agentCode, "fill_in_agent_code_status", !u.agentCode.isEmpty(),
                "follow_count", u.follows.size(), "fans_count", fans, "praise_count", praise, "game_status", false,
                "new_three_cash_status", isNew, "is_bind_wechat", u.wechatBound, "wechat_nick_name", u.wechatNick,
                "new_or_old", isNew, "is_new_user", isNew, "balance", yuan(u.coins), "invite_code", u.inviteCode,
                "follow_status", followStatus(r.user, u));
    }

    /** Sign-in calendar of the 7-day cycle and the withdraw task it unlocks. */
    private JsonObject sign(User u) {
        String today = LocalDate.now().toString();
        boolean signedToday = u.signDays.contains(today);
        int streak = 0;
        for (LocalDate d = signedToday ? LocalDate.now() : LocalDate.now().minusDays(1); u.signDays.contains(d.toString()); d = d.minusDays(1)) {
            streak++;
        }
        int shown = streak == 0 ? 0 : (streak - 1) % 7 + 1;
        JsonArray cash = new JsonArray();
        JsonArray values = data.getAsJsonArray("sign_cash");
        for (int i = 0; i < values.size(); i++) cash.add(obj("value", values.get(i).getAsString(), "status", i < shown));
        double value = Double.parseDouble(values.get(Math.max(shown, 1) - 1).getAsString());
        int need = (int) Math.round(value * coinsPerYuan());
        int status = !signedToday ? 1 : u.day("withdraw") > 0 ? 5 : u.coins >= need ? 4 : 2;
        String[] buttons = {"", "去签到", "看视频提现", "超级加倍", "立即提现", "明日再来"};
        JsonObject task = obj("count", shown, "title", "连续签到7天领现金", "desc", "已连续签到" + streak + "天",
                "button_text", buttons[status], "status", status, "is_finish", signedToday ? 1 : 0, "value", value,
                "rate", Math.min(100, u.coins * 100 / Math.max(need, 1)) + "%", "flag", 0, "task_type", 1);
        return obj("cash_list", cash, "task", task);
    }

    private JsonObject task(Req r, JsonObject def) {
        JsonObject t = def.deepCopy();
        String event = def.has("event") ? def.get("event").getAsString() : "";
        int status = 1;
        boolean offer = superOffered(r.user);
        if ("day_watch_video".equals(event)) {
            // Claimed and not yet doubled: status 3, the super double, while the user's super offers last today.
            status = r.user.day("evt:" + event) > 0 ? (offer && r.user.day("dbl:" + event) == 0 ? 3 : 4)
                    : r.user.day("bubbles") >= rewards.get("bubbles_for_task").getAsInt() ? 2 : 1;
        } else if ("receive_welfare_advert".equals(event)) {
            status = r.user.day("evt:" + event) > 0 ? 4 : 1;
        }
        t.addProperty("status", status);
        t.addProperty("button_text", status == 4 ? "已完成" : status == 3 ? "超级翻倍" : status == 2 ? "领取" : "去完成");
        t.addProperty("is_super", offer);
        if (!t.has("point")) t.addProperty("point", 0);
        if (t.has("url")) t.addProperty("url", r.base() + "h5/" + t.get("url").getAsString());
        absAll(r, t, "icon");
        return t;
    }

    /** The config's super_double: offered while open and the user's super doubles today are under its count. */
    private boolean superOffered(User u) {
        JsonObject conf = data.getAsJsonObject("config").getAsJsonObject("super_double");
        return conf.get("is_open").getAsInt() == 1 && u.day("super") < conf.get("super_double_count").getAsInt();
    }

    private List<JsonObject> videos(Req r, Predicate<Video> test) {
        List<JsonObject> list = new ArrayList<>();
        for (Video v : videos) {
            if (!test.test(v)) continue;
            User owner = users.get(v.userId);
            list.add(obj("id", v.id, "user_id", v.userId, "name", owner == null ? "" : owner.name,
                    "avatar", owner == null ? "" : abs(r, owner.avatar), "title", v.title, "cover_url", abs(r, v.cover),
                    "video_url", abs(r, v.url), "follow_status", owner == null ? 0 : followStatus(r.user, owner),
                    "is_praise_user", r.user != null && v.likes.contains(r.user.id), "praise_count", v.likes.size(),
                    "comment_count", v.comments.size(), "itemType", 0));
        }
        return list;
    }

    private List<JsonObject> userRows(Req r, Predicate<User> test) {
        List<JsonObject> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!test.test(u)) continue;
            int status = followStatus(r.user, u);
            list.add(obj("user_id", u.id, "name", u.name, "avatar", abs(r, u.avatar), "signature", u.signature,
                    "follow_status", status, "follow_status_text", status == 2 ? "互相关注" : status == 1 ? "已关注" : "关注"));
        }
        return list;
    }

    private String store(Req r) {
        String name = r.s("name").replaceAll("[^A-Za-z0-9._-]", "_");
        String key = (nextFile++) + "-" + (name.isEmpty() ? "file" : name);
        files.put(key, r.body);
        return "files/" + key;
    }

    // ---- JSON and HTTP helpers

    private static JsonElement tree(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object x : (List<?>) value) array.add(tree(x));
            return array;
        }
        return GSON.toJsonTree(value);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(Object data) {
        JsonObject o = obj("status", true, "code", 200, "message", "ok");
        o.add("data", tree(data));
        return o;
    }

    private static JsonObject gold(int value, boolean isDouble) {
        return obj("value", String.valueOf(value), "isSuper", false, "is_double", isDouble);
    }

    private static JsonObject fail(int code, String message) {
        return obj("status", false, "code", code, "message", message);
    }

    private static JsonObject refuse(String reason) {
        return obj("status", false, "code", 200, "message", reason, "data", reason);
    }

    private static String abs(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : r.base() + path;
    }

    private static JsonElement absAll(Req r, JsonElement e, String... keys) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) absAll(r, x, keys);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive() && List.of(keys).contains(entry.getKey())) {
                    entry.setValue(GSON.toJsonTree(abs(r, entry.getValue().getAsString())));
                } else {
                    absAll(r, entry.getValue(), keys);
                }
            }
        }
        return e;
    }

    private static JsonObject page(Req r, List<JsonObject> all) {
        int size = Math.max(1, r.i("page_size", 10));
        int from = Math.max(0, (r.i("page", 1) - 1) * size);
        return ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private void on(String path, boolean login, Handler handler) {
        http.createContext(path, ex -> serve(ex, () -> {
            if (!ex.getRequestURI().getPath().equals(path)) return new Object[]{404, "text/plain", new byte[0]};
            Req r = new Req();
            r.ex = ex;
            r.body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(r.body, StandardCharsets.UTF_8), r.p);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) r.user = users.get(sessions.get(auth.substring(auth.lastIndexOf(' ') + 1)));
            Object answer = login && r.user == null ? fail(401, "请先登录") : handler.handle(r);
            return new Object[]{200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)};
        }));
    }

    interface Body {
        Object[] get() throws Exception;
    }

    private void serve(HttpExchange ex, Body body) throws IOException {
        Object[] answer;
        try {
            synchronized (this) {
                answer = body.get();
            }
        } catch (Exception e) {
            answer = new Object[]{500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)};
        }
        byte[] bytes = (byte[]) answer[2];
        ex.getResponseHeaders().set("Content-Type", (String) answer[1]);
        ex.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
