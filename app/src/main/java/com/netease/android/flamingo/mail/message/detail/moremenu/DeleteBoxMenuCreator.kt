/*
 * Builds the more-menu items for a message in the deleted folder. Reply entries come first, then
 * forward, move, report, one of translate or quit-translate, and charset.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

class DeleteBoxMenuCreator(private val hasAttachments: Boolean, private val isTranslateFlag: Boolean) : MenuCreator {
    override fun create(): List<MailMenuItem> {
        return MailMenuProducer.fetchBuilder(isThreadItem = false).run {
            reply()
            replyAll()
            if (hasAttachments) {
                replyAttach()
                replyAllAttach()
            }
            forward()
            forwardAsAttachment()
            move()
            report()
            if (isTranslateFlag) translate() else quitTranslate()
            charset()
            toMenuList()
        }.apply {
            // Marks translate entries with a divider. The temporary list holds the same objects as
            // the returned list, so the flag stays on the returned items.
            arrayListOf<MailMenuItem>().also { list ->
                this.forEach {
                    if (it.type == MenuType.TRANSLATE || it.type == MenuType.QUIT_TRANSLATE) {
                        list.add(it)
                    }
                }
            }.run {
                this.forEach { it.withDivider = true }
                this
            }
        }
    }
}
