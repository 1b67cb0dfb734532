package app.event;

/** Same toasts as ToastUtil under the name SuperDoubleManger imports. */
public class ToastUtils extends ToastUtil {
}
