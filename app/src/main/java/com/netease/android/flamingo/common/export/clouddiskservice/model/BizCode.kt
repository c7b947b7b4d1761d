/*
 * Enumerates business scopes, each carrying a code string identical to its constant name.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

enum class BizCode(val code: String) {
    QIYE("QIYE"), PERSONAL("PERSONAL"), PERSONAL_SHARE("PERSONAL_SHARE")
}
