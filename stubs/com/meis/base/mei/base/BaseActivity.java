// Stand-in for the meis base library: an activity that sets its layout, runs initView/initData and hosts root
// fragments (Fragmentation style) in a container.
package com.meis.base.mei.base;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /** The fragment of that class added by loadRootFragment, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? (T) fragment : null;
    }

    public void loadRootFragment(int containerId, ISupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
