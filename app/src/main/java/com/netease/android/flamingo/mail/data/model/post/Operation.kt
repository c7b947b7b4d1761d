/*
 * Marker interface placing operation payloads such as MarkTop and MarkAsRedFlag under BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

interface Operation : BaseModel
