/*
 * Wraps a single flag saying whether content has changed.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class LxContentChanged(
    val changed: Boolean
): BaseModel
