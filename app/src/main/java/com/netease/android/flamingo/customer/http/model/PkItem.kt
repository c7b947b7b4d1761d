/*
 * Closed set of PK options: name, label string resource, id.
 */
package com.netease.android.flamingo.customer.http.model

sealed class PkItem(
    val name: String,
    val showStringRes: Int,
    val id: Int
)
