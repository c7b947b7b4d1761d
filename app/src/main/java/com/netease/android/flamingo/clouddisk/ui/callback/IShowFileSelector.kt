/*
 * Provides a single hook that asks the implementer to show a file chooser.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

interface IShowFileSelector {
    fun showChooseFile()
}
