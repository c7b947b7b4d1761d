/*
 * Wraps one KickMember record so it can be posted as a BaseModel event.
 */
package com.netease.android.flamingo.im.event

import com.netease.android.core.model.BaseModel

data class KickMemberEvent(val syncData: KickMember) : BaseModel
