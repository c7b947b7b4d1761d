/*
 * Binds a starred contact row from an InAdapterModel. Its check state sets whether the checkbox
 * and drag handle are visible. The StarContact inside supplies the name, main email, extra-email
 * badge and avatar. Touching the drag handle asks the shared ItemTouchHelper to drag this holder.
 * A row click either reports the contact through AdapterCallback or, in edit mode, flips the
 * model's check state and reports the change.
 */
package com.netease.android.flamingo.contact.business.star

import android.view.MotionEvent
import android.view.View
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.business.databinding.CbAdapterStarItemLayoutBinding

class ContactViewBindingHolder(
    private val mBinding: CbAdapterStarItemLayoutBinding,
    private val mCallback: AdapterCallback,
) : MViewHolder(mBinding, mCallback) {

    override fun bind(inAdapterModel: InAdapterModel) {
        when (inAdapterModel.state) {
            CheckState.GONE -> {
                mBinding.checkTextView.visibility = View.GONE
                mBinding.icDrag.visibility = View.GONE
            }

            CheckState.CHECKED -> {
                mBinding.icDrag.visibility = View.VISIBLE
                mBinding.checkTextView.visibility = View.VISIBLE
                mBinding.checkTextView.isChecked = true
            }

            CheckState.UN_CHECKED -> {
                mBinding.icDrag.visibility = View.VISIBLE
                mBinding.checkTextView.visibility = View.VISIBLE
                mBinding.checkTextView.isChecked = false
            }
        }
        val starUIModel = inAdapterModel.uiModel
        // The text, the avatar and both listeners are set only when the model is a StarContact.
        if (starUIModel is StarContact) {
            val contactUiModel = starUIModel.contactUiModel
            mBinding.name.text = contactUiModel.displayName()
            mBinding.email.text = contactUiModel.mainEmail
            // The badge counts addresses beyond the first, so three emails show "+ 2" and zero or
            // one email hides the badge.
            if (contactUiModel.emailList.size <= 1) {
                mBinding.emailCount.visibility = View.GONE
            } else {
                mBinding.emailCount.visibility = View.VISIBLE
                mBinding.emailCount.text = "+ ${contactUiModel.emailList.size - 1}"
            }

            mBinding.avatar.load(
                contactUiModel.avatar,
                MailAddress(
                    contactUiModel.name,
                    contactUiModel.displayEmailIfNullMailEmail
                ),
                null
            )
            // Pressing the drag handle starts dragging this item
            mBinding.icDrag.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN starts the drag and returns false, so the down event is not
                    // consumed here. Every other event returns true and is consumed.
                    mCallback.mItemTouchHelper.startDrag(this)
                    false
                } else {
                    true
                }
            }
            mBinding.containerMain.setOnClickListener {
                // In GONE mode the row acts as a plain item and forwards its contactItemType to
                // onItemClick.
                if (inAdapterModel.state == CheckState.GONE) {
                    val contact = inAdapterModel.uiModel.contactItemType
                    callback.onItemClick(contact)
                } else {
                    // Otherwise the click toggles the state stored in the InAdapterModel itself,
                    // so the new value is kept when the row is bound again. It then updates the
                    // checkbox directly and calls onItemCheckedChange.
                    if (inAdapterModel.state == CheckState.CHECKED) {
                        inAdapterModel.state = CheckState.UN_CHECKED
                        mBinding.checkTextView.isChecked = false
                    } else {
                        inAdapterModel.state = CheckState.CHECKED
                        mBinding.checkTextView.isChecked = true
                    }
                    callback.onItemCheckedChange()
                }
            }
        }
    }
}
