package com.netease.android.flamingo.mail.message.detail.moremenu

import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * Builds the thread more-menu. Move and tag are always added, and isTop then picks exactly one of
 * unUp or up.
 */
class ThreadMailCreator(
    val message: MessageListModel
) : MenuCreator {
    override fun create(): List<MailMenuItem> {
        val builder = MailMenuProducer.fetchBuilder(true)
            .move()
            .tag()

        if (message.isTop) {
            builder.unUp()
        } else {
            builder.up()
        }

        // The order of calls sets the order of the resulting menu list.
        return builder.toMenuList()
    }
}
