/*
 * Holds one title LiveData that is set to a fixed string at construction and exposed read-only
 * through getTitle.
 */
package com.fendaria.qianyou.ui.gift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GiftViewModel : ViewModel() {

    private val title : MutableLiveData<String> = MutableLiveData()

    init {
        title.value = "This is home fragment"
    }

    fun getTitle() : LiveData<String> {
        return title
    }
}
