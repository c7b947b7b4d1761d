/*
 * Maps server result codes to keys of localized error text; each call builds a fresh map.
 */
package com.netease.android.flamingo.common.account

//结果对应的国际化文案
internal object FailMessages : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return mapOf(
            "MOBILE.CODE.WRONG" to "ERR_PLEASE_ENTER_RIGHT_CODE",
            "ERR.SESSIONNULL" to "ERR_VERIFY_CODE_INVALID"
        )
    }
}
