/*
 * Callback fired when a list item's extra action icon is tapped.
 */
package com.netease.android.flamingo.mail.views

interface OnBtnActionClickListener {
    fun onActionClick()
}
