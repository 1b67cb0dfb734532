package app.event;

import app.net.PrefsStore;

/** The super-double reward switch and its multiple, as stored from the server config. */
public class SuperDoubleUtils {

    public static boolean isSuperDoubleOpen() {
        return PrefsStore.getInstance().getSuperDoubleGiftOpen() == 1;
    }

    public static int getSuperCount() {
        return PrefsStore.getInstance().getSuperCash();
    }
}
