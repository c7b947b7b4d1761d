/*
 * Event carrying a nullable fid, which has no default and may be null.
 */
package com.netease.android.flamingo.common.event

import com.netease.android.core.model.BaseModel

class SwitchFidEvent(val fid: Int?) : BaseModel
