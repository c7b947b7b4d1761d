/*
 * Supplies the mail currently being composed as an EditableMailModel snapshot.
 */
package com.netease.android.flamingo.mail.message.writemessage.iactions

import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel

interface IComposeInfoHunter { //辨识器 识别器
    fun collectMailInfo(): EditableMailModel
}
