/*
 * Callback interface through which an area code list item reports the code the user tapped.
 */
package com.netease.android.flamingo.setting

import com.netease.android.flamingo.common.account.model.PhoneAreaCode

interface AreaCodeClickListener {
    fun onAreaCodeClick(areaCode: PhoneAreaCode)
}
