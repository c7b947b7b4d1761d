/*
 * Event carrying a MarkPriority request, which holds the addresses, the priority and the
 * operation.
 */
package com.netease.android.flamingo.common.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.mail.MarkPriority

data class ScanMarkPriorityEmailsEvent(val markPriority: MarkPriority) : BaseModel
