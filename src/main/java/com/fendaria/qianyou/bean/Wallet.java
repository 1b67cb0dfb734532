package com.fendaria.qianyou.bean;

import java.util.List;

/**
 * Balance in yuan (balance), in coins (balance_point), coins earned today (point) and the history.
 */
public class Wallet {
    public String balance;
    public String balance_point;
    public int point;
    public List<Record> history;

    public String getBalance() {
        return balance;
    }

    public String getBalance_point() {
        return balance_point;
    }

    public int getPoint() {
        return point;
    }

    public static class Record {
        public String title;
        public int value;
        public String time;
    }
}
