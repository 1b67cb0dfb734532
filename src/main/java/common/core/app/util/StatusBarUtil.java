package common.core.app.util;

/** Status bar helper under the name this package's callers import. */
public class StatusBarUtil extends ui.bar.StatusBarHelper {
}
