package com.lansalix.ad.utils;

/** Holds the task that TimerTaskRunner posts to the main thread. */
public class TimerTaskManager {
    public Runnable task;
}
