/*
 * Progress and result states for automatic and manual translation.
 */
package com.netease.android.flamingo.mail.views

enum class TranslateStateEnum{

    AUTO_TESTING,
    AUTO_RESULT_SUCCESS,
    // 自动翻译失败
    AUTO_RESULT_FAIL,
    // 手动翻译成功
    MANUAL_RESULT_SUCCESS,
    MANUAL_RESULT_FAIL,
}
