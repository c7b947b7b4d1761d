package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.Observer
import com.netease.android.core.http.Resource
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

class RenameObserver<T> (private val item: ListShowItem, private val name: String, private val fragment: CloudMoreOptionFragment) :
    Observer<T> {

    override fun onChanged(result: T) {
        val resource = result as Resource<Boolean>
        result.let {
            // Success needs both a success status and data equal to true, so null data counts as a
            // failure; the toast falls back to a generic message when none is given.
            if (resource.isSuccess && resource.data == true) {
                item.name = name
                fragment.renameItem(item)
            } else {
                Toasty.normal(
                    fragment.requireContext(),
                    if (resource.message.isNullOrEmpty()) fragment.getString(R.string.core__s_operate_fail) else resource.message!!
                ).show()
            }
        }
    }
}
