/*
 * Callbacks for tab selection and reselection; handling a double click is optional and does
 * nothing by default.
 */
package com.netease.android.core.views.tablayout.listener

interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)

    fun onTabDoubleClick(position: Int) {

    }
}
