/*
 * Pairs a list of message ids with the Read attributes sent for them.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class ReadFlagModel(val ids: List<String>, val attrs: Read): BaseModel
