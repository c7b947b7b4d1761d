/*
 * Shows a bottom sheet that lists related accounts, marks the default sender and ticks the
 * currently chosen email. The layout's RecyclerView gets an inner adapter over the given list.
 * Tapping a row passes that account to onItemClick and closes the dialog, while the cancel button
 * only closes it.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.account.db.RelatedAccount
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.mail.R

class AtMeOptDialog(
    context: Context, private val itemList: List<RelatedAccount>,
    private val currentChooseEmail: String,
    private val onItemClick: (ri: RelatedAccount) -> Unit
) : BaseBottomSheetDialog(context) {
    override fun getContentLayoutResId(): Int {
        return R.layout.mail__dialog_at_me_opt
    }

    override fun onFinishInflate(contentView: View) {
        initView()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initView()
    }

    /**
     * Called from both onFinishInflate and onCreate. Each call makes a fresh adapter and sets the
     * cancel listener again, and views not found are skipped.
     */
    private fun initView() {
        findViewById<RecyclerView>(R.id.rvSender)?.let { rvSender ->
            val adapter = ChooseSenderAdapter()
            adapter.setData(itemList)
            rvSender.adapter = adapter
        }
        findViewById<TextView>(R.id.btnCancel)?.let { btnCancel ->
            btnCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    inner class ChooseSenderAdapter : BaseRecyclerAdapter<RelatedAccount>() {
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: RelatedAccount, viewType: Int) {
            holder.setText(R.id.name, itemData.nickName)
            holder.setText(R.id.mail, itemData.email)
            holder.getView<View>(R.id.default_mail).autoVisibility(itemData.isDefaultSender)
            // Only a row whose email equals currentChooseEmail exactly, case included, shows the
            // tick.
            holder.getView<View>(R.id.tick).autoVisibility(itemData.email == currentChooseEmail)

            // The callback runs before dismiss, so the caller gets the choice while the dialog is
            // still showing.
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
