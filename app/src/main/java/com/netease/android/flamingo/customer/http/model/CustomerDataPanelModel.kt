/*
 * New company, contact and follow counts, mapped from JSON by field name.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class CustomerDataPanelModel(

  val new_company_count: Int,

  val new_contact: Int,

  val new_follow_count: Int

): BaseModel
