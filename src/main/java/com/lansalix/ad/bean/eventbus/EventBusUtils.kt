/*
 * Posts network-change notices to subscribers of the default EventBus by packing the change type
 * into an event entity.
 */
package com.lansalix.ad.bean.eventbus

import android.os.Bundle
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : EventBus事件发送工具集
 */
class EventBusUtils {
    companion object{

        /**
         * 网络监听回调
         */
        fun netWorkChangeCallBack(type: Int) {
            val event = Speech_EventBusEntity()
            // Subscribers match on this exact msg text, then read the Int stored under key "type".
            event.msg = "network_change_callback"
            val bundle = Bundle()
            bundle.putInt("type", type)
            event.data = bundle
            EventBus.getDefault().post(event)
        }



    }




}
