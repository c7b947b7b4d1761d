/*
 * Captures SecCertInfo as a generic type for Gson to deserialize into.
 */
package com.netease.android.flamingo.common.account

import com.google.gson.reflect.TypeToken
import com.netease.android.flamingo.common.account.model.data.SecCertInfo

class CsplLoginTypeToken : TypeToken<SecCertInfo>() {
}
