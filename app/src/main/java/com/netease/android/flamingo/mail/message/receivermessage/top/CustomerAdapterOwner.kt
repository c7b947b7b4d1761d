/*
 * Lazily creates one CusRecyclerViewAdapter bound to the given listener and returns that same
 * instance on every later ensureNoneNullAdapter call.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

class CustomerAdapterOwner(private val onItemSelectListener: OnItemSelectListener) {
    private var customerAdapter: CusRecyclerViewAdapter? = null
    fun ensureNoneNullAdapter(): CusRecyclerViewAdapter {
        if (customerAdapter == null) {
            customerAdapter = CusRecyclerViewAdapter(onItemSelectListener)
        }
        return customerAdapter as CusRecyclerViewAdapter
    }
}
