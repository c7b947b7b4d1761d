/*
 * An invitee record mapped for Room. Several columns are renamed to lowercase names, and the
 * nested InviteeX is flattened into columns prefixed with invitee_. Numeric fields default to -1
 * and operateTime to empty.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

@Keep
data class Invitee(
    @ColumnInfo(name = "createtime")
    val createTime: Long = -1L,
    @ColumnInfo(name = "cutype")
    val cuType: Int = -1,
    @Embedded(prefix = "invitee_")
    val invitee: InviteeX = InviteeX(),
    @ColumnInfo(name = "operatetime")
    val operateTime: String = "",
    @ColumnInfo(name = "partstat")
    val partStat: Int = -1,
    val role: Int = -1,
    @ColumnInfo(name = "updatetime")
    val updateTime: Long = -1L
): BaseModel {
    /**
     * Only operateTime is wrapped in quotes.
     */
    override fun toString(): String {
        return "Invitee(createTime=$createTime, cuType=$cuType, invitee=$invitee, operateTime='$operateTime', " +
            "partStat=$partStat, role=$role, updateTime=$updateTime)"
    }
}
