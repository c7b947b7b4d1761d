/*
 * Mutable request body with an address list, a return-all flag defaulting to false and an address
 * type defaulting to 2.
 */
package com.netease.android.flamingo.mail.data.model.post

data class StarStatInfo(var addresses: List<String> = listOf(),var returnAll: Boolean = false, var addressType: Int = 2)
