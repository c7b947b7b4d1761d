/*
 * Callback for delivering a chosen phone area code to a listener.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.model.PhoneAreaCode

interface AreaCodeClickListener {
    fun onAreaCodeClick(areaCode: PhoneAreaCode)
}
