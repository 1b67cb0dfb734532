/*
 * Receives the OAID from the identifier SDK callback and passes any non-empty value to
 * SpeechVoice.refreshOaid, ignoring a null supplier or an empty id.
 */
package com.lansalix.ad.replacelib.dialog

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.lansalix.ad.entrance.SpeechVoice

object OaidListener: IIdentifierListener {

    override fun OnSupport(supported: Boolean, supplier: IdSupplier?) {
        if (supplier?.oaid.isNullOrEmpty()) return

        log("获取到oaid${supplier.oaid}")
        val oaid = supplier.oaid

        //更新oaid
        SpeechVoice.refreshOaid(oaid)
    }
}
