/*
 * Builds the more-menu items for a message in the junk folder. It matches the ad-folder menu, with
 * a trust entry added just before report.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

class JunkBoxMenuCreator(private val hasAttachments: Boolean, private val isTranslateFlag: Boolean) : MenuCreator {
    override fun create(): List<MailMenuItem> {
        // Reply-with-attachment entries appear only when hasAttachments is true.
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
            trust()
            report()
            if (isTranslateFlag) translate() else quitTranslate()
            charset()
            toMenuList()
        }.apply {
            // Translate entries get a divider and the report entry loses one. The filtered lists
            // share item objects with the returned list, so these flags change that list.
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
