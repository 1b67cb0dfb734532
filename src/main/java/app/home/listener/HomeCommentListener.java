package app.home.listener;

import com.fendaria.qianyou.bean.comment.CommentEntity;
import com.fendaria.qianyou.ui.dialog.BottomCommentDialog;
import com.fendaria.qianyou.ui.home.HomeCommentFragment;

/*首页*/
public class HomeCommentListener implements BottomCommentDialog.OnCommentListener {

  /**
   * The fragment whose dialog, input and handler every callback works on.
   */
  public final HomeCommentFragment fragment;

  public HomeCommentListener(HomeCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Refresh results are ignored; only a new comment is added to the dialog, then the input is
   * reset and any pending scroll is used. A comment answered after the dialog closed changes nothing.
   */
  @Override public void onCommentResult(int num, boolean isRefresh, boolean isVideo, CommentEntity entity) {
    if (isRefresh) return;

    if (HomeCommentFragment.getCommentDialog(fragment) != null) {
      HomeCommentFragment.getCommentDialog(fragment).addComment(num, entity);
    }
    HomeCommentFragment.resetInput(fragment);
    if (HomeCommentFragment.getCommentDialog(fragment) != null
        && HomeCommentFragment.getCommentDialog(fragment).isScrollPending()) {
      // The flag is cleared before scrolling, so one pending request gives one scroll.
      HomeCommentFragment.getCommentDialog(fragment).setScrollPending(false);
      HomeCommentFragment.getCommentDialog(fragment).scrollToLatest();
    }
  }

  @Override public void onDismiss() {
    // Dismissal is forwarded as message 1 to the fragment's handler.
    HomeCommentFragment.getHandler(fragment).sendEmptyMessage(1);
  }
}
