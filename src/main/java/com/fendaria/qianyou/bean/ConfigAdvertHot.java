package com.fendaria.qianyou.bean;

/**
 * Splash ad on return from the background.
 */
public class ConfigAdvertHot extends ConfigAdvert {
}
