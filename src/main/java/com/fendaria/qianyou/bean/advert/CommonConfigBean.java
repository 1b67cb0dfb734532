package com.fendaria.qianyou.bean.advert;

/**
 * Ad switches shared by all screens; channel flags are 1 when that store's review mode is on.
 */
public class CommonConfigBean {
    public ThirdAdOpen advert_third_ad_open;
    public int is_vivo_open;
    public int is_huawei_open;
    public int is_xiaomi_open;
    public int is_oppo_open;
    public int advert_shanhu_open;
    public int advert_shanhu_home_open;
    public int advert_shanhu_index_open;
    public int advert_shanhu_count;
    public int coral_task_num;
    public int ad_skip_time;

    public ThirdAdOpen getAdvert_third_ad_open() {
        return advert_third_ad_open;
    }
}
