package app.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendaria.qianyou.R;

/**
 * Base of the app's small confirm dialogs: a title, a text, a confirm button and a close button
 * that report to the {@link DialogListener} and close the dialog.
 */
public class CommonDialog extends Dialog {

    private DialogListener dialogListener;

    public CommonDialog(Context context, String title, String content, String buttonText) {
        super(context);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        confirm.setText(buttonText);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (dialogListener != null) dialogListener.onConfirm();
        });
        findViewById(R.id.tv_dialog_close).setOnClickListener(v -> {
            dismiss();
            if (dialogListener != null) dialogListener.onClose();
        });
    }

    protected ImageView getImageView() {
        ImageView imageView = findViewById(R.id.iv_dialog_image);
        imageView.setVisibility(View.VISIBLE);
        return imageView;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
