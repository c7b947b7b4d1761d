/*
 * Declares an ARouter provider that fetches message info for a mail ID as a nullable string.
 */
package com.netease.android.flamingo.common.export.mail

import com.alibaba.android.arouter.facade.template.IProvider

interface IMailHunter : IProvider {
    suspend fun fetchMessageInfo(mid: String): String?
}
