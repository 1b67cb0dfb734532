/*
 * When an animation ends, records where the animated view came to rest as the gold layout's
 * default start, with Y used as the start height and X as the start width.
 */
package app.home.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fendaria.qianyou.ui.home.HomeFragment;

public class HomeFragmentAnimListener extends AnimatorListenerAdapter {
  public final HomeFragment fragment;
  public final View view;

  public HomeFragmentAnimListener(HomeFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // This runs after the animation has finished, so Y and X already hold their end values;
    // casting truncates them, so a Y of 312.7 becomes 312.
    HomeFragment.getGoldLayout(fragment).setDefaultStartHeight((int) view.getY());
    HomeFragment.getGoldLayout(fragment).setDefaultStartWidth((int) view.getX());
  }
}
