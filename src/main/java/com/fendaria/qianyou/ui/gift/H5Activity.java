package com.fendaria.qianyou.ui.gift;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.advert.H5Fragment;

/**
 * Opens a web page in the app: extra "money" is the URL, "title" the page title. With "Refresh"
 * the page is loaded again each time the screen comes back to the front. Back goes back in the
 * page's history first.
 */
public class H5Activity extends FragmentActivity {
    public static final String EXTRA_URL = "money";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_REFRESH = "Refresh";

    private H5Fragment h5Fragment;
    private boolean refreshOnResume;
    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tv_h5_title)).setText(title == null ? "" : title);
        findViewById(R.id.iv_h5_back).setOnClickListener(v -> onBackPressed());
        refreshOnResume = getIntent().getBooleanExtra(EXTRA_REFRESH, false);
        h5Fragment = H5Fragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, h5Fragment).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce && refreshOnResume) {
            h5Fragment.refresh();
        }
        resumedOnce = true;
    }

    public H5Fragment getH5Fragment() {
        return h5Fragment;
    }

    @Override
    public void onBackPressed() {
        if (h5Fragment != null && h5Fragment.canGoBack()) {
            h5Fragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
