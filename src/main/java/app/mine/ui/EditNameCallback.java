/*
 * Applies the server's reply to a name edit. When the body's status is true, the returned name is
 * shown and RESULT_OK is set; otherwise the server's message is shown in a toast.
 */
package app.mine.ui;

import android.app.Activity;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.EditMe;
import com.fendaria.qianyou.ui.mine.EditPersonalActivity;

import app.net.BaseResultObserver;

public class EditNameCallback extends BaseResultObserver<BaseData<EditMe>> {
  public final EditPersonalActivity activity;

  public EditNameCallback(EditPersonalActivity activity) {
    this.activity = activity;
  }

  @Override public void onDataReceived(BaseData<EditMe> data) {
    if (data.isStatus()) {
      EditPersonalActivity.getNameView(activity).setText(data.getData().getName());

      //返回值
      activity.setResult(Activity.RESULT_OK);
    } else {
      ToastUtils.show(activity, data.getMessage());
    }
  }

  /**
   * A failed request leaves the screen and the result unchanged.
   */
  @Override public void onFailure(int code, String message) {

  }
}
