/*
 * Holds four constant string keys for badges: mail template, recall message, signature and
 * stranger.
 */
package com.netease.android.flamingo.setting.badge;

public final class BadgeManagerKt {
    public static final String BADGE_MAIL_TEMPLATE = "mail_template";
    public static final String BADGE_RECALL_MESSAGE = "recall_message";
    public static final String BADGE_SIGNATURE = "signature";
    public static final String BADGE_STRANGER = "stranger";
}
