/*
 * Event value saying whether the disk title should be visible.
 */
package com.netease.android.flamingo.clouddisk.event

data class DiskTitleVisibility(val visible: Boolean)
