/*
 * Keeps weak references to open activities. finishAll finishes each activity that is still alive
 * and not already finishing, then empties the list. Collected activities show up as nulls.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import java.lang.ref.WeakReference

/** The SDK's open screens, so that leaving the ad closes all of them. */
object ActivityStack {
    private val stack = ArrayList<WeakReference<Activity>>()

    val activities: List<Activity?>
        get() = stack.map { it.get() }

    fun add(activity: Activity) {
        stack.add(WeakReference(activity))
    }

    fun remove(activity: Activity) {
        // Also drops entries whose activity has already been collected.
        stack.removeAll { it.get() == null || it.get() === activity }
    }

    @JvmStatic
    fun clear() = finishAll()

    @JvmStatic
    fun finishAll() {
        activities.forEach { if (it != null && !it.isFinishing) it.finish() }
        stack.clear()
    }

    @JvmStatic
    fun onRecognizerReleased() {
        logError("语音识别已释放，请重新进入页面")
    }
}

object AsrStateChecker {
    fun onReleased() = ActivityStack.onRecognizerReleased()
}
