/*
 * Builds a title and a list of CloudAttachmentItem entries from up to two parsed HTML blocks, all
 * inside the init block. The bigAttach block is read first. When siriusCloudAttach is present, its
 * title and items replace those from bigAttach. A list is accepted only when every entry parses,
 * so one bad entry leaves the earlier list in place (empty by default).
 */
package com.netease.android.flamingo.mail.message.detail.attachment

import com.netease.android.core.model.BaseModel

import org.jsoup.nodes.Element

data class CloudAttachment(
    val bigAttach: Element?,
    val siriusCloudAttach: Element?
) : BaseModel {

    var title: String = ""
    var itemList: List<CloudAttachmentItem> = emptyList()

    init {
        if (bigAttach != null) {
            val bElementList = bigAttach.getElementsByTag("b")
            title = bElementList.first()?.text() ?: ""
            // 解析大附件
            if (bigAttach.children().size > 1) {
                // The second child holds the item nodes, and each of its children becomes one
                // item.
                val ipfsBf: Element? = bigAttach.child(1)
                val elements = ipfsBf?.children()?.map {
                    CloudAttachmentItem().parseBigAttach(it)
                }
                // All-or-nothing: if any child returns null, itemList keeps its previous value.
                if (elements != null && !elements.contains(null)) {
                    itemList = elements.filterNotNull()
                }
            }
        } else {
            itemList = emptyList()
        }
        if (siriusCloudAttach != null) {
            val bList = siriusCloudAttach.getElementsByTag("b")
            // keep the previous title when there is no <b> node
            title = bList.first()?.text() ?: title
            val elements = siriusCloudAttach.getElementsByTag("a")
            val siriusCloudAttItemList = arrayListOf<Element>()
            elements.forEach {
                val clz = it.attr("class") ?: ""
                // Only an exact class match counts, so an anchor that carries extra classes is
                // skipped.
                if ("divNeteaseSiriusCloudAttachItem" == clz) {
                    siriusCloudAttItemList.add(it)
                }
            }

            val items: List<CloudAttachmentItem?> = siriusCloudAttItemList.map {
                CloudAttachmentItem().parseSiriusCloudAttach(it)
            }
            // An empty list passes this check, so a siriusCloudAttach with no matching anchors
            // clears any items taken from bigAttach.
            if (!items.contains(null)) {
                itemList = items.filterNotNull()
            }
        }
    }
}
