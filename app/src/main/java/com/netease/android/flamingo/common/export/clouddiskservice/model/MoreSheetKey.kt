/*
 * Gives each sheet action a fixed integer id from 0 to 12.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

/**
 * Each id now equals the entry's ordinal. Reordering entries would change the ordinals but not
 * these ids.
 */
enum class MoreSheetKey(val id: Int) {
    RENAME(0),
    MOVETO(1),
    DETAIL(2),
    SHARE(3),
    OPEN_WITH_OTHER(4),
    DELETE(5),
    REMOVE(6),
    TRANS_TO_LX(7),
    STAR(8),
    SEND_MAIL(9),
    VIEW_MAIL(10),
    SAVE_TO_PERSONAL_SPACE(11),
    SHARE_WITH_OTHER(12);
}
