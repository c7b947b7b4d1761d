/*
 * Describes one online sticker category: a tag, a name, its StickerItem list, a validity flag,
 * selected and unselected icons, and an order value, all of them nullable. equals compares every
 * field in turn, and hashCode folds all of them together so that equal objects hash alike.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem

data class OnlineStickerCategory(
    val emojiTag: String?,
    val name: String?,
    val emojis: List<StickerItem>?,
    val valid: Boolean?,
    val selectIcon: String?,
    val unSelectIcon: String?,
    val order: Int?
): BaseModel {

    override fun toString(): String {
        return "OnlineStickerCategory(emojiTag=$emojiTag, name=$name, emojis=$emojis, valid=$valid, selectIcon=$selectIcon, unSelectIcon=$unSelectIcon, order=$order)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is OnlineStickerCategory) {
            if (emojiTag != other.emojiTag) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (emojis != other.emojis) {
                return false
            }
            if (valid != other.valid) {
                return false
            }
            if (selectIcon != other.selectIcon) {
                return false
            }
            if (unSelectIcon != other.unSelectIcon) {
                return false
            }
            if (order != other.order) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // At each step the running total is multiplied by 31 and the next field's hash is added,
        // with 0 for null, so the fields are combined in declaration order. For example, if every
        // field is null except order = 3, the result is 3.
        var result = emojiTag?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (emojis?.hashCode() ?: 0)
        result = 31 * result + (valid?.hashCode() ?: 0)
        result = 31 * result + (selectIcon?.hashCode() ?: 0)
        result = 31 * result + (unSelectIcon?.hashCode() ?: 0)
        // order's Int value is added directly, which is the same as its hashCode.
        result = 31 * result + (order ?: 0)
        return result
    }
}
