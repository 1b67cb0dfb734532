package com.fendaria.qianyou.advert.coral.recorder;

/** The kind of Coral task an ad dialog shows: download an app, or open one already installed. */
public enum ADType {
    DOWNLOAD, ACTIVATE
}
