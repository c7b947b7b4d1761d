package com.netease.android.flamingo.clouddisk

import com.netease.android.flamingo.clouddisk.databinding.CloudItemExistCollaboratorTipBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder

/**
 * The "already a collaborator" tip row: its text is fixed in the layout, so binding sets nothing.
 */
class TipHolder(
    private val binding: CloudItemExistCollaboratorTipBinding,
) : ShareHolder(binding.root) {

    override fun bind(data: ShareItem, position: Int) {
    }
}
