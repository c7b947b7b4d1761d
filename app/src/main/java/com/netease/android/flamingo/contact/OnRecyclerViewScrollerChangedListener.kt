/*
 * Callback interface through which a list reports that its list has started scrolling.
 */
package com.netease.android.flamingo.contact

interface OnRecyclerViewScrollerChangedListener {
    fun onScrolling()
}
