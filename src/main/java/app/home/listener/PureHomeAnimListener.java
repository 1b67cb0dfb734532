/*
 * Once an animation ends, stores the view's final position as the default start of
 * PureHomeFragment's gold layout, with Y used as the start height and X as the start width.
 */
package app.home.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fendaria.qianyou.ui.home.PureHomeFragment;

public class PureHomeAnimListener extends AnimatorListenerAdapter {
  public final PureHomeFragment fragment;
  public final View view;

  public PureHomeAnimListener(PureHomeFragment homeFragment, View view) {
    this.fragment = homeFragment;
    this.view = view;
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);

    // The end position is read only after super returns; the cast to int drops the fraction, so an
    // X of 88.9 is stored as 88.
    PureHomeFragment.getGoldLayout(fragment).setDefaultStartHeight((int) view.getY());
    PureHomeFragment.getGoldLayout(fragment).setDefaultStartWidth((int) view.getX());
  }
}
