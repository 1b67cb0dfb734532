package com.fendaria.qianyou.bean;

/**
 * One task row. type: 1 daily video, 2 video task, 3 voice red packet, 4 game, 5 H5 page,
 * 6 download. status: 1 to do, 2 claim, 3 claim double, 4 done.
 */
public class SignData {
    public int type;
    public int status;
    public boolean is_super;
    public String title;
    public String desc;
    public String button_text;
    public String icon;
    public String icon_text;
    public String url;
    public int point;
    public transient boolean loadAdSuccess;
}
