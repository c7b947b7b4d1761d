package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

class ShowDetailDialogAction(
    private val item: ListShowItem,
    private val fragment: CloudMoreOptionFragment
) : (ListShowItem?) -> Unit {

    override fun invoke(item: ListShowItem?) {
        // This parameter shadows the constructor's item: the parent id and name come from this
        // argument, while the share flag and biz code come from this.item.
        item ?: return

        var parentId: Long = -1
        var parentName = ""
        if (item.isDir) {
            parentId = item.dir?.parentId ?: -1
            parentName = item.dir?.parentName ?: ""
        } else {
            parentId = item.file?.parentId ?: -1
            parentName = item.file?.parentName ?: ""
        }

        // Ids of 0 or below, including the -1 default when the dir or file data is missing, go to
        // the tracking branch.
        if (parentId > 0 && !this.item.isShare) {// not root and not in share
            CloudDocSecondaryActivity.start(
                fragment.requireContext(),
                this.item.bizCode,
                fragment.cloudDocListViewModel.currentShareType,
                parentId,
                parentName,
                true
            )
        } else {
            // consider a error id
            LinkTracker.track(
                "cloud_disk_module_detail_dialog",
                "dirId = $parentId ," +
                        "item.isShare = ${this.item.isShare} " +
                        "consider a error id,don't jump"
            )
        }
    }
}
