/*
 * Shows a web page in a child H5Fragment2 under a record button that opens
 * AlivcRecordSettingActivity. onViewCreated adds the child to the framelayout container and sets
 * justCreated. onHiddenChanged then uses justCreated and h5Started to choose between the child's
 * firstLoad and refresh each time the fragment becomes visible. canGoBack and loadUrl pass through
 * to the child; before it exists, they return false or do nothing.
 */
package com.fendaria.qianyou.ui.gift

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import app.net.AppConfig
import com.fendaria.qianyou.R
import com.fendaria.qianyou.ShuaApplication
import com.fendaria.qianyou.advert.popup.SuperDoubleManger
import com.fendaria.qianyou.base.BaseFragment
import com.fendaria.qianyou.bean.ActiveConfig
import com.fendaria.qianyou.ui.custom.H5Fragment2
import com.fendaria.qianyou.ui.record.AlivcRecordSettingActivity
import ui.bar.StatusBarHelper

class GiftFragment : BaseFragment() {
    private var viewModel: GiftViewModel? = null
    private var shotButton: Button? = null
    private var h5Fragment: H5Fragment2? = null
    private var justCreated: Boolean = false

    private var h5Started = false

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(GiftViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.fragment_gift

    override fun onViewCreated(v: View) {
        // Top padding equals the status bar height, so the content starts below the bar.
        v.setPadding(0, StatusBarHelper.getStatusBarHeight(ShuaApplication.getContext()), 0, 0)
        // Only the first onHiddenChanged(false) reads and clears this flag, so that first show
        // does a plain refresh instead of firstLoad.
        justCreated = true

        shotButton = v.findViewById(R.id.shot)
        shotButton?.setOnClickListener {
            val intent = Intent(activity, AlivcRecordSettingActivity::class.java)
            // The recording screen receives the entrance extra with the value of ENTRANCE_VALUE,
            // "svideo".
            intent.putExtra("entrance", ENTRANCE_VALUE)
            startActivity(intent)
        }

        h5Fragment = H5Fragment2.newInstance(AppConfig.webUrl)
        // The `!!` cannot fail here because h5Fragment was assigned on the line above.
        childFragmentManager.beginTransaction().add(R.id.framelayout, h5Fragment!!).commit()
    }

    override fun onFirstVisible() {

    }

    fun canGoBack() = h5Fragment?.canGoBack() ?: false

    fun loadUrl(url: String?) {
        h5Fragment?.loadUrl(url)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // Trace of show events after creation: the first show takes the else branch, clears
            // justCreated and refreshes; the second calls firstLoad and sets h5Started; every
            // later show calls refresh. If h5Fragment is null, the else branch runs and the
            // refresh does nothing.
            if(h5Fragment!= null && !justCreated){
                if(!h5Started){
                    h5Fragment!!.firstLoad()
                    h5Started = true
                }else{
                    h5Fragment!!.refresh()
                }
            }else{
                justCreated = false
                h5Fragment?.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The SuperDoubleManger popup check runs on each resume unless ActiveConfig.state is -1.
        if (ActiveConfig.state != -1) {
            SuperDoubleManger.getInstance().checkShow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        const val ENTRANCE_VALUE = "svideo"
    }
}
