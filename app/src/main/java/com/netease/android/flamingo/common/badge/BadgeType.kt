/*
 * Two badge display styles; IBadge defaults to CIRCLE.
 */
package com.netease.android.flamingo.common.badge

enum class BadgeType {
    CIRCLE, NUMBER
}
