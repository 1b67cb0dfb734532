package com.fendaria.qianyou.bean;

/**
 * The sign-in withdraw task. status: 1 not signed today, 2 withdraw after a video, 3 super double,
 * 4 withdraw now, 5 all done.
 */
public class SignDataBean {
    public Integer count;
    public String button_text;
    public String desc;
    public String title;
    public int status;
    public int is_finish;
    public Double value;
    public String rate;
    public int flag;
    public int task_type;
}
