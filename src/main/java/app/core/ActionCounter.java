package app.core;

import app.net.PrefsStore;

/**
 * Daily cap on ad requests. The limit comes from the app config (0 or less: no cap); each request
 * is counted under today's date, so the count starts again each day.
 */
public class ActionCounter {
    static final String KEY = "ad_request_count";
    private static final ActionCounter INSTANCE = new ActionCounter();
    private int limit;

    public static ActionCounter getInstance() {
        return INSTANCE;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Counts one ad request for today. */
    public void increment() {
        PrefsStore store = PrefsStore.getInstance();
        store.setTodayCount(KEY, store.getTodayCount(KEY) + 1);
    }

    public boolean isOverLimit() {
        return limit > 0 && PrefsStore.getInstance().getTodayCount(KEY) >= limit;
    }
}
