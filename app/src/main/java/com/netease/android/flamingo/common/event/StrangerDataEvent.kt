/*
 * Event carrying a list of stranger addresses, with an optional newcomer address that has a
 * default when omitted.
 */
package com.netease.android.flamingo.common.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MailAddress

class StrangerDataEvent(
    val strangerData: List<MailAddress>,
    val newComerEmail: MailAddress = MailAddress.parseAddress("")
) : BaseModel
