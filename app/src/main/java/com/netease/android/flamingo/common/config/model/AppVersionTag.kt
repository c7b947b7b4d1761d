/*
 * Holds one product version's tag settings and answers each feature query by looking up a fixed
 * tag name in tags. The version-level flag is returned as it is and is never combined with the
 * per-tag checks.
 */
package com.netease.android.flamingo.common.config.model

import com.netease.android.core.model.BaseModel

/**
 * showVersionTag is separate from each Tag's own needDisplay flag.
 */
data class AppVersionTag(
    val productId: String,
    val productVersionId: String,
    val productVersionName: String,
    val showVersionTag: Boolean,
    val tags: List<Tag>
) : BaseModel {

    /**
     * Does not look at tags, so this can be true while every feature query returns false.
     */
    fun showTag(): Boolean = showVersionTag

    fun versionName(): String = productVersionName

    fun versionId(): String = productVersionId

    /**
     * Name matching is exact and case-sensitive, so a tag named "AggregationEmail" would not count
     * here.
     */
    fun aggregationEmail(): Boolean = tagDisplayed("aggregationEmail")

    fun strangerMail(): Boolean = tagDisplayed("strangerMail")

    fun thumb(): Boolean = tagDisplayed("thumb")

    fun readStatus(): Boolean = tagDisplayed("readStatus")

    fun atContact(): Boolean = tagDisplayed("atContact")

    fun insertCloudDoc(): Boolean = tagDisplayed("insertCloudDoc")

    fun template(): Boolean = tagDisplayed("template")

    fun selectIMGroup(): Boolean = tagDisplayed("selectIMGroup")

    fun emailList(): Boolean = tagDisplayed("emailList")

    fun subscribeCalendar(): Boolean = tagDisplayed("subscribeCalendar")

    fun meetingRoom(): Boolean = tagDisplayed("meetingRoom")

    /**
     * With duplicate entries for one name, a single entry with needDisplay set is enough to return
     * true.
     */
    fun scheduleRule(): Boolean = tagDisplayed("scheduleRule")

    /**
     * A tag counts only when it is listed and its own needDisplay flag is set.
     */
    private fun tagDisplayed(tagName: String): Boolean =
        tags.orEmpty().any { it.tagName == tagName && it.needDisplay }
}
