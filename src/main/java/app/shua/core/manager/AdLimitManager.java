package app.shua.core.manager;

import app.core.ActionCounter;

/**
 * HomeFragment's name for the daily ad-request cap: the cap is kept by ActionCounter.
 */
public class AdLimitManager {

    public static AdLimitManager instance = new AdLimitManager();

    public static AdLimitManager getInstance() {
        return instance;
    }

    public void setTotalLimit(int limit) {
        ActionCounter.getInstance().setLimit(limit);
    }
}
