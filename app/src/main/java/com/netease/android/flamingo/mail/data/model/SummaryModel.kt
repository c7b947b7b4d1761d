/*
 * Holds a summary string paired with a mid value, both mutable and empty by default.
 */
package com.netease.android.flamingo.mail.data.model

class SummaryModel{

    var mid: String = ""
    var summary: String = ""

}
