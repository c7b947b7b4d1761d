package com.netease.android.flamingo.im.custommsg.imgtxtmix

/**
 * Describe：按钮布局方向
 */
enum class ButtonDirection {
    /**
     * With Gson's default enum handling, JSON values must match these constant names exactly.
     */
    HORIZONTAL, // 水平
    VERTICAL // 垂直
}
