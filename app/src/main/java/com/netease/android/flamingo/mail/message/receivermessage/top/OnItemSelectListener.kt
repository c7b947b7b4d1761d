/*
 * Callbacks for navigation selections; the two star-contact actions are optional.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

interface OnItemSelectListener {
    fun onItemSelect(selectData: SelectItemData)

    fun onTailItemSelect()

    fun onManageStarContactClick() {}

    fun onAddStarContactClick(source: String) {}

    fun onGoSearchCustomerListener()
}
