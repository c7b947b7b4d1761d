/*
 * Maps a verification string from a risk check onto one of five enum cases, and defines a constant
 * page path used for the low-risk case.
 */
package com.netease.android.flamingo.common.account.model

enum class RiskVerify {
    CAPTCHA,            // 轻度风险验证码验证
    MOBILE,             // 手机短信验证码验证
    IDCARDMOBILE,       // 实名手机号校验
    SOFTCHGPWD,
    APPLY
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, unknown or differently cased input such
         * as "Mobile" all become APPLY.
         */
        fun from(verify: String?): RiskVerify {
            return when (verify) {
                "captcha" -> CAPTCHA
                "mobile" -> MOBILE
                "idcardmobile" -> IDCARDMOBILE
                "softchgpwd" -> SOFTCHGPWD
                else -> APPLY
            }
        }
    }
}

const val lowRisk = "https://mail.example/static/login/risk/risk_captcha-m.html?p=sirius"
