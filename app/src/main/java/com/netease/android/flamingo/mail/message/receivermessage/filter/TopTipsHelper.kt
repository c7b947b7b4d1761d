/*
 * Shows or hides the tip view above the mail list, based on what currentSelectOwner reports as
 * selected. showTopLabel picks a formatted message for certain folder ids, a fixed message for tag
 * selections, and hides the view otherwise. showAutoDeleteTip then applies the result to the
 * binding.
 */
package com.netease.android.flamingo.mail.message.receivermessage.filter

import androidx.core.view.isVisible

import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentRefreshListSmartBinding
import com.netease.android.flamingo.mail.message.receivermessage.top.CurrentSelectOwner
import com.netease.android.flamingo.mail.message.receivermessage.top.FoldSelectItemData
import com.netease.android.flamingo.mail.util.FolderManager

/**
 * 顶部提示样式
 */
class TopTipsHelper(
    private val currentSelectOwner: CurrentSelectOwner,
    private val mailFragmentRefreshListSmartBinding: MailFragmentRefreshListSmartBinding
) {

    private fun showAutoDeleteTip(show: Boolean, tip: String = "") {
        mailFragmentRefreshListSmartBinding.autoDeleteView.isVisible = show
        // Text is only replaced when showing with a non-empty tip, so hiding the view leaves its
        // last text in place.
        if (show && tip.isNotEmpty()) {
            mailFragmentRefreshListSmartBinding.autoDeleteView.text = tip
        }
    }

    fun showTopLabel() {
        val currentSelectData = currentSelectOwner.currentSelected()
        if (currentSelectData.isFoldType) {
            // A fold-type selection that is not FoldSelectItemData is treated as folder 1. Folder
            // 1 has no case below, so the tip is hidden.
            val folder = if (currentSelectData is FoldSelectItemData) {
                currentSelectData.fold.id
            } else {
                1
            }
            // Folders 4, 7 and 5 each fill their own string with FolderManager.fetchPre for the
            // same id. For example, folder 5 fills the garbage-mail string with fetchPre(5). Every
            // other id hides the tip.
            when (folder) {
                4 -> {
                    showAutoDeleteTip(
                        true,
                        String.format(
                            AppContext.getString(R.string.mail__s_deleted_email_auto_completed_delete_after_ss),
                            FolderManager.fetchPre(4)
                        )
                    )
                }
                7 -> {
                    showAutoDeleteTip(
                        true,
                        String.format(
                            AppContext.getString(R.string.mail__s_ad_mail_auto_delete_after_ss),
                            FolderManager.fetchPre(7)
                        )
                    )
                }
                5 -> {
                    showAutoDeleteTip(
                        true,
                        String.format(
                            AppContext.getString(R.string.mail__s_garbage_mail_auto_delete_after_ss),
                            FolderManager.fetchPre(5)
                        )
                    )
                }
                else -> {
                    showAutoDeleteTip(false)
                }
            }
        } else if (currentSelectData.isTagType) {
            // A tag selection always shows the fixed format notice, whatever folder is involved.
            showAutoDeleteTip(true, AppContext.getString(R.string.mail__s_not_contains_format_mail))
        } else {
            showAutoDeleteTip(false)
        }
    }
}
