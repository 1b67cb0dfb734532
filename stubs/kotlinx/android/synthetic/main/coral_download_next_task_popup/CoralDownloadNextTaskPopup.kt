// Stand-in for Kotlin Android Extensions generated code: the view accessors of res/layout/coral_download_next_task_popup.xml (looked up in a View container).
package kotlinx.android.synthetic.main.coral_download_next_task_popup

import android.view.View
import android.widget.TextView
import com.fendaria.qianyou.R

val View.tv_gold_num: TextView
    get() = findViewById<TextView>(R.id.tv_gold_num)!!
