/*
 * Callbacks that ask for more days, later ones or earlier ones.
 */
package com.netease.android.flamingo.calender.ui.views.three

interface ThreeDayLoadListener {
    fun loadFuture()
    fun loadPrevious()
}
