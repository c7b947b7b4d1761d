/*
 * Pairs a tag with a mutable mode that picker taps change.
 */
package com.netease.android.flamingo.mail.message.tag

import com.netease.android.core.model.BaseModel

class SelectModelWrapper(var mailTag: TagModel, var mode: SelectMode) : BaseModel
