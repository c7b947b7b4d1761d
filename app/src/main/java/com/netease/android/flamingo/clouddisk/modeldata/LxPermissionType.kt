/*
 * Pairs a permission constant with an integer flag; TYPE_EDIT's binary literal sets only the bit
 * of value 2.
 */
package com.netease.android.flamingo.clouddisk.modeldata

enum class LxPermissionType(val type: Int) {
    TYPE_EDIT(0b00000010),
}
