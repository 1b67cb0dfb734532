package com.lansalix.ad.bean.response;

import com.lansalix.ad.bean.AgainReadConfigBean;
import com.lansalix.ad.bean.MicPermission;
import com.lansalix.ad.bean.ReadingPageExit;

/** Answer of /v1/ad/page-config: the texts of the voice page's dialogs. */
public class PageConfigBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public MicPermission micPermission;
        public ReadingPageExit readingPageExit;
        public AgainReadConfigBean againRead;
    }
}
