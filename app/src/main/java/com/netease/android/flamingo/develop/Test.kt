/*
 * Wraps one string, gaining value equality and copy from being a data class.
 */
package com.netease.android.flamingo.develop

data class Test(val str: String)
