/*
 * Wraps a single Boolean flag named renewCertificate.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

data class RenewCertModel(
    val renewCertificate: Boolean
): BaseModel
