package com.lansalix.ad.bean.request

import java.io.Serializable

/**
 *    desc   : 终端信息实体类
 */
data class EquipmentInfo(
    val esn: String,
    val appInfos: List<AppInfo>,
    val imsi: String,
    val imei: String,
    val imeiAll: String,
    val deviceIdentity: String,
    val wifiBssid: String,
    val uuid: String,
    val imgNumber: Int,
    val contactNumber: Int,
    val isRoot: Int,
    val availMemory: String,
    val totalMemory: String,
    val screenWidth: Int,
    val screenHeight: Int,
    val macAddress: String,
    val deviceBrand: String,
    val deviceType: String,
    val appVersion: String,
    val androidId: String,
    val systemVersion: String,
    val isEmulator: Int,
    val oaid: String,
    val emulatorDetail:String
):Serializable
