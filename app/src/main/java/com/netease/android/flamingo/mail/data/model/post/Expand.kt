/*
 * Wraps a single mutable attached flag as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

class Expand(
    var attached: Boolean
) : BaseModel
