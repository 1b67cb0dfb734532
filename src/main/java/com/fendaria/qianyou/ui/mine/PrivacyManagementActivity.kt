/*
 * Shows a privacy screen with four permission rows, each labelled enabled or not and coloured
 * white or grey. Tapping a row opens the app's system settings page. onResume re-reads the grants
 * each time, so a change made in settings shows up on return.
 */
package com.fendaria.qianyou.ui.mine

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.fendaria.qianyou.R
import com.fendaria.qianyou.base.BaseHostActivity

class PrivacyManagementActivity : BaseHostActivity(),
    View.OnClickListener{
    override val layoutId: Int
        get() = R.layout.activity_privacy_management

    /**
     * Connects the four rows to this activity's onClick, sets the title and sets up the toolbar
     * with an empty second title.
     */
    override fun initView() {
        findViewById<View>(R.id.ll_phone_authority).setOnClickListener(this)
        findViewById<View>(R.id.ll_camera_authority).setOnClickListener(this)
        findViewById<View>(R.id.ll_calendar_authority).setOnClickListener(this)
        findViewById<View>(R.id.ll_ins_authority).setOnClickListener(this)
        (findViewById<View>(R.id.tv_title) as TextView).text = "隐私管理"
        setupToolbar(findViewById(R.id.toolbar),true,"")
    }
    override fun onClick(v: View) {
            // Every row opens the same app details settings screen, where the user changes grants
            // by hand. No runtime permission request is made here.
            when (v.id) {
               R.id.ll_phone_authority-> PermissionUtils.launchAppDetailsSettings()
                R.id.ll_camera_authority-> PermissionUtils.launchAppDetailsSettings()
                R.id.ll_calendar_authority-> PermissionUtils.launchAppDetailsSettings()
                R.id.ll_ins_authority-> PermissionUtils.launchAppDetailsSettings()
                else -> {}
            }
    }


    /**
     * The states are refreshed on every resume, including the return from the settings screen.
     */
    override fun onResume() {
        refreshPermissionStates()
        super.onResume()
    }

    /**
     * Each row checks a group of permissions and shows 已开启 in white when any permission in the
     * group is granted, and 未开启 in grey otherwise. The phone row covers phone state and both
     * storage permissions. The calendar row covers calendar and both location permissions, so
     * granting only coarse location marks calendar as enabled. The install row checks
     * REQUEST_INSTALL_PACKAGES alone. Each condition is checked twice, once for the text and once
     * for the colour.
     */
    private fun refreshPermissionStates() {
        (findViewById<View>(R.id.tv_phone) as TextView).text =
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_PHONE_STATE
                )
                || PermissionUtils.isGranted( Manifest.permission.READ_EXTERNAL_STORAGE)
                || PermissionUtils.isGranted( Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) "已开启" else "未开启"
        (findViewById<View>(R.id.tv_phone) as TextView).setTextColor(
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_PHONE_STATE
                )
                || PermissionUtils.isGranted( Manifest.permission.READ_EXTERNAL_STORAGE)
                || PermissionUtils.isGranted( Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) Color.parseColor("#ffffff") else Color.parseColor("#868787")
        )
        (findViewById<View>(R.id.tv_camera) as TextView).text =
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) "已开启" else "未开启"
        (findViewById<View>(R.id.tv_camera) as TextView).setTextColor(
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA))Color.parseColor("#ffffff") else Color.parseColor(
                "#868787"
            )
        )
        (findViewById<View>(R.id.tv_calendar) as TextView).text = if (PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR)  || PermissionUtils.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) "已开启" else "未开启"
        (findViewById<View>(R.id.tv_calendar) as TextView).setTextColor(
            if (PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) || PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR)
                  || PermissionUtils.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            ) Color.parseColor("#ffffff")  else Color.parseColor("#868787")
        )
        (findViewById<View>(R.id.tv_ins) as TextView).text = if (PermissionUtils.isGranted(
                Manifest.permission.REQUEST_INSTALL_PACKAGES)
        ) "已开启" else "未开启"
        (findViewById<View>(R.id.tv_ins) as TextView).setTextColor(
            if (PermissionUtils.isGranted(
                    Manifest.permission.REQUEST_INSTALL_PACKAGES)) Color.parseColor("#ffffff")
            else Color.parseColor("#868787")
        )
    }
}
