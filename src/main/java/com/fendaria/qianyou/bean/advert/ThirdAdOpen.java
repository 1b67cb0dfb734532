/*
 * Seven integer switches, one per third-party entry, each exposed through its own getter. A switch
 * that is never set stays 0, which is not 1, so that entry is not open. Each getter returns the
 * raw int, so the comparison with 1 is left to whoever reads it, unlike ConfigAdvert.isOpen, which
 * does the comparison itself.
 */
package com.fendaria.qianyou.bean.advert;

/**
 * Third-party entries, each open when 1.
 */
public class ThirdAdOpen {
    public int advert_voice_open;
    public int advert_game_open;
    public int advert_waimai_open;
    public int advert_bianxianmao_open;
    public int advert_lejuyun_open;
    public int advert_huaweiqudaoguanggao_open;
    public int advert_mogu_open;

    public int getAdvert_voice_open() {
        return advert_voice_open;
    }

    public int getAdvert_game_open() {
        return advert_game_open;
    }

    public int getAdvert_waimai_open() {
        return advert_waimai_open;
    }

    public int getAdvert_bianxianmao_open() {
        return advert_bianxianmao_open;
    }

    public int getAdvert_lejuyun_open() {
        return advert_lejuyun_open;
    }

    public int getAdvert_huaweiqudaoguanggao_open() {
        return advert_huaweiqudaoguanggao_open;
    }

    public int getAdvert_mogu_open() {
        return advert_mogu_open;
    }
}
