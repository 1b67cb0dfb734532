// Stand-in for Kotlin Android Extensions generated code: the view accessors of res/layout/dialog_ad_dissmiss.xml (looked up in a View container).
package kotlinx.android.synthetic.main.dialog_ad_dissmiss

import android.view.View
import android.widget.TextView
import com.fendaria.qianyou.R

val View.tv_give_up: TextView
    get() = findViewById<TextView>(R.id.tv_give_up)!!

val View.tv_get_reward: TextView
    get() = findViewById<TextView>(R.id.tv_get_reward)!!
