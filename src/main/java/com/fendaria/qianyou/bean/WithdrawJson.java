/*
 * Has only setters, so an instance is built field by field. value is text here, while
 * SignDataBean.value is a Double. The int task type goes into taskType, and task holds a separate
 * string.
 */
package com.fendaria.qianyou.bean;

/**
 * What the withdraw popup shows, filled from the sign-in task.
 */
public class WithdrawJson {
    public int is_finish;
    public String value;
    public String rate;
    public int flag;
    public String task;
    public int taskType;

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
