package app.mine.ui;

/** The log facade under the name most callers import; the work is LogUtil's. */
public class Logger extends LogUtil {
}
