/*
 * A property delegate that returns a new EventBean on every read, with the property's name as its
 * message.
 */
package app.event

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class EventBeanDelegate : ReadOnlyProperty<Any?, EventBean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): EventBean =
            EventBean.create(property.name)

    companion object
}
