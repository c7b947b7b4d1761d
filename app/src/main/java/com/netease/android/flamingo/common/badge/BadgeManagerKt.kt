/*
 * String keys for badges; BadgeManager also uses BADGE_MAIL_PUSH_FOLDER as its own group name.
 * Java callers see these on class BadgeManagerKt.
 */
@file:JvmName("BadgeManagerKt")

package com.netease.android.flamingo.common.badge

const val BADGE_STRANGER = "stranger"

const val BADGE_SIGNATURE = "signature"

const val BADGE_MAIL_TEMPLATE = "mail_template"

const val BADGE_MAIL_PUSH_FOLDER = "mail_push_folder"

const val BADGE_RECALL_MESSAGE = "recall_message"

const val BADGE_DEFAULT_CC_BCC = "default_cc_bcc"

const val BADGE_SHOW_MAIL_LIST_AVATAR = "show_mail_list_avatar"
