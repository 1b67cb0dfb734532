/*
 * Every hook but getLayoutId is empty, so subclasses override only those they need. Visibility
 * comes from two lifecycle paths: onResume while not hidden, and onHiddenChanged to shown while
 * resumed, both ending in dispatchVisible. The loaded flag makes onFirstVisible and onLoadData run
 * once per fragment instance.
 */
package com.fendaria.qianyou.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Tab fragment base. Order: initViewModel, inflate getLayoutId(), onViewCreated(root),
 * initViews(root), initViews(), initListeners(root), initData(); then on the first time the page
 * is visible onFirstVisible() and onLoadData(), and onVisible() every time it is shown.
 */
public abstract class BaseFragment extends Fragment implements ISupportFragment {
    private static final long FAST_CLICK_MS = 500;

    /**
     * Both fields hold the same activity, set in onAttach.
     */
    protected FragmentActivity mActivity;
    protected FragmentActivity hostActivity;
    /**
     * Set in onViewCreated; before that findView returns null.
     */
    private View rootView;
    private boolean loaded;
    private long lastClickTime;

    public abstract int getLayoutId();

    public void initViewModel() {
    }

    public void onViewCreated(View view) {
    }

    public void initViews(View rootView) {
    }

    public void initViews() {
    }

    public void initListeners(View view) {
    }

    public void initData() {
    }

    public void onFirstVisible() {
    }

    public void onLoadData() {
    }

    public void onVisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        hostActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        onViewCreated(view);
        initViews(view);
        initViews();
        initListeners(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown again by a hide/show transaction gets no new onResume, so this path reports
        // it; isResumed keeps a stopped fragment from counting as visible.
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!loaded) {
            loaded = true;
            onFirstVisible();
            onLoadData();
        }
        onVisible();
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** True when the previous click was less than 500 ms ago. */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1400 ms make the second fast (400 < 500); the time is
        // stored even for fast clicks, so clicks every 400 ms all stay fast.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public void removeFragment(Fragment fragment) {
        // A fragment no longer attached has no manager, so removing it does nothing;
        // commitAllowingStateLoss also lets this run after state was saved.
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
