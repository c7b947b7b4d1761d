/*
 * Groups share items to add and to remove under one catalog id, which is the only reassignable
 * field.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
class BatchShareItem (
    var catalogId: String,
    val addShares: List<ShareItem>,
    val removeShares: List<ShareItem>
): BaseModel {

}
