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
            val eventBus = Speech_EventBusEntity()
            // Subscribers match on this msg string and read the network type from the Bundle's
            // "type" key.
            eventBus.msg = "network_change_callback"
            val bundle = Bundle()
            bundle.putInt("type", type)
            eventBus.data = bundle
            EventBus.getDefault().post(eventBus)
        }



    }




}
