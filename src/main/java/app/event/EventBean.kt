/*
 * Wraps a message string and optional data for EventBus, created only through create; post sends a
 * new EventBean with this message and the data argument, not this instance's data.
 */
package app.event

import org.greenrobot.eventbus.EventBus

class EventBean private constructor(
        var message: String,
        var data: Any? = null
) {

    companion object FACTORY {
        fun create(message: String, data: Any? = null) = EventBean(message, data)
    }

    /**
     *
     *
     * 发送消息
     */
    fun post(data: Any? = null) {
        EventBus.getDefault().post(EventBean(message, data))
    }

    /**
     *
     *
     * 是否是相同的消息
     */
    fun isSameMessage(other: EventBean): Boolean {
        return other.message == message
    }
}
