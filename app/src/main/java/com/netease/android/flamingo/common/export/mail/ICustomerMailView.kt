/*
 * Contract for a customer mail view that can be asked to refresh.
 */
package com.netease.android.flamingo.common.export.mail

interface ICustomerMailView {
    fun refresh()
}
