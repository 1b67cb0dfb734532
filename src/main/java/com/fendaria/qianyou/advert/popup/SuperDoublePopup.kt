/*
 * Shows a centered XPopup dialog for the super-double task, built from a SuperDoubleBean. onCreate
 * picks the hint and step texts by the bean's entry state, then colors and resizes the gold
 * amounts using character offsets computed from the amount's digit count. Three click handlers
 * hand control back to the caller: the underlined link saves the QR image and calls
 * downloadListener, the close icon dismisses and then resets ActiveConfig, and the double layout
 * calls insertListener. Each dismissal goes through the overridden dismiss, which notifies
 * dismissListener after the popup closes.
 */
package com.fendaria.qianyou.advert.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.ActiveConfig
import com.fendaria.qianyou.bean.SuperDoubleBean
import com.fendaria.qianyou.utils.DoubleClickUtils
import com.fendaria.qianyou.utils.extension.orDefault
import com.fendaria.qianyou.utils.extension.show
import com.fendaria.qianyou.utils.extension.toSpannable
import com.lxj.xpopup.core.CenterPopupView
import app.event.ImageLoader
import app.common.core.utils.span.setColorSpan
import app.common.core.utils.span.setSpanSize

/**
 * 超级加倍弹窗
 */
class SuperDoublePopup(
    context: Activity,
    val dismissListener: () -> Unit,
    val downloadListener: () -> Unit,
    val insertListener: () -> Unit,
    val superDoubleBean: SuperDoubleBean,
    val awardAmount: Int? = 3
) :
    CenterPopupView(context) {

    /**
     * The total is the base goldBeans parsed as an integer times multiple, so "50" with multiple 3
     * gives 150; text that does not parse falls back to whatever orDefault supplies.
     */
    private fun getAllGold(): Int {
        return superDoubleBean.goldBeans.toIntOrNull().orDefault() * superDoubleBean.multiple
    }

    /**
     * Set in onCreate; the listener setup uses safe calls on it, so a missing view means that
     * handler is simply not registered.
     */
    private var rootView: ConstraintLayout? = null
    override fun getImplLayoutId(): Int {
        // CenterPopupView inflates this layout before onCreate runs, and every findViewById below
        // depends on its ids.
        return R.layout.super_buttle_popup
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        rootView = findViewById(R.id.root_view)

        // The QR image loads only when a URL is present; the !! throws if the layout lacks
        // wechat_code_iv.
        if (superDoubleBean.customerServiceUrl.isNullOrEmpty().not()) {
            ImageLoader.loadImage(context, superDoubleBean.customerServiceUrl, rootView?.findViewById<ImageView>(
                R.id.wechat_code_iv)!!)
        }

        // Both entry states here get a fixed hint. Any other state falls to the else branch, which
        // shows the computed gold total instead.
        if (superDoubleBean.state == SuperDoubleManger.EnterState.H5_WITHDRAW) {
            findViewById<TextView>(R.id.tv_center_hint).text = "恭喜你，已完成签到任务\n再完成1个超级加倍任务\n即可提现"
            setCenterTitle("操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒")
        } else if (superDoubleBean.state == SuperDoubleManger.EnterState.ROTOR_SUPER) {
            findViewById<TextView>(R.id.tv_center_hint).text = "恭喜你，已完成大转盘任务\n再完成1个超级加倍任务\n即可提现"
            setCenterTitle("操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒")

        } else   {
            // The range is 8..(10 + digits), because .. binds looser than +. It starts at index 8,
            // where the amount follows the seven-character prefix, so a total of 150 gives 8..13.
            findViewById<TextView>(R.id.tv_center_hint).text =
                "完成任务 立得 ${getAllGold()}金豆奖励".setColorSpan(
                    (8..10 + getAllGold().orDefault(0).toString().length), Color.parseColor("#FFFCCA45")
                ).setSpanSize((8..10 + getAllGold().orDefault(0).toString().length))
            val content = "操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒，即可获得${getAllGold()}金豆奖励"
            // If the text has no "，", indexOf returns -1 and the colored range becomes 0..15.
            findViewById<TextView>(R.id.tv_center_title).text = content.toSpannable(0, 5).setColorSpan(
                (content.indexOf("，") + 1)..(content.indexOf("，") + 16), Color.parseColor("#FFFCCA45")
            )

        }

        if (superDoubleBean.h5Type.isSupportedH5Type()) {
            // The amount starts at index 4, after "已获得 ", so a base of "20" gives the range 4..8.
            findViewById<TextView>(R.id.tv_obtained).text =
                "已获得 ${superDoubleBean.baseGoldBean}金豆 基础奖励".setColorSpan(
                    (4..6 + superDoubleBean.baseGoldBean.orDefault().length), Color.parseColor("#FFFCCA45")
                ).setSpanSize((4..(6 + superDoubleBean.baseGoldBean.orDefault().length)))
            findViewById<TextView>(R.id.tv_obtained).show()
        }

        findViewById<TextView>(R.id.tv_download_img).apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            // Inside apply, findViewById resolves on the TextView itself, so this wraps the view's
            // own layout text in <u>.
            text = Html.fromHtml("<u>${findViewById<TextView>(R.id.tv_download_img).text}</u>")
            if (superDoubleBean.customerServiceUrl.isNullOrEmpty().not()) {
                show()
            }
        }


        // The click does nothing without a URL and is throttled by DoubleClickUtils. It calls
        // downloadListener only after the downloads have been started.
        rootView?.findViewById<TextView>(R.id.tv_download_img)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (superDoubleBean.customerServiceUrl.isNullOrEmpty().not()) {
                    if (DoubleClickUtils.instance.isDoubleClick()) return
                    ImageLoader.downloadImage(context, superDoubleBean.customerServiceUrl!!)

                    // The callback only saves to the album when a bitmap arrives; a null result
                    // saves nothing.
                    ImageLoader.downloadImage(context,
                        superDoubleBean.customerServiceUrl) { bitmap ->
                        bitmap?.let { btm ->
                            ImageLoader.saveBitmap(context, btm, "已将客服二维码保存到本地相册")
                        }
                    }
                    downloadListener.invoke()
                }
            }
        })

        rootView?.findViewById<ImageView>(R.id.img_close)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // dismiss() runs dismissListener before ActiveConfig is reset.
                dismiss()
                ActiveConfig.reset()
            }
        })
        // This click keeps the popup open and leaves any follow-up to insertListener.
        rootView?.findViewById<LinearLayout>(R.id.layout_double)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (DoubleClickUtils.instance.isDoubleClick()) return
                insertListener.invoke()
            }
        })
    }


    /**
     * Every dismissal, including closePopup(), notifies dismissListener.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener.invoke()
    }

    fun closePopup() {
        dismiss()
    }

    /**
     * 设置弹窗中间的标题
     *
     * 前五个字符单独处理，第一个 "，" 之后的一段文字以及结尾前的一段文字设置为高亮颜色。
     *
     * @param contentStr 标题内容
     */
    private fun setCenterTitle(contentStr: String) {
        // 使用 contentStr 表示标题内容，并按标题的不同部分进行样式处理
        val boldTitle = contentStr.toSpannable(0, 5)
        // 获取 "，" 字符的位置，用于区分标题的不同部分
        val location = contentStr.indexOf("，")
        // 设置指定范围的文字颜色
        val spannableString = boldTitle.setColorSpan(
            (location + 1)..(location + 16), // 设置颜色的范围
            Color.parseColor("#FFFCCA45")// 设置文字的颜色
        )
        // The tail range is sized by the digit count of getAllGold. For text ending in an amount
        // plus 金豆奖励, a length L and a total of 150 give (L-7)..(L-4).
        val coloredTitle = spannableString.setColorSpan(
            (contentStr.length - 4 - getAllGold().toString().length)..(contentStr.length - 4),
            Color.parseColor("#FFFCCA45"))
        findViewById<TextView>(R.id.tv_center_title).setText(coloredTitle)
    }

    /**
     * Declared inside the class, so it is callable only in this class's scope. The match is exact
     * and case-sensitive, and any other value returns false.
     */
    fun String.isSupportedH5Type(): Boolean {
        return when (this) {
            "LIKE" -> true
            "TASK" -> true
            "SHARE_VIDEO" -> true
            "FIRST_GET" -> true
            else -> false
        }
    }
}
