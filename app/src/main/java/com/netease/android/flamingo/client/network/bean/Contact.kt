/*
 * One contact of a company; only contact_id may be null.
 */
package com.netease.android.flamingo.client.network.bean

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class Contact(val contact_id: String?, val contact_name: String, val email: String) : BaseModel
