/*
 * Holds notification text plus NameBlock ranges inside it. The list is created on the first add,
 * and adjustIndex shifts every block by one offset.
 */
package com.netease.android.flamingo.im.bean

data class TeamNotificationTxt(
    var content: String? = null,
    var nameBlocks: MutableList<NameBlock>? = null
) {

    /**
     * A null block is ignored, and the list starts with capacity 1.
     */
    fun addNameBlock(nameBlock: NameBlock?) {
        if (nameBlock == null) {
            return
        }

        if (nameBlocks == null) {
            nameBlocks = ArrayList(1)
        }
        nameBlocks!!.add(nameBlock)
    }

    /**
     * Example: offset 5 turns a block 2..4 into 7..9, and a negative offset shifts blocks left.
     * Null or empty lists are skipped.
     */
    fun adjustIndex(offset: Int) {
        if (nameBlocks.isNullOrEmpty()) {
            return
        }

        for (nameBlock in nameBlocks!!) {
            nameBlock.start += offset
            nameBlock.end += offset
        }
    }

    companion object {

        fun buildWithContent(content: String?): TeamNotificationTxt {
            val txt = TeamNotificationTxt()
            txt.content = content
            return txt
        }
    }

    /**
     * A null or empty input is ignored. Blocks are added to this object's own list rather than the
     * input list being kept.
     */
    fun addNameBlock(blocks: List<NameBlock>?) {
        if (blocks.isNullOrEmpty()) {
            return
        }

        if (nameBlocks == null) {
            nameBlocks = ArrayList(blocks.size)
        }
        nameBlocks!!.addAll(blocks)
    }
}
