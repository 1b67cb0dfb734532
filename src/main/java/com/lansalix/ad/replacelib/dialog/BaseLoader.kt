/*
 * Empty placeholder types; HomeRepository only holds its HomeView.
 */
package com.lansalix.ad.replacelib.dialog

open class BaseLoader<T>

interface HomeView

class HomeRepository(val view: HomeView)
