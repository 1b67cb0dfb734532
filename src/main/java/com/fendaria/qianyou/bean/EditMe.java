package com.fendaria.qianyou.bean;

/** Profile as stored after an edit (name, sex, signature, birthday, avatar). */
public class EditMe extends Me.DataBean {
}
