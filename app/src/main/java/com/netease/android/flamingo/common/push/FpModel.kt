/*
 * Model that holds a single nullable fp string.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.model.BaseModel

data class FpModel(val fp: String?) : BaseModel
