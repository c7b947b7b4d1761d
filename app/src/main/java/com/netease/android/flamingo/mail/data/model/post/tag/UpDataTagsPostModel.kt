package com.netease.android.flamingo.mail.data.model.post.tag

import com.netease.android.core.model.BaseModel

/**
 * Base body of the tag updates on messages: ids are the mails, subclasses add the tag lists.
 */
open class UpDataTagsPostModel(var ids: MutableList<String>) : BaseModel
