package app.shua.core.view.log;

import g.q.a.e_2;

/** Logs an error message at error level, under the app's log tag. */
public class ErrorLogger {

    public static void log(String message) {
        e_2.e(String.valueOf(message));
    }
}
