package com.netease.android.flamingo.qrcode.model

import com.netease.android.core.model.BaseModel

/**
 * The server's view of a scanned login code. [status] 0 or 1: the code can be used; 2 or 3: it is
 * out of date.
 */
data class ScanLoginRespContent(
    val status: Int = -1
) : BaseModel
