/*
 * Maps a RecentContact to a ContactUiModel, with name taken from nickname. A null email becomes ""
 * in mainEmail and in the single-item emailList.
 */
@file:JvmName("RecentContactKt")

package com.netease.android.flamingo.contact.data

fun RecentContact.asContactUiModel(): ContactUiModel {
    return with(this) {
        ContactUiModel(
            "",
            "",
            name = this.nickname,
            "",
            mainEmail = this.email.orEmpty(),
            emailList = listOf(this.email.orEmpty()),
            avatar = this.iconUrl
        )
    }
}
