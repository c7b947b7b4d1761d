/*
 * Turns the big attachment and cloud attachment blocks of a mail body, given as jsoup Elements,
 * into a title and a list of items. The cloud block is read second, so when it is present its
 * title wins. Its list also replaces the big attachment list, provided every cloud item parses.
 */
package com.netease.android.flamingo.mail.message.detail

import org.jsoup.nodes.Element

/**
 * 邮件详情中大附件和云附件的数据结构模型
 */
data class CloudAttachment(val bigAttach: Element?, val siriusCloudAttach: Element?) {
    //附件标题
    var title = ""

    //附件列表
    var itemList = listOf<CloudAttachmentItem>()

    init {
        //大附件标题
        bigAttach?.getElementsByTag("b")?.first()?.text()?.let { title = it }
        //大附件列表
        itemList = listOf()
        // Items sit under the second child of the block, so a block with one child or fewer gives
        // an empty list.
        if (bigAttach != null && bigAttach.children().size > 1) {
            bigAttach.child(1)?.children()?.let { children ->
                itemList = children.map {
                    CloudAttachmentItem().parseBigAttach(it)
                }.let {
                    //解析item出现了问题返回空数据避免其他原本正常的item无法显示
                    if (it.contains(null)) listOf<CloudAttachmentItem>() else it.filterNotNull()
                }
            }

        }

        // This runs after the big attachment parsing and overwrites title whenever the cloud block
        // has a b tag.
        if (siriusCloudAttach != null) {
            //云附件标题
            siriusCloudAttach.getElementsByTag("b")?.first()?.text()?.let { title = it }
            //云附件列表
            val list = siriusCloudAttach.getElementsByTag("a")?.filter {
                "divNeteaseSiriusCloudAttachItem" == it.attr("class")
            }?.map {
                // Only anchors whose class attribute is exactly divNeteaseSiriusCloudAttachItem
                // count. An anchor with any extra class is skipped.
                CloudAttachmentItem().parseSiriusCloudAttach(it)
            } ?: listOf()
            //解析item出现问题时不覆盖已有列表
            if (!list.contains(null)) {
                itemList = list.filterNotNull()
            }
        }
    }
}
