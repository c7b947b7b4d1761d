/*
 * Contract for page models that turn themselves into a URL string through toUrl().
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.core.model.BaseModel

interface WebPageItem : BaseModel{
    fun toUrl(): String
}
