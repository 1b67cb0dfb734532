package com.lansalix.ad.replacelib.dialog

/**
 * Result of one SDK request: the parsed bean (or the raw body for untyped posts), or a message and code.
 */
interface DataCallback {
    fun getDataSuccess(data: Any?)

    fun getDataFail(errMsg: String?, code: Int)
}
