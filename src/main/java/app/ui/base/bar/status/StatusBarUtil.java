package app.ui.base.bar.status;

/** Status bar helper under the name this package's callers import. */
public class StatusBarUtil extends ui.bar.StatusBarHelper {
}
