/*
 * Immutable BaseModel that pairs a list of id strings with one pattern string.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class SummaryPost (val ids: List<String>, val pattern:String): BaseModel
