package com.lansalix.ad.bean

/**
 *    desc   : app下载信息所需的数据类
 */
class WebDownloadInfoBean (
    val appName: String,
    val appPackageName: String,
    val progress: String,
    val isFinish: Boolean
)
