/*
 * Shows a bottom sheet that lists related accounts so the user can pick the sender. onCreateDialog
 * inflates and binds the content, fills the list through initView and wraps it in
 * BottomSheetDialogWithTitleBar. The sheet's right button runs onRightButtonClick and closes the
 * sheet. Each row shows the name, the email, a default marker and a tick when its email equals
 * currentChooseEmail. Tapping a row calls onItemClick with that account and then dismisses.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.account.db.RelatedAccount
import com.netease.android.flamingo.common.dialog.BottomSheetDialogWithTitleBar
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailDialogChooseSenderBinding

/**
 * Both callbacks run before dismiss, so they can still reach the dialog's host.
 */
class ChooseSenderDialog(
    private val itemList: List<RelatedAccount>,
    private val currentChooseEmail: String,
    private val onItemClick: (RelatedAccount) -> Unit,
    private val onRightButtonClick: () -> Unit
) : AppCompatDialogFragment() {

    /**
     * Assigned in onCreateDialog before initView reads it.
     */
    private lateinit var binding: MailDialogChooseSenderBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = View.inflate(context, R.layout.mail__dialog_choose_sender, null)
        binding = MailDialogChooseSenderBinding.bind(contentView)
        initView()
        return BottomSheetDialogWithTitleBar.Builder(requireContext())
            .setRightClickListener {
                onRightButtonClick()
                dismiss()
            }
            .setFullscreen(false)
            .shouldShowTopHandle(false)
            .hideCancelButton()
            .setTitleText(getString(R.string.mail__s_choose_sender))
            .setRightText(getString(R.string.mail__s_manager_sender_dialog_en))
            .setContentView(contentView)
            .build()
    }


    private fun initView() {
        // The adapter gets the list once, when the dialog is created. A later change to itemList
        // would not redraw the rows.
        binding.rvSender.run {
            adapter = ChooseSenderAdapter()
            (adapter as ChooseSenderAdapter).setData(itemList)
        }
    }

    inner class ChooseSenderAdapter() : BaseRecyclerAdapter<RelatedAccount>() {

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: RelatedAccount,
            viewType: Int
        ) {
            // nickName is used only when senderName is null; an empty senderName is shown as is.
            holder.setText(R.id.name, itemData.senderName ?: itemData.nickName)
            holder.setText(R.id.mail, itemData.email)
            holder.getView<View>(R.id.default_mail).autoVisibility(itemData.isDefaultSender)
            // The tick uses exact string equality, so addresses that differ only in case do not
            // match.
            holder.getView<View>(R.id.tick).autoVisibility(itemData.email == currentChooseEmail)
            holder.itemView.setOnClickListener {
                onItemClick(itemData)
                dismiss()
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail__item_choose_sender, parent)
        }
    }

}
