/*
 * Voice-ad page. onCreate reads the ad and mode from the intent and finishes at once if there is
 * no ad. Otherwise it fills the views, starts the recogniser through AdVoiceController, plays the
 * fade-in and the slogan audio, and requests the page config. verifyListener receives verification
 * outcomes: a match marks the reward and fills the slogan, and every third error offers the
 * again-read dialog. The static owner field holds the newest page; on destroy, only that page
 * releases the recogniser, stops the shared player and restores the host's media.
 */
package com.lansalix.ad.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.AgainReadConfigBean
import com.lansalix.ad.bean.response.MatchContentResultBean
import com.lansalix.ad.bean.response.PageConfigBean
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.dialog.AdActionHelper
import com.lansalix.ad.replacelib.dialog.AdAudioPlayer
import com.lansalix.ad.replacelib.dialog.AdLaunchData
import com.lansalix.ad.replacelib.dialog.AdVerifyListener
import com.lansalix.ad.replacelib.dialog.AdVoiceController
import com.lansalix.ad.replacelib.dialog.AgainReadDialog
import com.lansalix.ad.replacelib.dialog.AnimationCallback
import com.lansalix.ad.replacelib.dialog.AnimationHolder
import com.lansalix.ad.replacelib.dialog.ActivityStack
import com.lansalix.ad.replacelib.dialog.ApiUrls
import com.lansalix.ad.replacelib.dialog.DataCallback
import com.lansalix.ad.replacelib.dialog.OverPageCallback
import com.lansalix.ad.replacelib.dialog.ReadingExitDialog
import com.lansalix.ad.replacelib.dialog.RetryInstallDialog
import com.lansalix.ad.replacelib.dialog.SingleAdCallback
import com.lansalix.ad.replacelib.dialog.SuccessCallback
import com.lansalix.ad.replacelib.dialog.VoiceAnimator
import com.lansalix.ad.replacelib.dialog.VoiceErrorReporter
import com.lansalix.ad.replacelib.dialog.VoiceImageListener
import com.lansalix.ad.replacelib.dialog.VoicePlayer
import com.lansalix.ad.replacelib.dialog.log
import com.lansalix.ad.replacelib.dialog.post
import com.lansalix.ad.ui.custom.CustomVoiceImage
import com.lansalix.ad.ui.custom.HelpReadAnimTv
import com.lansalix.ad.ui.custom.XfermodeTextView
import net.http.okhttp.utils.HttpClientUtils
import org.json.JSONObject
import java.io.File

/**
 * The voice-ad screen: the user holds the button and reads the slogan aloud; a match on the server
 * earns the reward (IVoiceResultListener.voiceSuccess).
 */
class SpeechVoiceActivity : Activity() {

    /**
     * Success audio of the matched ad, set on verification success; empty until then.
     */
    @JvmField
    var matchedAudio: String = ""

    /**
     * Raw text of the over-page answer; openWebPage reads data.url from it.
     */
    @JvmField
    var overPageData: String = ""

    /**
     * Null until the config request succeeds; close and showAgainRead use their fallbacks
     * meanwhile.
     */
    var pageConfig: PageConfigBean? = null
    /**
     * Set by the first onFail, so only one failure tip is shown per page.
     */
    var errorReported = false
    var startTimeMillis = 0L
    var speechHeard = false
    var adDetail: SingleAdDetailBean? = null
        private set
    /**
     * Once true, close finishes without asking and onSuccess ignores later matches.
     */
    var rewarded = false
        private set

    private var mode = 0
    /**
     * Counts onError calls; every multiple of MAX_FAILS opens the again-read dialog.
     */
    private var failCount = 0
    /**
     * Makes the install-again request run at most once per page.
     */
    private var installOffered = false
    private val voiceController = AdVoiceController()
    private val animators = AnimationHolder()
    private val audioPlayer = AdAudioPlayer()
    /**
     * getOrPut stores only non-null views, so an id whose lookup returns null is searched again on
     * the next call.
     */
    private val cachedViews = HashMap<Int, View?>()

    fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }

    internal fun getVoiceController(): AdVoiceController = voiceController

    fun getAnimators(): AnimationHolder = animators

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_voice)
        // An extra of the wrong type becomes null through the safe cast, and the page then
        // finishes.
        adDetail = intent.getSerializableExtra(EXTRA_AD) as? SingleAdDetailBean
        mode = intent.getIntExtra(EXTRA_MODE, 0)
        val ad = adDetail?.data
        // Loading is dismissed before the ad check, so it also disappears when the page closes at
        // once.
        SpeechVoice.dismissLoading()
        if (ad == null) {
            finish()
            return
        }
        SpeechVoice.mCurrentAdDetailBean = adDetail
        // Becoming owner before the recogniser starts makes an older page's onDestroy skip
        // releasing it.
        owner = this
        SpeechVoice.mVoiceResultListener?.closeMediaVoice()

        (findCachedView(R.id.tv_ad_name) as TextView).text = ad.adName
        (findCachedView(R.id.tv_reward) as TextView).text =
            getString(R.string.xz_voice_reward_format, ad.reward ?: SpeechVoice.mSpeechReward)
        (findCachedView(R.id.xz_voice_slogan) as TextView).text = ad.slogan
        val recordButton = findCachedView(R.id.detail_record_btn) as CustomVoiceImage
        recordButton.listener = VoiceImageListener(this)
        findCachedView(R.id.btn_action)?.setOnClickListener { AdActionHelper.launch(this, launchData(ad), true) }
        findCachedView(R.id.iv_close)?.setOnClickListener { close() }
        findCachedView(R.id.tv_more)?.setOnClickListener {
            startActivity(Intent(this, SpeechMoreAdActivity::class.java))
        }

        // The controller gets the ad and verifyListener, so verification outcomes come back to
        // this page.
        voiceController.currentAd = adDetail
        voiceController.listener = verifyListener
        voiceController.getEngine().init(this, VoiceErrorReporter(voiceController))
        voiceController.getEngine().onSpeech = { speechHeard = true }
        // Added after the recogniser: a recogniser still held by an older page closes the older pages only.
        ActivityStack.add(this)

        // The fade-in reports through animationCallback, whose onVoiceImageShown starts the record
        // button animation.
        VoiceAnimator(
            true, false, animators, findCachedView(R.id.cl_content)!!, findCachedView(R.id.tv_reward)!!,
            findCachedView(R.id.tv_ad_name)!!, findCachedView(R.id.tv_ad_name)!!, findCachedView(R.id.xz_voice_slogan)!!,
            recordButton, findCachedView(R.id.ll_control)!!, findCachedView(R.id.tv_tip)!!,
            findCachedView(R.id.help_read_tv)!!, findCachedView(R.id.iv_ad_icon)!!, findCachedView(R.id.iv_ad_icon)!!,
            findCachedView(R.id.tv_reward)!!, findCachedView(R.id.iv_close)!!, animationCallback
        ).playFadeInAnimation()

        // The player gets the ad and helpReadCallback before the slogan audio starts, so its
        // callbacks can reach this page.
        audioPlayer.adDetail = adDetail
        audioPlayer.listener = helpReadCallback
        AdAudioPlayer.playSloganAudio(audioPlayer)
        loadPageConfig(ad.logId)
    }

    /**
     * Type 1 uses landingPage and other types use downloadUrl; a null string becomes "", e.g. for
     * a type 2 ad without downloadUrl.
     */
    private fun launchData(ad: SingleAdDetailBean.DataBean) = AdLaunchData(
        ad.logId, ad.titleId, ad.sloganId, ad.pageId, ad.adId, FROM_VOICE_PAGE, ad.type, false, ad.iconUrl,
        (if (ad.type == 1) ad.landingPage else ad.downloadUrl) ?: "", ad.packageName ?: "", ad.adName ?: ""
    )

    private fun loadPageConfig(logId: Int) {
        post(ApiUrls.PAGE_CONFIG_URL, "{\"logId\":$logId}", object : DataCallback {
            override fun getDataSuccess(data: Any?) {
                // A success answer of another type also leaves pageConfig null.
                pageConfig = data as? PageConfigBean
            }

            override fun getDataFail(errMsg: String?, code: Int) = log("page-config: $code $errMsg")
        }, PageConfigBean::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which includes coming back from the installer.
        offerInstallAgain()
    }

    /** Back from the installer without the app installed: the platform may offer the install again. */
    private fun offerInstallAgain() {
        val ad = adDetail?.data ?: return
        // Type 1 ads, ads without a name and pages that already asked are skipped.
        if (installOffered || ad.type == 1 || ad.adName.isNullOrEmpty()) return
        // The APK is looked for in the SDK download folder under the ad name, e.g. Foo.apk for ad
        // name Foo.
        if (!File(SpeechVoice.getDownloadPath(), ad.adName + ".apk").isFile) return
        // A launch intent means the package is installed, so there is no offer; a null packageName
        // is looked up as "".
        if (packageManager.getLaunchIntentForPackage(ad.packageName ?: "") != null) return
        // The flag is set before the request, so a failed request is not repeated on later
        // resumes.
        installOffered = true
        post(ApiUrls.INSTALL_AGAIN_URL, "{\"logId\":${ad.logId}}", object : DataCallback {
            override fun getDataSuccess(data: Any?) {
                val bean = data as? RetryInstallResponseBean
                // No dialog when the answer lacks data or the page is finishing.
                if (bean?.data != null && !isFinishing) RetryInstallDialog(this@SpeechVoiceActivity, bean).show()
            }

            override fun getDataFail(errMsg: String?, code: Int) = log("install-again: $code $errMsg")
        }, RetryInstallResponseBean::class.java)
    }

    /** Leaving before the reward asks first (ReadingExitDialog). */
    private fun close() {
        // Once the page is rewarded or already finishing, it closes without the exit dialog.
        if (rewarded || isFinishing) {
            finish()
            return
        }
        ReadingExitDialog(this, adDetail, pageConfig?.data?.readingPageExit).apply {
            onReadCallback = { showTip("tip_hold") }
            show()
        }
    }

    /**
     * Back goes through the same exit check as the close button.
     */
    override fun onBackPressed() = close()

    fun hideGuide() {
        // The help-read clip is paused rather than stopped, and the catch guards isPlaying in a
        // bad player state.
        VoicePlayer.instance.player?.let {
            try {
                if (it.isPlaying) it.pause()
            } catch (_: IllegalStateException) {
            }
        }
        (findCachedView(R.id.help_read_tv) as HelpReadAnimTv).apply {
            stop()
            visibility = View.GONE
        }
    }

    fun showTip(key: String) {
        // Any key not listed, including "tip_hold", shows the hold tip.
        val res = when (key) {
            "tip_reading" -> R.string.xz_voice_tip_reading
            "tip_no_voice" -> R.string.xz_voice_tip_no_voice
            "tip_success" -> R.string.xz_voice_tip_success
            "tip_checking" -> R.string.xz_voice_tip_checking
            "tip_reward" -> R.string.xz_voice_tip_reward
            else -> R.string.xz_voice_tip_hold
        }
        (findCachedView(R.id.tv_tip) as TextView).setText(res)
    }

    fun updateTipByType(type: Int) {
        // Codes not listed fall back to the retry tip, e.g. 8005.
        val res = when (type) {
            6001 -> R.string.xz_voice_tip_not_heard
            9001 -> R.string.xz_voice_tip_mismatch
            8004 -> R.string.xz_voice_tip_network
            else -> R.string.xz_voice_tip_retry
        }
        (findCachedView(R.id.tv_tip) as TextView).setText(res)
    }

    /** Opens the over page the server named after the reward, else the ad's landing page. */
    fun openWebPage(fromUser: Boolean) {
        // Unparsable text throws in JSONObject and yields null, which leads to the default page.
        val url = try {
            JSONObject(overPageData).optJSONObject("data")?.optString("url")
        } catch (e: Exception) {
            null
        }
        if (url.isNullOrEmpty()) openWebPageByDefault(this, fromUser, 1) else SpeechWebViewActivity.start(this, url)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted first result for request code 1 resets the tip to hold; a denial leaves the
        // tip as it is.
        if (requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) showTip("tip_hold")
    }

    override fun onDestroy() {
        super.onDestroy()
        // A page that finished for lack of an ad never registered itself, so it skips all cleanup.
        if (adDetail?.data == null) return
        // Detaching helpReadCallback keeps late audio events away from this destroyed page.
        audioPlayer.listener = null
        ActivityStack.remove(this)
        // A newer voice page (再读一次, 更多广告) owns the player, the recogniser and the host's media.
        if (owner !== this) return
        // releaseVoiceController checks owner again, so it must run before owner is cleared.
        releaseVoiceController(this)
        owner = null
        // Only the owner stops the shared player, since a newer page may still use it.
        VoicePlayer.instance.stop()
        SpeechVoice.mVoiceResultListener?.openMediaVoice()
        SpeechVoice.mVoiceResultListener?.voiceClose()
    }

    private val verifyListener = object : AdVerifyListener {
        override fun onResult() = log("开始识别")

        override fun onStop() = showTip("tip_checking")

        override fun onSuccess(result: MatchContentResultBean?) {
            // Repeated successes are ignored, so the slogan fill and the host reward call happen
            // once.
            if (rewarded) return
            rewarded = true
            speechHeard = true
            matchedAudio = adDetail?.data?.successAudio ?: ""
            (findCachedView(R.id.xz_voice_slogan) as XfermodeTextView).startFill(800, SuccessCallback(this@SpeechVoiceActivity))
        }

        override fun onFail(code: Int) {
            if (errorReported) return
            errorReported = true
            updateTipByType(code)
        }

        override fun onError(code: Int) {
            // With MAX_FAILS 3, the 3rd and 6th errors open the dialog; the count is never reset.
            failCount++
            if (failCount % MAX_FAILS == 0 && !isFinishing) showAgainRead()
        }
    }

    /** After repeated failed readings: offer the ad again (or another one) from the start. */
    private fun showAgainRead() {
        val ad = adDetail?.data ?: return
        // Without a server config, a default is built from the ad, the launch mode and local
        // strings, with the exit option shown.
        val config = pageConfig?.data?.againRead ?: AgainReadConfigBean().apply {
            adId = ad.adId
            pageMode = mode
            logId = ad.logId.toString()
            showExit = true
            text = AgainReadConfigBean.Text().apply {
                tips = getString(R.string.xz_voice_again_tips)
                buttonText = getString(R.string.xz_voice_again_button)
                exitText = getString(R.string.xz_voice_again_exit)
            }
        }
        AgainReadDialog(this, config).show()
    }

    private val helpReadCallback = object : SingleAdCallback {
        override fun onHelpReadStart() {
            (findCachedView(R.id.help_read_tv) as HelpReadAnimTv).apply {
                visibility = View.VISIBLE
                // The help-read text starts with a duration of 2000; onDuration restarts it with
                // the value the player reports.
                start(adDetail?.data?.slogan, 2000)
            }
        }

        override fun onDuration(duration: Long) {
            (findCachedView(R.id.help_read_tv) as HelpReadAnimTv).start(adDetail?.data?.slogan, duration)
        }

        // When the slogan audio ends, the user is prompted to hold the button.
        override fun onAudioFinished(dataBean: SingleAdDetailBean) = showTip("tip_hold")

        override fun onStart() {}

        override fun onProgress(time: Long) {}

        override fun onComplete() {}

        override fun onSuccess(dataBean: SingleAdDetailBean) {}

        override fun onError() {}

        override fun onClose() {}
    }

    private val animationCallback = object : AnimationCallback {
        // Starts the record button's animation once the animator reports the image shown.
        override fun onVoiceImageShown() {
            (findCachedView(R.id.detail_record_btn) as CustomVoiceImage).startAnim()
        }

        override fun onComplete() {}

        override fun onStart() {}

        override fun onStop() {}

        override fun onError() {}
    }

    class Launcher {
        /**
         * start and launch behave the same; launch accepts any Context.
         */
        fun start(activity: Activity, bean: SingleAdDetailBean?, mode: Int) = launch(activity, bean, mode)

        fun launch(context: Context, bean: SingleAdDetailBean?, mode: Int) {
            // An ad without data opens nothing.
            if (bean?.data == null) return
            val intent = Intent(context, SpeechVoiceActivity::class.java)
                .putExtra(EXTRA_AD, bean)
                .putExtra(EXTRA_MODE, mode)
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        const val EXTRA_AD = "adDetail"
        const val EXTRA_MODE = "mode"
        /**
         * Source value passed in AdLaunchData for launches from this page.
         */
        private const val FROM_VOICE_PAGE = 1
        private const val MAX_FAILS = 3

        /** The newest voice page: it plays the help-read clip and holds the recogniser. */
        private var owner: SpeechVoiceActivity? = null

        /** Mode 0 first open, 2 from the more-ads list, 3 read again. */
        val launcher = Launcher()

        @JvmStatic
        fun start(activity: Activity, bean: SingleAdDetailBean?, mode: Int) = launcher.start(activity, bean, mode)

        /** The success tip is over: the host gets the reward, then the over page is fetched. */
        @JvmStatic
        fun onSuccessTipFinished(activity: SpeechVoiceActivity) {
            // Does nothing for a page without ad data.
            val ad = activity.adDetail?.data ?: return
            // The host is told of the success before the over page is requested, so an over-page
            // failure does not affect that call.
            SpeechVoice.mVoiceResultListener?.voiceSuccess(ad.logId)
            activity.showTip("tip_reward")
            // The action button is shown only after the reward.
            activity.findCachedView(R.id.btn_action)?.visibility = View.VISIBLE
            // OverPageCallback receives the answer for this page.
            HttpClientUtils.postJson(ApiUrls.OVER_PAGE_URL, "{\"logId\":${ad.logId}}", OverPageCallback(activity))
        }

        @JvmStatic
        fun openWebPageByDefault(activity: SpeechVoiceActivity, fromUser: Boolean, type: Int) {
            val url = activity.adDetail?.data?.landingPage
            // Opens only the ad's landing page, and nothing for an empty URL or a finishing page.
            if (!url.isNullOrEmpty() && !activity.isFinishing) SpeechWebViewActivity.start(activity, url)
        }

        @JvmStatic
        fun showTipKey(activity: SpeechVoiceActivity, key: String) = activity.showTip(key)

        @JvmStatic
        fun getAnimatorsOf(activity: SpeechVoiceActivity): AnimationHolder = activity.animators

        @JvmStatic
        fun releaseVoiceController(activity: SpeechVoiceActivity) {
            // A page that is no longer owner leaves its engine untouched.
            if (owner === activity) activity.voiceController.getEngine().release()
        }
    }
}
