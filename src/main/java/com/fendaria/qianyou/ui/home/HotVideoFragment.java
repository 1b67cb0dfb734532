/*
 * Shows a paged, vertically scrolling feed of hot videos with inline players, and splices native
 * express ads from two ad SDKs into the list at fixed gaps. The base list fragment drives paging
 * through loadPage and getListObservable, and loadPage sizes each page from the ad interval. The
 * ad callbacks fill pendingAds, then insertPendingAds splices those ads into the adapter, using
 * adInsertPosition to carry the spacing from one batch to the next until reload resets it.
 * clickedPosition is set when a row opens another screen, and the EventBus handlers use it to
 * update or resume that same row. The scroll listener and lifecycle overrides stop a player whose
 * row scrolls away and leave fullscreen on pause or back.
 */
package com.fendaria.qianyou.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.adapter.HotVideoMultiAdapter;
import com.fendaria.qianyou.ui.mine.FriendsDetailsActivity;
import com.fendaria.qianyou.widget.SampleCoverVideo;
import com.meis.base.mei.adapter.BaseMultiAdapter;
import com.meis.base.mei.base.BaseMultiListFragment;
import com.meis.base.mei.entity.Result;
import com.meis.base.mei.utils.ParseJsonUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.ads.reward.AdPolicy;
import app.ads.feed.GdtNativeAdCallback;
import app.ads.feed.GdtNativeAdManager;
import app.ads.feed.TTNativeAdCallback;
import app.ads.feed.TTNativeAdManager;
import app.core.analytics.EventTracker;
import app.event.CryptoUtil;
import app.event.PlayerHelper;
import app.message.LikeChangedEvent;
import app.message.RecordPlayEvent;
import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import app.mine.ui.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotVideoFragment extends BaseMultiListFragment<HotVideoEntity> {

    /**
     * Number of ads requested from either SDK per load call.
     */
    public static final int AD_LOAD_COUNT = 3;

    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;

    public HotVideoMultiAdapter hotVideoAdapter;

    public String advertId;

    /**
     * Adapter index of the row that last opened the detail or profile screen; -1 means none, and
     * both EventBus handlers then do nothing.
     */
    public int clickedPosition = -1;

    /**
     * Ad views loaded but not yet inserted; each successful load replaces the list, and
     * insertPendingAds empties it after a pass.
     */
    public List<View> pendingAds = new ArrayList<>();

    /**
     * Adapter index of the most recently inserted ad; 0 means no ad has been placed yet, so the
     * next one goes at index 1.
     */
    public int adInsertPosition = 0;

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static HotVideoFragment newInstance() {
        Bundle args = new Bundle();
        HotVideoFragment fragment = new HotVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while a video is fullscreen returns it to its list row first.
        GSYVideoManager.backFromWindowFull(activity);
    }

    @Override
    public int getPageSize() {
        return super.getPageSize();
    }

    @Override
    public boolean loadOnInit() {
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        GSYVideoManager.onResume();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_comm_recycler;
    }

    @Override
    public boolean autoLoadFirstPage() {
        return true;
    }


    @Override
    public BaseMultiAdapter<HotVideoEntity> onCreateAdapter() {
        hotVideoAdapter = new HotVideoMultiAdapter(activity, new HotVideoMultiAdapter.OnItemClickListener() {
            @Override
            public void onVideoClick(SampleCoverVideo video, GSYVideoViewBridge coverBridge, HotVideoEntity hotVideoEntity, int position) {
                // Remembered so that LikeChangedEvent and RecordPlayEvent from the detail screen
                // are applied to this row.
                clickedPosition = position;
                //播放器续播
                PlayerHelper.savePlayer(video);
                coverBridge.setLastListener(video);
                HotVideoDetailActivity.start((Activity) getContext(), hotVideoEntity, video);
            }

            @Override
            public void onAvatarClick(int user_id, int pos) {
                // The stored user id is a string, so the int is turned into a string to compare;
                // the event is logged only when the avatar is not the current user's own.
                if (!PrefsStore.getInstance().getUserId().equals(user_id + "")) {
                    logEvent("Home_message");
                }
                clickedPosition = pos;
                activity.startActivity(new Intent(activity, FriendsDetailsActivity.class).putExtra("USER_ID", user_id + ""));
            }

            @Override
            public void onFollowClick(int user_id, int pos) {
                ApiClient.getInstance().follow(user_id, new BaseResultObserver<BaseData<FocusType>>() {
                    @Override
                    public void onDataReceived(BaseData<FocusType> data) {
                        int followStatus = data.getData().getFollow_status();
                        // Status 1 and 2 both count as followed, and the row is always stored as
                        // 1.
                        if (followStatus == 1 || followStatus == 2) {
                            // The list can shrink or reload while the request is in flight, so the
                            // index is checked before it is written.
                            if (hotVideoAdapter.getData().size() > pos) {
                                hotVideoAdapter.getData().get(pos).follow_status = 1;
                                hotVideoAdapter.notifyItemChanged(pos);
                                Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Logger.logMessage(msg);
                    }
                });
            }
        });
        return hotVideoAdapter;
    }


    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);//必须要；
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //大于0说明有播放
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // getPlayPosition is negative when nothing is playing, so rows are only checked
                // while a video plays.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(HotVideoMultiAdapter.PLAY_TAG)) {
                        // 当前播放的位置 / 第一个可见的位置 /  第最后可见的位置
                        if ((position < firstVisiblePosition || position > lastVisiblePosition)) {

                            // In fullscreen the player is not tied to the visible row, so
                            // scrolling behind it must not release it.
                            if (!GSYVideoManager.isFullState(activity)) {
                                GSYVideoManager.releaseAllVideos();
                                //对应的播放列表TAG
                                hotVideoAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off so that notifyItemChanged rebinds a row in place without a
        // cross-fade over the player.
        return recyclerView;
    }


    @Override
    public boolean canLoadMore() {
        return true;
    }


    @Override
    public Observable<Result<List<HotVideoEntity>>> getListObservable(int page) {
        return ApiClient.getInstance().getHotVideoList(page, getPageSize()).map(body -> {
            Result<List<HotVideoEntity>> result = new Result<>();
            result.data = new ArrayList<>();
            // An empty body still yields an empty list, never null, so the base class sees a
            // finished page with no items.
            if (!TextUtils.isEmpty(body)) {
                result.data = ParseJsonUtils.parseList(body, "data", HotVideoEntity.class);
            }
            onDataParsed();
            return result;
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }


    @Override
    public void loadPage(int page) {
        // Page sizes follow the ad interval. With an interval of 5, page 1 asks for 11 items; ads
        // then land at 1 (12 rows), 7 (13 rows) and 13, which is not past the end, so it is
        // appended. Later pages ask for 15.
        if (page == 1) {
            setPageSize(getAdInterval() * 2 + 1);
        } else {
            setPageSize(getAdInterval() * 3);
        }
        super.loadPage(page);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void reload() {
        // This is reset before super.reload(), so the next ad batch starts again at position 1.
        adInsertPosition = 0;
        super.reload();
    }

    @Override
    public void onLoadMoreComplete() {
        super.onLoadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        super.onLoadMoreEnd();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first leaves fullscreen and consumes the event; only a second press reaches the
        // base handling.
        if (GSYVideoManager.backFromWindowFull(activity)) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void onDataParsed() {
    }

    private void loadDefaultAd() {
        loadTtAd("");
    }

    private void loadTtAd(String slotId) {
        if (AdPolicy.isAdEnabled()) return;
        if (TextUtils.isEmpty(slotId)) {
            slotId = "YOUR_TT_NATIVE_SLOT_ID";
        }
        advertId = CryptoUtil.uuid();
        // A fresh advertId is made for each request and stamped on every ad entity built from that
        // batch.
        TTNativeAdManager.getInstance().loadAd(activity, "native_hot", slotId, AD_LOAD_COUNT, new TTNativeAdCallback() {
            @Override
            public void onADLoaded(List<TTNativeExpressAd> adList) {
                if (adList == null || adList.size() < 1) return;
                pendingAds = new ArrayList<>();
                for (TTNativeExpressAd ad : adList) {
                    // Only the express views are kept; onAdDisliked matches rows by that same view
                    // instance.
                    pendingAds.add(ad.getExpressAdView());
                }
                insertPendingAds();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onAdDisliked(TTNativeExpressAd ad) {
                // Scans for the row that holds this ad's view by reference, ending on the last
                // match. The row is removed, and the ad destroyed, only if it is still in the
                // list.
                int pos = -1;
                List<HotVideoEntity> data = adapter.getData();
                for (int index = 0; index < data.size(); index++) {
                    View v = data.get(index).view;
                    if (v == ad.getExpressAdView()) {
                        pos = index;
                    }
                }
                if (pos != -1) {
                    adapter.getData().remove(pos);
                    adapter.notifyDataSetChanged();
                    ad.destroy();
                }
            }
        });
    }

    private void loadQqAd(String slotId) {
        if (AdPolicy.isAdEnabled()) return;
        if (TextUtils.isEmpty(slotId)) {
            slotId = "YOUR_GDT_NATIVE_SLOT_ID";
        }
        advertId = CryptoUtil.uuid();
        GdtNativeAdManager.getInstance().loadAd(activity, "native_hot", slotId, AD_LOAD_COUNT, new GdtNativeAdCallback() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // A null or empty batch leaves any earlier pendingAds untouched.
                if (adList == null || adList.size() < 1) return;
                pendingAds = new ArrayList<>();
                pendingAds.addAll(adList);
                insertPendingAds();
            }

            @Override
            public void onNoAD(AdError error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotVideoEvent(LikeChangedEvent event) {
        if (event == null) return;
        if (clickedPosition == -1) return;
        // The stored index can be stale after a reload, so the size is checked before the row is
        // changed.
        if (adapter.getData().size() > clickedPosition) {
            // A follow change only sets follow_status to 1 or 0; otherwise only the like state and
            // like count are copied over.
            if (event.followChanged) {
                adapter.getData().get(clickedPosition).follow_status = event.followed ? 1 : 0;
            } else {
                adapter.getData().get(clickedPosition).is_praise_user = event.praiseStatus;
                adapter.getData().get(clickedPosition).praise_count = event.praiseCount;
            }
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordPlayEvent(RecordPlayEvent event) {
        if (event == null) return;
        if (recyclerView == null) return;
        // Only attached children are searched, by the tag that equals clickedPosition as a string,
        // so if that row has scrolled off, the event has no effect.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView.getTag() != null && itemView.getTag().toString().equals(clickedPosition + "")) {
                SampleCoverVideo gsyVideoPlayer = itemView.findViewById(R.id.video_layout);
                if (gsyVideoPlayer != null) {
                    // A zero seek position leaves the player's start point as it was.
                    if (event.seekPosition != 0) {
                        gsyVideoPlayer.setSeekOnStart(event.seekPosition);
                    }
                    if (event.paused) {
                        gsyVideoPlayer.onVideoPause();
                    } else {
                        //seekto 触发点击需要延迟一些
                        gsyVideoPlayer.postDelayed(() -> gsyVideoPlayer.getStartButton().performClick(), 400);
                    }
                }
            }
        }
    }

    private HotVideoEntity createAdEntity(View view) {
        HotVideoEntity result = new HotVideoEntity();
        result.uuiThirdAdvert = advertId;
        // The view's identity hash gives each ad row an id that differs from other live ad views.
        result.planId = System.identityHashCode(view) + "";
        result.view = view;
        result.itemType = 1;
        // The counts shown on ad rows are random: likes 0–9 and comments 0–4.
        result.praise_count = new Random().nextInt(10);
        result.comment_count = new Random().nextInt(5);
        return result;
    }

    private int getAdInterval() {
        return ShuaApplication.videoAdInterval;
    }

    // 第一条广告插在位置 1，之后每隔 getAdInterval() 条数据插入一条
    private void insertPendingAds() {
        try {
            if (adapter == null) return;
            if (adapter.getData().size() < 1) return;
            if (pendingAds == null) return;
            if (pendingAds.size() < 1) return;
            // After the first ad, each target is the last ad's index plus interval plus 1, which
            // leaves exactly interval items between ads; with an interval of 5 the targets are 1,
            // 7, 13.
            for (int i = 0; i < pendingAds.size(); i++) {
                int targetInsertPosition;
                if (adInsertPosition < 1) {
                    targetInsertPosition = 1;
                } else {
                    targetInsertPosition = adInsertPosition + getAdInterval() + 1;
                }
                // A target past the end skips the ad without moving adInsertPosition, so the later
                // ads in the batch aim at the same spot and are skipped too.
                if (targetInsertPosition <= adapter.getData().size()) {
                    adInsertPosition = targetInsertPosition;
                    adapter.addData(targetInsertPosition, createAdEntity(pendingAds.get(i)));
                }
            }
            // The batch is cleared whether or not every ad fitted, so ads that did not fit are
            // dropped rather than kept for the next page.
            pendingAds = new ArrayList<>();
        } catch (Exception ignored) {
        }
    }

    private void logEvent(String event) {
        EventTracker.getInstance().onEvent(event);
    }
}
