/*
 * Chooses which menu items a mail message gets, based on its folder id and state flags. generate
 * picks one creator per folder and returns that creator's create() result. obtainMenuWrapper turns
 * a MenuType into an item plus an ordering value, using the in-thread weight when the menu is for
 * a thread.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

fun obtainMenu(type: MenuType): MailMenuItem {
    return when (type) {
        MenuType.share() -> {
            MailMenuItem(type)
        }

        else -> {
            MailMenuItem(type)
        }
    }
}

/**
 * For the same type, inThread chooses between type.weightInThread and type.weight, so the position
 * can differ inside a thread.
 */
fun obtainMenuWrapper(type: MenuType, inThread: Boolean): ItemMenuWrapper {
    return ItemMenuWrapper(
        obtainMenu(type),
        if (inThread) type.weightInThread else type.weight,
    )
}

// 工厂类，根据邮件所在文件夹生成对应的菜单项目
object MailMenuGenerator {
    fun generate(
        folderId: Int,
        isRead: Boolean,
        hasRecall: Boolean,
        inThread: Boolean,
        hasAttachments: Boolean,
        isTop: Boolean,
        isDeffer: Boolean,
        isRedFlag: Boolean,
        isTranslateMenu: Boolean,
        isTeamType: Boolean,
    ): List<MailMenuItem> {

        // Ids 3, 4, 5, 7, 17 and 19 get dedicated creators, and 17 and 19 share one. Every other
        // id, including ids not listed here, falls through to InBoxMenuCreator. The creators for
        // 4, 5 and 7 take only the attachment and translate flags, so the other flags have no
        // effect for those folders.
        val creator = when (folderId) {

            3 -> SendBoxMenuCreator(
                hasRecall,
                inThread,
                hasAttachments,
                isTop,
                isRedFlag,
                isTranslateMenu,
                isTeamType,
                isDeffer
            )

            4 -> DeleteBoxMenuCreator(
                hasAttachments,
                isTranslateMenu
            )

            5 -> JunkBoxMenuCreator(
                hasAttachments,
                isTranslateMenu
            )

            7 -> AdBoxMenuCreator(
                hasAttachments,
                isTranslateMenu
            )

            17,
            19 -> CheckBoxMenuCreator(
                inThread,
                isRead,
                hasAttachments,
                isTop,
                isTeamType,
                isTranslateMenu
            )

            else -> {
                InBoxMenuCreator(
                    isRead,
                    inThread,
                    hasAttachments,
                    isTop,
                    isRedFlag,
                    isDeffer,
                    isTranslateMenu,
                    isTeamType,
                )
            }

        }
        return creator.create()
    }
}
