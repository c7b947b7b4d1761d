package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

/*
 *
 * @id                  message id
 * @summaryWindowSize   summary window size, the default value is 10000
 * @returnTag           return tag or not, default true
 * @desc                sort in desc order or not, default false
 * @order               sort in which field, default "date"
 */
data class ThreadsMessagePostModel(
    val id: String,
    val summaryWindowSize: Int = 10000,
    val returnTag: Boolean = true,
    val desc: Boolean = false,
    val order: String = "date") : BaseModel
