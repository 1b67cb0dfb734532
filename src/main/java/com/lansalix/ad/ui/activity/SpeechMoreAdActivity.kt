/*
 * List page of further ads. onCreate registers the page in ActivityStack, wires the give-up button
 * and posts a list request keyed by the current ad's logId, or 0 if there is none. A successful
 * answer replaces items and rebuilds one row per entry; each row's click goes to
 * MoreAdItemClickListener by index. A failed request only shows the empty text. getItems exposes
 * the same list that the listener indexes into.
 */
package com.lansalix.ad.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.dialog.ActivityStack
import com.lansalix.ad.replacelib.dialog.ApiUrls
import com.lansalix.ad.replacelib.dialog.DataCallback
import com.lansalix.ad.replacelib.dialog.GiveUpClickListener
import com.lansalix.ad.replacelib.dialog.MoreAdItemClickListener
import com.lansalix.ad.replacelib.dialog.post

/** "More ads": the list from /v1/ad/list; choosing one opens its voice page. */
class SpeechMoreAdActivity : Activity() {
    private val items = ArrayList<Any?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_more_ad)
        ActivityStack.add(this)
        findViewById<ImageView>(R.id.iv_give_up)!!.apply { setOnClickListener(GiveUpClickListener(this, 800)) }
        // With no current ad the body becomes {"page":1,"sourceId":0}.
        val logId = SpeechVoice.mCurrentAdDetailBean?.data?.logId ?: 0
        post(ApiUrls.AD_LIST_URL, "{\"page\":1,\"sourceId\":$logId}", object : DataCallback {
            override fun getDataSuccess(data: Any?) {
                // An answer of another type, or one with null data, leaves the previous items and
                // rows untouched.
                val list = (data as? HomeRedPackageBean)?.data ?: return
                items.clear()
                items.addAll(list)
                showItems()
            }

            override fun getDataFail(errMsg: String?, code: Int) {
                findViewById<TextView>(R.id.tv_more_ad_empty)!!.setText(R.string.xz_voice_more_ad_empty)
            }
        }, HomeRedPackageBean::class.java)
    }

    private fun showItems() {
        val container = findViewById<LinearLayout>(R.id.ll_ad_list)!!
        // Rows are rebuilt from scratch so a second answer does not duplicate them; all rows share
        // one listener.
        container.removeAllViews()
        val listener = MoreAdItemClickListener(this)
        items.forEachIndexed { index, item ->
            val bean = item as HomeRedPackageBean.DataBean
            val view = LayoutInflater.from(this).inflate(R.layout.xzvoice_item_more_ad, container, false)
            view.findViewById<TextView>(R.id.tv_more_ad_name)!!.text = bean.adName
            view.findViewById<TextView>(R.id.tv_more_ad_reward)!!.text = bean.reward
            // The captured index equals the entry's position in items because rows are added in
            // list order.
            view.setOnClickListener { listener.onItemClick(index) }
            container.addView(view)
        }
        // The empty text is cleared when items exist, which removes an earlier failure message.
        findViewById<TextView>(R.id.tv_more_ad_empty)!!.text = if (items.isEmpty()) getString(R.string.xz_voice_more_ad_empty) else ""
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove(this)
    }

    companion object {
        @JvmStatic
        fun getItems(activity: SpeechMoreAdActivity): List<Any?> = activity.items
    }
}
