/*
 * Three-state enum whose constants carry no data or behaviour of their own.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

enum class State : BaseModel {
    PLUS, REDUCE, NONE
}
