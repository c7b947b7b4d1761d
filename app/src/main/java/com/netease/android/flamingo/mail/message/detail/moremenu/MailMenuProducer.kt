/*
 * Builds a sorted list of visible menu items through chained calls. fetchBuilder starts a Builder,
 * which wraps every MenuType in an ItemMenuWrapper; its initial visibility is whatever
 * obtainMenuWrapper sets. Each switch method sets one type's visibility to true and returns the
 * same builder, so calls can be chained in any order. Nothing sets visibility back to false.
 * toMenuList is called last and reads the state that those calls have built up.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import com.netease.android.core.log.Logger
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager

object MailMenuProducer {

    fun fetchBuilder(isThreadItem: Boolean): Builder {
        return Builder(isThreadItem)
    }

    class Builder(val inThread: Boolean) {

        /**
         * Every MenuType is added, so each switch method below finds its entry. The ?. on the
         * lookups only covers the nullable type of the map getter.
         */
        private var innerMap = HashMap<MenuType, ItemMenuWrapper>().apply {
            MenuType.values().forEach {
                this[it] = obtainMenuWrapper(it, inThread)
            }
        }


        /**
         * fetch a list of the visible menu items, sorted by priority
         */
        fun toMenuList(): List<MailMenuItem> {
            // Sorts ascending by priority, with null counted as 0. For example, items with
            // priorities 3, 1 and 2 come out in the order 1, 2, 3. Items with equal priority keep
            // the HashMap's iteration order, which is not defined.
            return innerMap.map { it.value }
                .filter { it.visibility }
                .sortedWith(Comparator { o1, o2 -> (o1?.priority ?: 0) - (o2?.priority ?: 0) })
                .map { it.mailMenuItem }

        }

        fun charset(): Builder {
            innerMap[MenuType.CHARSET]?.visibility = true
            return this
        }

        fun delete(): Builder {
            innerMap[MenuType.DELETE]?.visibility = true
            return this
        }

        fun forward(): Builder {
            innerMap[MenuType.FORWARD]?.visibility = true
            return this
        }

        fun forwardAsAttachment(): Builder {
            innerMap[MenuType.FORWARD_WITH_ATTACHMENT]?.visibility = true
            return this
        }

        fun markDefer(): Builder {
            innerMap[MenuType.MARK_DEFER]?.visibility = true
            return this
        }

        fun markRedFlag(): Builder {
            innerMap[MenuType.MARK_RED_FLAG]?.visibility = true
            return this
        }

        fun move(): Builder {
            innerMap[MenuType.MOVE]?.visibility = true
            return this
        }

        fun openSessionList(): Builder {
            innerMap[MenuType.OPEN_TEAM_LIST]?.visibility = true
            return this
        }

        fun quitTranslate(): Builder {
            innerMap[MenuType.QUIT_TRANSLATE]?.visibility = true
            return this
        }

        fun reCall(): Builder {
            innerMap[MenuType.RECALL]?.visibility = true
            return this
        }

        fun reCallState(): Builder {
            if (AuthorityManager.get().enableMailTodo()) {
                innerMap[MenuType.RECALL_SATE]?.visibility = true
            }
            return this
        }

        fun read(): Builder {
            innerMap[MenuType.MARK_READ]?.visibility = true
            return this
        }

        fun reply(): Builder {
            innerMap[MenuType.REPLY]?.visibility = true
            return this
        }

        fun replyAll(): Builder {
            innerMap[MenuType.REPLY_ALL]?.visibility = true
            return this
        }

        fun replyAllAttach(): Builder {
            innerMap[MenuType.REPLY_ALL_ATTACH]?.visibility = true
            return this
        }

        fun replyAttach(): Builder {
            innerMap[MenuType.REPLY_ATTACH]?.visibility = true
            return this
        }

        fun report(): Builder {
            innerMap[MenuType.REPORT]?.visibility = true
            return this
        }

        fun shareToSession(): Builder {
            // The key is whatever MenuType.share() returns, and the same lookup is used in
            // obtainMenu's branch.
            innerMap[MenuType.share()]?.visibility = true
            return this
        }

        fun tag(): Builder {
            innerMap[MenuType.TAG]?.visibility = true
            return this
        }

        fun translate(): Builder {
            innerMap[MenuType.TRANSLATE]?.visibility = true
            return this
        }

        fun trust(): Builder {
            innerMap[MenuType.TRUST]?.visibility = true
            return this
        }

        fun unUp(): Builder {
            innerMap[MenuType.UN_UP]?.visibility = true
            return this
        }

        fun cancelDefer(): Builder {
            innerMap[MenuType.MARK_UN_DEFER]?.visibility = true
            return this
        }

        fun cancelRedFlag(): Builder {
            innerMap[MenuType.MARK_UN_RED_FLAG]?.visibility = true
            return this
        }

        fun unread(): Builder {
            innerMap[MenuType.MARK_UN_READ]?.visibility = true
            return this
        }

        fun up(): Builder {
            innerMap[MenuType.UP]?.visibility = true
            return this
        }

        fun createSession(): Builder {
            // Logs at error level on every call, whether or not the item ends up shown.
            Logger.e("IMSWITCH MailMenuGenerator createSession()")

            // The create-team item becomes visible only when IMPrivilegeManager.initializeSwitch
            // is true at the moment of this call.
            if (IMPrivilegeManager.initializeSwitch) {
                innerMap[MenuType.CREATE_TEAM]?.visibility = true
            }
            return this
        }
    }
}
