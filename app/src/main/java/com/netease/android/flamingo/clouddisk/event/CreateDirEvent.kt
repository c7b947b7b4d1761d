/*
 * Event that carries a created directory, which may be null.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.modeldata.NetDir

data class CreateDirEvent(val netDir: NetDir?): BaseModel
