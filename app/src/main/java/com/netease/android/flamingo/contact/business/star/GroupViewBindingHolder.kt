/*
 * Binds a starred group row the same way as the contact row. The check state sets whether the
 * checkbox and drag handle are visible, the drag handle starts a drag through the shared
 * ItemTouchHelper, and a click either reports the group or toggles its check state. Unlike the
 * contact row, both listeners are attached for any model, while the name and count are filled in
 * only for a GroupContact.
 */
package com.netease.android.flamingo.contact.business.star

import android.view.MotionEvent
import android.view.View
import com.netease.android.flamingo.contact.business.databinding.CbAdapterStarGroupManagerBinding

class GroupViewBindingHolder(
    private val mBinding: CbAdapterStarGroupManagerBinding,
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
        // Pressing the drag handle starts dragging this item
        mBinding.icDrag.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Returning false on ACTION_DOWN leaves the down event unconsumed once the drag
                // has started. Later events return true.
                mCallback.mItemTouchHelper.startDrag(this)
                false
            } else {
                true
            }
        }
        mBinding.containerMain.setOnClickListener {
            if (inAdapterModel.state == CheckState.GONE) {
                val contact = inAdapterModel.uiModel.contactItemType
                callback.onItemClick(contact)
            } else {
                // Toggling writes the new state back into the InAdapterModel before calling
                // onItemCheckedChange, so a later bind shows the same choice.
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
        val starUIModel = inAdapterModel.uiModel
        if (starUIModel is GroupContact) {
            val group = starUIModel.group
            mBinding.groupName.text = group.groupName
            // The member count is wrapped in parentheses, so 12 members show as (12).
            mBinding.groupCount.text = '(' + group.memberCount.toString() + ')'
        }
    }
}
