package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel

/**
 * Wraps a colleague as a SUB_TYPE selection; list highlighting compares its email.
 */
class SubSelectItemData(val colleagueModel: ColleagueUiModel) :
    SelectItemData(itemType = ItemType.SUB_TYPE)
