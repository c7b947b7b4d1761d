/*
 * Holds the header, body and footer text of a common notification; the header serves as its
 * digest.
 */
package com.netease.android.flamingo.im.custommsg.common

import com.netease.android.flamingo.im.custommsg.IAttachmentItem

/**
 * Describe：通用通知
 */
data class AttCommonItem(val header: String?, val body: String?, val footer: String?) : IAttachmentItem {

    override val msgDigest: String?
        get() = header
}
