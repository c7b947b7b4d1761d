package com.netease.android.flamingo.mail.viewmodels.start

/**
 * Only id is kept as a property; the contact list, index and type are plain constructor parameters
 * that the class neither stores nor reads.
 */
class RequestRecord(
        val id: String,
        contactMailList: List<String>,
        idx: Int,
        type: StarEmailType
)
