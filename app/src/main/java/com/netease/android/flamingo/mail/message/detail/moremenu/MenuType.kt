/*
 * Lists every action the mail-detail overflow menu can offer, each pairing a title read from
 * string resources with an optional drawable, a top-row flag, a divider flag and two integer
 * ranks, weight and weightInThread. Entries declared with inTop true come first, all ranked 1 to 5
 * in both orders, and the folded entries follow. The companion's share() reads the product version
 * from AuthorityManager and returns one of the two share entries, so which share entry applies is
 * decided at call time, not when the enum loads.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import androidx.annotation.DrawableRes
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.config.model.ProductVersion
import com.netease.android.flamingo.mail.R

/**
 * Titles are resolved through getString once, when the enum is first loaded, so they keep the
 * language active at that moment. weight and weightInThread are two separate ranks for the same
 * entry.
 */
enum class MenuType(
    val title: String,
    @DrawableRes val iconRes: Int?,
    val inTop: Boolean,
    val withDivider: Boolean,
    val weight: Int,
    val weightInThread: Int
) {
    /**
     * Only inTop entries carry an icon; every folded entry below passes null for iconRes.
     */
    RECALL(
        getString(R.string.mail__recall),
        R.drawable.qita_chehui_24,
        inTop = true,
        withDivider = false,
        1,
        1
    ),
    /**
     * Rank 2 in both orders keeps this entry directly after RECALL and ahead of the reply actions.
     */
    RECALL_SATE(
        getString(R.string.mail__recall_state),
        R.drawable.daohanglan_chehuijieguo_24,
        inTop = true,
        withDivider = false,
        2,
        2
    ),
    REPLY(
        getString(R.string.mail__action_reply),
        R.drawable.daohanglan_huifu_24,
        inTop = true,
        withDivider = false,
        3,
        3
    ),
    REPLY_ALL(
        getString(R.string.mail__action_reply_all),
        R.drawable.qita_huifuquanbu_24,
        inTop = true,
        withDivider = false,
        4,
        4
    ),
    /**
     * FORWARD closes the top group, and its rank 5 is the highest any inTop entry holds, so every
     * folded entry ranks above it in both orders.
     */
    FORWARD(
        getString(R.string.core__s_msg_op_forward),
        R.drawable.youxiang_zhuanfa_20,
        inTop = true,
        withDivider = false,
        5,
        5
    ),

    // 以下是折叠项
    REPLY_ATTACH(
        getString(R.string.mail__action_reply_with_attachment),
        null,
        inTop = false,
        withDivider = false,
        6,
        6
    ),
    REPLY_ALL_ATTACH(
        getString(R.string.mail__action_reply_all_with_attachment),
        null,
        inTop = false,
        withDivider = false,
        7,
        7
    ),
    /**
     * The three with-attachment entries keep ranks 6 to 8 in both orders, directly after the top
     * group.
     */
    FORWARD_WITH_ATTACHMENT(
        getString(R.string.mail__action_forward_as_attachment),
        null,
        inTop = false,
        withDivider = false,
        8,
        8
    ),
    /**
     * The two ranks differ only for the read, defer, red-flag, team-session and delete entries. By
     * weightInThread, the red-flag pair (9, 10) comes ahead of read/unread (11, 12), and DELETE
     * drops from 23 to 15, ahead of OPEN_TEAM_LIST (16).
     */
    MARK_READ(
        getString(R.string.mail__mark_as_read),
        null,
        inTop = false,
        withDivider = true,
        9,
        11
    ),
    /**
     * Both read-state entries set withDivider, while the defer and red-flag entries after them do
     * not.
     */
    MARK_UN_READ(
        getString(R.string.mail__mark_as_unread),
        null,
        inTop = false,
        withDivider = true,
        10,
        12
    ),
    MARK_DEFER(
        getString(R.string.mail__later_deal),
        null,
        inTop = false,
        withDivider = false,
        11,
        13
    ),
    MARK_UN_DEFER(
        getString(R.string.mail__later_dealed),
        null,
        inTop = false,
        withDivider = false,
        12,
        14
    ),
    MARK_RED_FLAG(
        getString(R.string.mail__mark_as_red_flag),
        null,
        inTop = false,
        withDivider = false,
        13,
        9
    ),
    MARK_UN_RED_FLAG(
        getString(R.string.mail__cancel_red_flag),
        null,
        inTop = false,
        withDivider = false,
        14,
        10
    ),

    /**
     * By weightInThread this entry's 20 equals MOVE's 20, so in that order the ranks alone do not
     * separate the two; by weight it sits at 15, just before OPEN_TEAM_LIST at 16.
     */
    CREATE_TEAM(
        getString(R.string.common__mail_session),
        null,
        inTop = false,
        withDivider = false,
        15,
        20
    ),

    OPEN_TEAM_LIST(
        getString(R.string.mail__open_team_list),
        null,
        inTop = false,
        withDivider = false,
        16,
        16
    ),

    TAG(
        getString(R.string.mail__s_tagging),
        null,
        inTop = false,
        withDivider = false,
        17,
        17
    ),

    /**
     * weight jumps from TAG's 17 to 20 here, so no entry holds rank 18 or 19 in either order.
     */
    MOVE(
        getString(R.string.mail__move),
        null,
        inTop = false,
        withDivider = true,
        20,
        20
    ),
    UP(
        getString(R.string.mail__up),
        null,
        inTop = false,
        withDivider = false,
        21,
        21
    ),
    /**
     * UP and UN_UP take consecutive ranks 21 and 22 in both orders.
     */
    UN_UP(
        getString(R.string.mail__un_up),
        null,
        inTop = false,
        withDivider = false,
        22,
        22
    ),
    /**
     * With rank 15 in the thread order, DELETE takes the slot CREATE_TEAM holds by weight, and no
     * entry holds 23 in the thread order.
     */
    DELETE(
        getString(R.string.mail__delete),
        null,
        inTop = false,
        withDivider = true,
        23,
        15
    ),
    SHARE_TO_IM(
        getString(R.string.mail__share_to_session),
        null,
        inTop = false,
        withDivider = true,
        24,
        24
    ),
    /**
     * SHARE and SHARE_TO_IM share rank 24 because share() picks exactly one of them per product
     * version.
     */
    SHARE(
        getString(R.string.common__t_share),
        null,
        inTop = false,
        withDivider = true,
        24,
        24
    ),
    TRANSLATE(
        getString(R.string.mail__s_translate),
        null,
        inTop = false,
        withDivider = false,
        25,
        25
    ),
    CHARSET(
        getString(R.string.mail__s_choose_charset),
        null,
        inTop = false,
        withDivider = false,
        26,
        26
    ),
    /**
     * At 27 this entry ranks after CHARSET (26) rather than right beside TRANSLATE (25).
     */
    QUIT_TRANSLATE(
        getString(R.string.mail__s_quit_translate),
        null,
        inTop = false,
        withDivider = false,
        27,
        27
    ),
    TRUST(
        getString(R.string.mail__s_trust),
        null,
        inTop = false,
        withDivider = true,
        28,
        28
    ),
    /**
     * REPORT holds the highest rank, 29, in both orders, and like TRUST it sets withDivider.
     */
    REPORT(
        getString(R.string.mail__s_report),
        null,
        inTop = false,
        withDivider = true,
        29,
        29
    );

    /**
     * 转发至团队/聊天
     */
    companion object {
        /**
         * SIRIUS gets plain SHARE; every other product version gets SHARE_TO_IM.
         */
        fun share(): MenuType {
            // The version is looked up on every call, so the result follows AuthorityManager's
            // current answer rather than a value fixed when the enum loaded.
            return if (AuthorityManager.getProductVersion() == ProductVersion.SIRIUS) {
                SHARE
            } else {
                SHARE_TO_IM
            }
        }
    }

}
