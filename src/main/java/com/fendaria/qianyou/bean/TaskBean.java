/*
 * The task page answer: balances as text plus two SignData lists, task and promote.
 */
package com.fendaria.qianyou.bean;

import java.util.List;

public class TaskBean {
    public String desc;
    public String title;
    public String balance;
    public String balance_point;
    public List<SignData> task;
    public List<SignData> promote;
}
