/*
 * Describes one bottom-navigation tab, built from its name, icon and tag. It also holds mutable
 * state: whether the tab sits in the More page, its message count, badge and guide flags, and
 * whether it may be moved to More.
 */
package com.netease.android.flamingo

import androidx.annotation.DrawableRes
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.TabEnum

data class BottomTabItem(
    val name: String,
    @DrawableRes
    val resId: Int,
    val tag: String,
) : BaseModel {
    /**
     * 在更多页面中
     */
    var inMore: Boolean = false

    /**
     * 总消息数
     */
    var messageCount: Int = 0

    /**
     * 是否显示红点
     */
    var showBadge = false

    /**
     * 是否展示引导
     */
    var showGuide = false

    /**
     * 是否能被移动到更多，邮件固定在Tab中
     */
    var enableMoveToMore: Boolean = tag != TabEnum.Mail.tag

    /**
     * 不能被移到更多中时的提示Tips
     */
    var canNotMoveToMoreTips: String = ""

    /**
     * Compares the three constructor values plus inMore and messageCount. Items that differ only
     * in showBadge, showGuide, enableMoveToMore or canNotMoveToMoreTips count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BottomTabItem

        if (name != other.name) return false
        if (resId != other.resId) return false
        if (tag != other.tag) return false
        if (inMore != other.inMore) return false
        return messageCount == other.messageCount
    }

    /**
     * Uses the same five fields as equals, so equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + resId
        result = 31 * result + tag.hashCode()
        result = 31 * result + inMore.hashCode()
        result = 31 * result + messageCount
        return result
    }

    override fun toString(): String {
        return "MoreItem(name=$name,tag=$tag,inMore=$inMore)"
    }
}
