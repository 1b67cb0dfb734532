/*
 * Updates a follow button in the user search list once the server answers a follow request, using
 * the returned follow status to pick the button's background and label.
 */
package app.search.mapper;

import android.view.View;
import android.widget.TextView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.ui.home.search.SearchUserListFragment;

import app.net.BaseResultObserver;
import app.mine.ui.LogUtil;

/*用户中的关注和取消关注回调*/
public class SearchUserFollowCallback extends BaseResultObserver<BaseData<FocusType>> {
  public final SearchUserListFragment fragment;
  public final View view;

  public SearchUserFollowCallback(SearchUserListFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override public void onDataReceived(BaseData<FocusType> info) {
    // Status 0 gives the fans_off background with a fixed label. Statuses 1 and 2 share fans_no
    // and show the server's status text. Any other value leaves the button unchanged, and the view
    // must be a TextView or the cast throws.
    switch (info.getData().getFollow_status()) {
      case 0:
        view.setBackgroundResource(R.drawable.fans_off);
        ((TextView) view).setText("关注");
        break;
      case 1:
        view.setBackgroundResource(R.drawable.fans_no);
        ((TextView) view).setText(info.getData().getFollow_status_text());
        break;
      case 2:
        view.setBackgroundResource(R.drawable.fans_no);
        ((TextView) view).setText(info.getData().getFollow_status_text());
        break;
    }
  }

  @Override public void onFailure(int code, String message) {
    // Failures are only logged, so the button keeps its previous look.
    LogUtil.logMessage(message);
  }
}
