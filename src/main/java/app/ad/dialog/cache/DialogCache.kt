package app.ad.dialog.cache

import android.content.Context
import java.util.WeakHashMap

/**
 * Coral ad dialogs kept per context, dropped on release or when the cache is cleared.
 */
object DialogCache {
    private val cache = WeakHashMap<Context, Any>()

    @JvmStatic
    fun clearCache() {
        cache.clear()
    }

    @JvmStatic
    fun release(context: Context) {
        cache.remove(context)
    }
}
