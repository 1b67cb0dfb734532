package modules.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A plain alert with a title and a message; the caller adds the buttons and shows it. */
public class DialogUtil {

    public static AlertDialog.Builder createDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }
}
