/*
 * Callback that asks the host to open its drawer menu.
 */
package com.netease.android.flamingo

interface OnDrawerMenuShowListener {
    fun showDrawer()
}
