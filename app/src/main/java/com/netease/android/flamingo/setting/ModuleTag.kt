/*
 * A named tag with a mutable selection flag; @Keep preserves it through code shrinking.
 */
package com.netease.android.flamingo.setting

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
class ModuleTag(val name: String) : BaseModel {
    var select: Boolean = false
}
