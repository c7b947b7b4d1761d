/*
 * Immutable holder wrapping a single NimUserInfo, with data-class equality and copy.
 */
package com.netease.android.flamingo.contact.im.data.event

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

data class NimUserInfoQueriedEvent(val userInfo: NimUserInfo)
