/*
 * Holds a subject and content pair, both mutable and empty by default.
 */
package com.netease.android.flamingo.mail.data.model

data class TranslateModel(var subject: String = "", var content: String = "")
