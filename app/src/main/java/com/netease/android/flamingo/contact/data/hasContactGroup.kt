/*
 * Returns how many contact groups are stored; zero means none exist.
 */
package com.netease.android.flamingo.contact.data

suspend fun hasContactGroup(): Int {
    return ContactDatabase.get().contactDao().countContactGroup()
}
