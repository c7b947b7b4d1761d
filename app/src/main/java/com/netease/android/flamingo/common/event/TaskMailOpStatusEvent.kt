/*
 * Stateless BaseModel marker with no fields, so instances carry no data.
 */
package com.netease.android.flamingo.common.event

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
class TaskMailOpStatusEvent : BaseModel
