/*
 * Holds a single type string, read back through getType.
 */
package com.fendaria.qianyou.bean;

public class DailyJson {
    public String type;

    public String getType() {
        return type;
    }
}
