/*
 * Contract a tab's fragment implements to expose its tag, cover text and selection.
 */
package com.netease.android.core.base.ui

import android.widget.TextView

interface TabFragment {
    fun singleClick(tag: String)

    fun selectTab(position: Int)
    val tabTag: String
    val coverTextView: TextView
}
