/*
 * Builds the more-menu item list for a message in the ad folder, then sets divider flags on chosen
 * items.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

class AdBoxMenuCreator(private val hasAttachments: Boolean, private val isTranslateFlag: Boolean) : MenuCreator {
    override fun create(): List<MailMenuItem> {
        // The order of the builder calls sets the menu order. Reply-with-attachment entries appear
        // only when hasAttachments is true, and exactly one of translate or quit-translate is
        // added.
        return MailMenuProducer.fetchBuilder(isThreadItem = false).run {
            forward()
            forwardAsAttachment()
            move()
            reply()
            replyAll()
            if (hasAttachments) {
                replyAttach()
                replyAllAttach()
            }
            report()
            if (isTranslateFlag) translate() else quitTranslate()
            charset()
            toMenuList()
        }.apply {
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
            arrayListOf<MailMenuItem>().also { list ->
                this.forEach {
                    if (it.type == MenuType.REPORT) {
                        list.add(it)
                    }
                }
            }.run {
                this.forEach {
                    it.withDivider = false
                }
                this
            }
        }
    }
}
