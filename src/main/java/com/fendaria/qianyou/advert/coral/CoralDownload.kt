package com.fendaria.qianyou.advert.coral

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.event.ImageLoader
import app.net.PrefsStore
import com.fendaria.qianyou.ShuaApplication
import com.lxj.xpopup.XPopup
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ad.ADEvent
import com.tz.sdk.core.ui.ADContainer

/**
 * A Coral (珊瑚) download task: loads a download-task ad into the given card views, or starts one
 * at once. Each shown card counts towards the day's load limit; when the user's app install is
 * activated the task counts as done and the next-task (or withdraw) popup follows.
 */
class CoralDownload(
    private val context: Context,
    taskType: Int,
    index: Int,
    enterState: CoralDownloadEnterState
) {
    enum class CoralDownloadEnterState {
        HOME_PAGE, PERSONAL_CENTER, GIFT_PAGE
    }

    var showCallback: (() -> Unit)? = null

    companion object {
        @Volatile
        private var downloading = false

        /** True while a Coral task's app is being downloaded and installed. */
        @JvmStatic
        fun isDownloading(): Boolean = downloading
    }

    /**
     * Loads an ad of the given type into the card: logo, title and the ad container; the root view
     * shows when an ad came and hides when none did. With autoInstall a tap on the mask starts the
     * task as a tap on the card does. showDialog is kept for the callers' argument order.
     */
    fun loadAd(
        type: Int, logo: ImageView?, title: TextView?, container: ADContainer?, mask: View?, root: View?,
        showDialog: Boolean, autoInstall: Boolean
    ) {
        CoralAD.load(context, type, object : CoralAD.LoadListener {
            override fun onAdLoaded(ads: List<CoralAD>) {
                val ad = ads.firstOrNull()
                if (ad == null) {
                    root?.visibility = View.GONE
                    return
                }
                bind(ad, logo, title, container, mask, root, autoInstall)
            }

            override fun onAdFailed(code: Int, message: String) {
                root?.visibility = View.GONE
            }
        })
    }

    /**
     * Starts a task at once: loads an ad of the given type and, with autoInstall, begins its
     * download without waiting for a tap. Views that are given show the card as loadAd does.
     */
    fun start(
        type: Int, logo: ImageView? = null, title: TextView? = null, container: ADContainer? = null,
        mask: View? = null, root: View? = null, showDialog: Boolean = false, autoInstall: Boolean = false
    ) {
        CoralAD.load(context, type, object : CoralAD.LoadListener {
            override fun onAdLoaded(ads: List<CoralAD>) {
                val ad = ads.firstOrNull() ?: return
                val card = container ?: ADContainer(context)
                bind(ad, logo, title, card, mask, root, autoInstall)
                if (autoInstall) card.performClick()
            }

            override fun onAdFailed(code: Int, message: String) {}
        })
    }

    private fun bind(
        ad: CoralAD, logo: ImageView?, title: TextView?, container: ADContainer?, mask: View?, root: View?,
        autoInstall: Boolean
    ) {
        ad.setEventListener { _, event -> onEvent(event) }
        if (logo != null) ImageLoader.loadImage(context, ad.icon, logo)
        title?.text = ad.title
        root?.visibility = View.VISIBLE
        if (autoInstall && container != null) mask?.setOnClickListener { container.performClick() }
        container?.adModel = ad
    }

    private fun onEvent(event: ADEvent) {
        val prefs = PrefsStore.getInstance()
        when (event) {
            ADEvent.SHOW -> {
                prefs.setCoralLoadCount(prefs.getCoralLoadCount() + 1)
                showCallback?.invoke()
            }
            ADEvent.CLICK, ADEvent.DOWNLOAD_START -> downloading = true
            ADEvent.ACTIVATED -> {
                downloading = false
                prefs.setSuccessCount(prefs.getSuccessCount() + 1)
                ShuaApplication.coralTasksDone++
                showNextTaskDialog()
            }
            else -> {}
        }
    }

    /** After a finished task: the withdraw popup once enough tasks are done, else the next-task one. */
    private fun showNextTaskDialog() {
        val popup = if (ShuaApplication.isCoralWithdrawDue()) AdWithdraw(context) else CoralDownloadNextTaskDialog(context)
        XPopup.Builder(context).asCustom(popup).show()
    }
}
