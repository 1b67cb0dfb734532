/*
 * Exposes OaidListener as an IIdentifierListener instance.
 */
package com.lansalix.ad.replacelib.dialog

import com.bun.miitmdid.interfaces.IIdentifierListener

object OaidCallback {
    val instance: IIdentifierListener = OaidListener
}
