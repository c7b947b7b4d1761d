/*
 * Wraps a Flag as the attributes of a read-state update, nested in ReadFlagModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class Read(val flags: Flag): BaseModel
