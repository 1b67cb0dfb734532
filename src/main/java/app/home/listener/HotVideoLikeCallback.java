package app.home.listener;

import android.view.View;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ToggleLikeBean;
import com.fendaria.qianyou.ui.home.HotVideoDetailActivity;

import app.core.base.event.LikeChangedEvent;
import app.net.BaseResultObserver;
import app.event.ToastUtil;
import g.o.a.b.m.h_2;
import org.greenrobot.eventbus.EventBus;

/*首页热视频点赞回调*/
public class HotVideoLikeCallback extends BaseResultObserver<BaseData<ToggleLikeBean>> {
  public final HotVideoDetailActivity activity;
  public final View view;
  public final boolean isUnlike;

  public HotVideoLikeCallback(HotVideoDetailActivity activity, View view, boolean isUnlike) {
    this.activity = activity;
    this.view = view;
    this.isUnlike = isUnlike;
  }

  /**
   * On success this shows the server's like flag and count, re-enables the view and posts them as
   * a LikeChangedEvent. An empty body only shows a toast.
   */
  @Override public void onDataReceived(BaseData<ToggleLikeBean> info) {
    if (info != null && info.getData() != null) {
      HotVideoDetailActivity.getHotVideo(activity).is_praise_user = info.getData().is_praise_user;
      HotVideoDetailActivity.getHotVideo(activity).praise_count = info.getData().praise_count;
      HotVideoDetailActivity.getPraiseCountView(activity).setText(
          h_2.b.a(HotVideoDetailActivity.getHotVideo(activity).praise_count));
      HotVideoDetailActivity.getLikeIcon(activity).setImageResource(
          HotVideoDetailActivity.getHotVideo(activity).is_praise_user ? R.drawable.no_love_hot : R.drawable.love_hot);
      view.setEnabled(true);

      EventBus.getDefault().post(new LikeChangedEvent(HotVideoDetailActivity.getHotVideo(activity).is_praise_user,
          HotVideoDetailActivity.getHotVideo(activity).praise_count));
    } else {
      ToastUtil.show(activity.context, "系统错误");
    }
  }

  /**
   * The like stays as it was; only the view is re-enabled.
   */
  @Override public void onFailure(int code, String message) {
    // The view is re-enabled on failure too.
    view.setEnabled(true);
  }
}
