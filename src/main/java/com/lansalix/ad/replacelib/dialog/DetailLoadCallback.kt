/*
 * Handles the re-read detail request: a SingleAdDetailBean result dismisses the dialog, finishes
 * every live activity in ActivityStack and launches SpeechVoiceActivity with the bean and mode 3,
 * while any other data or a failure changes nothing.
 */
package com.lansalix.ad.replacelib.dialog

import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

class DetailLoadCallback(val dialog: AgainReadDialog) : DataCallback {

    override fun getDataSuccess(data: Any?) {
        val singleAdBean = data as? SingleAdDetailBean

        singleAdBean?.let {
            dialog.dismiss()

            ActivityStack.activities.forEach {
                if (it != null && !it.isFinishing) {
                    it.finish()
                }
            }

            SpeechVoiceActivity.launcher.launch(dialog.context, singleAdBean, 3)
        }
    }

    override fun getDataFail(message: String?, code: Int) {
    }

}
