/*
 * Two orientations; declaration order fixes ordinals HORIZONTAL=0, VERTICAL=1.
 */
package com.netease.android.flamingo.common.dialog

enum class ItemStyle {
    HORIZONTAL,
    VERTICAL
}
