/*
 * Response holder for team panel data; either panel may be null.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class TeamPanelModel(
    val edmPanel: TeamEdmPanelModel?,
    val customerPanel: TeamCustomerPanelModel?
):BaseModel
