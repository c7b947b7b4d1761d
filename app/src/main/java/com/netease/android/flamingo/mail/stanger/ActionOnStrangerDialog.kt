/*
 * Shows a bottom sheet where the user picks addresses from a list and passes the chosen set to a
 * callback, plus three standalone helpers: a bottom float reporting a blacklist add, a confirm
 * dialog before blacklisting, and a two-option dialog with its own buttons. In the sheet, onCreate
 * seeds the view model with the addresses and onCreateView observes its item list. Each emission
 * re-renders the list, the title count, the select-all checkbox and the OK button. Row taps and
 * select-all go through the view model, and OK reads the view model's current list rather than the
 * adapter's.
 */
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
import android.app.Activity
import android.view.Gravity
import com.alibaba.android.arouter.launcher.ARouter
import com.lzf.easyfloat.EasyFloat
import android.app.AlertDialog
import android.content.Context
import android.widget.CheckedTextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.databinding.MailAddBlackSuccessFloatBinding
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert

/**
 * With every argument left at its default, the sheet shows an empty list under an empty title, and
 * OK does nothing beyond closing.
 */
class ActionOnStrangerDialog(
    private val mailAddress: Collection<MailAddress> = emptyList(),
    private val title: String = "",
    private val action: (Set<MailAddress>) -> Unit = {}
) : BottomSheetDialogFragment() {

    private lateinit var binding: MailAddStrangerToContactBinding

    private val viewModel by viewModels<AddStrangerToContactViewModel>()
    // A click with no "position" entry, or a non-Int one, sends -1 to switchItemState.
    private val adapter: CommonListAdapter =
        CommonListAdapter { _, data ->
            viewModel.switchItemState(data?.get("position") as? Int ?: -1)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The addresses and action are not restored with the fragment, so a sheet recreated
            // by the system closes.
            dismissAllowingStateLoss()
            return
        }
        viewModel.updateOriginAddress(mailAddress)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MailAddStrangerToContactBinding.inflate(inflater, container, false)
        binding.strangerList.adapter = adapter
        // Every list change, including those caused by row taps and select-all, flows back through
        // updateList.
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
            peekHeight = 0
            skipCollapsed = true
        }

        binding.close.setOnClickListener(::closeDialog)
    }

    private fun updateList(list: List<AddressItem>) {
        adapter.submitList(list)
        val selectedSize = list.count { it.selected }
        binding.apply {
            // The count is appended only when something is selected: with title "Add" and 2 of 3
            // selected, it reads "Add(2)".
            title.text = if (selectedSize == 0) this@ActionOnStrangerDialog.title
            else "${this@ActionOnStrangerDialog.title}($selectedSize)"
            // The select-all row appears only when there are at least two addresses.
            selectAllContainer.autoVisibility(list.size > 1, true)
            // all returns true on an empty list, so an empty list shows the checkbox checked,
            // though its row is hidden then.
            checkBox.isChecked = list.all { it.selected }
            buttonOk.isEnabled = selectedSize > 0
        }
    }

    private fun confirmSelection(view: View) {
        // A null list yields an empty result, and the HashSet collapses addresses that are equal.
        val result = viewModel.itemList.value
            ?.filter { it.selected }
            ?.map { it.address } ?: listOf()
        action(HashSet(result))
        // Clicking the close button programmatically runs closeDialog, so confirming also
        // dismisses the sheet.
        binding.close.performClick()
    }

    private fun toggleSelectAll(view: View) {
        // The view model receives the opposite of the checkbox's current state, and the observer
        // then sets the checkbox again from the resulting list.
        viewModel.onSelectAll(!binding.checkBox.isChecked)
    }

    private fun closeDialog(view: View) {
        dismissAllowingStateLoss()
    }
}

fun showAddBlackSuccessDialog(context: Context) {
    // The timestamp makes each float's tag distinct, and the button handler passes this same tag
    // back to EasyFloat.dismiss.
    val tag = "showAddBlackSuccessDialog${System.currentTimeMillis()}"
    // Prefers the given context when it is an Activity; otherwise the activity in front, or the
    // context itself if there is none.
    val activity: Context = if (context is Activity) context else AppContext.currentActivity ?: context
    // The layout callback binds to the first child of the float's root view, not the root itself.
    EasyFloat.with(activity).setLayout(R.layout.mail_add_black_success_float) { view ->
        val group = view as ViewGroup
        val binding = MailAddBlackSuccessFloatBinding.bind(group.getChildAt(0))
        binding.tip.text = getString(R.string.mail__add_stranger_black_list_success)
        binding.tip.setCompoundDrawables(null, null, null, null)
        binding.btView.setOnClickListener {
            EasyFloat.dismiss(tag, false)
            // The float is dismissed by its own tag before navigating to the route with the
            // boolean "param" set to true.
            ARouter.getInstance().build("/app/black_white_list").withBoolean("param", true).navigation()
        }
    }
        .setTag(tag)
        .setAnimator(null)
        .setDragEnable(false)
        .setMatchParent(true, false)
        .setGravity(Gravity.BOTTOM, 0, (-66).dp2px())
        .show()
}

/**
 * The confirm button runs confirmAction, and cancel does nothing beyond closing.
 */
fun showAddStrangerToBlackDialog(context: Context, mailAddress: MailAddress,
                                 confirmAction: () -> Unit) {
    val builder = DialogBuilder.obtain().title(getString(R.string.mail__add_stranger_black_list))
    val format =
        java.lang.String.format(getString(R.string.mail__confirm_add_stranger_black_list), mailAddress.displayName)
    val dialog = builder.message(format)
        .okBtnText(getString(R.string.core__ok)).cancelBtnText(getString(R.string.core__cancel))
        .okClickCallBack { _, _ ->
            confirmAction.invoke()
        }.cancelClickCallback { _, _ ->
        }
        .okBtnColorIsRed(true)
        .build()
    // The context is cast to Activity, so a non-Activity context throws here.
    dialog.showAlert(context as Activity)
}

fun showCloseStrangerTipDialog(context: Context?,
                               cancel: () -> Unit = {},
                               selectCallback: ((Int) -> Boolean)?): AlertDialog {
    // Neither the back key nor an outside touch closes this dialog, so it ends only through its
    // buttons.
    val dialog = AlertDialog.Builder(context).create()
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    val view = View.inflate(context, R.layout.mail_close_stranger_tip_dialog, null)
    val choice1 = view.findViewById<CheckedTextView>(R.id.choice1)
    val choice2 = view.findViewById<CheckedTextView>(R.id.choice2)
    val tip = view.findViewById<View>(R.id.tip)

    choice1.setOnClickListener {
        choice1.isChecked = true
        choice2.isChecked = false
        tip.autoVisibility(false, true)
    }
    // The dialog opens with the first choice checked and the tip hidden; only the second choice
    // reveals the tip.
    choice1.isChecked = true
    choice2.setOnClickListener {
        choice2.isChecked = true
        tip.autoVisibility(true)
        choice1.isChecked = false
    }
    choice2.isChecked = false
    tip.autoVisibility(false, true)
    val ok = view.findViewById<View>(R.id.btn_alert_ok)
    val cancelButton = view.findViewById<View>(R.id.btn_alert_cancel)
    // The dialog closes only if selectCallback returns true; a null callback or a false result
    // leaves it open.
    ok.setOnClickListener {
        // The first choice is reported as 0, the second as 1
        selectCallback?.invoke(
            if (choice1.isChecked) {
                0
            } else {
                1
            }
        )?.takeIf {
            it
        }?.let {
            dialog.dismiss()
        }
    }
    // The cancel callback runs before the dialog is dismissed.
    cancelButton.setOnClickListener {
        cancel()
        dialog.dismiss()
    }
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
    // The width is the screen width minus the dialog_margin_left dimension, and the height wraps
    // the content.
    dialog.window?.setLayout(
        AppContext.screenWidth() - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    dialog.setContentView(view)
    // The dialog is already showing when returned, so the caller can dismiss it later.
    return dialog
}
