package com.netease.android.flamingo.mail.stanger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.CommonListAdapter
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailAddStrangerToContactBinding

class ActionOnStrangerDialog(
    private val mailAddress: Collection<MailAddress>,
    private val title: String,
    private val action: (Set<MailAddress>) -> Unit
) : BottomSheetDialogFragment() {

    private lateinit var binding: MailAddStrangerToContactBinding

    private val viewModel by viewModels<AddStrangerToContactViewModel>()
    private val adapter: CommonListAdapter =
        CommonListAdapter { _, data ->
            viewModel.switchItemState(data?.get("position") as? Int ?: -1)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.updateOriginAddress(mailAddress)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MailAddStrangerToContactBinding.inflate(inflater, container, false)
        binding.strangerList.adapter = adapter
        viewModel.itemList.observe(this) { updateList(it) }
        binding.title.text = title
        binding.checkBox.setOnClickListener(::toggleSelectAll)
        binding.buttonOk.setOnClickListener(::confirmSelection)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.root.parent as? View)
            ?.setBackgroundResource(R.drawable.common_bg_top_round_white_12)

        (dialog as? BottomSheetDialog)?.behavior?.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With zero peek height and skipCollapsed, the sheet only opens fully or hides.
            peekHeight = 0
            skipCollapsed = true
        }

        binding.close.setOnClickListener(::closeDialog)
    }

    private fun updateList(list: List<AddressItem>) {
        adapter.submitList(list)
        val selectedSize = list.count { it.selected }
        binding.apply {
            title.text = if (selectedSize == 0) this@ActionOnStrangerDialog.title
            else "${this@ActionOnStrangerDialog.title}($selectedSize)"
            // The select-all row is shown only when there are at least two addresses.
            selectAllContainer.autoVisibility(list.size > 1, true)
            // An empty list counts as all selected, so the checkbox shows checked.
            checkBox.isChecked = list.all { it.selected }
            buttonOk.isEnabled = selectedSize > 0
        }
    }

    private fun confirmSelection(view: View) {
        val result = viewModel.itemList.value
            ?.filter { it.selected }
            ?.map { it.address } ?: listOf()
        // The set drops duplicate addresses. If the list was never loaded, the action gets an
        // empty set.
        action(HashSet(result))
        // Closing goes through the close button's listener, so both paths dismiss the same way.
        binding.close.performClick()
    }

    private fun toggleSelectAll(view: View) {
        viewModel.onSelectAll(!binding.checkBox.isChecked)
    }

    private fun closeDialog(view: View) {
        // Allowing state loss keeps dismissal from throwing after the host state is saved.
        dismissAllowingStateLoss()
    }
}
