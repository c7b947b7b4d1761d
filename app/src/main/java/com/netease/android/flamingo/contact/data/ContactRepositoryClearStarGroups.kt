/*
 * Deletes every starred-group row through the contact DAO, as a suspend call.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun clearStarGroups() {
    ContactDatabase.get().contactDao().deleteAllStarGroup()
}
