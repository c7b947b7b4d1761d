/*
 * Builds the more-menu items for a sent message, with one item set and order for the
 * single-message view and another for the thread view. It asks MailMenuProducer for a builder,
 * then calls its item methods according to the constructor flags and collects the list. Before
 * returning, it adjusts the withDivider flags on the list's items.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import com.netease.android.flamingo.mail.MailConfigManager

class SendBoxMenuCreator(
    private val hasRecall: Boolean,
    private val inThread: Boolean,
    private val hasAttachments: Boolean,
    private val isTop: Boolean,
    private val isRedFlag: Boolean,
    private val isTranslateFlag: Boolean,
    private val isTeamType: Boolean,
    private val isDeffer: Boolean,
) : MenuCreator {

    override fun create(): List<MailMenuItem> {
        // The same inThread flag picks the builder and the branch below.
        val builder = MailMenuProducer.fetchBuilder(inThread)
        if (!inThread) {
            builder.forward()
            builder.forwardAsAttachment()
            builder.shareToSession()
            builder.move()
            // Tag is added only when the builder also reports not being in a thread.
            if (!builder.inThread) {
                builder.tag()
            }
            builder.reply()
            builder.replyAll()
            if (hasAttachments) {
                builder.replyAttach()
                builder.replyAllAttach()
            }
            if (isTop) {
                builder.unUp()
            } else {
                builder.up()
            }
            // A message already recalled shows its recall state. Otherwise the recall action
            // appears only when MailConfigManager allows it.
            if (hasRecall) {
                builder.reCallState()
            } else {
                if (MailConfigManager.canRecall()) {
                    builder.reCall()
                }
            }
            if (isTranslateFlag) {
                builder.translate()
            } else {
                builder.quitTranslate()
            }
            // Charset is offered only outside thread view.
            builder.charset()
        } else {
            builder.reply()
            builder.replyAll()
            if (hasAttachments) {
                builder.replyAttach()
                builder.replyAllAttach()
            }
            if (isDeffer) {
                builder.cancelDefer()
            } else {
                builder.markDefer()
            }
            builder.forward()
            builder.forwardAsAttachment()
            if (isTeamType) {
                builder.openSessionList()
            } else {
                builder.createSession()
            }
            builder.shareToSession()
            if (isRedFlag) {
                builder.cancelRedFlag()
            } else {
                builder.markRedFlag()
            }
            builder.delete()
            if (isTranslateFlag) {
                builder.translate()
            } else {
                builder.quitTranslate()
            }
        }
        val menus = builder.toMenuList()
        if (inThread) {
            // filter returns a new list but shares the item objects, so setting withDivider here
            // changes the items in menus.
            menus.filter {
                it.type == MenuType.CREATE_TEAM
                        || it.type == MenuType.OPEN_TEAM_LIST
                        || it.type == MenuType.MARK_RED_FLAG
                        || it.type == MenuType.MARK_UN_RED_FLAG
            }.forEach {
                it.withDivider = true
            }
            menus.filter {
                it.type == MenuType.MARK_READ
                        || it.type == MenuType.MARK_UN_READ
                        || it.type == MenuType.share()
            }.forEach {
                it.withDivider = false
            }
        }
        // This is true when any read or unread item is present. When there is none, the Tag item
        // carries the divider instead.
        val hasMarkState = menus.firstOrNull {
            it.type == MenuType.MARK_READ || it.type == MenuType.MARK_UN_READ
        } != null
        if (!hasMarkState) {
            menus.filter {
                it.type == MenuType.TAG
            }.forEach {
                it.withDivider = true
            }
        }
        // In thread view, the divider changes above take effect before the Tag check, which runs
        // for both views.
        return menus
    }
}
