/*
 * A mutable holder of the inputs for a super-double popup. multiple starts at 1 and state starts
 * at HOME_BUBBLE until set.
 */
package com.fendaria.qianyou.bean

import com.fendaria.qianyou.advert.popup.SuperDoubleManger

class SuperDoubleBean {
    var goldBeans: String = ""
    var baseGoldBean: String? = ""
    var h5Type: String = ""
    var multiple: Int = 1
    var state: SuperDoubleManger.EnterState = SuperDoubleManger.EnterState.HOME_BUBBLE
    var customerServiceUrl: String? = ""
}
