/*
 * Handles the server's reply to a sex edit on the profile screen. The returned sex value is turned
 * into display text by EditPersonalActivity.sexText before it is shown.
 */
package app.mine.ui;

import android.app.Activity;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.EditMe;
import com.fendaria.qianyou.ui.mine.EditPersonalActivity;

import app.net.BaseResultObserver;

public class EditSexCallback extends BaseResultObserver<BaseData<EditMe>> {
  public final EditPersonalActivity activity;

  public EditSexCallback(EditPersonalActivity activity) {
    this.activity = activity;
  }

  /**
   * Shows the returned sex as its text and sets RESULT_OK. Failures change nothing.
   */
  @Override public void onDataReceived(BaseData<EditMe> data) {
    // Unlike the name edit, no status flag is checked here; the returned data is used as it is.
    EditPersonalActivity.getSexView(activity).setText(EditPersonalActivity.sexText(data.getData().getSex()));

    //返回值
    activity.setResult(Activity.RESULT_OK);
  }

  @Override public void onFailure(int code, String message) {

  }
}
