/*
 * Bundle keys that ItemDirFragment uses for the directory ID and the disk type.
 */
package com.netease.android.flamingo.clouddisk.ui

const val DIRID = "DIRID"

const val DISKTYPE = "DISKTYPE"
