package com.netease.android.flamingo.common.account

import com.google.gson.reflect.TypeToken
import com.netease.android.flamingo.common.account.model.data.SecCertInfo

/**
 * An anonymous-free subclass that carries SecCertInfo for Gson parsing.
 */
class HmailAccountLoginTypeToken : TypeToken<SecCertInfo>()
