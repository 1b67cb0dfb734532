package app.home.listener;

import com.fendaria.qianyou.bean.comment.CommentEntity;
import com.fendaria.qianyou.ui.dialog.BottomCommentDialog;
import com.fendaria.qianyou.ui.home.HotVideoDetailActivity;

/*首页热视频*/
public class HotVideoCommentListener implements BottomCommentDialog.OnCommentListener {
  public final HotVideoDetailActivity activity;

  public HotVideoCommentListener(HotVideoDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Refresh results are ignored; a new comment is added to the open dialog and a pending scroll is
   * used once; with no dialog open nothing changes. The input is not reset here.
   */
  @Override public void onCommentResult(int num, boolean isRefresh, boolean isVideo, CommentEntity entity) {
    if (isRefresh) return;

    if (HotVideoDetailActivity.getCommentDialog(activity) != null) {
      HotVideoDetailActivity.getCommentDialog(activity).addComment(num, entity);
    }
    if (HotVideoDetailActivity.getCommentDialog(activity) != null
        && HotVideoDetailActivity.getCommentDialog(activity).isScrollPending()) {
      HotVideoDetailActivity.getCommentDialog(activity).setScrollPending(false);
      HotVideoDetailActivity.getCommentDialog(activity).scrollToLatest();
    }
  }

  /**
   * Dismissal is forwarded as message 1 to the activity's handler.
   */
  @Override public void onDismiss() {
    HotVideoDetailActivity.getHandler(activity).sendEmptyMessage(1);
  }
}
