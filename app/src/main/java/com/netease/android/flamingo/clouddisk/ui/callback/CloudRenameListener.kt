/*
 * Delivers the new name once a rename finishes.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

interface CloudRenameListener {
    fun onRenameFinish(name: String)
}
