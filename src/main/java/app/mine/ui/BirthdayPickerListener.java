/*
 * Handles a birthday picked in a DatePickerDialog on the profile edit screen. It shows the date at
 * once and sends it to editUserInfo as the only non-empty field. On success it replaces the text
 * with the server's birthday and sets RESULT_OK. On failure the locally shown date stays.
 */
package app.mine.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.EditMe;
import com.fendaria.qianyou.ui.mine.EditPersonalActivity;

import app.net.ApiClient;
import app.net.BaseResultObserver;

public class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
  public final EditPersonalActivity activity;

  public BirthdayPickerListener(EditPersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    //设置TextView显示最终选择的时间
    EditPersonalActivity.getBirthdayView(activity).setText(year + "-" + (month + 1) + "-" + dayOfMonth);

    ApiClient.getInstance()
        .editUserInfo("", "", "", year + "-" + (month + 1) + "-" + dayOfMonth, "", "", "", "", "",
            new BaseResultObserver<BaseData<EditMe>>() {
              @Override public void onDataReceived(BaseData<EditMe> data) {
                EditPersonalActivity.getBirthdayView(activity).setText(data.getData().getBirthday());

                //返回值
                activity.setResult(Activity.RESULT_OK);
              }

              @Override public void onFailure(int code, String message) {

              }
            });
  }
}
