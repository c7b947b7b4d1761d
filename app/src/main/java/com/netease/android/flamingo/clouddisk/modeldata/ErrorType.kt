/*
 * Gives each error kind a string form; only NO_PERMISSION exists.
 */
package com.netease.android.flamingo.clouddisk.modeldata

enum class ErrorType(val type: String) {
    NO_PERMISSION("NO_PERMISSION"),
}
