package app.mine.ui;

import com.orhanobut.logger.LogLevel;

import com.orhanobut.logger.Logger;

public class LogUtil {
  /**
   * 设置日志开启或关闭
   * @param enabled boolean
   */
  public static void setLogEnabled(boolean enabled) {
    // True switches logging to LogLevel.FULL and false to LogLevel.NONE.
    Logger.init("LXD")
            .hideThreadInfo()
            .logLevel(enabled ? LogLevel.FULL : LogLevel.NONE)
            .methodCount(2);
  }

  /**
   * 记录信息日志。
   * @param msg 信息内容
   */
  public static void logInfo(String msg) {
    Logger.i(msg);
  }

  /**
   * 记录调试日志。
   * @param msg 调试信息
   */
  public static void logDebug(String msg) {
    Logger.d(msg);
  }

  /**
   * 记录错误日志。
   * @param msg 错误信息
   */
  public static void logError(String msg, Throwable e) {
    // A null throwable is written as the text "null", so the message is still logged.
    Logger.e(msg + "：" + (e == null ? "null" : e.toString()));
  }

  /**
   * 记录详细日志。
   * @param msg 详细信息
   */
  public static void logMessage(String msg) {
    Logger.d(msg);
  }

  /**
   * 记录异常日志。
   * @param msg 异常描述
   */
  public static void logException(String msg, Throwable e) {
    Logger.e(e, msg);
  }
}
