package app.net;

/**
 * Server addresses. The base URL is a setting: system property "qianyou.server" at start-up, or
 * setBaseUrl(...) from a run or a test; the web pages are served under it.
 */
public class AppConfig {
    public static String baseUrl;
    public static String webUrl;
    public static String PROTOCOL_URL;
    public static String POLICY_URL;
    public static String APP_DISPLAY_NAME = "乐影";

    static {
        setBaseUrl(System.getProperty("qianyou.server", "http://127.0.0.1:8080/"));
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        webUrl = baseUrl + "h5/";
        PROTOCOL_URL = webUrl + "protocol";
        POLICY_URL = webUrl + "policy";
    }
}
