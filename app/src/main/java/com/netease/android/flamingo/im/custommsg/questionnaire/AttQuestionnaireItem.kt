/*
 * Holds a questionnaire card's title, contents, link and link description; the title serves as the
 * message digest.
 */
package com.netease.android.flamingo.im.custommsg.questionnaire

import com.netease.android.flamingo.im.custommsg.IAttachmentItem

data class AttQuestionnaireItem(
    val title: String?,
    val contents: String?,
    val link: String?,
    val link_desc: String?
) : IAttachmentItem {
    override val msgDigest: String?
        get() = title
}
