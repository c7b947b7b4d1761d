/*
 * Receives the original priority and the addresses once the user confirms low priority.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.flamingo.common.model.MailAddress

interface LowPriorityListener {

    fun onMarkLowPriority(originPriority: String, emailList: ArrayList<MailAddress>)
}
