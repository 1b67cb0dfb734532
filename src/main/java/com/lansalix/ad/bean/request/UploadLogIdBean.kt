package com.lansalix.ad.bean.request

/**
 *    desc   : 上报的成功标志ID实体类
 */
data class UploadLogIdBean (val logId: Int = 0)
