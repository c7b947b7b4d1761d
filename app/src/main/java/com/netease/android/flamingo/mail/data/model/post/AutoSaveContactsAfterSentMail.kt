package com.netease.android.flamingo.mail.data.model.post

/**
 * aftersend_saveaddr：1时发信即默认保存联系人，2即默认不保存，可空
 * refuselist：默认不保存邮件地址，逗号隔开再拆分，可空
 * safelist：默认保存邮箱地址，逗号隔开再拆分，可空
 */
data class AutoSaveContactsAfterSentMail(
    val aftersend_saveaddr: Int? = null,
    val refuselist: String? = null,
    val safelist: String? = null
)
