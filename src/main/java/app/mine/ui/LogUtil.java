package app.mine.ui;

import com.orhanobut.logger.LogLevel;

import g.q.a.e_2;

public class LogUtil {
  /**
   * 设置日志开启或关闭
   * @param enabled boolean
   */
  public static void setLogEnabled(boolean enabled) {
    // True switches logging to LogLevel.FULL and false to LogLevel.NONE.
    e_2.a("LXD")
            .e()
            .a(enabled ? LogLevel.FULL : LogLevel.NONE)
            .b(2);
  }

  /**
   * 记录信息日志。
   * @param msg 信息内容
   */
  public static void logInfo(String msg) {
    e_2.c(msg, new Object[0]);
  }

  /**
   * 记录调试日志。
   * @param msg 调试信息
   */
  public static void logDebug(String msg) {
    e_2.b(msg);
  }

  /**
   * 记录错误日志。
   * @param msg 错误信息
   */
  public static void logError(String msg, Throwable e) {
    // A null throwable is written as the text "null", so the message is still logged.
    e_2.e(msg + "：" + (e == null ? "null" : e.toString()));
  }

  /**
   * 记录详细日志。
   * @param msg 详细信息
   */
  public static void logMessage(String msg) {
    e_2.a((Object) msg);
  }

  /**
   * 记录异常日志。
   * @param msg 异常描述
   */
  public static void logException(String msg, Throwable e) {
    e_2.a(e, msg);
  }
}
