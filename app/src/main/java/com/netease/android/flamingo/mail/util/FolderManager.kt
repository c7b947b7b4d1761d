package com.netease.android.flamingo.mail.util

import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.db.entity.Props
import com.netease.android.flamingo.mail.data.db.entity.Stats
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.receivermessage.FoldData

/**
 * Holds the folder tree of the mailbox, built from the server's folder list by buildCategory.
 * The root is a fake folder with id 0 (the parent of the top-level folders) and level 0; the
 * top-level folders are level 1.
 */
object FolderManager {

    private const val ROOT_ID = 0

    /**
     * Days a folder keeps its mail before it is deleted automatically, when the folder is unknown.
     */
    private const val DEFAULT_KEEP_PERIOD = 30

    @Volatile
    private var root: Category = emptyRoot()

    private fun emptyRoot() = Category(
        0,
        Folder(ROOT_ID, Props(pop3 = false, system = true), "", -1, Stats(0, 0, 0, 0, 0, 0), false),
        null
    )

    /**
     * Builds the tree from the flat folder list (in the server's order) and keeps it as the
     * current tree. Folders whose parent is not in the list hang under the root.
     */
    fun buildCategory(list: List<Folder>): Category {
        val newRoot = emptyRoot()
        val ids = list.map { it.id }.toSet()
        val byParent = list.sortedBy { it.serverSortId }
            .groupBy { if (it.parent in ids && it.parent != it.id) it.parent else ROOT_ID }
        fun childrenOf(parentId: Int, level: Int, seen: MutableSet<Int>): List<Category>? {
            val folders = byParent[parentId]?.filter { seen.add(it.id) } ?: return null
            if (folders.isEmpty()) return null
            return folders.map { Category(level, it, null) }.onEach {
                it.children = childrenOf(it.folder.id, level + 1, seen)
            }
        }
        newRoot.children = childrenOf(ROOT_ID, 1, mutableSetOf(ROOT_ID))
        root = newRoot
        return newRoot
    }

    /**
     * The root of the current tree; its children are the top-level folders.
     */
    fun generateFakeRoot(): Category = root

    /**
     * The category with this id in the current tree (the root for id 0), or null.
     */
    fun findCategoryById(id: Int): Category? = findIn(root, id)

    private fun findIn(category: Category, id: Int): Category? {
        if (category.folder.id == id) return category
        category.children?.forEach { child ->
            findIn(child, id)?.let { return it }
        }
        return null
    }

    /**
     * Every folder of the tree (parents before their children), leaving out the given ids.
     */
    fun getCategory(vararg excludeIds: Int): List<Category> {
        val result = mutableListOf<Category>()
        fun walk(list: List<Category>?) {
            list?.forEach {
                if (it.folder.id !in excludeIds) {
                    result.add(it)
                }
                walk(it.children)
            }
        }
        walk(root.children)
        return result
    }

    /**
     * The top-level folders as a tree for choosing a target folder: folders in fromIds (with their
     * subfolders) and in excludeIds are left out at every level.
     */
    fun getCategory(fromIds: IntArray, excludeIds: IntArray): List<Category> {
        fun prune(list: List<Category>?): List<Category>? {
            val kept = list?.filter { it.folder.id !in fromIds && it.folder.id !in excludeIds }
                ?.map { Category(it.level, it.folder, null).apply { children = prune(it.children) } }
            return if (kept.isNullOrEmpty()) null else kept
        }
        return prune(root.children) ?: emptyList()
    }

    /**
     * The descendants now shown under this category: its children and, for each expanded child,
     * that child's shown descendants, in display order.
     */
    fun findAllExpandedProgeny(category: Category): List<Category> {
        val result = mutableListOf<Category>()
        category.children?.forEach {
            result.add(it)
            if (it.expand) {
                result.addAll(findAllExpandedProgeny(it))
            }
        }
        return result
    }

    /**
     * Sorts in the server's order.
     */
    fun sortCategories(categories: List<Category>): List<Category> =
        categories.sortedBy { it.folder.serverSortId }

    /**
     * Gives system folders the app's own names (FoldData.foldNameMap), at every level.
     */
    fun replaceFoldName(category: Category) {
        if (category.folder.flags.system) {
            FoldData.foldNameMap[category.folder.id]?.let { category.folder.name = it }
        }
        category.children?.let { replaceFoldName(it) }
    }

    fun replaceFoldName(categories: List<Category>) {
        categories.forEach { replaceFoldName(it) }
    }

    fun isSystemFolder(id: Int): Boolean =
        findCategoryById(id)?.folder?.flags?.system ?: !FoldData.isCustomFold(id)

    fun isCustomFolder(id: Int): Boolean = FoldData.isCustomFold(id)

    /**
     * Messages in the folder and all its subfolders.
     */
    fun getMessageCount(category: Category): Long =
        category.folder.stats.messageCount + (category.children?.sumOf { getMessageCount(it) } ?: 0L)

    /**
     * Days after which the folder's mail is deleted automatically.
     */
    fun fetchPre(id: Int): Int = findCategoryById(id)?.folder?.keepPeriod ?: DEFAULT_KEEP_PERIOD
}
