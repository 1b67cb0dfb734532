/*
 * Keeps shared download-notification state keyed by notification id: builders, subtexts, the last
 * progress per id and one NotificationManager, all filled outside this object. Helper builds the
 * broadcast PendingIntent that carries filename, notifyId and logId to
 * NotificationBroadcastReceiver, and pushes progress into the matching builder. A builder must be
 * stored under the id and manager must be set before updateProgress shows anything.
 */
package com.lansalix.ad.replacelib.dialog

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.core.app.NotificationCompat
import com.lansalix.ad.receiver.NotificationBroadcastReceiver

object NotificationHelper {
    val builders: MutableMap<Int, NotificationCompat.Builder> = hashMapOf()
    val subTexts: MutableMap<Int, String> = hashMapOf()
    val progressMap: MutableMap<Int, Int> = hashMapOf()
    var manager: NotificationManager? = null

    val helper = Helper()

    class Helper {

        fun createPendingIntent(notifyId: Int, context: Context, filename: String, logId: Int): PendingIntent {
            val intent = Intent(context, NotificationBroadcastReceiver::class.java)
            intent.putExtra("filename", filename)
            intent.putExtra("notifyId", notifyId)
            intent.putExtra("logId", logId)
            // Using notifyId as the request code keeps one PendingIntent per notification, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
            return PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        @SuppressLint("RestrictedApi")
        @JvmOverloads
        fun updateProgress(progress: Int, notifyId: Int?, title: Int = 0, subText: Int = 0) {
            AppUtils.log("MyDownloadService updateProgress = $progress,$notifyId")
            notifyId?.let {
                val lastProgress = progressMap[it]
                // 进度未变化时不刷新通知
                if (lastProgress != null && lastProgress == progress) return
                // Reporting 40 twice refreshes once, but 100 removes the entry, so a repeated 100
                // for the same id is not skipped and notifies again.
                progressMap[it] = progress
                if (progress == 100)
                    progressMap.remove(it)
                val builder = builders[it]
                builder?.apply {
                    setProgress(100, progress, false)
                    setContentText("$progress%")
                    if (progress == 100) {
                        setSubText(subTexts[it] ?: "")
                        setContentTitle("下载完成，点击安装")
                    }
                    // The no-argument Handler binds to the calling thread's Looper; a 100 posts
                    // after 1000 ms, and other values are posted with no delay but still run
                    // later.
                    Handler().postDelayed({
                        val notification = build()
                        // Assigning flags replaces every flag that build() set with only
                        // FLAG_ONGOING_EVENT.
                        notification.flags = Notification.FLAG_ONGOING_EVENT
                        manager?.notify(it, notification)
                    }, if (progress == 100) 1000L else 0L)
                }
            }
        }
    }
}
