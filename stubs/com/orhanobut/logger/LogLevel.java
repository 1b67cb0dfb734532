// Stand-in for orhanobut Logger 1.x: the log level switch.
package com.orhanobut.logger;

public enum LogLevel {
    FULL, NONE
}
