/*
 * Receives added and removed contacts, with select-all hooks that do nothing unless overridden.
 */
package com.netease.android.flamingo.contact

interface ContactSelectAdapter {
    fun onAdded(items: List<ContactItemType>)

    fun onRemoved(items: List<ContactItemType>)

    fun selectAble(): Boolean {
        return false
    }

    fun selectAll(all: Boolean = false) {
    }

    fun isAllSelected(): Boolean {
        return false
    }
}
