/*
 * Lists two badge kinds, CIRCLE and NUMBER, with no added behaviour.
 */
package com.netease.android.flamingo.setting.badge;

public enum BadgeType {
    CIRCLE, NUMBER
}
