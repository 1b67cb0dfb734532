// Stand-in for EventBus (obfuscated name): hands every call on to org.greenrobot.eventbus.EventBus.getDefault().
package p.b.a;

import org.greenrobot.eventbus.EventBus;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    /** getDefault() */
    public static c_2 f() {
        return INSTANCE;
    }

    /** post(Object) */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }

    /** postSticky(Object) */
    public void d(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
