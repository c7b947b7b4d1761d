/*
 * Resolves a tag's color index to one of six client color groups and returns that group's color
 * int, selected drawable or half-selected drawable. colorMapRelation puts every index from 0 to 19
 * in exactly one group key. Each fetch function scans it for the group holding the index, then
 * reads the same key from clientColors, clientSelectDrawable or clientHalfSelectDrawable, which
 * all share those six keys. An index outside every group falls back to key 3. The colors come from
 * AppContext when these top-level properties are first initialized.
 */
package com.netease.android.flamingo.mail.message.tag

import android.graphics.Color
import androidx.annotation.ColorInt
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.mail.R as MailR

/**
 * Keyed by group key, the same keys used by colorMapRelation and the two drawable maps.
 */
var clientColors =  mapOf<Int,Int>(
    3 to  AppContext.getColor(R.color.c_6BA9FF),

    10 to  AppContext.getColor(R.color.c_70CCAB),

    12  to AppContext.getColor(R.color.c_AA90F4),

    2 to AppContext.getColor(R.color.c_F7A87C),

    0 to AppContext.getColor(R.color.c_F77C7C),

    13 to AppContext.getColor(R.color.c_A8AAAD)
)

var clientSelectDrawable = mapOf<Int, Int>(
    3 to MailR.drawable.ic_mail_tag_select_6ba9ff,

    10 to  MailR.drawable.ic_mail_tag_select_70ccab,

    12 to  MailR.drawable.ic_mail_tag_select_aa90f4,

    2 to MailR.drawable.ic_mail_tag_select_f7a87c,

    0 to MailR.drawable.ic_mail_tag_select_f77c7c,

    13 to MailR.drawable.ic_mail_tag_select_a8aaad
)

var clientHalfSelectDrawable = mapOf<Int, Int>(
    3 to MailR.drawable.ic_mail_tag_half_select_6ba9ff,

    10 to  MailR.drawable.ic_mail_tag_half_select_70ccab,

    12 to  MailR.drawable.ic_mail_tag_half_select_aa90f4,

    2 to MailR.drawable.ic_mail_tag_half_select_f7a87c,

    0 to MailR.drawable.ic_mail_tag_half_select_f77c7c,

    13 to MailR.drawable.ic_mail_tag_half_select_a8aaad
)

// Maps each client color key to the tag color indexes it stands for
var colorMapRelation = mapOf<Int, List<Int>>(
    3 to listOf(8,3),
    10 to listOf(15,6,1,10),
    12 to listOf(9,12),
    2 to listOf(16,7,11,2),
    0 to listOf(0,4,5,17),
    13 to listOf(19,18,14,13)
)

/**
 * Returns the half-selected drawable for an index. For example, index 7 sits in key 2's list,
 * giving ic_mail_tag_half_select_f7a87c.
 */
fun fetchClientHalfSelectDrawableID(colorIndex: Int): Int {
    var mapKey = 3
    // The scan does not stop early, but each index appears in one list only, so the last match is
    // the only match; an index such as 25 matches nothing and keeps key 3.
    colorMapRelation.entries.forEach {
        if (it.value.contains(colorIndex)) {
            mapKey = it.key
        }
    }
    // default client color
    return clientHalfSelectDrawable[mapKey] ?: MailR.drawable.ic_mail_tag_half_select_6ba9ff
}

/**
 * Same group lookup as the half-selected variant, but it reads the fully selected drawable.
 */
fun fetchClientSelectDrawableID(colorIndex: Int): Int {
    var mapKey = 3
    colorMapRelation.entries.forEach {
        if (it.value.contains(colorIndex)) {
            mapKey = it.key
        }
    }
    // default client color
    return clientSelectDrawable[mapKey] ?: MailR.drawable.ic_mail_tag_select_6ba9ff
}

@ColorInt
fun fetchClientTagColor(colorIndex: Int): Int {
    // Key 3 is the default group for indexes that no list contains.
    var mapKey = 3
    colorMapRelation.entries.forEach {
        if (it.value.contains(colorIndex)) {
            mapKey = it.key
        }
    }
    // The parsed color is reached only if mapKey has no entry in clientColors.
    return clientColors[mapKey] ?: Color.parseColor("#6ba9ff")
}
