package app.ui.widget.bar.util;

/** Status bar helper under the name this package's callers import. */
public class StatusBarHelper extends ui.bar.StatusBarHelper {
}
