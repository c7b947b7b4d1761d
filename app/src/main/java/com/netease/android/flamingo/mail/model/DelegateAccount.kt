/*
 * Holds one delegated mail account's settings with every field nullable, so any value may be
 * absent. It implements the shared model base type and overrides toString to print each field by
 * name.
 */
package com.netease.android.flamingo.mail.model

import com.netease.android.core.model.BaseModel

data class DelegateAccount(
    val authenticated: Boolean?,
    val autoSync: Boolean?,
    val color: Int?,
    val delegatedSend: Boolean?,
    val fid: Int?,
    val id: Int?,
    val leaveOnServer: Boolean?,
    val limitDays: Int?,
    val name: String?,
    val port: Int?,
    val server: String?,
    val timeout: Int?,
    val type: String?,
    val username: String?
) : BaseModel {
    override fun toString(): String {
        return "DelegateAccount(authenticated=$authenticated, autoSync=$autoSync, color=$color, delegatedSend=$delegatedSend, fid=$fid, id=$id, leaveOnServer=$leaveOnServer, limitDays=$limitDays, name=$name, port=$port, server=$server, timeout=$timeout, type=$type, username=$username)"
    }
}
