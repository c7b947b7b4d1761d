/*
 * Holds a single shared string constant, VENDOR.
 */
package cn.brametra.sdk.openadsdk.utils

object AdConstant {
    const val VENDOR = "_vendor"
}
