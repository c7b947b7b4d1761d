/*
 * Enum in which each constant carries the lowercase label string that para() returns.
 */
package com.netease.android.flamingo.mail.data.waimao

enum class CusExchangeType (val paraLabel : String) {
	All("all"), Send("send"), Receive("receive");
	fun para() = paraLabel
}
