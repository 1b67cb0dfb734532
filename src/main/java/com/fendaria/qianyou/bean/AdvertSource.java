package com.fendaria.qianyou.bean;

/**
 * 广告来源配置
 */
public class AdvertSource {
}
