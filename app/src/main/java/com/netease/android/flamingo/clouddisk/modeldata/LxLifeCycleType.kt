/*
 * Maps two document kinds, EXCEL and DOC, to the lowercase strings they carry as type.
 */
package com.netease.android.flamingo.clouddisk.modeldata

enum class LxLifeCycleType(val type: String) {
    EXCEL("excel"),
    DOC("doc")
}
