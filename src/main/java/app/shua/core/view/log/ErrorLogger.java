package app.shua.core.view.log;

import com.orhanobut.logger.Logger;

/** Logs an error message at error level, under the app's log tag. */
public class ErrorLogger {

    public static void log(String message) {
        Logger.e(String.valueOf(message));
    }
}
