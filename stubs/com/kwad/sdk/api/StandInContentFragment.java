// Stand-in for Kuaishou content SDK: the feed fragment (a labelled box) that reports page and video state.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class StandInContentFragment extends Fragment {
    StandInContentPage page;
    private boolean started;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView box = new TextView(inflater.getContext());
        box.setText("Kuaishou feed " + (page == null ? "" : page.item.id));
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(0xFF202020);
        return box;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page == null) return;
        if (!started) {
            started = true;
            if (page.pageListener != null) page.pageListener.onPageEnter(page.item);
            if (page.videoListener != null) page.videoListener.onVideoPlayStart(page.item);
        } else {
            if (page.pageListener != null) page.pageListener.onPageResume(page.item);
            if (page.videoListener != null) page.videoListener.onVideoPlayResume(page.item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (page == null) return;
        if (page.pageListener != null) page.pageListener.onPagePause(page.item);
        if (page.videoListener != null) page.videoListener.onVideoPlayPaused(page.item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (page != null && page.pageListener != null) page.pageListener.onPageLeave(page.item);
    }
}
