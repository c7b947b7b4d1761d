/*
 * Event identifiers for customer analytics; the add-contact sheet reports its actions under the
 * detail-action one.
 */
package com.netease.android.flamingo.customer.business

object LogEventId {
    const val app_waimao_customer_listAction = "app_waimao_customer_listAction"
    const val app_waimao_customer_detail = "app_waimao_customer_detail"
    const val app_waimao_customer_detailAction = "app_waimao_customer_detailAction"
}
