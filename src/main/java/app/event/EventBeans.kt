/*
 * Each read gives a new EventBean named after the property, such as recommendApplySuccess.
 */
package app.event

object EventBeans {
    val recommendApplySuccess by EventBeanDelegate()
    val speechViceSuccess by EventBeanDelegate()
}
