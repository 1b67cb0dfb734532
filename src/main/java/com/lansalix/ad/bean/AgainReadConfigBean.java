/*
 * Settings for the read-again offer: the ad id, page mode, texts, exit visibility and a log id.
 */
package com.lansalix.ad.bean;

public class AgainReadConfigBean {
    public String adId;
    public Integer pageMode;
    public Text text;
    public Boolean showExit;
    public String logId;

    public static class Text {
        public String tips;
        public String buttonText;
        public String exitText;
    }
}
