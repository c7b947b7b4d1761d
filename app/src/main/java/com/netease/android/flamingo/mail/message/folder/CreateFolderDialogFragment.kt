/*
 * Shows a dialog that asks for a folder name and passes the trimmed name to a callback. show
 * creates the fragment, stores the callback through setAction and displays it with the class's
 * simple name as its tag. onCreateView wires the cancel, OK and clear buttons. It shows the clear
 * button only while the field has text, and after a short delay it focuses the field and opens the
 * keyboard.
 */
package com.netease.android.flamingo.mail.message.folder

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentCreateFolderBinding

class CreateFolderDialogFragment : BaseDialogFragment() {
    private var mBinding : MailFragmentCreateFolderBinding? = null
    /**
     * Receives the trimmed, non-empty folder name when OK is pressed; if null, OK only closes the
     * dialog.
     */
    private var action: ((String) -> Unit)? = null
    companion object {
        fun newInstance(): CreateFolderDialogFragment {
            return CreateFolderDialogFragment()
        }
        fun show(
            manager: FragmentManager, action: ((String) -> Unit)? = null) {
            val fragment = newInstance()
            fragment.setAction(action)
            fragment.show(manager, CreateFolderDialogFragment::class.java.simpleName)
        }
    }

    fun setAction(action: ((String) -> Unit)? = null) {
        this.action = action
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__fragment_create_folder
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(false) // 设置点击 Dialog 之外的区域不消失
        val binding = MailFragmentCreateFolderBinding.bind(view)
        binding.btnCancel.setOnClickListener { onCancelClicked(this, it) }
        binding.btnOk.setOnClickListener { onOkClicked(binding, it) }

        binding.clean.setOnClickListener { clearInput(binding, it) }

        // Shows the clear button only while the field holds text; a null sequence leaves its
        // visibility unchanged.
        binding.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 在文本变化时执行相应操作
                val currentText = s?.let { binding.editText.text.toString() }
                if (currentText != null) {
                    if(binding.editText.text.toString().isEmpty()){
                        binding.clean.visibility = View.GONE
                    }else{
                        binding.clean.visibility = View.VISIBLE
                    }
                }

            }
        })


        val editText = binding.editText
        // After 200 ms, focuses the field, moves the cursor past any existing text and opens the
        // soft keyboard.
        editText.postDelayed({
            editText.requestFocus()
            editText.setSelection(editText.text?.length ?: 0)
            showSoftInput(editText)
        }, 200)

        // Kept as a field; the listeners above capture the local binding, not this one.
        mBinding = binding
    }

    private fun onOkClicked(binding: MailFragmentCreateFolderBinding,view: View) {

        // Because of the trim, input such as "  " counts as empty and shows the failure toast
        // instead of closing.
        val folderName = binding.editText.text.toString().trim()
        if (folderName.isEmpty()) {
            val str = getString(R.string.mail__s_folder_create_no_name)
            toastFailure(str)
        } else {
            // The callback gets the name before the dialog closes; with no callback the dialog
            // just closes.
            action?.invoke(folderName)
            dismiss()
        }



    }

    private fun onCancelClicked(fragment: BaseDialogFragment, view: View) {
        dismiss()
    }

    private fun clearInput(binding: MailFragmentCreateFolderBinding, view: View) {
        // Emptying the text fires the watcher, which hides the clear button, and focus returns to
        // the field for new input.
        binding.editText.setText("")
        binding.editText.requestFocus()
    }
}
