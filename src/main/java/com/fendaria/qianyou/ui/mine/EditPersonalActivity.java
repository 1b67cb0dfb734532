/*
 * Fills four text views from the user passed in the intent and opens a dialog for each field. Name
 * and signature use a text dialog, sex a two-item list, and birthday a date picker. Each choice is
 * sent to editUserInfo with its value in that field's own position. The callbacks get this
 * activity and reach the views through the static getters.
 */
package com.fendaria.qianyou.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.Me;

import java.util.Calendar;

import app.mine.ui.BirthdayPickerListener;
import app.mine.ui.EditNameCallback;
import app.mine.ui.EditSexCallback;
import app.mine.ui.EditSignatureCallback;
import app.net.ApiClient;

/**
 * Edits the profile passed in extra "EditPersonalActivity": name, sex, birthday and signature.
 * Each change is saved on the server; the answer is shown and RESULT_OK tells the caller to
 * refresh.
 */
public class EditPersonalActivity extends Activity {
    /**
     * The extra key has the same text as the class name.
     */
    public static final String EXTRA_USER = "EditPersonalActivity";

    private TextView nameView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView signatureView;

    /**
     * Static accessors let code outside the class update the shown values once the server answers.
     */
    public static TextView getNameView(EditPersonalActivity activity) {
        return activity.nameView;
    }

    public static TextView getSexView(EditPersonalActivity activity) {
        return activity.sexView;
    }

    public static TextView getBirthdayView(EditPersonalActivity activity) {
        return activity.birthdayView;
    }

    public static TextView getSignatureView(EditPersonalActivity activity) {
        return activity.signatureView;
    }

    /** The server's sex code as text: 1 male, 2 female, anything else not set. */
    public static String sexText(int sex) {
        // Example: 1 gives the male text, 2 the female text, and 0 or 3 the not-set text.
        return sex == 1 ? "男" : sex == 2 ? "女" : "未设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal);
        ((TextView) findViewById(R.id.tv_title_name)).setText("编辑资料");
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        nameView = findViewById(R.id.tv_edit_name);
        sexView = findViewById(R.id.tv_edit_sex);
        birthdayView = findViewById(R.id.tv_edit_birthday);
        signatureView = findViewById(R.id.tv_edit_signature);

        // The instanceof check covers both a missing extra and one of another type; in either case
        // the layout's default texts stay.
        Object extra = getIntent().getSerializableExtra(EXTRA_USER);
        if (extra instanceof Me.DataBean) {
            Me.DataBean user = (Me.DataBean) extra;
            nameView.setText(user.getName());
            sexView.setText(sexText(user.getSex()));
            birthdayView.setText(user.getBirthday());
            signatureView.setText(user.getSignature());
        }

        // editUserInfo takes nine strings: the name goes first, the signature fifth and the sex
        // third, with the others left empty.
        findViewById(R.id.ll_edit_name).setOnClickListener(v -> editText("修改昵称", nameView,
                text -> ApiClient.getInstance().editUserInfo(text, "", "", "", "", "", "", "", "", new EditNameCallback(this))));
        findViewById(R.id.ll_edit_signature).setOnClickListener(v -> editText("修改个人介绍", signatureView,
                text -> ApiClient.getInstance().editUserInfo("", "", "", "", text, "", "", "", "", new EditSignatureCallback(this))));
        findViewById(R.id.ll_edit_sex).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setItems(new String[]{"男", "女"}, (dialog, which) -> ApiClient.getInstance()
                        .editUserInfo("", "", String.valueOf(which + 1), "", "", "", "", "", "", new EditSexCallback(this)))
                .show());
        findViewById(R.id.ll_edit_birthday).setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on today's month and day, twenty years back, e.g. a date in 2024
            // opens in 2004.
            new DatePickerDialog(this, new BirthdayPickerListener(this), calendar.get(Calendar.YEAR) - 20,
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    private interface TextConsumer {
        void accept(String text);
    }

    private void editText(String title, TextView current, TextConsumer onDone) {
        EditText input = new EditText(this);
        // Prefills the field with the shown value so the user edits rather than retypes.
        input.setText(current.getText());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // Empty or blank input closes the dialog without sending anything.
                    if (!TextUtils.isEmpty(text)) onDone.accept(text);
                })
                .show();
    }
}
