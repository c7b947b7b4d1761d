/*
 * Gson type token that captures ContactSearchItem as its generic type argument.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.google.gson.reflect.TypeToken

class ContactSearchItemTypeToken : TypeToken<ContactSearchItem>() {}
