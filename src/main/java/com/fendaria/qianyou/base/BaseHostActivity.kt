package com.fendaria.qianyou.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.bar.StatusBarHelper

/**
 * Screen base with a status bar style, EventBus registration (when the screen has @Subscribe
 * methods), a fragment host (tabs shown/hidden in one container) and a back hook onBackPressedSupport().
 */
abstract class BaseHostActivity : AppCompatActivity() {

    @JvmField
    protected var mContext: Context? = null

    abstract val layoutId: Int

    abstract fun initView()

    open fun initData() {}

    /** Colour resource of the status bar, used when it is neither transparent nor immersive. */
    open fun getStatusBarColor(): Int = android.R.color.black

    open fun isStatusBarTransparent(): Boolean = false

    override fun isImmersive(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(layoutId)
        when {
            isImmersive() -> StatusBarHelper.setImmersive(this, true)
            isStatusBarTransparent() -> StatusBarHelper.setStatusBarDarkFont(this, true, false)
            else -> StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, getStatusBarColor()), false)
        }
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
            && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
    }

    /** Views of this screen's own layout: Kotlin subclasses use the result directly, as with AppCompat. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<View>(id) as T

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        onBackPressedSupport()
    }

    /** Back press; the default goes back as usual. */
    open fun onBackPressedSupport() {
        super.onBackPressed()
    }

    fun setupToolbar(toolbar: Toolbar?, showBack: Boolean, title: String) {
        if (toolbar == null) return
        toolbar.title = title
        if (showBack) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /** Adds all fragments to the container and shows only the one at showIndex. */
    fun loadMultipleRootFragment(containerId: Int, showIndex: Int, fragments: Array<out ISupportFragment?>) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, f ->
            val fragment = f as? Fragment ?: return@forEachIndexed
            transaction.add(containerId, fragment, fragment.javaClass.name)
            if (index != showIndex) transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /** Shows one fragment and hides the other (either may be null). */
    fun showHideFragment(show: ISupportFragment?, hide: ISupportFragment?) {
        val showFragment = show as? Fragment ?: return
        val transaction = supportFragmentManager.beginTransaction().show(showFragment)
        val hideFragment = hide as? Fragment
        if (hideFragment != null && hideFragment !== showFragment) transaction.hide(hideFragment)
        transaction.commitAllowingStateLoss()
    }

    fun loadRootFragment(containerId: Int, fragment: ISupportFragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(containerId, fragment as Fragment, fragment.javaClass.name)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
        transaction.commitAllowingStateLoss()
    }

    fun removeFragment(fragment: ISupportFragment?) {
        val f = fragment as? Fragment ?: return
        supportFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
    }

    fun isFragmentShowing(className: String): Boolean =
        supportFragmentManager.fragments.any { it.javaClass.name == className && it.isAdded && !it.isHidden }
}
