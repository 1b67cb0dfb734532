// Stand-in for Kuaishou content SDK: the feed is one labelled box; showing the page starts its video, hiding pauses it.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

class StandInContentPage implements KsContentPage {
    final ContentItem item = new ContentItem();
    private final StandInContentFragment fragment = new StandInContentFragment();
    PageListener pageListener;
    VideoListener videoListener;

    StandInContentPage(long posId) {
        item.id = String.valueOf(posId);
        fragment.page = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void setShareListener(KsShareListener listener) {
    }
}
