package base.ui;

/** The alert builder under the name MainActivity imports. */
public class DialogUtil extends modules.framework.widget.dialog.DialogUtil {
}
