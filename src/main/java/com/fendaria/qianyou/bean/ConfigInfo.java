/*
 * Holds application settings as public fields, most paired with a plain getter and setter, with no
 * parsing, validation or derived values, so callers get the raw numbers, flags and strings. Fields
 * never assigned keep Java defaults: null for the strings and for the SuperDouble and AdvertSource
 * objects, 0 for ints and false for booleans, which leaves each advert switch off in an empty
 * instance.
 */
package com.fendaria.qianyou.bean;

import java.io.Serializable;

/**
 * @Description 应用配置信息
 */
public class ConfigInfo implements Serializable {

    /**
     * Kept as strings, so any numeric use needs the caller to parse them; both are null when
     * unset.
     */
    public String multiple_max;
    public String multiple_min;
    /**
     * Nested object, null until set; callers must check before reading its members.
     */
    public SuperDouble super_double;
    /**
     * Its getter is getIs_activity, not the isX form used by the other boolean accessors.
     */
    public boolean is_activity;
    public int day_cash_times;


    /**
     * Plain ints with no range check here; each is 0 when not set.
     */
    public int table_screen_end_rate;
    public int table_screen_start_rate;
    public int table_screen_open;

    /**
     * h5包版本
     */
    public int h5_version;

    /**
     * 广告视频看视频后的奖励（金币）
     */
    public int zc_award_point;


    /**
     * 广告视频前加载几个
     */
    public int advert_video_ad_num;

    /**
     * 视频多少秒后给奖励
     */
    public String video_play_get_point_time;

    /**
     * 视频是否自动播放
     */
    public boolean video_auto_play_status;

    public int getAdvert_ask_total_limit() {
        return advert_ask_total_limit;
    }

    public void setAdvert_ask_total_limit(int advert_ask_total_limit) {
        this.advert_ask_total_limit = advert_ask_total_limit;
    }

    /**
     * Declared below its accessors; field order has no effect on them, and the value is 0 when
     * unset.
     */
    public int advert_ask_total_limit;


    /**
     * 追加广告轮询时间
     */
    public int advert_shanhu_intervals;


    /**
     * Returns the interval unchanged; no unit or minimum is applied here, so 0 comes back when
     * unset.
     */
    public int getAdvert_shanhu_intervals() {
        return advert_shanhu_intervals;
    }

    public void setAdvert_shanhu_intervals(int advert_shanhu_intervals) {
        this.advert_shanhu_intervals = advert_shanhu_intervals;
    }

    /**
     * 广告来源配置
     */
    public AdvertSource advert_source;

    public boolean getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(boolean is_activity) {
        this.is_activity = is_activity;
    }


    public int getH5_version() {
        return h5_version;
    }

    public void setH5_version(int h5_version) {
        this.h5_version = h5_version;
    }

    public String getMultiple_max() {
        return multiple_max;
    }

    public void setMultiple_max(String multiple_max) {
        this.multiple_max = multiple_max;
    }

    public String getMultiple_min() {
        return multiple_min;
    }

    public void setMultiple_min(String multiple_min) {
        this.multiple_min = multiple_min;
    }

    public int getDay_cash_times() {
        return day_cash_times;
    }

    public void setDay_cash_times(int day_cash_times) {
        this.day_cash_times = day_cash_times;
    }

    public SuperDouble getSuper_double() {
        return super_double;
    }

    public void setSuper_double(SuperDouble super_double) {
        this.super_double = super_double;
    }

    public int getTable_screen_end_rate() {
        return table_screen_end_rate;
    }

    public void setTable_screen_end_rate(int table_screen_end_rate) {
        this.table_screen_end_rate = table_screen_end_rate;
    }

    public int getTable_screen_start_rate() {
        return table_screen_start_rate;
    }

    public void setTable_screen_start_rate(int table_screen_start_rate) {
        this.table_screen_start_rate = table_screen_start_rate;
    }

    public int getTable_screen_open() {
        return table_screen_open;
    }

    public void setTable_screen_open(int table_screen_open) {
        this.table_screen_open = table_screen_open;
    }


    /**
     * False when never set, so an instance without this setting keeps the start switch off.
     */
    public boolean isEnable_advert_start() {
        return enable_advert_start;
    }

    public void setEnable_advert_start(boolean enable_advert_start) {
        this.enable_advert_start = enable_advert_start;
    }

    public boolean isEnable_advert_banner() {
        return enable_advert_banner;
    }

    public void setEnable_advert_banner(boolean enable_advert_banner) {
        this.enable_advert_banner = enable_advert_banner;
    }

    public boolean isEnable_advert_middle() {
        return enable_advert_middle;
    }

    public void setEnable_advert_middle(boolean enable_advert_middle) {
        this.enable_advert_middle = enable_advert_middle;
    }


    /**
     * 广告开关
     */
    public boolean enable_advert_start;
    /**
     * Like enable_advert_start, these default to false and are exposed through isX getters.
     */
    public boolean enable_advert_banner;
    public boolean enable_advert_middle;

    /**
     * Defaults to false; read through isAdvert_patch_mistake_open.
     */
    public boolean advert_patch_mistake_open;

    public boolean isAdvert_patch_mistake_open() {
        return advert_patch_mistake_open;
    }

    public void setAdvert_patch_mistake_open(boolean advert_patch_mistake_open) {
        this.advert_patch_mistake_open = advert_patch_mistake_open;
    }


    /**
     * 轮训间隔
     */
    public int home_ad_refresh_rate;

    /**
     * Returns the interval as stored; 0 when unset, with no floor applied.
     */
    public int getHome_ad_refresh_rate() {
        return home_ad_refresh_rate;
    }

    public void setHome_ad_refresh_rate(int home_ad_refresh_rate) {
        this.home_ad_refresh_rate = home_ad_refresh_rate;
    }

    public int getZc_award_point() {
        return zc_award_point;
    }

    public void setZc_award_point(int zc_award_point) {
        this.zc_award_point = zc_award_point;
    }


    /**
     * Named getAdvertSource while its setter is setAdvert_source, unlike the field-name pattern of
     * the other accessors; returns null until set.
     */
    public AdvertSource getAdvertSource() {
        return advert_source;
    }

    public void setAdvert_source(AdvertSource advert_source) {
        this.advert_source = advert_source;
    }

    public int getAdvert_video_ad_num() {
        return advert_video_ad_num;
    }

    public void setAdvert_video_ad_num(int advert_video_ad_num) {
        this.advert_video_ad_num = advert_video_ad_num;
    }

    /**
     * Returned as the raw string; turning it into seconds is left to the caller.
     */
    public String getVideo_play_get_point_time() {
        return video_play_get_point_time;
    }

    public void setVideo_play_get_point_time(String video_play_get_point_time) {
        this.video_play_get_point_time = video_play_get_point_time;
    }

    /**
     * False when unset, so auto play stays off in an empty instance.
     */
    public boolean isVideo_auto_play_status() {
        return video_auto_play_status;
    }

    public void setVideo_auto_play_status(boolean video_auto_play_status) {
        this.video_auto_play_status = video_auto_play_status;
    }

    /**
     * 语音红包每日上限
     */
    public int voice_limit;

    /**
     * Returns the stored limit; 0 when unset.
     */
    public int getVoice_limit() {
        return voice_limit;
    }
}
