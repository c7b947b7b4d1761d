/*
 * Value model defaulting to exchangeType "all", no read filter and limit 30.
 */
package com.netease.android.flamingo.mail.data.waimao

data class UnderlingPostModel(
    val exchangeType: String = "all",
    val read: Boolean? = null,
    val limitAll: Int = 30,
    val searchItems: List<SearchItem>
) {


}
