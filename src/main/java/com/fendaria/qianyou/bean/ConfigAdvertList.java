/*
 * Collects per-slot ad configurations and answers, for a slot key string, whether that slot's
 * source equals a fixed code or whether the slot is open. Each query switches on the key to pick
 * one slot field, then either compares getSource() with "4", "3" or "1" or returns isOpen().
 * Unknown keys and null slots both fall through to false, so false covers no, missing and unknown
 * alike. The fields are public and also reachable through plain getters and setters that do no
 * validation, so the queries see whatever was last assigned. No query method changes any field.
 */
package com.fendaria.qianyou.bean;

import java.io.Serializable;

/**
 * @Description 获取广告位配置返回
 */

public class ConfigAdvertList implements Serializable {

    /**
     * Most slots are ConfigAdvert; any of them may be null when never assigned, and each query
     * below checks its slot for null before calling into it.
     */
    public ConfigAdvert android_advert_draw;
    public ConfigAdvert android_advert_open;
    public ConfigAdvert android_advert_patch_bubble;
    public ConfigAdvert android_advert_patch_cash;
    public ConfigAdvert android_advert_patch_common;
    public ConfigAdvert android_advert_patch_reward;
    public ConfigAdvert android_advert_reward_auto;
    public ConfigAdvert android_advert_reward_chest;
    public ConfigAdvert android_advert_reward_comment;
    public ConfigAdvert android_advert_reward_first;
    public ConfigAdvert android_advert_reward_likes;
    public ConfigAdvert android_advert_reward_limit;
    public ConfigAdvert android_advert_reward_login;
    public ConfigAdvert android_advert_reward_push;
    public ConfigAdvert android_advert_reward_share;
    public ConfigAdvert android_advert_reward_sign;
    public ConfigAdvert android_advert_reward_wechat;
    /**
     * Read by isSelfControl only through its open flag; its source is never compared in this
     * class.
     */
    public ConfigAdvert android_advert_source_status;
    /**
     * Typed ConfigAdvertHot; reached only through its getter or the public field.
     */
    public ConfigAdvertHot android_hot_start_open;
    /**
     * Typed ConfigAdvertOpen, whose own methods turn its raw status, close flags and time string
     * into open flags and a skip time.
     */
    public ConfigAdvertOpen android_start_ad_mistake_open;
    /**
     * Like android_advert_draw and android_advert_open, the two channel slots are matched by none
     * of the key-based queries below.
     */
    public ConfigAdvert channel_huawei_open;
    public ConfigAdvert channel_vivo_open;

    /**
     * Getters hand back the stored reference unchanged, so each returns null for a slot that was
     * never set.
     */
    public ConfigAdvert getAndroid_advert_draw() {
        return android_advert_draw;
    }

    public ConfigAdvert getAndroid_advert_open() {
        return android_advert_open;
    }

    public ConfigAdvert getAndroid_advert_patch_bubble() {
        return android_advert_patch_bubble;
    }

    public ConfigAdvert getAndroid_advert_patch_cash() {
        return android_advert_patch_cash;
    }

    public ConfigAdvert getAndroid_advert_patch_common() {
        return android_advert_patch_common;
    }

    public ConfigAdvert getAndroid_advert_patch_reward() {
        return android_advert_patch_reward;
    }

    public ConfigAdvert getAndroid_advert_reward_auto() {
        return android_advert_reward_auto;
    }

    public ConfigAdvert getAndroid_advert_reward_chest() {
        return android_advert_reward_chest;
    }

    public ConfigAdvert getAndroid_advert_reward_comment() {
        return android_advert_reward_comment;
    }

    public ConfigAdvert getAndroid_advert_reward_first() {
        return android_advert_reward_first;
    }

    public ConfigAdvert getAndroid_advert_reward_likes() {
        return android_advert_reward_likes;
    }

    public ConfigAdvert getAndroid_advert_reward_limit() {
        return android_advert_reward_limit;
    }

    public ConfigAdvert getAndroid_advert_reward_login() {
        return android_advert_reward_login;
    }

    public ConfigAdvert getAndroid_advert_reward_push() {
        return android_advert_reward_push;
    }

    public ConfigAdvert getAndroid_advert_reward_share() {
        return android_advert_reward_share;
    }

    public ConfigAdvert getAndroid_advert_reward_sign() {
        return android_advert_reward_sign;
    }

    public ConfigAdvert getAndroid_advert_reward_wechat() {
        return android_advert_reward_wechat;
    }

    public ConfigAdvert getAndroid_advert_source_status() {
        return android_advert_source_status;
    }

    public ConfigAdvertHot getAndroid_hot_start_open() {
        return android_hot_start_open;
    }

    public ConfigAdvertOpen getAndroid_start_ad_mistake_open() {
        return android_start_ad_mistake_open;
    }

    public ConfigAdvert getChannel_huawei_open() {
        return channel_huawei_open;
    }

    public ConfigAdvert getChannel_vivo_open() {
        return channel_vivo_open;
    }


    /**
     * Setters replace the slot reference; the queries read the fields directly, so a new slot
     * counts from the next query call on.
     */
    public void setAndroid_advert_draw(ConfigAdvert android_advert_draw) {
        this.android_advert_draw = android_advert_draw;
    }

    public void setAndroid_advert_open(ConfigAdvert android_advert_open) {
        this.android_advert_open = android_advert_open;
    }

    public void setAndroid_advert_patch_bubble(ConfigAdvert android_advert_patch_bubble) {
        this.android_advert_patch_bubble = android_advert_patch_bubble;
    }

    public void setAndroid_advert_patch_cash(ConfigAdvert android_advert_patch_cash) {
        this.android_advert_patch_cash = android_advert_patch_cash;
    }

    public void setAndroid_advert_patch_common(ConfigAdvert android_advert_patch_common) {
        this.android_advert_patch_common = android_advert_patch_common;
    }

    public void setAndroid_advert_patch_reward(ConfigAdvert android_advert_patch_reward) {
        this.android_advert_patch_reward = android_advert_patch_reward;
    }

    public void setAndroid_advert_reward_auto(ConfigAdvert android_advert_reward_auto) {
        this.android_advert_reward_auto = android_advert_reward_auto;
    }

    public void setAndroid_advert_reward_chest(ConfigAdvert android_advert_reward_chest) {
        this.android_advert_reward_chest = android_advert_reward_chest;
    }

    public void setAndroid_advert_reward_comment(ConfigAdvert android_advert_reward_comment) {
        this.android_advert_reward_comment = android_advert_reward_comment;
    }

    public void setAndroid_advert_reward_first(ConfigAdvert android_advert_reward_first) {
        this.android_advert_reward_first = android_advert_reward_first;
    }

    public void setAndroid_advert_reward_likes(ConfigAdvert android_advert_reward_likes) {
        this.android_advert_reward_likes = android_advert_reward_likes;
    }

    public void setAndroid_advert_reward_limit(ConfigAdvert android_advert_reward_limit) {
        this.android_advert_reward_limit = android_advert_reward_limit;
    }

    public void setAndroid_advert_reward_login(ConfigAdvert android_advert_reward_login) {
        this.android_advert_reward_login = android_advert_reward_login;
    }

    public void setAndroid_advert_reward_push(ConfigAdvert android_advert_reward_push) {
        this.android_advert_reward_push = android_advert_reward_push;
    }

    public void setAndroid_advert_reward_share(ConfigAdvert android_advert_reward_share) {
        this.android_advert_reward_share = android_advert_reward_share;
    }

    public void setAndroid_advert_reward_sign(ConfigAdvert android_advert_reward_sign) {
        this.android_advert_reward_sign = android_advert_reward_sign;
    }

    public void setAndroid_advert_reward_wechat(ConfigAdvert android_advert_reward_wechat) {
        this.android_advert_reward_wechat = android_advert_reward_wechat;
    }

    public void setAndroid_advert_source_status(ConfigAdvert android_advert_source_status) {
        this.android_advert_source_status = android_advert_source_status;
    }

    public void setAndroid_hot_start_open(ConfigAdvertHot android_hot_start_open) {
        this.android_hot_start_open = android_hot_start_open;
    }

    public void setAndroid_start_ad_mistake_open(ConfigAdvertOpen android_start_ad_mistake_open) {
        this.android_start_ad_mistake_open = android_start_ad_mistake_open;
    }

    public void setChannel_huawei_open(ConfigAdvert channel_huawei_open) {
        this.channel_huawei_open = channel_huawei_open;
    }

    public void setChannel_vivo_open(ConfigAdvert channel_vivo_open) {
        this.channel_vivo_open = channel_vivo_open;
    }

    /**
     * 根据type判断原生广告位的来源是否为"4"
     *
     * @return true:选择百度广告
     */
    public boolean isBaiduNativeByType(String type) {
        // A null type throws NullPointerException from the string switch, and keys match
        // case-sensitively, so "NATIVE_COMMON" hits no case. Example: native_bubble with a bubble
        // slot whose source is "4" returns true; the same slot with source "3" returns false here.
        switch (type) {
            case "native_common":
                // Putting the constant first in "4".equals(...) makes a null source give false
                // rather than an exception.
                if (android_advert_patch_common != null)
                    return "4".equals(android_advert_patch_common.getSource());
                // The break keeps a null slot from falling into the next case and testing a
                // different slot; control goes to the final false.
                break;
            case "native_bubble":
                if (android_advert_patch_bubble != null)
                    return "4".equals(android_advert_patch_bubble.getSource());
                break;
            // native_encourage reads android_advert_patch_reward and native_withdraw reads
            // android_advert_patch_cash, so these keys differ from the field names.
            case "native_encourage":
                if (android_advert_patch_reward != null)
                    return "4".equals(android_advert_patch_reward.getSource());
                break;
            case "native_withdraw":
                if (android_advert_patch_cash != null)
                    return "4".equals(android_advert_patch_cash.getSource());
                break;
        }
        // Reached for keys outside the four native ones and for null slots.
        return false;
    }

    /**
     * 标记 是否使用自研广告
     */
    public boolean isSelfControl() {
        // Uses the slot's open flag rather than its source value.
        if (android_advert_source_status != null) {
            return android_advert_source_status.isOpen();
        }
        // No source_status slot means false, so self-developed ads count as off until that slot is
        // set.
        return false;
    }

    /**
     * 自研广告：获取奖励页面广告状态（来源为"1"）
     */
    public boolean isSelfRewardByType(String type) {
        // Keys map to reward slot fields, with several keys sharing one slot; as in the native
        // queries, a null key throws and unmatched keys return false.
        switch (type) {
            // Example: FIRST_GET with a first slot whose source is "1" returns true; with source
            // "3" it returns false here but true from isTencentRewardByType.
            case "FIRST_GET"://是否是 累计福利
                if (android_advert_reward_first != null)
                    return "1".equals(android_advert_reward_first.getSource());
                break;
            case "TASK"://是否是 限时任务
                if (android_advert_reward_limit != null)
                    return "1".equals(android_advert_reward_limit.getSource());
                break;
            // These four keys share android_advert_reward_login, so TIME_LIMIT, GAME,
            // gift_chance_status and NEW_WITHDRAW always get the same answer.
            case "TIME_LIMIT"://是否是 限时登录
            case "GAME"://是否是 游戏福利
            case "gift_chance_status"://是否是 新手礼包
            case "NEW_WITHDRAW"://是否是 無门槛提现
                if (android_advert_reward_login != null)
                    return "1".equals(android_advert_reward_login.getSource());
                break;
            // PUNCH reads the sign slot and AUTO the auto slot, which isSelfRewardAuto also reads.
            case "PUNCH"://是否是 天天打卡
                if (android_advert_reward_sign != null)
                    return "1".equals(android_advert_reward_sign.getSource());
                break;
            case "AUTO"://是否是 自动加金币
                if (android_advert_reward_auto != null)
                    return "1".equals(android_advert_reward_auto.getSource());
                break;
            // All three bind keys read android_advert_reward_wechat.
            case "BIND_WECHAT"://是否是 绑定微信
            case "BIND_QQ"://是否是 绑定QQ
            case "BIND_WEIBO"://是否是 绑定微博
                if (android_advert_reward_wechat != null)
                    return "1".equals(android_advert_reward_wechat.getSource());
                break;
            // BUBBLE here reads the chest slot, not android_advert_patch_bubble, which only the
            // native_bubble key reaches.
            case "BUBBLE"://是否是 滚圈子宝箱
                if (android_advert_reward_chest != null)
                    return "1".equals(android_advert_reward_chest.getSource());
                break;
            // Each remaining reward key reads its own slot: SHARE_VIDEO the share slot,
            // OPEN_NOTIFICATION push, LIKE likes and APPRAISE comment.
            case "SHARE_VIDEO"://是否是 视频分享
                if (android_advert_reward_share != null)
                    return "1".equals(android_advert_reward_share.getSource());
                break;
            case "OPEN_NOTIFICATION"://是否是 打开通知
                if (android_advert_reward_push != null)
                    return "1".equals(android_advert_reward_push.getSource());
                break;
            case "LIKE"://是否是 喜欢福利
                if (android_advert_reward_likes != null)
                    return "1".equals(android_advert_reward_likes.getSource());
                break;
            case "APPRAISE"://是否是 点赞好评
                if (android_advert_reward_comment != null)
                    return "1".equals(android_advert_reward_comment.getSource());
                break;
        }
        // Native keys such as native_common are not reward keys and end here as false.
        return false;
    }

    /**
     * 自研广告：自动加金币广告位的来源是否为"1"
     */
    public boolean isSelfRewardAuto() {
        // Gives the same result as isSelfRewardByType("AUTO") without going through the switch.
        if (android_advert_reward_auto != null)
            return "1".equals(android_advert_reward_auto.getSource());
        return false;
    }

    /**
     * 根据type判断原生广告位的来源是否为"3"
     *
     * @return true:选择腾讯广告
     */
    public boolean isTencentNativeByType(String type) {
        // Same key-to-slot table as isBaiduNativeByType but compared with "3"; for one source
        // value at most one of the two is true, and any other value makes both false.
        switch (type) {
            case "native_common":
                if (android_advert_patch_common != null)
                    return "3".equals(android_advert_patch_common.getSource());
                break;
            case "native_bubble":
                if (android_advert_patch_bubble != null)
                    return "3".equals(android_advert_patch_bubble.getSource());
                break;
            case "native_encourage":
                if (android_advert_patch_reward != null)
                    return "3".equals(android_advert_patch_reward.getSource());
                break;
            case "native_withdraw":
                if (android_advert_patch_cash != null)
                    return "3".equals(android_advert_patch_cash.getSource());
                break;
        }
        // Reached for non-native keys and null slots; example: native_common with a null common
        // slot returns false.
        return false;
    }

    /**
     * 腾讯广告：获取奖励页面广告状态
     * <p>
     * 3：TX
     */
    public boolean isTencentRewardByType(String type) {
        // Same key-to-slot table as isSelfRewardByType, shared login and wechat slots included,
        // compared with "3"; a key added to one of these switches is not known to the other until
        // added there too.
        switch (type) {
            case "FIRST_GET"://是否是 累计福利
                if (android_advert_reward_first != null)
                    return "3".equals(android_advert_reward_first.getSource());
                break;
            case "TASK"://是否是 限时任务
                if (android_advert_reward_limit != null)
                    return "3".equals(android_advert_reward_limit.getSource());
                break;
            // As in isSelfRewardByType, these four keys fall through to the login slot.
            case "TIME_LIMIT"://是否是 限时登录
            case "GAME"://是否是 游戏福利
            case "gift_chance_status"://是否是 新手礼包
            case "NEW_WITHDRAW"://是否是 無门槛提现
                if (android_advert_reward_login != null)
                    return "3".equals(android_advert_reward_login.getSource());
                break;
            case "PUNCH"://是否是 天天打卡
                if (android_advert_reward_sign != null)
                    return "3".equals(android_advert_reward_sign.getSource());
                break;
            case "AUTO"://是否是 自动加金币
                if (android_advert_reward_auto != null)
                    return "3".equals(android_advert_reward_auto.getSource());
                break;
            case "BIND_WECHAT"://是否是 绑定微信
            case "BIND_QQ"://是否是 绑定QQ
            case "BIND_WEIBO"://是否是 绑定微博
                if (android_advert_reward_wechat != null)
                    return "3".equals(android_advert_reward_wechat.getSource());
                break;
            case "BUBBLE"://是否是 滚圈子宝箱
                if (android_advert_reward_chest != null)
                    return "3".equals(android_advert_reward_chest.getSource());
                break;
            case "SHARE_VIDEO"://是否是 视频分享
                if (android_advert_reward_share != null)
                    return "3".equals(android_advert_reward_share.getSource());
                break;
            case "OPEN_NOTIFICATION"://是否是 打开通知
                if (android_advert_reward_push != null)
                    return "3".equals(android_advert_reward_push.getSource());
                break;
            case "LIKE"://是否是 喜欢福利
                if (android_advert_reward_likes != null)
                    return "3".equals(android_advert_reward_likes.getSource());
                break;
            case "APPRAISE"://是否是 点赞好评
                if (android_advert_reward_comment != null)
                    return "3".equals(android_advert_reward_comment.getSource());
                break;
        }
        // Example: PUNCH with a null sign slot breaks out and returns false here.
        return false;
    }

    /**
     * 广告位状态
     */
    public boolean isNativeOpenByType(String type) {
        // Takes the same four native keys as the source queries but returns the slot's open flag,
        // whatever its source.
        switch (type) {
            case "native_common":
                if (android_advert_patch_common != null)
                    return android_advert_patch_common.isOpen();
                break;
            case "native_bubble":
                if (android_advert_patch_bubble != null)
                    return android_advert_patch_bubble.isOpen();
                break;
            case "native_encourage":
                if (android_advert_patch_reward != null)
                    return android_advert_patch_reward.isOpen();
                break;
            case "native_withdraw":
                if (android_advert_patch_cash != null)
                    return android_advert_patch_cash.isOpen();
                break;
        }
        // A false result cannot tell a closed slot from a null slot or an unknown key.
        return false;
    }


}
