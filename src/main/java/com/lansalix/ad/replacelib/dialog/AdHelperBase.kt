/*
 * Keeps a HomeRepository for the host view, created only on first use.
 */
package com.lansalix.ad.replacelib.dialog

class AdHelperBase(private val host: HomeView) : BaseLoader<HomeView>() {
    private val helperLazy = lazy { HomeRepository(host) }
}
