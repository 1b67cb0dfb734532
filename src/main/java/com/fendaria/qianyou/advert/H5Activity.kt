/*
 * Shows a web address inside H5Fragment: initData reads the address from the intent extra under
 * urlKey, uses a fixed default address when it is missing, and attaches the fragment to
 * fl_container.
 */
package com.fendaria.qianyou.advert

import com.fendaria.qianyou.R
import com.fendaria.qianyou.utils.extension.withDefault
import com.meis.base.mei.base.BaseActivity
import ui.bar.StatusBarHelper

/**
 *@Description: 链接加载页面
 */
class H5Activity : BaseActivity() {

    var url:String = ""

    companion object{

        @JvmField
        var urlKey = "load_url"
    }

    override fun getLayoutId(): Int {
        return R.layout.comm_transparent_fl
    }


    override fun initView() {
        /**
         * 设置沉浸状态栏
         */
        StatusBarHelper.setImmersive(this, true)
    }

    override fun initData() {

        url = intent.getStringExtra(urlKey).withDefault("http://www.baidu.com")

        // When an H5Fragment is already found, for example one restored along with the activity,
        // no second one is added.
        if (findFragment(H5Fragment::class.java) == null) {
            this.loadRootFragment(R.id.fl_container, H5Fragment.newInstance(url))
        }
    }
}
