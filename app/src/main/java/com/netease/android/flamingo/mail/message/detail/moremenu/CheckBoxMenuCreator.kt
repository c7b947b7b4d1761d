/*
 * Builds more-menu items whose content depends on isAggregates. Aggregated messages keep only
 * forward, forward as attachment, share, the read toggle and one team entry. Other messages also
 * get tag, the up toggle, replies, report, the translate toggle and charset.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

class CheckBoxMenuCreator(
    private val isAggregates: Boolean, private val isRead: Boolean,
    private val hasAttachments: Boolean,
    private val isTop: Boolean,
    //聚合会话时为true显示打开小组，否则显示创建会话
    private val isTeamType: Boolean, private val isTranslateFlag: Boolean
) : MenuCreator {
    override fun create(): List<MailMenuItem> {
        return MailMenuProducer.fetchBuilder(isThreadItem = false).run {
            forward()
            forwardAsAttachment()
            shareToSession()
            if (isRead) unread() else read()
            // isTeamType matters only for aggregated messages: true adds openSessionList and false
            // adds createSession.
            if (isAggregates) {
                if (isTeamType) {
                    openSessionList()
                } else {
                    createSession()
                }
            }
            if (!isAggregates) {
                tag()
                if (isTop) unUp() else up()
                reply()
                replyAll()
                if (hasAttachments) {
                    replyAttach()
                    replyAllAttach()
                }
                report()
                if (isTranslateFlag) translate() else quitTranslate()
                charset()
            }
            toMenuList()
        }.apply {
            // Gives the UP or UN_UP entry a divider through the shared item objects. Aggregated
            // messages have neither entry, so no item changes.
            arrayListOf<MailMenuItem>().also { list ->
                this.forEach {
                    if (it.type == MenuType.UP || it.type == MenuType.UN_UP) {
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
