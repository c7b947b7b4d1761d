/*
 * Captures the generic type SecCertInfo so Gson can deserialize responses into it.
 */
package com.netease.android.flamingo.common.account

import com.google.gson.reflect.TypeToken
import com.netease.android.flamingo.common.account.model.data.SecCertInfo

class CheckAndRenewCertTypeToken : TypeToken<SecCertInfo>() {
}
