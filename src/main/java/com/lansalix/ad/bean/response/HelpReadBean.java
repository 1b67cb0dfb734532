package com.lansalix.ad.bean.response;

import java.io.Serializable;

/** The guided-reading audio of an ad: the slogan (played sloganPlayNum times), then advert and end audio. */
public class HelpReadBean implements Serializable {
    public String sloganAudio = "";
    public int sloganPlayNum;
    public long sloganAudioDuration;
    public String advertiseAudio;
    public String endAudio;
}
