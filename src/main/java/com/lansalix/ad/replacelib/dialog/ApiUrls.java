/*
 * Holds the server endpoints as string constants, each built once during class initialization by
 * joining a base host with a path. Most constants share the API host, and EVENT_REPORT_URL uses a
 * separate logging host. Other classes read the fields directly; for example, ApkInstallHelper
 * posts to NOTIFY_INSTALL_START_URL after it starts an install. The Companion instance carries no
 * state, so nothing has to be called before the fields are read.
 */
package com.lansalix.ad.replacelib.dialog;

import org.jetbrains.annotations.NotNull;

/**
 * The fields are blank static finals, so the static block must assign each one exactly once, and
 * none can be changed afterwards.
 */
public final class ApiUrls {

    /**
     * The instance of the empty Companion class; it holds no state.
     */
    public static final Companion Companion = new Companion();
    /**
     * Marked NotNull because the static block assigns it before any other class can read it. Every
     * field below follows the same rule.
     */
    @NotNull
    public static final String LOGIN_URL;
    @NotNull
    public static final String AD_LIST_URL;
    @NotNull
    public static final String SPOT_VOICE_URL;
    @NotNull
    public static final String CLICK_UP_URL;
    @NotNull
    public static final String NOTIFY_DOWNLOAD_SUCCESS_URL;
    @NotNull
    public static final String NOTIFY_INSTALL_START_URL;
    @NotNull
    public static final String NOTIFY_DOWNLOAD_END_URL;
    @NotNull
    public static final String INSTALL_AGAIN_URL;
    @NotNull
    public static final String CAN_NOT_INSTALL_URL;
    @NotNull
    public static final String CHECK_STATUS_URL;
    @NotNull
    public static final String DEVICE_ERROR_URL;
    @NotNull
    public static final String SINGLE_AD_URL;
    @NotNull
    public static final String OVER_PAGE_URL;
    @NotNull
    public static final String UPLOAD_URL;
    @NotNull
    public static final String UNREAD_EXIT_URL;
    @NotNull
    public static final String ALLOW_MIC_STATUS_URL;
    @NotNull
    public static final String PAGE_CONFIG_URL;
    @NotNull
    public static final String EVENT_REPORT_URL;

    static {
        new StringBuilder().append("https://api.adplatform.example").append("/v1/device/android-upload-device-info")
                .toString();
        // Each constant is the API base followed by a path that starts with a slash, so host and
        // version segment are joined by exactly one separator.
        LOGIN_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/user/login").toString();
        AD_LIST_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/list").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/say-success-num").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/detail").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/new-user-detail").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/page-ad-list").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/user/ad-user-log-list").toString();
        SPOT_VOICE_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/spot-voice").toString();
        CLICK_UP_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/click-up").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/over-page").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/media/resource-status").toString();
        // Statements that span two lines are the same base-plus-path join, wrapped only for
        // length.
        NOTIFY_DOWNLOAD_SUCCESS_URL = new StringBuilder().append("https://api.adplatform.example")
                .append("/v1/ad/notify-download-success").toString();
        NOTIFY_INSTALL_START_URL = new StringBuilder().append("https://api.adplatform.example")
                .append("/v1/ad/notify-install-start").toString();
        NOTIFY_DOWNLOAD_END_URL = new StringBuilder().append("https://api.adplatform.example")
                .append("/v1/ad/notify-download-end").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/ad-is-online").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/go-back").toString();
        INSTALL_AGAIN_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/install-again").toString();
        CAN_NOT_INSTALL_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/can-not-install").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/notify-download-end").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/notify-install-start").toString();
        CHECK_STATUS_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/check-status").toString();
        DEVICE_ERROR_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/device/error").toString();
        SINGLE_AD_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/single").toString();
        OVER_PAGE_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/over-page").toString();
        UPLOAD_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/upload").toString();
        UNREAD_EXIT_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/unread-exit").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/single-ad").toString();
        ALLOW_MIC_STATUS_URL = new StringBuilder().append("https://api.adplatform.example")
                .append("/v1/user/allow-mic-status").toString();
        new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/help-read").toString();
        PAGE_CONFIG_URL = new StringBuilder().append("https://api.adplatform.example").append("/v1/ad/page-config").toString();
        new StringBuilder().append("https://log.adplatform.example/").append("v1/behavior/report").toString();
        // The logging base already ends with a slash, so its paths start without one. A leading
        // slash here would put a double slash into the request path.
        EVENT_REPORT_URL = new StringBuilder().append("https://log.adplatform.example/")
                .append("v1/behavior/event-report").toString();
    }

    public static final class Companion {
    }
}
