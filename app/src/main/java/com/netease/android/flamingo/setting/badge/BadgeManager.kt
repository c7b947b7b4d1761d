package com.netease.android.flamingo.setting.badge

import com.netease.android.flamingo.model.BoxMenuData.Companion.SETTING_TAG

/**
 * A singleton registry of badges, grouped by a tag and keyed by name, whose saved shown-state
 * decides whether an item or group still needs a badge. The three settings badges are registered
 * on first access. An unknown group or key counts as already shown.
 */
object BadgeManager {
    private val badgeStorage = hashMapOf<String, HashMap<String, IBadge>>()

    init {
        addBadge(SETTING_TAG, "stranger", StrangerBadge())
        addBadge(SETTING_TAG, "signature", SignatureBadge())
        addBadge(SETTING_TAG, "mail_template", TemplateBadge())
    }

    /**
     * Adding again with the same group and key replaces the earlier badge.
     */
    fun addBadge(group: String, key: String, badge: IBadge) {
        if (badgeStorage[group] == null) {
            badgeStorage[group] = hashMapOf(key to badge)
        } else {
            badgeStorage[group]!![key] = badge
        }
    }

    // true 代表已经无需再显示角标，false 反之
    fun hasShowed(group: String, key: String) = badgeStorage[group]?.let {
        it[key]?.hasShowed() ?: true
    } ?: true

    /**
     * True as soon as any badge in the group is still unshown; an empty or unknown group gives
     * false.
     */
    fun isGroupHasBadge(group: String) = badgeStorage[group]?.let {
        if (it.isEmpty()) {
            false
        } else {
            var result = false
            for (entry in it.entries) {
                if (!entry.value.hasShowed()) {
                    result = true
                    break
                }
            }
            result
        }
    } ?: false

    /**
     * An unknown group or key is ignored without error.
     */
    fun markShowed(group: String, key: String) {
        badgeStorage[group]?.let {
            it[key]?.markShowed()
        }
    }
}
