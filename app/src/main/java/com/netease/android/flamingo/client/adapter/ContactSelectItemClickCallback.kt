/*
 * Callback for selecting a contact item by string id, with an empty default.
 */
package com.netease.android.flamingo.client.adapter

interface ContactSelectItemClickCallback {
    fun onItemClick(id: String) {}
}
