/*
 * Holds a status flag and a tips string, each read through a getter.
 */
package com.fendaria.qianyou.bean;

public class SimStatus {
    public boolean status;
    public String tips;

    public boolean isStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }
}
