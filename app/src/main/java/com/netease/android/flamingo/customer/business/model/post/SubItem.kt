/*
 * Pairs a field id and table name with an optional ConditionItem, defaulting to the contact name
 * in customer_contact.
 */
package com.netease.android.flamingo.customer.business.model.post

data class SubItem(val id: String = "contact_name", var condition: ConditionItem? = null, var table: String = "customer_contact")
