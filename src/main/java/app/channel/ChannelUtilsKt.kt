package app.channel

import android.content.Context

/**
 *
 * 多渠道
 */
fun Context.getChannel(): String = ChannelUtil.getMarketId(this)
