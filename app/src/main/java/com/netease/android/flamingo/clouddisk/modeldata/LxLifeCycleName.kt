/*
 * Maps two lifecycle constants, READY and LOAD_END, to the exact strings they carry as cycleName.
 */
package com.netease.android.flamingo.clouddisk.modeldata

enum class LxLifeCycleName(val cycleName: String) {
    READY("ready"),
    LOAD_END("loadEnd")
}
