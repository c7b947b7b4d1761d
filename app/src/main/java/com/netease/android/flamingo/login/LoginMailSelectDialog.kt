/*
 * Bottom sheet that lists `MobileLoginUserInfo` entries and lets the user pick one. Tapping a row
 * calls `onItemClick`, and the sheet closes only if that callback returns true. Cancel always
 * closes the sheet and then calls `onCancelClick`. Touches outside the sheet do not cancel it, so
 * the choice ends through a row or the cancel button.
 */
package com.netease.android.flamingo.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.databinding.AppDialogMobileLoginMailSelectBinding
import com.netease.android.flamingo.mail.message.dealHeadImage

/**
 * 邮箱选择弹窗
 */
class LoginMailSelectDialog(
    context: Context,
    private val itemList: List<MobileLoginUserInfo>,
    private val onItemClick: (MobileLoginUserInfo) -> Boolean, private val onCancelClick: () -> Unit
) : BaseBottomSheetDialog(context) {

    /**
     * Assigned in `onFinishInflate`; `initView` dereferences it, so `initView` must not run before
     * that assignment.
     */
    private lateinit var viewBinding: AppDialogMobileLoginMailSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Touching outside is disabled so the sheet is only left by a row or the cancel button.
        setCanceledOnTouchOutside(false)
    }

    override fun onFinishInflate(contentView: View) {
        viewBinding = AppDialogMobileLoginMailSelectBinding.bind(contentView)
        initView()
    }

    override fun getContentLayoutResId() = R.layout.app__dialog_mobile_login_mail_select

    private fun initView() {
        // Each `initView` call installs a fresh adapter holding the full `itemList`.
        viewBinding.rvAccount.adapter = MailSelectAdapter().apply { setData(itemList) }
        viewBinding.btnCancel.setOnClickListener {
            dismiss()
            // The sheet is dismissed first, then the caller is notified.
            onCancelClick.invoke()
        }
    }


    inner class MailSelectAdapter : BaseRecyclerAdapter<MobileLoginUserInfo>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__dialog_item_login_mail, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MobileLoginUserInfo, viewType: Int) {
            // The account name is used as both parts of the `MailAddress` passed to
            // `dealHeadImage`.
            dealHeadImage(listOf(MailAddress(itemData.accountName, itemData.accountName)), holder.getView(R.id.avatar), null)
            holder.setText(R.id.email_tv, "${itemData.accountName}@${itemData.domain}")
            holder.itemView.setOnClickListener {
                // Returning false keeps the sheet open after the tap, leaving dismissal to the
                // caller.
                if (onItemClick.invoke(itemData)) {
                    dismiss()
                }
            }
        }

    }

}
