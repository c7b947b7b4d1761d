/*
 * Holds a singleton registry of badges, indexed by group and then by key, and answers whether a
 * group still has an unseen badge. The init block registers six badges, five of them under
 * SETTING_TAG. Callers then query isGroupHasBadge or hasShowed and call markShowed, each of which
 * delegates to the IBadge stored for that group and key.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.flamingo.common.badge.DrawerMenu.Companion.SETTING_TAG

object BadgeManager {

    private val badgeStorage = hashMapOf<String, HashMap<String, IBadge>>()

    init {
        addBadge(SETTING_TAG, BADGE_STRANGER, StrangerBadge())
        addBadge(SETTING_TAG, BADGE_SIGNATURE, SignatureBadge())
        addBadge(SETTING_TAG, BADGE_MAIL_TEMPLATE, TemplateBadge())
        addBadge(BADGE_MAIL_PUSH_FOLDER, BADGE_MAIL_PUSH_FOLDER, PushFolderBadge())
        addBadge(SETTING_TAG, BADGE_DEFAULT_CC_BCC, DefaultCcBccBadge())
        addBadge(SETTING_TAG, BADGE_SHOW_MAIL_LIST_AVATAR, ShowAvatarBadge())
    }

    /**
     * Creates the group's map on first use, and a repeated key replaces the earlier badge.
     */
    fun addBadge(group: String, key: String, badge: IBadge) {
        val map = badgeStorage[group]
        if (map == null) {
            badgeStorage[group] = hashMapOf(key to badge)
        } else {
            map[key] = badge
        }
    }

    /**
     * Returns false for an unknown or empty group.
     */
    fun isGroupHasBadge(group: String): Boolean {
        var hasBadge = false
        badgeStorage[group]?.let { map ->
            if (map.isNotEmpty()) {
                for (entry in map) {
                    if (!entry.value.hasShowed()) {
                        hasBadge = true
                        break
                    }
                }
            }
        }
        return hasBadge
    }

    /**
     * Does not write again when the badge is already shown, and does nothing for an unknown group
     * or key.
     */
    fun markShowed(group: String, key: String) {
        if (true == badgeStorage[group]?.get(key)?.hasShowed()) {
            return
        }
        badgeStorage[group]?.get(key)?.markShowed()
    }

    /**
     * An unregistered group or key counts as shown.
     */
    fun hasShowed(group: String, key: String): Boolean {
        return badgeStorage[group]?.get(key)?.hasShowed() ?: true
    }
}
