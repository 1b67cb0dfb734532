/*
 * Centered popup confirming that a task counted. The close icon and the call-to-action button both
 * dismiss it; the button ignores taps that DoubleClickUtils reports as double clicks. The message
 * takes the remaining count from ShuaApplication and marks parts of it with color and size spans.
 */
package com.fendaria.qianyou.advert.coral

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.fendaria.qianyou.R
import com.fendaria.qianyou.ShuaApplication
import com.fendaria.qianyou.utils.DoubleClickUtils
import com.lxj.xpopup.core.CenterPopupView
import app.lib.core.utils.text.colorSpan
import app.lib.core.utils.text.sizeSpan
import kotlinx.android.synthetic.main.coral_download_next_task_popup.*

class CoralDownloadNextTaskDialog(context: Context) : CenterPopupView(context){

    override fun getImplLayoutId(): Int = R.layout.coral_download_next_task_popup

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        val iv_close = findViewById<ImageView>(R.id.iv_close)
        iv_close.setOnClickListener { dismiss() }


        val tv_cta = findViewById<TextView>(R.id.tv_cta)
        tv_cta.setOnClickListener {
            if (DoubleClickUtils.getInstance().isDoubleClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

            val text =
                "任务进度 +1 继续完成 " + ShuaApplication.remainingCoralTasks() + " 次，即可获得 神秘奖励"
            // The prefix before the count, "任务进度 +1 继续完成 ", is thirteen characters long, so index
            // 5 is where "+1" starts and index 13 is where the count starts. Both start positions
            // stay fixed whatever width the count has.
            var content = text.colorSpan(
                IntRange(5, 7),
                Color.parseColor("#FFFFBD00")
            )
            content = content.colorSpan(
                IntRange(13, 14),
                Color.parseColor("#FFFFBD00")
            )
            // The last four characters are "神秘奖励". Measuring from text.length keeps this range
            // on them whatever width the count has.
            content = content.colorSpan(IntRange(text.length - 4, text.length),
                Color.parseColor("#FFFFBD00")
            )
            // The reward words are enlarged by 1.2 and the "+1" range is sized by sizeSpan's
            // default scale, on top of the color spans.
            tv_gold_num.text = content.sizeSpan(
                IntRange(text.length - 4, text.length), 1.2f
            ).sizeSpan(IntRange(5, 7))
        }
    }
