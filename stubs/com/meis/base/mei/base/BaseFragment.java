// Stand-in for the meis base library: a fragment that inflates getLayoutId(), registers on EventBus when
// useEventBus(), and runs onLazyInit()/onFirstVisible() the first time it is resumed and not hidden.
package com.meis.base.mei.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getLayoutId() and registers on EventBus when useEventBus() is true, unregistering on
 * destroy. Resume, pause and hidden changes drive the page-visible flag, and the first time it
 * turns true onLazyInit() then onFirstVisible() run, once per instance.
 */
public abstract class BaseFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity activity;
    private boolean pageVisible;
    private boolean lazyInitDone;

    protected abstract int getLayoutId();

    public boolean useEventBus() {
        return false;
    }

    /** Once, the first time the page is visible, before onFirstVisible(). */
    public void onLazyInit() {
    }

    public void onFirstVisible() {
    }

    public void onPauseTimer() {
    }

    public void onRefreshAd() {
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void loadChildFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setPageVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setPageVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setPageVisible(!hidden && isResumed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void setPageVisible(boolean visible) {
        if (pageVisible == visible) return;
        pageVisible = visible;
        if (visible && !lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
            onFirstVisible();
        }
    }
}
