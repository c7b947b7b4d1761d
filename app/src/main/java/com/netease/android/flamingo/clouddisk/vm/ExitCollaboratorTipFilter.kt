/*
 * Predicate that returns true only for ShareItem.ExitCollaboratorTip entries; all other subtypes
 * give false.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.ShareItem

/**
 * 判断是否为退出协作提示
 */
private object ExitCollaboratorTipFilter : (ShareItem) -> Boolean {
    override fun invoke(it: ShareItem): Boolean {
        return it is ShareItem.ExitCollaboratorTip
    }
}
