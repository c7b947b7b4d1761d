/*
 * Enum in which each constant carries the lowercase label string returned by para().
 */
package com.netease.android.flamingo.mail.data.waimao

enum class CusSenderType(val paraLabel: String) {
  All("all"),
  My("my"),
  Partner("partner");
  fun para() = paraLabel
}
