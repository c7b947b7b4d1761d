/*
 * Declares a URL match test and a URL-to-string conversion, contract only.
 */
package com.netease.android.flamingo.common.innershare

interface IChatTypeIntercept {
  fun intercept(url: String): Boolean
  fun obtain(url: String): String
}
