/*
 * Reads the manager's task when it runs, not when it is built, and posts it to the main handler; a
 * null task is skipped.
 */
package com.lansalix.ad.replacelib.dialog;

import com.lansalix.ad.utils.TimerTaskManager;

public final class TimerTaskRunner implements Runnable {

    public final TimerTaskManager manager;

    public TimerTaskRunner(TimerTaskManager timerTaskManager) {
        this.manager = timerTaskManager;
    }

    @Override
    public final void run() {
        Runnable runnable = this.manager.task;
        if (runnable != null) {
            MainHandler.main.post(runnable);
        }
    }
}
