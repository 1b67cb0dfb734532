package app.shua.core.view.anim;

import android.view.View;

import com.fendaria.qianyou.ui.home.HomeFragment;

import app.home.listener.HomeFragmentAnimListener;

/** The gold coin's snap-to-edge end: HomeFragmentAnimListener under the name HomeFragment uses. */
public class SnapEdgeAnimatorListener extends HomeFragmentAnimListener {

    public SnapEdgeAnimatorListener(HomeFragment fragment, View view) {
        super(fragment, view);
    }
}
