/*
 * Shows the signature returned by the server after a signature edit and sets RESULT_OK for the
 * calling screen. No status flag is checked, and failures change nothing.
 */
package app.mine.ui;

import android.app.Activity;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.EditMe;
import com.fendaria.qianyou.ui.mine.EditPersonalActivity;

import app.net.BaseResultObserver;

public class EditSignatureCallback extends BaseResultObserver<BaseData<EditMe>> {
  public final EditPersonalActivity activity;

  public EditSignatureCallback(EditPersonalActivity activity) {
    this.activity = activity;
  }

  @Override public void onDataReceived(BaseData<EditMe> data) {
    EditPersonalActivity.getSignatureView(activity).setText(data.getData().getSignature());

    //返回值
    activity.setResult(Activity.RESULT_OK);
  }

  @Override public void onFailure(int code, String message) {

  }
}
