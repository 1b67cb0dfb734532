/*
 * Shows a CoralAD in a full-screen, non-cancelable dialog whose layout comes from a subclass
 * through getLayoutId; the base returns 0, and showAd then does nothing. showAd replaces any
 * dialog it holds and fills the cover, title, description, close button and ad container.
 * reloadAd, logError and clearCache all clear the shared DialogCache, and subclasses must call
 * super in release.
 */
package app.ad.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialog
import app.ad.dialog.cache.DialogCache
import app.net.Store
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.fendaria.qianyou.R
import com.fendaria.qianyou.advert.coral.recorder.ADType
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ad.ADEvent
import com.tz.sdk.core.ui.ADContainer

abstract class BaseAdDialog internal constructor(context: Context, taskType: Int) {
    var context: Context
    var taskType: Int
    @JvmField
    var index = -1
    @JvmField
    var dialog: AppCompatDialog? = null
    /**
     * userId and accessToken are read from Store once, at construction, so later changes in Store
     * are not seen here.
     */
    @JvmField
    val userId: String = Store.getInstance().userId
    @JvmField
    val accessToken: String = Store.getInstance().accessToken
    @JvmField
    var tag = ""

    open fun getLayoutId(): Int{
        return 0
    }

    open fun getAdType(): ADType? {
        return null
    }

    init {
        this.context = context
        this.taskType = taskType
    }

    /**
     * The cache is cleared first, then a fresh dialog is built.
     */
    fun reloadAd(coralAD: CoralAD?) {
        DialogCache.clearCache()
        showAd(coralAD)
    }

    open fun dismissDialog() {
        if (dialog == null) {
            return
        }
        dialog!!.dismiss()
    }

    fun onPrepare() {
    }

    @SuppressLint("SetTextI18n")
    open fun showAd(coralAD: CoralAD?) {
        val layoutId = getLayoutId()
        // Both checks return before the old dialog is dismissed, so a zero layout or a null ad
        // leaves any open dialog in place.
        if (layoutId == 0) return
        if (coralAD == null) return

        // Each call dismisses the previous dialog, then builds a new one in its place.
        dialog?.dismiss()
        dialog = AppCompatDialog(context, R.style.PopUpDialog)
        dialog?.setContentView(getLayoutId())
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.show()

        // 广告图标
        val icon = dialog!!.findViewById<ImageView>(R.id.iv_cover)
        // The layout must contain iv_cover and ib_close, which are asserted non-null; the title,
        // description and container are set only if found.
        Glide.with(context).load(coralAD.icon).into(icon!!)

        // 广告标题
        val title = dialog!!.findViewById<TextView>(R.id.tv_title)
        title?.text = coralAD.title

        // 广告描述
        val description = dialog!!.findViewById<TextView>(R.id.tv_desc)
        description?.text = coralAD.description

        // 关闭按钮
        val close = dialog!!.findViewById<View>(R.id.ib_close)
        // The listener reads the field when clicked, so it dismisses whichever dialog is current
        // at that moment.
        close!!.setOnClickListener { dialog!!.dismiss() }

        // 广告容器
        val container = dialog?.findViewById<ADContainer>(R.id.ad_container)
        container?.adModel = coralAD
    }

    @CallSuper
    open fun release() {
        DialogCache.release(this.context)
    }

    fun logError(message: String?) {
        DialogCache.clearCache()
        LogUtils.e(message)
    }

    fun clearCache() {
        DialogCache.clearCache()
    }

    @SuppressLint("DefaultLocale")
    fun logEvent(event: ADEvent, pos: String?) {
        // For example, pos "home", taskType 3 and event name CLICK log "home(3)CLICK".
        LogUtils.e(String.format("%s(%d)%s", pos, taskType, event.name))
    }
}
