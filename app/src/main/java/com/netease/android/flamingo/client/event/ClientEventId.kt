/*
 * String constants that name user-interaction events on the customer home, list, detail,
 * management and add/edit pages. Each constant's value is exactly its own identifier, so the
 * Kotlin name and the string sent elsewhere cannot drift apart. Renaming a constant only changes
 * code references; changing a value changes the event name itself.
 */
package com.netease.android.flamingo.client.event

object ClientEventId {
    const val switch_recentlyOrAll_customerHomePage = "switch_recentlyOrAll_customerHomePage"
    const val click_addNewCustomer_titleBar_customerHomePage = "click_addNewCustomer_titleBar_customerHomePage"
    const val click_customerManagement_titleBar_customerHomePage = "click_customerManagement_titleBar_customerHomePage"
    const val click_customer_customerListPage = "click_customer_customerListPage"
    const val click_backAndForthMail_customerDetailPage = "click_backAndForthMail_customerDetailPage"

    const val click_editCustomer_customerDetailPage = "click_editCustomer_customerDetailPage"
    const val click_deleteCustomer_customerDetailPage = "click_deleteCustomer_customerDetailPage"
    const val click_editCustomer_customerManagementPage = "click_editCustomer_customerManagementPage"
    const val click_deleteCustomer_customerManagementPage = "click_deleteCustomer_customerManagementPage"
    const val click_deleteMultiCustomer_customerManagementPage = "click_deleteMultiCustomer_customerManagementPage"

    /**
     * Delete confirmations are split by source page and by single versus multiple selection, so
     * each dialog reports its own event.
     */
    const val select_confirmOrNot_deleteSingleCustomerPage_customerDetailPage = "select_confirmOrNot_deleteSingleCustomerPage_customerDetailPage"
    const val select_confirmOrNot_deleteSingleCustomerPage_customerManagementPage = "select_confirmOrNot_deleteSingleCustomerPage_customerManagementPage"
    const val select_confirmOrNot_deleteMultiCustomerPage_customerManagementPage = "select_confirmOrNot_deleteMultiCustomerPage_customerManagementPage"

    /**
     * These three events are shared by the add-customer and edit-customer pages, so they do not
     * tell the two pages apart.
     */
    const val click_addContacts_addNewCustomerPageOrEditCustomerPage = "click_addContacts_addNewCustomerPageOrEditCustomerPage"
    const val click_deleteContacts_addNewCustomerPageOrEditCustomerPage = "click_deleteContacts_addNewCustomerPageOrEditCustomerPage"
    const val click_save_addNewCustomerPageOrEditCustomerPage = "click_save_addNewCustomerPageOrEditCustomerPage"
}
