/*
 * Handles a notification's broadcast. When the intent carries a filename, it hands that file and
 * the intent's log id to the installer, then cancels the notification named by notifyId.
 */
package com.lansalix.ad.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.dialog.ApkInstallHelper

/**
 * 安装下载的安装包并取消通知（通过广播接收器）
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val filename = intent.getStringExtra("filename")
            filename?.let {
                val logId = intent.getIntExtra("logId", 0)
                ApkInstallHelper.instance.installApp(SpeechVoice.getApplication(), filename, logId)
            }

            // A missing notifyId falls back to -1, and the cancel runs whether or not an install
            // was started.
            val notifyId = intent.getIntExtra("notifyId", -1)
            val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notifyId)
        }
    }
}
