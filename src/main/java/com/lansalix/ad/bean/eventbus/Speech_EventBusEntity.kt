/*
 * Event that carries a text tag and a Bundle payload through EventBus; each field has a default
 * when omitted.
 */
package com.lansalix.ad.bean.eventbus

import android.os.Bundle

data class Speech_EventBusEntity(var msg:String="",var data: Bundle=Bundle()){

    override fun toString(): String {
        return "Speech_EventBusEntity(msg='$msg', data=$data)"
    }

}
