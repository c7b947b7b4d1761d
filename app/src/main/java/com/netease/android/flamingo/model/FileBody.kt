/*
 * Describes one attached file by type, name, creation time and size.
 */
package com.netease.android.flamingo.model

import com.netease.android.core.model.BaseModel

class FileBody (
    var type: String,
    var name: String,
    var fileCreateTime: Long,
    var size: Long
) : BaseModel
