/*
 * Gson model of an image-text mix message: an optional header plus modules with an order. Instance
 * helpers pick modules by type, interactivity or order. The companion reaches into a ChatMsgItem's
 * ImgTxtMixAttachment to fetch a button module's elements, and lists the module names that
 * checkSupport accepts.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.annotations.SerializedName
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.custommsg.IAttachmentItem
import java.util.Collections

data class ImgTxtMixMsgItem(
        @SerializedName("data_type") val dataType: Int?,
        val header: Header?,
        val modules: List<Module>?
) : IAttachmentItem {
    /**
     * 获取 UI 上展示的文本模块
     */
    fun findTextModules(): List<Module> {
        // A null modules list yields an empty list, never null.
        return modules?.filter {
            it.moduleType == ModuleName.TEXT
        } ?: emptyList()
    }

    /**
     * 获取 UI 上展示是可交互的按钮组
     */
    fun getInteractiveBtnModules(): List<Module> {
        // A button module counts only when interactive is true and both statusUrl and statusField
        // are non-empty.
        return modules?.filter {
            it.moduleType == ModuleName.BUTTON && it.interactive == true
                    && !it.statusUrl.isNullOrEmpty() && !it.statusField.isNullOrEmpty()
        } ?: emptyList()
    }

    /**
     * 通过顺序找到对应的 Module
     */
    fun getModuleByOrder(order: Int): Module? {
        // Returns the first module whose order matches, or null.
        modules?.forEach {
            if (it.order == order) {
                return it
            }
        }
        return null
    }

    /**
     * Sorts the modules list in place by ascending order, with null orders last, then returns that
     * same list; a null list stays null.
     */
    val sortedModules: List<Module>? get() {
        modules?.let {
            if (it.isNotEmpty()) {
                Collections.sort(it) { m1, m2 ->
                    val order1 = m1.order
                    val order2 = m2.order
                    if (order1 == null) return@sort 1 // m1 的 order 为 null，认为它更大
                    if (order2 == null) return@sort -1 // m2 的 order 为 null，认为它更大
                    order1.compareTo(order2)
                }
            }
        }
        return modules
    }

    companion object {
        /**
         * Returns the elements of the first BUTTON module whose order equals moduleOrder. Returns
         * null when the message is null, its attachment is another type, msgItem is null or no
         * module matches.
         */
        public fun getButtonsInModule(
                moduleOrder: Int,
                oriMsg: ChatMsgItem?,
        ): List<ButtonElement>? {
            oriMsg ?: return null
            val attachment = oriMsg.imMessage?.attachment

            if (attachment is ImgTxtMixAttachment) {
                attachment.msgItem?.let { msgItem ->
                    msgItem.modules?.forEach { module ->
                        if (module.order != null && module.order == moduleOrder && module.moduleType == ModuleName.BUTTON) {
                            return module.elements
                        }
                    }
                }
            }
            return null
        }

        /**
         * 获取支持的渲染组件名
         */
        fun getSupportParts(): Set<String> {
            // Names of every ModuleName constant, such as "TEXT" and "BUTTON".
            return ModuleName.values().map {
                it.name
            }.toSet()
        }
    }
}
