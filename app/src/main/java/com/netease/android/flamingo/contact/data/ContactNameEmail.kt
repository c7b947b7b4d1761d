/*
 * Holds a contact's account id, nullable name and email list, with Room column names for two
 * fields.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * Room matches name by its property name, since it has no ColumnInfo.
 */
data class ContactNameEmail(
    @ColumnInfo(name = "qiye_account_id")
    val qiyeAccountId: String,

    val name: String?,

    @ColumnInfo(name = "email_list")
    val emailList: List<String>,

    ) : BaseModel
