// Stand-in for the voice-ad platform (an ad service): login, ads from stubs/server/voice-ads.json, the read-aloud check, the reports and placeholder icons and clips, on the backend stand-in's port.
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
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class VoicePlatform {
    private static final Gson GSON = new Gson();
    private static final String[] REPORTS = {"/v1/ad/click-up", "/v1/ad/notify-download-success",
            "/v1/ad/notify-install-start", "/v1/ad/notify-download-end", "/v1/behavior/event-report",
            "/v1/device/error", "/v1/ad/upload", "/v1/ad/unread-exit", "/v1/user/allow-mic-status",
            "/v1/ad/can-not-install"};

    private static JsonObject data;
    private static final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private static final Map<Integer, JsonObject> shown = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, List<String>> received = Collections.synchronizedMap(new HashMap<>());
    private static int nextLogId = 5001;

    /** The bodies the platform received on path (reports, checks, logins), oldest first. */
    public static List<String> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
        }
    }

    public static void register(HttpServer server) {
        try {
            data = load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        received.clear();
        on(server, "/v1/user/login", VoicePlatform::login);
        on(server, "/v1/ad/single", body -> withToken(body, () -> single(body)));
        on(server, "/v1/ad/list", body -> withToken(body, VoicePlatform::list));
        on(server, "/v1/ad/spot-voice", body -> withToken(body, () -> spotVoice(body)));
        on(server, "/v1/ad/check-status", VoicePlatform::checkStatus);
        on(server, "/v1/ad/page-config", body -> ok(data.get("pageConfig")));
        on(server, "/v1/ad/over-page", body -> overPage(body));
        on(server, "/v1/ad/install-again", body -> installAgain(body));
        for (String path : REPORTS) {
            on(server, path, body -> ok(null));
        }
        server.createContext("/landing/", ex -> {
            JsonObject ad = ad(ex.getRequestURI().getPath().substring("/landing/".length()));
            String html = ad == null ? "<html><body>广告不存在</body></html>"
                    : "<html><head><title>" + ad.get("adName").getAsString() + "</title></head><body><h1>"
                    + ad.get("adName").getAsString() + "</h1><p>" + ad.get("slogan").getAsString() + "</p>"
                    + (str(ad, "downloadUrl").isEmpty() ? "" : "<a href=\"" + str(ad, "downloadUrl") + "\">下载</a>")
                    + "</body></html>";
            send(ex, ad == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/v1/ad/apk/", ex -> {
            record(ex.getRequestURI().getPath(), "");
            byte[] apk = ("PK\3\4 stand-in apk " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/vnd.android.package-archive", apk);
        });
        // the ads' icons and help-read clips named in the data: the backend's one-colour image, silence as long as the slogan clip
        server.createContext("/v1/ad/res/", ex -> {
            String path = ex.getRequestURI().getPath();
            for (JsonElement e : ads()) {
                JsonObject ad = e.getAsJsonObject(), help = ad.getAsJsonObject("helpRead");
                if (str(ad, "iconUrl").endsWith(path)) {
                    send(ex, 200, "image/png", BackendServer.PIXEL);
                    return;
                }
                for (String key : new String[]{"sloganAudio", "advertiseAudio", "endAudio"}) {
                    if (str(help, key).endsWith(path)) {
                        send(ex, 200, "audio/mpeg", silence(help.get("sloganAudioDuration").getAsInt()));
                        return;
                    }
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** MPEG-1 Layer III, 32 kbit/s, 32 kHz mono: silent frames of 144 bytes, 36 ms each. */
    private static byte[] silence(int millis) {
        byte[] mp3 = new byte[(millis + 35) / 36 * 144];
        for (int at = 0; at < mp3.length; at += 144) {
            mp3[at] = (byte) 0xFF;
            mp3[at + 1] = (byte) 0xFB;
            mp3[at + 2] = 0x18;
            mp3[at + 3] = (byte) 0xC0;
        }
        return mp3;
    }

    /** The data file: system property "voice.platform.data", else stubs/server/voice-ads.json. */
    static JsonObject load() throws IOException {
        String path = System.getProperty("voice.platform.data");
        for (String candidate : new String[]{path, "stubs/server/voice-ads.json", "../stubs/server/voice-ads.json"}) {
            if (candidate != null && new File(candidate).isFile()) {
                return JsonParser.parseString(Files.readString(new File(candidate).toPath())).getAsJsonObject();
            }
        }
        throw new IOException("voice-ads.json not found");
    }

    interface Handler {
        Object handle(JsonObject body) throws Exception;
    }

    interface Answer {
        Object get() throws Exception;
    }

    private static void on(HttpServer server, String path, Handler handler) {
        server.createContext(path, ex -> {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            record(path, text);
            Object answer;
            try {
                JsonObject body = parse(text);
                String token = ex.getRequestHeaders().getFirst("token");
                body.addProperty("$token", token == null ? "" : token);
                answer = handler.handle(body);
            } catch (Exception e) {
                answer = fail(500, String.valueOf(e));
            }
            // the ads' icons, pages and files are served here too: their platform hosts become this server
            String json = GSON.toJson(answer).replaceAll("https://[a-z0-9.]+\\.example/",
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** JSON bodies as they are; a multipart upload gives its "params" part. */
    private static JsonObject parse(String text) {
        int at = text.indexOf("name=\"params\"");
        if (at >= 0) {
            int start = text.indexOf("\r\n\r\n", at) + 4;
            text = text.substring(start, text.indexOf("\r\n", start));
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void record(String path, String body) {
        synchronized (received) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject ok(Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        if (value != null) o.add("data", GSON.toJsonTree(value));
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean appValid(JsonObject body) {
        JsonObject app = data.getAsJsonObject("app");
        return body.has("app_id") && body.get("app_id").getAsInt() == app.get("appId").getAsInt()
                && app.get("appSecret").getAsString().equals(str(body, "app_secret"));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Object withToken(JsonObject body, Answer answer) throws Exception {
        return tokens.contains(str(body, "$token")) ? answer.get() : fail(401, "请先登录");
    }

    private static Object login(JsonObject body) {
        if (!appValid(body)) return fail(4001, "appId或appSecret错误");
        if (str(body, "media_user_id").isEmpty()) return fail(4002, "用户id不能为空");
        JsonObject answer = new JsonObject();
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        answer.addProperty("token", token);
        answer.addProperty("trackId", UUID.randomUUID().toString());
        return ok(answer);
    }

    private static JsonArray ads() {
        return data.getAsJsonArray("ads");
    }

    private static JsonObject ad(String adId) {
        for (JsonElement e : ads()) {
            if (e.getAsJsonObject().get("adId").getAsString().equals(adId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One ad (the one asked for by adId, else the first), shown under a new logId. */
    private static Object single(JsonObject body) {
        JsonObject chosen = str(body, "adId").isEmpty() ? ads().get(0).getAsJsonObject() : ad(str(body, "adId"));
        if (chosen == null) return fail(404, "广告不存在");
        JsonObject copy = chosen.deepCopy();
        synchronized (VoicePlatform.class) {
            copy.addProperty("logId", nextLogId++);
        }
        shown.put(copy.get("logId").getAsInt(), copy);
        return ok(copy);
    }

    private static Object list() {
        JsonArray items = new JsonArray();
        for (JsonElement e : ads()) {
            JsonObject ad = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("logId", 0);
            for (String key : new String[]{"adId", "adName", "iconUrl", "reward"}) item.add(key, ad.get(key));
            items.add(item);
        }
        return ok(items);
    }

    /** The read text matches when it equals the slogan, punctuation and spaces aside. */
    private static Object spotVoice(JsonObject body) {
        JsonObject ad = shown.get(body.has("logId") ? body.get("logId").getAsInt() : -1);
        if (ad == null) ad = ad(str(body, "adId"));
        if (ad == null) return fail(404, "广告不存在");
        boolean correct = normalise(str(body, "query")).equals(normalise(ad.get("slogan").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("isVoiceCorrect", correct ? 1 : 0);
        answer.addProperty("text", ad.get("slogan").getAsString());
        return ok(answer);
    }

    private static String normalise(String text) {
        return text.replaceAll("[\\p{P}\\p{Z}\\s]", "");
    }

    private static Object checkStatus(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("adIsExist", appValid(body) && ads().size() > 0);
        return ok(answer);
    }

    /** The sponsor card of the retry-install prompt for a shown ad. */
    private static Object installAgain(JsonObject body) {
        JsonObject ad = shown.get(body.has("logId") ? body.get("logId").getAsInt() : -1);
        if (ad == null) return fail(404, "广告不存在");
        JsonObject answer = new JsonObject();
        answer.add("sponsorLogo", ad.get("iconUrl"));
        answer.add("sponsorName", ad.get("adName"));
        answer.add("advertDetail", ad.get("slogan"));
        answer.addProperty("waitTime", 5);
        answer.add("packageName", ad.get("packageName"));
        answer.add("logId", ad.get("logId"));
        return ok(answer);
    }

    private static Object overPage(JsonObject body) {
        JsonObject ad = shown.get(body.has("logId") ? body.get("logId").getAsInt() : -1);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", ad == null ? "" : ad.get("landingPage").getAsString());
        return ok(answer);
    }
}
