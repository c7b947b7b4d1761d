/*
 * Reports a bottom menu choice by its id, together with its EmailsAttachment.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.common.export.mail.EmailsAttachment

interface AttachmentBottomItemClickListener {

    fun onItemClick(id: Int, item: EmailsAttachment)

}
