/*
 * Keeps a source list of mail addresses and publishes them as selectable AddressItem rows through
 * LiveData. updateOriginAddress fills the source list, marking every row selected, and onSelectAll
 * rebuilds all rows from that same list. switchItemState flips one row's flag and reposts the rest
 * unchanged.
 */
package com.netease.android.flamingo.mail.stanger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.android.flamingo.common.model.MailAddress

class AddStrangerToContactViewModel : ViewModel() {
    private val originList: ArrayList<MailAddress> by lazy {
        arrayListOf()
    }

    private val _itemList = MutableLiveData<List<AddressItem>>(listOf())

    val itemList: LiveData<List<AddressItem>>
        get() = _itemList

    fun onSelectAll(select: Boolean) {
        // Rows are rebuilt from originList, so any single-row toggles are replaced by the one
        // chosen state.
        _itemList.postValue(originList.map {
            AddressItem(select, it)
        })
    }

    fun switchItemState(position: Int) {
        val value = _itemList.value ?: return
        // A negative or too-large position, such as 3 in a three-item list, leaves the list
        // unchanged.
        if (position < 0 || position >= value.size) {
            return
        }
        val item = value[position]
        val newItem = item.copy(selected = !item.selected)
        _itemList.postValue(value.mapIndexed { index, addressItem ->
            if (index == position) {
                newItem
            } else {
                addressItem
            }
        })
    }

    fun updateOriginAddress(mailAddress: Collection<MailAddress>) {
        originList.clear()
        originList.addAll(mailAddress)
        // Every new address starts selected; an empty collection posts an empty list.
        _itemList.postValue(originList.map { AddressItem(true, it) })
    }
}
