/*
 * Sets the subclass's title, wires the back button and adds the subclass's list fragment into
 * fl_list_container.
 */
package com.fendaria.qianyou.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fendaria.qianyou.R;

/** A page with a title bar over one list fragment. */
public abstract class ListHostActivity extends FragmentActivity {
    /**
     * Holds the fragment created in onCreate; it is null until then.
     */
    protected Fragment listFragment;

    protected abstract String getPageTitle();

    protected abstract Fragment createListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_host);
        ((TextView) findViewById(R.id.tv_title_name)).setText(getPageTitle());
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        listFragment = createListFragment();
        // commitNow adds the fragment at once, so it is attached when onCreate returns and
        // getListFragment hands back a live fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_list_container, listFragment).commitNow();
    }

    public Fragment getListFragment() {
        return listFragment;
    }
}
