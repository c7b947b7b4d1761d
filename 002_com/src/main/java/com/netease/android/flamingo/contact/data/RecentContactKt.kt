package com.netease.android.flamingo.contact.data

fun RecentContact.asContactUiModel(): ContactUiModel {
    return with(this) {
        // Only nickname, email and icon carry over. A null email still gives a one-item address
        // list holding "".
        ContactUiModel(
            "",
            "",
            primaryInfo = this.nickname,
            "",
            subInfo = this.email.orEmpty(),
            addressList = listOf(this.email.orEmpty()),
            portraitUrl = this.iconUrl
        )
    }
}
