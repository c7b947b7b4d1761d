/*
 * Lists ways a scan result can be handled; one is defined.
 */
package com.netease.android.flamingo.common.util

enum class ScanResDealerType {
    /**
     * 扫描二维码后处理
     */
    DEALER_SCAN_LOGIN,
}
