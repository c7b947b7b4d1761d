package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.netease.android.core.model.BaseModel

/**
 * When each kind of contact data (type is a ContactDataType name) of a domain was last pulled,
 * with the server's version and the time of its last address-rule change.
 */
@Entity(tableName = "contact_version", primaryKeys = ["domain", "type"])
data class ContactVersion(
    @ColumnInfo(name = "domain") val domain: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "last_update_time") val lastUpdateTime: Long,
    @ColumnInfo(name = "ext_version") val extVersion: String,
    @ColumnInfo(name = "address_rule_last_update_time") val addressRuleLastUpdateTime: Long = 0L
) : BaseModel
