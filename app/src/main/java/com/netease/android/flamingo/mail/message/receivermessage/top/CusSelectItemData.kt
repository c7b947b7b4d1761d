/*
 * Wraps a selected customer as a selection item tagged CUS_TYPE.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class CusSelectItemData(val customerItem: CustomerUiModel) : SelectItemData(ItemType.CUS_TYPE)
