// Stand-in for androidx.fragment: a fragment run by a framework android.app.Fragment (Fragment.Host) that forwards the lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    final Host host = new Host(this);
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private FragmentManager childFragmentManager;

    public Fragment() {
    }

    static Fragment of(android.app.Fragment f) {
        return f instanceof Host ? ((Host) f).target : null;
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) throw new IllegalStateException(this + " is not attached");
        return activity;
    }

    public Context getContext() {
        return host.getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public View getView() {
        return host.getView();
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public final Bundle getArguments() {
        return host.getArguments();
    }

    public final boolean isAdded() {
        return host.isAdded();
    }

    public final boolean isHidden() {
        return host.isHidden();
    }

    public final boolean isVisible() {
        return host.isVisible();
    }

    public final boolean isResumed() {
        return host.isResumed();
    }

    public final FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = host.getFragmentManager();
        // Each call wraps the framework manager in a new object, while the library returns the
        // same FragmentManager every time.
        return fm == null ? null : new FragmentManager(fm);
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) childFragmentManager = new FragmentManager(host.getChildFragmentManager());
        return childFragmentManager;
    }

    /**
     * The hint is ignored here, while the library stores it and can put off the fragment's start
     * while it is false.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The framework fragment that the fragment manager runs; it hands each call on to its target. */
    public static class Host extends android.app.Fragment {
        final Fragment target;

        public Host() {
            this(null);
        }

        Host(Fragment target) {
            this.target = target;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (target != null) target.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Unlike the library, which re-creates the fragment class by name and restores its
            // state, a fragment brought back after a restart is only removed here.
            if (target == null) {
                // re-created by the framework after a restart: nothing to run
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            target.onCreate(savedInstanceState);
            target.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return target == null ? null : target.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (target != null) target.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (target != null) target.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (target == null) return;
            target.onStart();
            target.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (target == null) return;
            target.onResume();
            target.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (target == null) return;
            target.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            target.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            if (target == null) return;
            target.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            target.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (target != null) target.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (target == null) return;
            target.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            target.onDestroy();
            Activity activity = getActivity();
            if (activity == null || !activity.isChangingConfigurations()) target.viewModelStore.clear();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            if (target != null) target.onDetach();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (target != null) target.onHiddenChanged(hidden);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (target != null) target.onSaveInstanceState(outState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (target != null) target.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (target != null) target.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
