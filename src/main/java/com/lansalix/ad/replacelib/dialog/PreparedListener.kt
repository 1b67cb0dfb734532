/*
 * Starts each prepared clip and adds one to owner.playCount after starting it. Before that
 * increment, while the count is within sloganPlayNum, it reports the duration, using
 * sloganAudioDuration unless it is zero or negative, in which case the player's own duration is
 * used.
 */
package com.lansalix.ad.replacelib.dialog

import android.media.MediaPlayer
import com.lansalix.ad.bean.response.HelpReadBean

class PreparedListener(val helpRead: HelpReadBean, val owner: AdAudioPlayer) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer) {
        if (owner.playCount <= helpRead.sloganPlayNum) {
            var duration = helpRead.sloganAudioDuration

            if (duration <= 0) {
                duration = player.duration.toLong()
            }

            owner.listener?.onDuration(duration)
        }

        player.start()
        owner.playCount++
    }

}
