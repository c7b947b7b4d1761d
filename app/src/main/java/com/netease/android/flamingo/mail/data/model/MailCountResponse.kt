package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class MailCountResponse(
    val all: CountModel
) : BaseModel {
    /**
     * Declared outside the constructor, so equals, hashCode and copy() ignore these flags; copies
     * reset them to false.
     */
    var priorityFilter: Boolean = false
    var flagFilter: Boolean = false
    var allFilter: Boolean = false

    // The filter flags are not part of equals/hashCode but are shown here
    override fun toString(): String =
        "MailCountResponse(all=$all, priorityFilter=$priorityFilter, flagFilter=$flagFilter, allFilter=$allFilter)"
}
