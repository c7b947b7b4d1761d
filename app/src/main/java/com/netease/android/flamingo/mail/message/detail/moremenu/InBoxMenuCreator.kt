/*
 * Builds the inbox more-menu, with one item set for an ordinary message and another for a message
 * shown inside a thread, then adjusts dividers for the thread case. inThread chooses the branch
 * and is also passed to the builder as isThreadItem. Each boolean flag picks one of a pair of
 * opposite actions, such as read or unread.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

class InBoxMenuCreator(
    private val isRead: Boolean,
    private val inThread: Boolean,
    private val hasAttachments: Boolean,
    private val isTop: Boolean,
    private val isRedFlag: Boolean,
    private val isDeffer: Boolean,
    private val isTranslateFlag: Boolean,
    private val isTeamType: Boolean
) : MenuCreator {
    override fun create(): List<MailMenuItem> {
        return MailMenuProducer.fetchBuilder(isThreadItem = inThread).run {
            // An ordinary message gets reply entries, forward, share, move, the read toggle, tag,
            // the up toggle, report, the translate toggle and charset.
            if (!inThread) {//普通会话
                reply()
                replyAll()
                if (hasAttachments) {
                    replyAttach()
                    replyAllAttach()
                }
                forward()
                forwardAsAttachment()
                shareToSession()
                move()
                //修改已读、未读状态
                if (isRead) {
                    unread()
                } else {
                    read()
                }
                tag()
                if (isTop) unUp() else up()
                report()
                if (isTranslateFlag) translate() else quitTranslate()
                charset()
            } else {//聚合会话
                reply()
                replyAll()
                if (hasAttachments) {
                    // In this branch the reply-all-with-attachment entry comes before
                    // reply-with-attachment, the reverse of the ordinary branch's order.
                    replyAllAttach()
                    replyAttach()
                }
                forward()
                forwardAsAttachment()
                if (isTeamType) {
                    openSessionList()
                } else {
                    createSession()
                }
                shareToSession()
                //修改标记红旗状态
                if (isRedFlag) {
                    cancelRedFlag()
                } else {
                    markRedFlag()
                }
                //修改已读、未读状态
                if (isRead) {
                    unread()
                } else {
                    read()
                }
                // isDeffer picks cancelDefer when set and markDefer otherwise. Delete is offered
                // only in the thread branch.
                if (isDeffer) {
                    cancelDefer()
                } else {
                    markDefer()
                }
                delete()
                report()
                if (isTranslateFlag) translate() else quitTranslate()
                charset()
            }
            toMenuList()
        }.apply {
            // Divider flags change only for thread messages; ordinary messages keep what the
            // builder set. Team and red-flag entries gain a divider. Then read, unread and
            // share-matched entries lose one, which changes items in the returned list through the
            // temporary filtered lists.
            if (inThread) {
                arrayListOf<MailMenuItem>().also { list ->
                    this.forEach {
                        if (it.type == MenuType.CREATE_TEAM || it.type == MenuType.OPEN_TEAM_LIST ||
                            it.type == MenuType.MARK_RED_FLAG || it.type == MenuType.MARK_UN_RED_FLAG
                        ) {
                            list.add(it)
                        }
                    }
                }.run {
                    this.forEach { it.withDivider = true }
                    this
                }
                arrayListOf<MailMenuItem>().also { list ->
                    this.forEach {
                        if (it.type == MenuType.MARK_READ || it.type == MenuType.MARK_UN_READ || it.type == MenuType.share()) {
                            list.add(it)
                        }
                    }
                }.run {
                    this.forEach { it.withDivider = false }
                    this
                }
            }
        }
    }
}
