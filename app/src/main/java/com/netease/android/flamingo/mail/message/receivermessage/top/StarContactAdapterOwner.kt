/*
 * Creates the star-contact adapter on the first call and returns that same instance on every later
 * call.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

class StarContactAdapterOwner(private val onItemSelectListener: OnItemSelectListener) {
    private var starContactAdapter : StarRecyclerViewAdapter? = null

    fun ensureNoneNullAdapter(): StarRecyclerViewAdapter {
        if (starContactAdapter == null) {
            starContactAdapter = StarRecyclerViewAdapter(onItemSelectListener)
        }
        return starContactAdapter!!
    }
}
