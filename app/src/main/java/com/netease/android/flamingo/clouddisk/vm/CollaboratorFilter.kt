/*
 * Predicate true for department, team and contact collaborator entries of ShareItem; every other
 * subtype yields false.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.ShareItem

/**
 * 判断是否为协作者条目
 */
private object CollaboratorFilter : (ShareItem) -> Boolean {
    override fun invoke(it: ShareItem): Boolean {
        return it is ShareItem.CollaboratorDepartment || it is ShareItem.CollaboratorTeam || it is ShareItem.CollaboratorContact
    }
}
