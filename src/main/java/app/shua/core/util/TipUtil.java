package app.shua.core.util;

/** Toast under the name HomeFragment imports. */
public class TipUtil extends app.event.ToastUtil {
}
