package base.net;

/** The network callback under this package name: see common.net.callback.AdCallback. */
public abstract class AdCallback<T> extends common.net.callback.AdCallback<T> {
}
