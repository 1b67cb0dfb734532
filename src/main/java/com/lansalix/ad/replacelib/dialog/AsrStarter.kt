package com.lansalix.ad.replacelib.dialog

import android.content.Context

/** Speech platform 2: no such recogniser is bundled with this build, so a start only logs it. */
class AsrStarter {
    fun start(context: Context, config: Any, params: HashMap<String, Any>) {
        logError("语音平台2未集成，请使用平台1")
    }

    companion object {
        val instance = AsrStarter()
    }
}
