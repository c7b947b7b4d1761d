/*
 * Supplies the EditableMailModel whose subject, content, bcc and attachment fields the check
 * handlers read.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel

/**
 * 编写过程当中,对编辑收发件人和附件的回调
 */
interface IComposeInfoHunter {

    fun collectMailInfo(): EditableMailModel

}
