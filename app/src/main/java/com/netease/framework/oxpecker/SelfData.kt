/*
 * Per-event counters of tracked, database-saved and uploaded records.
 */
package com.netease.framework.oxpecker

import java.io.Serializable

data class SelfData(

    val eventId: String,

    var trackCount: Int,

    var saveToDbSucCount: Int,

    var uploadSucCount: Int


) : Serializable
