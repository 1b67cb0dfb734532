/*
 * Runs a reward flow: the user sees a popup, watches a reward video, installs another app and
 * keeps it in use for at least 15 seconds, and then the server is asked to grant a multiplied coin
 * reward. One shared instance holds three popups and a SuperDoubleBean, all built by initData,
 * which must run first because it also sets the flag that checkInstallState requires. The
 * package-added receiver records the installed package in ActiveConfig and moves its state to 1. A
 * later checkInstallState reads the usage time, moves the state to 2 and calls requestReward,
 * whose success shows the rewards popup and resets ActiveConfig.
 */
package com.fendaria.qianyou.advert.popup

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import app.ads.reward.FullScreenAdListener
import app.ads.reward.RewardVideoManager
import app.core.analytics.EventTracker
import app.event.SuperDoubleUtils
import app.event.ToastUtil
import app.event.packages.PackageChecker
import app.net.ApiClient
import app.net.BaseResultObserver
import app.net.Store
import app.usage.AppUsageUtils
import com.fendaria.qianyou.bean.ActiveConfig
import com.fendaria.qianyou.bean.BaseData
import com.fendaria.qianyou.bean.JumpJson
import com.fendaria.qianyou.bean.SuperBean
import com.fendaria.qianyou.bean.SuperDoubleBean
import com.fendaria.qianyou.ui.home.HomeFragment
import com.fendaria.qianyou.utils.extension.orDefault
import com.fendaria.qianyou.utils.extension.orDefaultText
import com.fendaria.qianyou.utils.extension.orFallback
import com.lxj.xpopup.XPopup
import com.meis.base.mei.utils.Weak
import org.greenrobot.eventbus.EventBus

class SuperDoubleManger {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so every thread gets the same instance.
         */
        private val instanceLazy = lazy { SuperDoubleManger() }
        fun getInstance(): SuperDoubleManger = instanceLazy.value

        fun getPackageReceiver(): BroadcastReceiver = getSuperDoubleBroadcastReceiver()

        /**
         * Each call builds a new receiver object, but each one forwards to the shared instance. A
         * broadcast with no action or no data is dropped.
         */
        fun getSuperDoubleBroadcastReceiver() = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null && intent.action != null && intent.data != null) {
                    getInstance().onPackageAdded(context, intent)
                }
            }
        }
    }

    private var superDoublePopup: SuperDoublePopup? = null
    private var openApp15sPopup: OpenApp15sPopup? = null
    private var missionRewardsPopup: MissionRewardsPopup? = null

    /**
     * Set by initData and cleared by reset. While false, checkInstallState returns without doing
     * anything.
     */
    private var initialized = false

    var rewardCallback: (() -> Unit)? = null
    var errorCallback: ((String) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * Blocks a second reward request while one is pending. It is cleared on either a success or an
     * error response.
     */
    private var requesting = false

    var mActivity: Activity? by Weak<Activity>()

    val bean = SuperDoubleBean()

    /**
     * Clears ActiveConfig and some bean fields. The popups, callbacks, baseGoldBean and h5Type
     * stay as they were. multiple becomes 1, while initData defaults it to 100.
     */
    fun reset() {
        ActiveConfig.reset()
        initialized = false
        mActivity = null
        bean.customerServiceUrl = ""
        bean.goldBeans = ""
        bean.multiple = 1
        bean.state = EnterState.HOME_BUBBLE
    }

    fun isAnyPopupShowing(): Boolean {
        return isSuperDoublePopupShowing() || isOpenApp15sShowing() || isMissionRewardsShowing()
    }

    private fun isSuperDoublePopupShowing(): Boolean {
        return superDoublePopup?.isShow ?: false
    }

    private fun isOpenApp15sShowing(): Boolean {
        return openApp15sPopup?.isShow ?: false
    }

    private fun isMissionRewardsShowing(): Boolean {
        return missionRewardsPopup?.isShow ?: false
    }

    /**
     * Rebuilds all three popups on each call, replacing any earlier ones. The super count is read
     * once here and handed to SuperDoublePopup.
     */
    fun initData(
        activity: Activity,
        goldBeans: String,
        customerServiceUrl: String? = "",
        multiple: Int? = 100,
        state: EnterState,
        baseGoldBean: String? = null,
        h5Type: String? = null
    ): SuperDoubleManger {
        initialized = true
        this.mActivity = activity

        bean.goldBeans = goldBeans.orFallback("45")
        bean.baseGoldBean = baseGoldBean.orFallback("")
        bean.h5Type = h5Type.orFallback("")
        bean.multiple = multiple.orDefault(100)
        bean.state = state
        bean.customerServiceUrl = customerServiceUrl.orDefaultText()

        val superCount = SuperDoubleUtils.getSuperCount().orDefault(0)

        // Of the three callbacks, only the third does anything: it starts the ad, or asks for the
        // usage permission, provided an activity is still held.
        superDoublePopup = SuperDoublePopup(activity, {

        }, {

        }, {
            if (this.mActivity != null) {
                playAdOrRequestPermission()
                EventTracker.getInstance().trackEvent("SUPER_DOUBLE_INSTALL_APP")
            }
        }, bean, superCount)

        openApp15sPopup = OpenApp15sPopup(activity, bean, {
            EventTracker.getInstance().trackEvent("super_double_15_seconds_click")
        })

        // Uses the raw h5Type parameter rather than bean.h5Type. Calls that pass null or empty
        // post no JumpJson, but still reset.
        missionRewardsPopup = MissionRewardsPopup(activity, bean, {
            if (!h5Type.isNullOrEmpty()) {
                EventBus.getDefault().post(JumpJson("Super", h5Type))
            }
            reset()
        })

        return this
    }

    fun showSuperDouble(
        activity: Activity,
        goldBeans: String,
        customerServiceUrl: String? = "",
        multiple: Int? = 100,
        state: EnterState,
        baseGoldBean: String,
        h5Type: String? = null
    ): SuperDoubleManger {
        initData(activity, goldBeans, customerServiceUrl, multiple, state, baseGoldBean, h5Type)
        showSuperDoublePopup()
        return this
    }

    /**
     * Passes null for baseGoldBean and h5Type, so closing the rewards popup only resets and never
     * posts a jump.
     */
    fun showSuperDoubleSimple(
        activity: Activity,
        goldBeans: String,
        customerServiceUrl: String? = "",
        multiple: Int? = 100,
        state: EnterState
    ): SuperDoubleManger {
        initData(activity, goldBeans, customerServiceUrl, multiple, state, null, null)
        showSuperDoublePopup()
        return this
    }

    fun showDialog(activity: Activity, goldBeans: String, customerServiceUrl: String?, multiple: Int?, state: EnterState) =
        showSuperDoubleSimple(activity, goldBeans, customerServiceUrl, multiple, state)

    fun show(activity: Activity, goldBeans: String, customerServiceUrl: String?, multiple: Int?, state: EnterState) =
        showSuperDoubleSimple(activity, goldBeans, customerServiceUrl, multiple, state)

    /** Runs after the server granted the super-double reward. */
    fun onReward(callback: () -> Unit): SuperDoubleManger {
        rewardCallback = callback
        return this
    }

    /** Runs when the super-double reward video closes. */
    fun onClose(callback: () -> Unit): SuperDoubleManger {
        dismissCallback = callback
        return this
    }

    fun isShowing(): Boolean = isAnyPopupShowing()

    fun checkShow(): SuperDoubleManger = checkInstallState()

    /**
     * A null argument leaves the existing callback in place, so this method cannot clear a
     * callback.
     */
    fun setCallbacks(
        rewardCallback: (() -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ): SuperDoubleManger {
        rewardCallback?.let { this.rewardCallback = it }
        errorCallback?.let { this.errorCallback = it }
        return this
    }

    /**
     * Acts only while the super-double or 15-second popup is showing. Once the rewards popup
     * replaces them, calls do nothing.
     */
    fun checkInstallState(): SuperDoubleManger {
        if (!initialized) return this
        try {
            val isShowing = isSuperDoublePopupShowing() || isOpenApp15sShowing()
            if (ActiveConfig.state != -1 && ActiveConfig.isSupering && isShowing) {

                if (PackageChecker.isValidPackage(ActiveConfig.installPkg) && AppUsageUtils.isInstalled(
                        mActivity,
                        ActiveConfig.installPkg
                    )) {
                    // A valid installed package with 15 or more seconds of use moves straight to
                    // state 2, skipping the 15-second popup.
                    if (AppUsageUtils.getUsageSeconds(mActivity, ActiveConfig.installPkg) >= 15) {
                        ActiveConfig.state = 2
                    }
                }
                // States -1 and 0 are left alone. State 1 whose package is no longer installed,
                // and any state other than 1 or 2, fall through to reset.
                if (ActiveConfig.state != -1 && ActiveConfig.state != 0) {
                    if (ActiveConfig.state == 1 && PackageChecker.isValidPackage(ActiveConfig.installPkg) && AppUsageUtils.isInstalled(
                            mActivity,
                            ActiveConfig.installPkg
                        )) {
                        val openPop = openApp15sPopup
                        val superDoublePop = superDoublePopup
                        // The switch happens only once: the 15-second popup must not yet be
                        // showing and the super-double popup must still be up.
                        if (openPop != null && !openPop.isShow && superDoublePop != null) {
                            if (superDoublePop.isShow) {
                                superDoublePop.dismiss()
                                openPop.packageName = ActiveConfig.installPkg
                                XPopup.Builder(mActivity).asCustom(openPop).show()
                                EventTracker.getInstance().trackEvent(
                                    "super_double_15_seconds_showing"
                                )
                            }
                        }
                    } else if (ActiveConfig.state == 2) {
                        if (isSuperDoublePopupShowing()) {
                            superDoublePopup?.dismiss()
                        }
                        // For example, goldBeans "388" with multiple 1 requests "388". Non-numeric
                        // goldBeans count as 45, so with multiple 100 the request is "4500".
                        requestReward((bean.goldBeans.toIntOrNull().orDefault(45).times(bean.multiple)).toString())
                    } else {
                        reset()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    private fun playAdOrRequestPermission() {
        // The install callback in initData checks mActivity before calling this method, which
        // relies on that check.
        if (hasUsageStatsPermission(mActivity!!)) {
            // Set before the ad plays so that the package receiver accepts installs from this
            // point on.
            ActiveConfig.isSupering = true
            RewardVideoManager.getInstance().showRewardVideo(
                mActivity,
                resolveStateTag(),
                object : FullScreenAdListener {
                    override fun onVideoComplete() {

                    }

                    override fun onVideoError() {

                    }

                    override fun onAdClick() {

                    }

                    // Only closing the ad reaches a caller, through the callback set by onClose.
                    override fun onAdClose() {
                        dismissCallback?.invoke()
                    }
                })
        } else {
            showPermissionPopup()
        }
    }

    /**
     * SIGN_IN and H5_WITHDRAW share the PUNCH tag. The when is exhaustive, so every new EnterState
     * needs a branch here.
     */
    private fun resolveStateTag(): String {
        return when (bean.state) {
            EnterState.HOME_BUBBLE -> "BUBBLE"
            EnterState.SIGN_IN -> "PUNCH"
            EnterState.DAY_LIKE_VIDEO -> "LIKE"
            EnterState.DAY_FIRST_SHARE -> "SHARE_VIDEO"
            EnterState.RECEIVE_WELFARE_ADVERT -> "TASK"
            EnterState.DAY_WATCH_VIDEO -> "FIRST_GET"
            EnterState.H5_WITHDRAW -> "PUNCH"
            EnterState.MYSTERY_SUPER_TASK -> "SUPER_MYSTERY"
            EnterState.ROTOR_SUPER -> "SUPER_ROTOR"
        }
    }

    private fun showPermissionPopup() {
        if (mActivity == null || superDoublePopup == null) return
        // Like the super-double popup, it cannot be dismissed by touching outside or pressing
        // back.
        val permissionPopup = SuperDoublePermiss(mActivity!!)
        XPopup.Builder(mActivity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(permissionPopup).show()
    }

    private fun hasUsageStatsPermission(context: Context): Boolean {
        try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
            // MODE_DEFAULT defers to the manifest permission check. Any other mode counts only if
            // it is MODE_ALLOWED, and any exception yields false.
            if (mode == AppOpsManager.MODE_DEFAULT) {
                return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
            } else {
                return mode == AppOpsManager.MODE_ALLOWED
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun showSuperDoublePopup() {
        if (mActivity != null && superDoublePopup != null) {
            XPopup.Builder(mActivity).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(superDoublePopup).show()
            EventTracker.getInstance().trackEvent("super_double_showing")
        }
    }

    /**
     * Synchronized makes the check and set of requesting atomic when several callers race.
     */
    @Synchronized
    private fun requestReward(coinCount: String) {
        if (requesting) return
        requesting = true
        ApiClient.getInstance().requestSuperReward(
            bean.state.event,
            coinCount,
            object : BaseResultObserver<BaseData<SuperBean>>() {
                override fun onSuccess(baseData: BaseData<SuperBean>?) {
                    requesting = false
                    if (baseData == null) return
                    baseData.let { json ->
                        if (json.isStatus && json.code == 200) {
                            // The daily counter rises only for rewards entered from the home
                            // bubble.
                            if (bean.state == EnterState.HOME_BUBBLE) {
                                Store.getInstance().superCountToday++
                            }
                            if (isOpenApp15sShowing()) {
                                openApp15sPopup!!.dismiss()
                            }
                            // Shown before ActiveConfig is reset and before rewardCallback runs,
                            // so the callback sees cleared config.
                            missionRewardsPopup?.let {
                                XPopup.Builder(mActivity).asCustom(it).show()
                            }
                            ActiveConfig.reset()
                            onDataReceived(json)
                            rewardCallback?.invoke()
                        } else {
                            // A rejected response sends the server message to errorCallback and a
                            // toast. Network errors in onError only clear requesting.
                            errorCallback?.invoke(json.message)
                            ToastUtil.showToast(mActivity, json.message)
                        }
                    }
                }

                override fun onDataReceived(data: BaseData<SuperBean>?) {

                }

                override fun onError(code: Int, errMsg: String) {
                    requesting = false
                }
            })
        // Tracked when the request is sent, not when it succeeds.
        EventTracker.getInstance().trackEvent("Super_double_success")
    }

    fun onPackageAdded(context: Context, intent: Intent?) {
        val applicationContext = context.applicationContext
        val packageName = applicationContext.packageName
        if (intent != null && intent.action == Intent.ACTION_PACKAGE_ADDED) {
            val data = intent.dataString
            // The data looks like "package:com.example.app". The length check ensures something
            // follows the 8-character prefix, which leaves "com.example.app".
            if (data != null && data.length > 8) {
                // Strip the "package:" scheme prefix
                val installedPackage = data.substring("package:".length)
                if (installedPackage != packageName) {
                    try {
                        // Only the first valid install recorded while a flow is active counts.
                        // Once the state reaches 1, later installs are ignored.
                        if (PackageChecker.isValidPackage(installedPackage) && ActiveConfig.isSupering && ActiveConfig.state < 1) {
                            ActiveConfig.installPkg = installedPackage
                            ActiveConfig.state = 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * event is the first argument of the reward request, telling the server where the flow
     * started.
     */
    enum class EnterState(var event: String) {
        HOME_BUBBLE("home_bubble"),
        SIGN_IN("sign_advert_super_point"),
        DAY_LIKE_VIDEO("day_like_video"),
        DAY_FIRST_SHARE("day_first_share"),
        RECEIVE_WELFARE_ADVERT("receive_welfare_advert"),
        DAY_WATCH_VIDEO("day_watch_video"),
        H5_WITHDRAW("balance_cash"),
        MYSTERY_SUPER_TASK("mystery_super_task"),
        ROTOR_SUPER("rotor_super")
    }

    /**
     * Uses fixed values: 388 coins, multiple 1 and base 2888. The reward request becomes "388",
     * and h5Type is posted once the rewards popup finishes. The activity!! call throws if the
     * fragment is detached.
     */
    fun showFromHome(fragment: HomeFragment) {
        SuperDoubleManger.getInstance().showSuperDouble(
                fragment.activity!!,
                "388",
                "",
                1,
                SuperDoubleManger.EnterState.SIGN_IN,
                "2888",
                "MYSTERY_SUPER_TASK"
            )
    }
}
