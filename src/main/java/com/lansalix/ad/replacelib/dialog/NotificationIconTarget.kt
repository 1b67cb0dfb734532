/*
 * Glide target that, once the bitmap loads, sets it as the large icon on the builder stored for
 * notifyId and posts that notification again; it does nothing if no builder is stored.
 */
package com.lansalix.ad.replacelib.dialog

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class NotificationIconTarget(val notifyId: Int) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(image: Bitmap, animation: Transition<in Bitmap>?) {
        NotificationHelper.builders[notifyId]?.apply {
            setLargeIcon(image)//替换iconImage
            NotificationHelper.manager?.notify(notifyId, build())
        }
    }
}
