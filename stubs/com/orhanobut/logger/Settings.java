// Stand-in for orhanobut Logger 1.x: the settings that Logger.init returns.
package com.orhanobut.logger;

public final class Settings {
    String tag = "PRETTYLOGGER";
    LogLevel level = LogLevel.FULL;
    boolean showThreadInfo = true;

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public Settings logLevel(LogLevel level) {
        this.level = level;
        return this;
    }

    public Settings methodCount(int methodCount) {
        return this;
    }
}
