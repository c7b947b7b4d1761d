/*
 * Holds one breadcrumb entry: its name, id, optional view, and commit id.
 */
package com.netease.android.flamingo.clouddisk.ui.view

class BreadItem(
    val name: String,
    val breadID: Long,
    val breadItemView: BreadItemView?,
    val commitID: Int
)
