/*
 * Maps a folder id, an optional tag and a filterState onto calls on a PageListViewModel for
 * refreshing, paging and tag selection, and expands special folder ids into lists of folder ids
 * through FolderManager. Refresh and load-more share the filterState codes 0 to 3. Refresh stores
 * the folder id and tag on the view model before it starts a load.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.PageListViewModel

object FilterHelper {
    // 屏蔽topMail的文件夹ID列表
    @JvmField
    var disableTopMailFolds = listOf(0, -3, 5)

    fun canShowTopMail(fid: Int): Boolean {
        return !disableTopMailFolds.contains(fid)
    }

    fun updateTagInfo(tagModel: TagModel, pageListViewModel: PageListViewModel) {
        pageListViewModel.setCurrentTag(tagModel.name)
    }

    fun cancelJob(listViewModel: PageListViewModel) {
        listViewModel.cancelJob()
    }

    fun fetchTopArgument(foldID: Int): String {
        // Any folder outside the blocked list gets "top". For example, 7 gives "top" and -3 gives
        // an empty string.
        return if (disableTopMailFolds.contains(foldID)) {
            ""
        } else {
            "top"
        }
    }

    fun loadMore(fid: Int, filterState: Int, pageListViewModel: PageListViewModel) {
        // Folder 0 ignores filterState and always resets the folder id before loading more
        // red-flag data. For other folders, a filterState outside 0..3 loads nothing.
        if (fid == 0) {
            pageListViewModel.setFolderId(0)
            pageListViewModel.loadMoreDataWithRed()
        } else {
            when(filterState) {
                0 -> {
                    pageListViewModel.loadMoreData()
                }

                1 -> {
                    pageListViewModel.loadMoreWithUnRead()
                }

                2 -> {
                    pageListViewModel.loadMoreDataWithRed()
                }

                3 -> {
                    pageListViewModel.loadMoreTodoData()
                }
            }
        }
    }

    fun Int.fetchFoldIDsOnMsgList() : List<Int> {
        val foldIDs : List<Int>
        when(this) {
            -3 -> {
                foldIDs = fetchTodoFolds()
            }
            -2, 0 -> {
                foldIDs = fetchRedFlagFolds()
            }
            else -> {
                foldIDs = listOf(this)
            }
        }
        return foldIDs
    }

    //邮箱下所有的红旗邮件列表页
    private fun fetchRedFlagFolds() : List<Int> {
        val categoryList =
            FolderManager.getCategory(4, 0, 2, 5, 6, 7)
        // Keeps the order of the returned categories. No categories yields an empty list.
        val foldIDs = mutableListOf<Int>()
        for (category in categoryList) {
            foldIDs.add(category.folder.id)
        }
        return foldIDs
    }

    //邮箱下所有代办的邮件列表页id
    private fun fetchTodoFolds() : List<Int> {
        val categoryList =
            FolderManager.getCategory(-3, 2)
        val foldIDs = mutableListOf<Int>()
        for (category in categoryList) {
            foldIDs.add(category.folder.id)
        }
        return foldIDs
    }

    fun refresh(
        fid: Int,
        tag: String = "",
        filterState: Int,
        pageListViewModel: PageListViewModel
    ) {
        // A blank or whitespace-only tag means a folder view. The folder id is stored and any
        // earlier tag is cleared before the reload starts.
        if (tag.isBlank()) {
            pageListViewModel.setFolderId(fid)
            pageListViewModel.clearCurrentTag()
            // Folders 0 and -3 ignore filterState. Other folders choose by filterState, and a
            // value outside 0..3 starts no reload.
            if (fid == 0) {
                pageListViewModel.refreshListDataWithRed()
            } else if (fid == -3) {
                pageListViewModel.refreshTodoListData()
            } else {
                when(filterState) {
                    0 -> {
                        pageListViewModel.refreshListData()
                    }

                    1 -> {
                        pageListViewModel.refreshListDataUnRead()
                    }

                    2 -> {
                        pageListViewModel.refreshListDataWithRed()
                    }

                    3 -> {
                        pageListViewModel.refreshTodoListData()
                    }
                }
            }
        } else {
            // A non-blank tag ignores both fid and filterState.
            refreshWithTag(tag, pageListViewModel)
        }
    }

    fun refreshWithTag(
        tag: String,
        pageListViewModel: PageListViewModel
    ) {
        pageListViewModel.setCurrentTag(tag)
        // fetchFoldIDsOnMsgList expands -2 to the same red-flag folder list as 0.
        pageListViewModel.setFolderId(-2)
        pageListViewModel.refreshListData()
    }

}
