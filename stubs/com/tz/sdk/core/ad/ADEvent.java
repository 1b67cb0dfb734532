// Stand-in for Tz Coral ad SDK: the events of a download-task ad.
package com.tz.sdk.core.ad;

public enum ADEvent {
    SHOW, CLICK, DOWNLOAD_START, DOWNLOAD_SUCCESS, INSTALL_SUCCESS, ACTIVATED
}
