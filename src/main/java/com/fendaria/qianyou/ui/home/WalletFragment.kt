/*
 * Drives the wallet screen. It binds WalletViewModel LiveData to three RecyclerView adapters and
 * to header views: task lists, balance, sign-in progress, avatar, gold rewards and withdraw
 * results. It turns taps into rewarded videos, super-double flows, WeChat binding, withdraw
 * requests, and game or H5 launches. Each refresh starts in onVisible, which asks the view model
 * to reload user info, tasks and sign data. The observers registered in initViews then repaint the
 * views, and reward or withdraw outcomes come back through goldData and actionResult as popups.
 * Every view lookup goes through findCachedView, whose id-to-view cache is cleared in
 * onDestroyView. Guides chain: the sign guide from onActionEvent leads into showTaskGuide, and the
 * newbie guide hands back to MainActivity when removed.
 */
package com.fendaria.qianyou.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView
import com.fendaria.qianyou.MainActivity
import com.fendaria.qianyou.R
import com.fendaria.qianyou.ShuaApplication
import com.fendaria.qianyou.advert.coral.CoralDownload
import com.fendaria.qianyou.advert.popup.SuperDoubleManger
import com.fendaria.qianyou.base.BaseFragment
import com.fendaria.qianyou.bean.BaseData
import com.fendaria.qianyou.bean.BindWX
import com.fendaria.qianyou.bean.DailyJson
import com.fendaria.qianyou.bean.SignBean
import com.fendaria.qianyou.bean.SignData
import com.fendaria.qianyou.bean.WithdrawJson
import com.fendaria.qianyou.ui.gift.H5Activity
import com.fendaria.qianyou.ui.mine.MineFragment
import com.fendaria.qianyou.ui.mine.SettingActivity
import com.fendaria.qianyou.ui.popup.BillFailPopup
import com.fendaria.qianyou.ui.popup.BillSuccessPopup
import com.fendaria.qianyou.ui.popup.BillTipPopup
import com.fendaria.qianyou.ui.popup.CommonPopup
import com.fendaria.qianyou.ui.popup.RewardPopupFragment
import com.fendaria.qianyou.ui.popup.WithdrawTipPopup
import com.fendaria.qianyou.utils.AppBarStateChangeListener
import com.fendaria.qianyou.utils.extension.gone
import com.fendaria.qianyou.utils.extension.orDefault
import com.fendaria.qianyou.utils.extension.setViewHeight
import com.fendaria.qianyou.utils.extension.visible
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.meis.base.mei.utils.ParseJsonUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import common.core.app.ad.NativeAdListener
import common.core.app.ad.NativeAdManager
import app.ads.reward.FullScreenAdListener
import app.ads.reward.RewardVideoManager
import app.net.ApiCallback
import app.net.ApiClient
import common.core.app.data.Store
import common.core.app.loading.LoadingHelper
import app.core.PopupManager
import common.core.app.manager.SpeechVoiceManager
import app.core.analytics.EventTracker
import common.core.app.ui.guide.GuideDebug
import common.core.app.ui.listener.PopupListener
import common.core.app.ui.listener.WithdrawPopupListener
import app.event.ImageLoader
import ui.bar.StatusBarHelper
import common.core.app.util.SuperUtils
import app.event.ToastUtil
import common.core.app.util.ext.addSpaceDecoration
import common.core.app.util.ext.setLinearLayout
import game.sdk.GameLauncher
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

/**
 * 我的页面
 * */
class WalletFragment : BaseFragment() {
    /**
     * Held reward popup fragment. A null value means none is held, and isRewardPopupShowing then
     * reports false.
     */
    private var rewardPopup: RewardPopupFragment? = null
    /**
     * resumedOnce, firstResume and skipMinePopup together decide which calls to onVisible end with
     * the mine popup shown; the trace is at the branch in onVisible.
     */
    private var resumedOnce = false
    private var firstResume = true
    private var skipMinePopup = false // 第一次回原生页面不刷
    var signGuide: Controller? = null // 签到按钮引导

    // 任务列表引导
    var taskGuide: Controller? = null

    // 新手引导
    var newbieGuide: Controller? = null
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it is not shared with the
     * host activity; it is created on first access and the same instance serves every observer and
     * every claim or withdraw call below.
     */
    val viewModel by lazy { ViewModelProviders.of(this).get(WalletViewModel::class.java) }

    /**
     * 顶部任务列表
     */
    private val topAdapter by lazy { WalletTopAdapter() }

    /**
     * 签到列表
     */
    private val signAdapter by lazy { SignAdapter() }

    /**
     * 下部任务列表
     */
    private val taskAdapter by lazy { WalletTaskAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    /**
     * Nothing is loaded here; all requests are started from onVisible.
     */
    override fun initData() {}

    /**
     * Wires the three lists, the click handlers and all LiveData observers. The observers use the
     * fragment as lifecycle owner, so they deliver only while it is at least started. The
     * suppression covers the concatenated balance text set on rtv_level.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        // A transparent status bar with zero alpha lets the app bar content draw under it; the
        // offset listener below only switches icon contrast.
        StatusBarHelper.setTransparent(requireActivity())
        StatusBarHelper.setAlpha(requireActivity(), 0f)
        (findCachedView(R.id.appbar_index) as AppBarLayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State) {
                // Light status bar mode, meaning dark icons, stays on while expanded or between
                // states; only the fully collapsed bar turns it off.
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        //展开状态
                        BarUtils.setStatusBarLightMode(requireActivity(), true)
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        //折叠状态
                        BarUtils.setStatusBarLightMode(requireActivity(), false)
                    }
                    else -> {
                        //中间状态
                        BarUtils.setStatusBarLightMode(requireActivity(), true)
                    }
                }
            }
        })
        // Four-column top grid and its click routing; see initTopTaskList.
        initTopTaskList()
        val signList = findCachedView(R.id.sign_rv) as RecyclerView
        signList.adapter = signAdapter
        // Seven columns per row for the sign-in days; an eighth cash_list entry would start a
        // second row.
        val gridLayoutManager = GridLayoutManager(context, 7)
        (findCachedView(R.id.sign_rv) as RecyclerView).layoutManager = gridLayoutManager
        (findCachedView(R.id.task_rv) as RecyclerView).adapter = taskAdapter
        (findCachedView(R.id.task_rv) as RecyclerView).setLinearLayout()
        (findCachedView(R.id.task_rv) as RecyclerView).addSpaceDecoration(isVertical = true)
        // The position indexes taskAdapter's data.
        taskAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val signData = taskAdapter.getData()[position]
                when (view.id) {
                    // Only the root_view child of a task item is handled; taps on other child ids
                    // are ignored.
                    R.id.root_view -> dispatchTaskClick(signData)
                }
            }
        })
        viewModel.promoteList.observe(this@WalletFragment, Observer {
            // When voice is disabled, type 3 entries are dropped before display; they are the
            // voice red packet task handled in dispatchTaskClick. removeAll edits the list object
            // held by the LiveData itself, so later readers of its value also see the filtered
            // list.
            if (!SpeechVoiceManager.getInstance().isEnabled()){
                it.removeAll { c-> c.type == 3 }
            }
            topAdapter.setNewData(it)
        })

        viewModel.taskList.observe(this@WalletFragment, Observer {
            // Same type 3 filter as the top list, applied to the lower task list before
            // taskAdapter receives it.
            if (!SpeechVoiceManager.getInstance().isEnabled()){
                it.removeAll { c-> c.type == 3 }
            }
            taskAdapter.setNewData(it)
        })
        // The header shows the task data text: balance as an approximate yuan amount on rtv_level
        // and balance_point unchanged on rtv_gold.
        viewModel.taskData.observe(this@WalletFragment, Observer {
            (findCachedView(R.id.tv_desc) as TextView).text = it.desc
            (findCachedView(R.id.tv_title) as TextView).text = it.title
            (findCachedView(R.id.rtv_level) as RoundTextView).text = "约等于" + it.balance + "元"
            (findCachedView(R.id.rtv_gold) as RoundTextView).text = it.balance_point
        })
        viewModel.goldData.observe(this@WalletFragment, Observer {
            // Skipped while a super-double popup is on screen, so two reward popups do not stack;
            // this emission then shows nothing and is not retried here.
            if (!SuperDoubleManger.getInstance().isShowing()) {
                showCommonPopup(it.value, it.isSuper, it.is_double)
            }
        })

        viewModel.actionResult.observe(this@WalletFragment, Observer {
            // Every withdraw result delivered on actionResult is turned into a popup by
            // showBillResult.
            showBillResult(it)
        })

        viewModel.signData.observe(this@WalletFragment, Observer {
            // task.count is rewritten to the number of cash_list entries whose status is true
            // before signAdapter receives the task. For example, statuses true, true, true, false,
            // false, false, false give a count of 3. The SignBean held by the LiveData is changed
            // in place.
            val cashList = it.cash_list.filter { c -> c.status }
            it.task.count = cashList.size
            signAdapter.setSignData(it.task)
            signAdapter.setNewData(it.cash_list)
            (findCachedView(R.id.tv_sign) as TextView).text = it.task.button_text
            (findCachedView(R.id.tv_sign_subtitle) as TextView).text = it.task.desc
            (findCachedView(R.id.tv_sign_title) as TextView).text = it.task.title
        })
        viewModel.userInfo.observe(this@WalletFragment, Observer {
            // Only the avatar is painted here; the same user data is also read when opening
            // settings and when showBillResult builds the success popup.
            ImageLoader.loadAvatar(requireContext(), it.data.avatar, findCachedView(R.id.civ_user_avatars) as ImageView)
        })
        (findCachedView(R.id.tv_withdraw) as TextView).setOnClickListener {
            // The withdraw text opens the game through MainActivity; when the host is any other
            // activity the safe cast yields null and nothing happens.
            val activity = mActivity as? MainActivity
            activity?.openGame()
        }
        (findCachedView(R.id.iv_setting) as ImageView).setOnClickListener {
            // Skipped when isFastClick returns true, so a repeated tap does not start a second
            // settings screen.
            if (!isFastClick()) {
                val intent = Intent(mActivity, SettingActivity::class.java)
                // The extra is null if user info has not loaded yet. The result is not handled
                // here.
                intent.putExtra("EditPersonalActivity", viewModel.userInfo.value?.data)
                startActivityForResult(intent, MineFragment.REQUEST_SETTING)
            }
        }
        (findCachedView(R.id.tv_sign) as TextView).setOnClickListener {
            onSignClicked()
        }
        signAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            // Any child tap on a sign-in day behaves exactly like the sign button; the position
            // and view are ignored.
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) = onSignClicked()
        })
    }

    /**
     * Exposes the lower task adapter so callers outside this fragment can reach its items and item
     * views.
     */
    fun getWalletTaskAdapter(): WalletTaskAdapter {
        return taskAdapter
    }

    /**
     * Branches on the sign task status: 1 opens the task guide, 2 to 4 open the withdraw popup,
     * and 5 opens the game. Any other status, or sign data not loaded yet, does nothing.
     */
    private fun onSignClicked() {
        val bean = viewModel.signData.value ?: return
        when (bean.task.status) {
            1 -> {
                showTaskGuide()
            }
            2, 3, 4 -> {
                // The bound state picks the popup mode. Unbound shows a choose-account prompt
                // whose confirm starts WeChat binding; bound shows a withdraw prompt whose confirm
                // submits the withdraw.
                if (!ShuaApplication.bindWechat) {
                    showWithdrawPopup(bean, false)
                } else {
                    showWithdrawPopup(bean, true)
                }
            }
            5 -> {
                val activity = mActivity as? MainActivity
                activity?.openGame()
            }
        }
    }

    /**
     * Removes the held fragment and nulls the field, so isRewardPopupShowing reports false
     * afterwards; a second call does nothing.
     */
    private fun dismissRewardPopup() {
        if (rewardPopup != null) {
            removeFragment(rewardPopup as Fragment)
            rewardPopup = null
        }
    }

    /**
     * Item clicks split by child id. root_view1 starts a CoralDownload from the personal center
     * with auto install, and root_view2 acts on the item's status.
     */
    private fun initTopTaskList() {
        (findCachedView(R.id.rv_task) as RecyclerView).layoutManager = GridLayoutManager(context, 4)
        (findCachedView(R.id.rv_task) as RecyclerView).adapter = topAdapter
        topAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val signData = topAdapter.getData()[position]
                when (view.id) {
                    R.id.root_view1 -> {
                        CoralDownload(mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER)
                                .start(3, autoInstall = true)
                    }
                    R.id.root_view2 -> {
                        // Status 1 routes through dispatchTaskClick. Status 2 claims the daily
                        // video reward with false. Status 3 runs a super-double or rewarded video
                        // first and then claims with true. Other statuses do nothing.
                        when (signData.status) {
                            1 -> dispatchTaskClick(signData)
                            2 -> viewModel.claimReward(false, "day_watch_video")
                            3 -> {
                                if (signData.is_super) {
                                    // requireNonNull throws a NullPointerException if getInstance
                                    // returns null, rather than calling show on null.
                                    val manger = Objects.requireNonNull(SuperDoubleManger.getInstance())
                                            .show(mActivity, "" + SuperUtils.getSuperDouble().super_normal_point
                                                    .toString(), "", 1, SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                                    // The claim happens only in the reward callback; closing the
                                    // super-double flow claims nothing.
                                    manger.onReward {
                                        viewModel.claimReward(true, "day_watch_video")
                                    }
                                    manger.onClose {}
                                } else {
                                    RewardVideoManager.getInstance().show(mActivity, "FIRST_GET", "", object : FullScreenAdListener {
                                        override fun onAdClose() {
                                            // The claim is tied to onAdClose alone;
                                            // onVideoComplete and onVideoError do nothing, so a
                                            // failed video never claims.
                                            viewModel.claimReward(true, "day_watch_video")
                                        }

                                        override fun onAdClick() {}

                                        override fun onVideoComplete() {}

                                        override fun onVideoError() {}
                                    })
                                }
                            }
                        }
                    }

                }
            }
        })
    }

    /**
     * Shows the four-page new user guide 400 ms after posting on the toolbar. It runs only when
     * Store.isNewOrOld is true and rtv_gold is found in the current view.
     */
    fun showNewbieGuide() {
        try {
            (findCachedView(R.id.toolbar) as Toolbar)
                    .postDelayed({
                        if (Store.getInstance().isNewOrOld() && findCachedView(R.id.rtv_gold) != null) {
                            // Tapping the highlighted rllMineContainr area jumps to page index 3,
                            // the fourth page with popup_guide_11. The isShowing check keeps a
                            // removed guide from paging. newbieGuide is assigned below before show
                            // runs, so it is set by the time a tap arrives.
                            val onClick = HighlightOptions.Builder().setOnClickListener(View.OnClickListener {
                                if (newbieGuide!!.isShowing()) {
                                    GuideDebug.print(newbieGuide!!.isShowing().toString())
                                    newbieGuide?.showPage(3)
                                }
                            }).build()
                            // Shared 100 ms fades for all four pages; fillAfter keeps the final
                            // alpha after each animation ends.
                            val enterAnimation = AlphaAnimation(0f, 1f)
                            enterAnimation.duration = 100
                            enterAnimation.fillAfter = true
                            val exitAnimation = AlphaAnimation(1f, 0f)
                            exitAnimation.duration = 100
                            exitAnimation.fillAfter = true
                            val aGuide1 = GuidePage.newInstance().addHighLight(findCachedView(R.id.toolbar) as Toolbar, RelativeGuide(R.layout.popup_guide_8, Gravity.BOTTOM))
                                    .setEnterAnimation(enterAnimation)
                                    .setExitAnimation(exitAnimation)
                            val aGuide2 = GuidePage.newInstance().addHighLight(findCachedView(R.id.llqitian) as LinearLayout, RelativeGuide(R.layout.popup_guide_9, Gravity.BOTTOM))
                                    .setEnterAnimation(enterAnimation)
                                    .setExitAnimation(exitAnimation)
                            // The container is highlighted twice: once carrying the click options
                            // and once with the popup_guide_10 layout placed above it.
                            val aGuide3 = GuidePage.newInstance().addHighLightWithOptions(findCachedView(R.id.rllMineContainr) as RoundLinearLayout, HighLight.Shape.RECTANGLE, onClick)
                                    .addHighLight(findCachedView(R.id.rllMineContainr) as RoundLinearLayout, HighLight.Shape.RECTANGLE, RelativeGuide(R.layout.popup_guide_10, Gravity.TOP))
                                    .setEnterAnimation(enterAnimation)
                                    .setExitAnimation(exitAnimation)
                            val aGuide4 = GuidePage.newInstance().addHighLight(findCachedView(R.id.toolbar) as Toolbar, RelativeGuide(R.layout.popup_guide_11, Gravity.BOTTOM))
                                    .setEnterAnimation(enterAnimation)
                                    .setExitAnimation(exitAnimation)
                            // alwaysShow(true) lets the guide appear on every call instead of only
                            // once for its label.
                            newbieGuide = NewbieGuide.with(this@WalletFragment)
                                    .setLabel("initNewfPaoPaoGuide")
                                    .alwaysShow(true)
                                    .addGuidePage(aGuide1)
                                    .addGuidePage(aGuide2)
                                    .addGuidePage(aGuide3)
                                    .addGuidePage(aGuide4)
                                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                                        override fun onShowed(controller: Controller) {
                                        }

                                        override fun onRemoved(controller: Controller) {
                                            // When the guide is removed, the guide sequence passes
                                            // back to MainActivity under NewUser; other host
                                            // activities get nothing.
                                            if (mActivity is MainActivity) {
                                                (mActivity as MainActivity).continueGuide("NewUser")
                                            }
                                        }
                                    })
                                    .show()
                        }
                    }, 400)
        } catch (e: Exception) {
            // Errors raised while scheduling the guide, such as a failed cast on the toolbar
            // lookup, are printed and go no further.
            e.printStackTrace()
        }
    }

    fun isRewardPopupShowing(): Boolean {
        // Returns false when no popup is held; otherwise it reports Fragment.isVisible for the
        // held popup.
        return if (rewardPopup == null) false else rewardPopup!!.isVisible
    }

    override fun initListeners(view: View?) {}

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the task;
     * the action extra hot travels with the intent.
     */
    fun openHotTab() {
        val intent = Intent(mActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("action", "hot")
        startActivity(intent)
    }

    fun showTaskGuide() {
        // view_show is a placeholder made visible as the guide's highlight target; the container
        // scrolls to 0,0 first so the target is on screen. A missing view_show throws.
        findCachedView(R.id.view_show)!!.visible()
        (findCachedView(R.id.nsv_container) as NestedScrollView).scrollTo(0, 0)
        // The placeholder height is twice the first task row's height, or twice 75 dp when that
        // row has no view yet. For example, a 180 px row gives 360 px.
        val itemView = taskAdapter.getViewByPosition(findCachedView(R.id.task_rv) as RecyclerView?, 0, R.id.root_view)
        findCachedView(R.id.view_show)!!.setViewHeight((itemView?.height).orDefault(ConvertUtils.dp2px(75f)) * 2)
        val onClick = HighlightOptions.Builder().setOnClickListener(View.OnClickListener {
            // Tapping the highlight removes the guide and runs the first pending task: the first
            // type 1 task whose status is not 4, else the first type 2 task. With neither, or with
            // empty task data, only the guide is removed.
            if (taskGuide != null) {
                taskGuide?.remove()
                viewModel.taskData.value?.let {
                    if (it.task?.isNotEmpty() == true) {
                        val dailyTasks = ArrayList<SignData>()
                        it.task?.forEach { signData ->
                            if (signData.type == 1 && signData.status != 4) {
                                dailyTasks.add(signData)
                            }
                        }

                        val videoTasks = ArrayList<SignData>()
                        it.task?.forEach { signData ->
                            if (signData.type == 2) {
                                videoTasks.add(signData)
                            }
                        }
                        if (dailyTasks.isNotEmpty()) {
                            dispatchTaskClick(dailyTasks[0])
                        } else if (videoTasks.isNotEmpty()) {
                            dispatchTaskClick(videoTasks[0])
                        }
                    }
                }
            }
        }).build()

        // 动画效果
        val enterAnimation = AlphaAnimation(0f, 1f)
        val exitAnimation = AlphaAnimation(1f, 0f)
        val aGuide = GuidePage.newInstance()
                .addHighLightWithOptions(findCachedView(R.id.view_show), onClick)
                .addHighLight(findCachedView(R.id.view_show), HighLight.Shape.RECTANGLE,
                        RelativeGuide(R.layout.popup_guide_7, Gravity.TOP))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)
        // taskGuide is stored so the highlight click can remove it. After a page change, view_show
        // is hidden 100 ms later so the placeholder does not stay visible.
        taskGuide = NewbieGuide.with(this@WalletFragment)
                .setLabel("relative")
                .alwaysShow(true)
                .addGuidePage(aGuide)
                .setOnPageChangedListener(object : OnPageChangedListener {
                    override fun onPageChanged(position: Int) {
                        findCachedView(R.id.view_show)!!.postDelayed({
                            findCachedView(R.id.view_show)!!.gone()
                        }, 100)
                    }
                })
                .show()
    }

    fun onActionEvent(action: String) {
        // Only "mine_sign" is handled. After a 400 ms delay it highlights llqitian, and the
        // onRemoved callback chains into showTaskGuide.
        if ("mine_sign" == action) {
            try {
                (findCachedView(R.id.toolbar) as Toolbar).postDelayed({
                    if (Store.getInstance().isNewOrOld() && findCachedView(R.id.rtv_gold) != null) {
                        val onClick = HighlightOptions.Builder().setOnClickListener(View.OnClickListener {
                            // The tap only removes the sign guide; removal then fires onRemoved
                            // below.
                            if (signGuide != null) signGuide?.remove()
                        }).build()
                        val enterAnimation = AlphaAnimation(0f, 1f)
                        val exitAnimation = AlphaAnimation(1f, 0f)
                        enterAnimation.duration = 100
                        enterAnimation.fillAfter = true
                        exitAnimation.duration = 100
                        exitAnimation.fillAfter = true
                        val aGuide = GuidePage.newInstance()
                                .addHighLightWithOptions(findCachedView(R.id.llqitian) as LinearLayout, onClick)
                                .addHighLight(findCachedView(R.id.llqitian) as LinearLayout)
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation)
                        // signGuide is stored for the click handler above, and alwaysShow lets it
                        // appear again each time mine_sign arrives.
                        signGuide = NewbieGuide.with(this@WalletFragment)
                                .setLabel("minSign")
                                .alwaysShow(true)
                                .addGuidePage(aGuide)
                                .setOnGuideChangedListener(object : OnGuideChangedListener {
                                    override fun onShowed(controller: Controller) {
                                    }

                                    override fun onRemoved(controller: Controller) {
                                        showTaskGuide()
                                    }
                                })
                                .show()
                    }
                }, 400)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows popup_mine through PopupManager. When skipMinePopup is set, the call consumes the flag
     * and shows nothing once.
     */
    fun showMinePopup() {
        if (skipMinePopup) {
            skipMinePopup = false
            return
        }
        PopupManager.getInstance().show(activity, "popup_mine")
    }

    /**
     * Each visit reloads user info, task data and sign info; the observers in initViews repaint
     * once the results arrive.
     */
    override fun onVisible() {
        super.onVisible()
        viewModel.refreshUserInfo()
        viewModel.loadTaskData()
        viewModel.loadSignInfo()

        // Trace from a new fragment. Visit 1 takes the else branch, clears firstResume and shows
        // the popup. Visit 2 sets resumedOnce and skipMinePopup and shows none. Visit 3 calls
        // showMinePopup, which consumes skipMinePopup and shows nothing. Visit 4 and every later
        // visit show it.
        if (!firstResume) {
            if (!resumedOnce) {
                resumedOnce = true
                skipMinePopup = true
            } else {
                showMinePopup()
            }
        } else {
            firstResume = false
            showMinePopup()
        }
    }

    /**
     * Builds a WithdrawJson from the sign task and shows WithdrawTipPopup. isWithDraw carries the
     * WeChat-bound state and chooses between a real withdraw and binding.
     */
    private fun showWithdrawPopup(task: SignBean, isWithDraw: Boolean) {
        val withDrawBean = WithdrawJson()
        withDrawBean.setIs_finish(task.task.is_finish)
        withDrawBean.setValue(task.task.value.toString())
        withDrawBean.setRate(task.task.rate)
        // Unbound prompts always get flag 1 and the choose-account text. Bound prompts keep the
        // task's flag and ask to confirm with the stored WeChat nickname.
        withDrawBean.setFlag(if (isWithDraw) task.task.flag else 1)
        withDrawBean.setTask(if (isWithDraw) "是否提现到\n" + Store.getInstance().getWebchatName() else "请选择收款微信")
        withDrawBean.setTaskType(task.task.task_type)
        val popup = WithdrawTipPopup(requireActivity(), withDrawBean)
        popup.setPopupListener(object : WithdrawPopupListener {
            // Both confirm overloads run doWithdraw; the string passed to the second one is
            // ignored.
            override fun onConfirm() {
                doWithdraw()
            }

            override fun onConfirm(value: String) {
                doWithdraw()
            }

            private fun doWithdraw() {
                if (isWithDraw) {
                    // The status is read from the SignBean captured when the popup was built, so a
                    // later sign refresh does not change the branch. Any status other than 2 or 3
                    // submits the withdraw at once.
                    when (task.task.status) {
                        2 -> {
                            // Status 2 plays a PUNCH rewarded video and submits the withdraw only
                            // when the ad closes.
                            RewardVideoManager.getInstance().show(mActivity, "PUNCH", "", object : FullScreenAdListener {
                                override fun onAdClose() {
                                    // The amount is value times 100 truncated to Int, so 1.5
                                    // becomes 150. A null value falls back to orDefault's default.
                                    // The 0, wechat and 6 arguments are the same in every withdraw
                                    // call here.
                                    viewModel.withdraw(
                                        (task.task.value.orDefault() * 100).toInt(),
                                        0, "wechat", 6
                                    )
                                }

                                override fun onAdClick() {}

                                override fun onVideoComplete() {}

                                override fun onVideoError() {}
                            })
                        }

                        3 -> {
                            // Status 3 goes through the H5_WITHDRAW super-double flow. Its reward
                            // callback is empty and closing reloads sign info, so no withdraw is
                            // submitted from this branch.
                            val manger = Objects.requireNonNull(SuperDoubleManger.getInstance())
                                .show(mActivity, "" + SuperUtils.getSuperDouble().super_normal_point
                                    .toString(), "", 1, SuperDoubleManger.EnterState.H5_WITHDRAW)
                            manger.onReward {}
                            manger.onClose { viewModel.loadSignInfo() }
                        }

                        else -> viewModel.withdraw(
                            (task.task.value.orDefault() * 100).toInt(),
                            0, "wechat", 6
                        )
                    }
                } else {
                    // Unbound confirm starts WeChat authorization instead of a withdraw; a later
                    // confirm uses the new bound state only after a fresh onSignClicked.
                    bindWechat()
                }
            }

            override fun onClose() {}
            private fun bindWechat() {
                // Asks UMShareAPI to fetch WeChat user info with authorization required, answering
                // through authListener. Without WeChat installed, only a toast shows and nothing
                // is bound.
                val config = UMShareConfig()
                config.isNeedAuthOnGetUserInfo(true)
                UMShareAPI.get(mActivity).setShareConfig(config)
                if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener)
                } else {
                    Toast.makeText(mActivity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Back presses and outside taps do not dismiss the popup. The native_withdraw ad is
        // requested only once the popup shows, then placed in it or hidden on error.
        XPopup.Builder(requireContext())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {
                    NativeAdManager.getInstance().load(activity, "native_withdraw", popup.getAdvertWidth(),
                            object : NativeAdListener {
                                override fun onLoaded(adView: View) {
                                    popup.showAd(adView)
                                }

                                override fun onError() {
                                    popup.hideAd()
                                }
                            })
                }

                override fun onDismiss() {}
                override fun beforeShow() {}
                override fun onBackPressed(): Boolean {
                    return false
                }

                override fun onCreated() {}
            })
            .asCustom(popup)
            .show()
    }

    /**
     * Lazy, so one listener instance is reused across bind attempts. Every outcome dismisses
     * LoadingHelper's dialog.
     */
    val authListener: UMAuthListener by lazy {
        object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // Missing keys become empty strings, and these values go to bindAccount unchanged.
                var uid = data["uid"] ?: ""
                val name = data["name"] ?: ""
                val iconurl = data["iconurl"] ?: ""
                val gender = data["gender"] ?: ""
                val city = data["city"] ?: ""
                var type = ""
                // Maps the platform to the bind type: qq, wechat or weibo. WeChat replaces uid
                // with openid, and any other platform keeps the initial type.
                when (platform) {
                    SHARE_MEDIA.QQ -> {
                        type = "qq"
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        uid = data["openid"] ?: ""
                        type = "wechat"
                    }
                    SHARE_MEDIA.SINA -> {
                        type = "weibo"
                    }
                    else -> {}
                }
                ApiClient.getInstance().bindAccount(type, uid, name, iconurl, gender, city, "",
                        "", "", "", object : ApiCallback<BindWX> {
                    override fun onSuccess(result: BindWX?) {
                        LoadingHelper.getInstance().dismiss()
                        // A null result only closes the loading dialog, with no toast.
                        if (result === null) return
                        if (result.isStatus) {
                            ToastUtil.show(mActivity, "" + result.data)
                            // Only a WeChat bind sets ShuaApplication.bindWechat and saves the
                            // nickname. That flag switches onSignClicked to the real withdraw
                            // path, and the nickname appears in the withdraw prompt.
                            if (SHARE_MEDIA.WEIXIN == platform) {
                                ShuaApplication.bindWechat = true
                                Store.getInstance().setWebchatName(name)
                            }
                        } else {
                            // A rejected bind shows the server message and leaves bindWechat and
                            // the stored nickname unchanged.
                            ToastUtil.show(mActivity, "" + result.message)
                        }
                    }

                    // Request failures show a fixed retry warning; errorMsg is not shown.
                    override fun onFailure(error: Int, errorMsg: String?) {
                        LoadingHelper.getInstance().dismiss()
                        ToastUtil.showWarning(mActivity, "绑定失败,请重试")
                    }
                })
            }

            /**
             * Authorization errors and cancels both close the loading dialog and show a long
             * toast; neither changes the bound state.
             */
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                LoadingHelper.getInstance().dismiss()
                Toast.makeText(mActivity, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                LoadingHelper.getInstance().dismiss()
                Toast.makeText(mActivity, "绑定取消了", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * isSuper takes precedence over isDouble for the button label. On confirm, super goes through
     * the super-double flow, a non-doubled reward plays a video then claims with true on close,
     * and an already doubled reward only dismisses.
     */
    private fun showCommonPopup(value: String, isSuper: Boolean, isDouble: Boolean) {
        val popup = CommonPopup(
                mActivity,
                "任务奖励",
                when {
                    isSuper -> "超级翻倍"
                    isDouble -> "我知道了"
                    else -> "领取翻倍奖励"
                },
                value,
                "0",
        )
        popup.setPopupListener(object : PopupListener {
            override fun onConfirm() {
                // The popup closes first, then the chosen flow starts. With isDouble set and
                // isSuper clear, closing is all that happens.
                popup.dismiss()
                if (isSuper) {
                    val manger = Objects.requireNonNull(SuperDoubleManger.getInstance())
                            .show(mActivity, "" + SuperUtils.getSuperDouble().super_normal_point
                                    .toString(), "", 1, SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                    manger.onReward {
                        viewModel.claimReward(true, "day_watch_video")
                    }
                    manger.onClose {  }
                } else if (!isDouble) {
                    RewardVideoManager.getInstance().show(mActivity, "FIRST_GET", "", object : FullScreenAdListener {
                        override fun onAdClose() {
                            viewModel.claimReward(true, "day_watch_video")
                        }

                        override fun onAdClick() {}

                        override fun onVideoComplete() {}

                        override fun onVideoError() {}
                    })
                }
            }

            override fun onClose() {

            }
        })
        // Back presses and outside taps do not dismiss it, and setHideClose(true) is passed to the
        // popup as well.
        popup.setHideClose(true)
        XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(object : XPopupCallback {
                    override fun onShow() {
                        // The native_common ad is requested once the popup shows, then placed in
                        // it or hidden on error.
                        NativeAdManager.getInstance().load(mActivity, "native_common", popup.getAdvertWidth(),
                                object : NativeAdListener {
                                    override fun onLoaded(adView: View) {
                                        popup.showAd(adView)
                                    }

                                    override fun onError() {
                                        popup.hideAd()
                                    }
                                })
                    }

                    override fun onDismiss() {}
                    override fun beforeShow() {}
                    override fun onBackPressed(): Boolean {
                        return false
                    }

                    override fun onCreated() {}
                })
                .asCustom(popup)
                .show()
    }

    /**
     * Types: 1 daily video states, 2 video task, 3 voice red packet, 4 the game with the user id, 5
     * H5 page, 6 download flow. Unknown types do nothing.
     */
    private fun dispatchTaskClick(bean: SignData) {
        when (bean.type) {
            1 -> {
                when (bean.status) {
                    // Status 1 switches MainActivity to its home tab and posts the parsed bubble
                    // DailyJson on EventBus. If parsing yields null or the context is not
                    // MainActivity, nothing happens.
                    1 ->
                        ParseJsonUtils.parseObject("{\"type\":\"bubble\"}", DailyJson::class.java)?.let { json ->
                            if (context is MainActivity) {
                                (context as? MainActivity)?.openHome()
                                EventBus.getDefault().post(json)
                            }
                        }
                    // Statuses 2 and 3 claim exactly as the top list's root_view2 branch does;
                    // other statuses do nothing.
                    2 -> viewModel.claimReward(false, "day_watch_video")
                    3 -> {
                        if (bean.is_super) {
                            val manger = Objects.requireNonNull(SuperDoubleManger.getInstance())
                                    .show(mActivity, "" + SuperUtils.getSuperDouble().super_normal_point
                                            .toString(), "", 1, SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                            manger.onReward {
                                viewModel.claimReward(true, "day_watch_video")
                            }
                            manger.onClose {}
                        } else {
                            RewardVideoManager.getInstance().show(mActivity, "FIRST_GET", "", object : FullScreenAdListener {
                                override fun onAdClose() {
                                    viewModel.claimReward(true, "day_watch_video")
                                }

                                override fun onAdClick() {}

                                override fun onVideoComplete() {}

                                override fun onVideoError() {}
                            })
                        }
                    }
                }
            }
            2 -> {
                // Status 4 does nothing. Otherwise a TASK rewarded video runs, and
                // completeVideoTask is called when the ad closes.
                if (bean.status == 4) return
                RewardVideoManager.getInstance().show(mActivity, "TASK", "", object : FullScreenAdListener {
                    override fun onAdClose() {
                        viewModel.completeVideoTask()
                    }

                    override fun onAdClick() {}

                    override fun onVideoComplete() {}

                    override fun onVideoError() {}
                })
            }
            3 -> {//语音红包
                if (!isFastClick()) {
                    // At the daily limit only a warning toast shows; otherwise the voice session
                    // starts.
                    if (SpeechVoiceManager.getInstance().isLimitReached()) {
                        ToastUtil.showWarning(mActivity, "今日语音红包奖励已达上限")
                    } else {
                        SpeechVoiceManager.getInstance().start(mActivity)
                    }
                }
            }
            4 -> {
                if (!isFastClick()) {
                    // Launches the game with the stored user id and 0, skipped when isFastClick
                    // returns true.
                    GameLauncher.getInstance().launchGame(mActivity, Store.getInstance().getUserId(), 0)
                }
            }
            5 -> {
                // The task url goes in the money extra and the task title in the title extra.
                startActivity(Intent(mActivity, H5Activity::class.java)
                        .putExtra("money", bean.url)
                        .putExtra("title", bean.title))
            }
            6 -> {
                // Same CoralDownload constructor arguments as the top list's root_view1, but with
                // GIFT_PAGE and the long start overload with nulls.
                CoralDownload(mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.GIFT_PAGE)
                        .start(3, null, null, null,
                                null, null, false, true)
            }
        }
    }

    /**
     * Success shows BillSuccessPopup. A failure whose data contains "TIPS" shows BillTipPopup
     * without an ad or listener; any other failure shows BillFailPopup with an ad.
     */
    private fun showBillResult(result: BaseData<String>) {
        // Held in a local so the ad loads inside onShow use the activity read when the result
        // arrived.
        val hostActivity: FragmentActivity = mActivity
        if (result.isStatus) {
            // Success is tracked as My_tixian_succeed before the popup is built.
            EventTracker.getInstance().onEvent("My_tixian_succeed")
            // The new-user flag comes from the loaded user info and falls back to orDefault's
            // default when user info or its data is null.
            val popup = BillSuccessPopup(
                    mActivity, viewModel.userInfo.value?.data?.isIs_new_user.orDefault(),
                    result.data
            )
            popup.setPopupListener(object : PopupListener {
                override fun onConfirm() {
                    // Confirm on the success popup opens the hot tab; closing does nothing.
                    openHotTab()
                }

                override fun onClose() {
                }
            })
            XPopup.Builder(mActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onShow() {
                            NativeAdManager.getInstance().load(hostActivity, "native_withdraw", popup.getAdvertWidth(),
                                    object : NativeAdListener {
                                        override fun onLoaded(adView: View) {
                                            popup.showAd(adView)
                                        }

                                        override fun onError() {
                                            popup.hideAd()
                                        }
                                    })
                        }

                        override fun onDismiss() {}
                        override fun beforeShow() {}
                        override fun onBackPressed(): Boolean {
                            return false
                        }

                        override fun onCreated() {}
                    })
                    .asCustom(popup)
                    .show()
            // Returns so the failure branches below never run for a success.
            return
        }
        // The check is a case-sensitive substring match on the whole data text.
        if (result.data.contains("TIPS")) {
            XPopup.Builder(mActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
                    BillTipPopup(mActivity, result.data)
            ).show()
        } else {
            val popup = BillFailPopup(mActivity, result.data)
            popup.setPopupListener(object : PopupListener {
                override fun onConfirm() {
                    // Confirm on the fail popup also opens the hot tab.
                    openHotTab()
                }

                override fun onClose() {
                }
            })
            XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(object : XPopupCallback {
                        override fun onShow() {
                            NativeAdManager.getInstance().load(hostActivity, "native_withdraw", popup.getAdvertWidth(), object : NativeAdListener {
                                override fun onLoaded(adView: View) {
                                    popup.showAd(adView)
                                }

                                override fun onError() {
                                    popup.hideAd()
                                }
                            })
                        }

                        override fun onDismiss() {}
                        override fun beforeShow() {}
                        override fun onBackPressed(): Boolean {
                            return false
                        }

                        override fun onCreated() {}
                    })
                    .asCustom(popup)
                    .show()
        }
    }

    /**
     * Id-to-view cache filled by findCachedView. A null lookup result is stored too, but the null
     * check means it is looked up again on the next call.
     */
    private val viewCache = HashMap<Int, View?>()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null while the fragment has no view; otherwise it calls findViewById once per id and
     * reuses the result until clearViewCache runs.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            val root = view ?: return null
            v = root.findViewById<View>(id)
            viewCache[id] = v
        }
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so lookups after a new view is created find views in the new
        // hierarchy rather than the destroyed one.
        clearViewCache()
    }
}
