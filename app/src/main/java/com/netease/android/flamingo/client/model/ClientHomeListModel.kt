/*
 * Carries recent client companies and a keyed map of company lists, both nullable.
 */
package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel

data class ClientHomeListModel(
    var recent_company_list: List<ClientCompany>?,
    var total_company_map: Map<String, List<ClientCompany>>?
) : BaseModel
