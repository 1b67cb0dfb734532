/*
 * The sign-in answer: calendar days as Cash rows, plus one withdraw task.
 */
package com.fendaria.qianyou.bean;

import java.util.List;

public class SignBean {
    public List<Cash> cash_list;
    public SignDataBean task;
}
