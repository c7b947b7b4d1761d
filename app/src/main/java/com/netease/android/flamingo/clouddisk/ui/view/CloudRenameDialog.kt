/*
 * Shows a rename dialog for one cloud-disk entry, prefilled with its current name. The entry
 * arrives as a serialized fragment argument and is read back in onCreateDialog, before
 * onCreateView needs it. onCreateView sets a 30-character limit for folders or 256 for files, then
 * wires the buttons and a text watcher that keeps input within that limit. On OK, a changed name
 * is posted on the bus and passed to the callback that the companion show method installs.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentManager
import com.netease.android.core.extension.cleanText
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showSoftInput
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentRenameBinding
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.ui.callback.CloudRenameListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.util.findFileNameExcludeExtension
import com.jeremyliao.liveeventbus.LiveEventBus

class CloudRenameDialog : BaseDialogFragment() {
    /**
     * Starts at 256 but is overwritten in onCreateView from resource.isDir, so its value is only
     * settled once the view exists.
     */
    private var NAME_LENGTH_LIMIT = 256
    private var renameCallback: CloudRenameListener? = null
    private lateinit var resource:ListShowItem
    private lateinit var mBinding: CloudFragmentRenameBinding
    /**
     * Label inserted before the number in the over-length message; it is first set in
     * onCreateView, so reading it earlier throws.
     */
    private lateinit var limitPre: String
    companion object {
        private const val KEY_RESOURCE = "KEY_RESOURCE"
        private const val KEY_CALLBACK = "KEY_CALLBACK"
        /**
         * Only the entry goes into the arguments; the rename callback is kept in a plain field and
         * is set separately.
         */
        fun newInstance(resource:ListShowItem): CloudRenameDialog {
            val bundle = Bundle()
            bundle.putSerializable(KEY_RESOURCE, resource)
            val fragment = CloudRenameDialog()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Attaches a listener that forwards the new name to action, then shows the dialog with the
         * "RenameDialog" tag.
         */
        fun show(
            manager: FragmentManager,
            resource:ListShowItem,
            action: (String) -> Unit
        ) {
            newInstance(resource).apply {
                setRenameCallback(object : CloudRenameListener{
                    override fun onRenameFinish(newFileName: String) {
                        action.invoke(newFileName)
                    }
                })
                show(manager, "RenameDialog")
            }
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // before dialog created, we should get args
        resource = arguments?.get(KEY_RESOURCE) as ListShowItem
        return super.onCreateDialog(savedInstanceState)
    }

    private fun onOkClick(binding: CloudFragmentRenameBinding) {
        binding.apply {
            val name = binding.editText.text.toString()
            // This checks the raw text, while the watcher below disables OK only when the trimmed
            // text is empty.
            if(name.isEmpty()){
                toastFailure(getString(R.string.cloud__t_dir_name_empty_tip))
                return
            }
            if(isNetworkConnected()){
                // Mostly reached by typing, since the watcher already cuts longer input; the toast
                // repeats the message with the same label and limit.
                if(name.length > NAME_LENGTH_LIMIT){
                    Toasty.normal(requireContext(),String.format(getString(R.string.cloud__t_lx_name_over_length),limitPre,NAME_LENGTH_LIMIT)).show()
                }else {
                    // The dialog closes even when the name is unchanged; the bus event and
                    // callback fire only for a new name.
                    dismiss()
                    if (resource.name != name) {
                        LiveEventBus.get<Any>("KEY_RENAME_LX_FILE").post(RenameLxFileEvent(name, resource))
                        renameCallback?.onRenameFinish(name)
                    }
                }
            }else{
                toastFailure(getString(R.string.core__s_net_unavailable))
            }
        }
    }

    private fun onCleanClick(binding: CloudFragmentRenameBinding) {
        binding.editText.cleanText()
        binding.clean.visibility = View.GONE
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(false)
        if (!isNetworkConnected()) {
            Toasty.normal(requireContext(),getString(R.string.core__s_net_unavailable)).show()
        }
        // The limit depends on the entry type: 30 characters for folders and 256 for files.
        if(resource.isDir){
            NAME_LENGTH_LIMIT = 30
            limitPre = getString(R.string.cloud__t_cloud_dir)
        }else{
            NAME_LENGTH_LIMIT = 256
            limitPre = getString(R.string.cloud__t_cloud_file)
        }

        val binding = CloudFragmentRenameBinding.bind(view)
        binding.apply {
            btnCancel.setOnClickListener { dismiss() }
            editText.setText(resource.name)
            // Sets the clear button for the prefilled text, because the watcher is only added
            // after setText.
            if (editText.text.isEmpty()) {
                clean.visibility = View.GONE
            } else {
                clean.visibility = View.VISIBLE
            }
            btnOk.setOnClickListener { onOkClick(this) }
            clean.setOnClickListener { onCleanClick(this) }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // All checks in the watcher use the trimmed text, so text made only of
                        // spaces still disables OK.
                        val name = s.toString().trim()
                        if (name.isEmpty()) {
                            clean.visibility = View.GONE
                            btnOk.setTextColor(getColor(R.color.color_brand_6_30))
                            btnOk.isEnabled = false
                        } else {
                            clean.visibility = View.VISIBLE
                            btnOk.setTextColor(getColor(R.color.color_brand_6))
                            btnOk.isEnabled = true
                        }
                        // Example: a folder with limit 30 and 35 pasted characters gives 35 > 30,
                        // so the text is cut to its first 30 characters. setText runs this watcher
                        // again, and 30 is not above 30, so it stops there.
                        if (name.length > NAME_LENGTH_LIMIT) {
                            Toasty.normal(
                                requireContext(),
                                String.format(getString(R.string.cloud__t_lx_name_over_length),limitPre,NAME_LENGTH_LIMIT)
                            ).show()
                            // copyOf with a smaller size keeps the leading NAME_LENGTH_LIMIT
                            // characters of the trimmed name.
                            val newName = name.toCharArray().copyOf(NAME_LENGTH_LIMIT).concatToString()
                            editText.setText(newName)
                            // Puts the cursor at the end, because setText would otherwise leave it
                            // at the start.
                            Selection.setSelection(
                                editText.editableText,
                                newName.length
                            )
                        }
                    }
                }

            })
            // Waits 200 ms before taking focus and opening the keyboard. All text is selected
            // first, so it stays selected if no base name is found.
            editText.postDelayed({
                editText.requestFocus()
                editText.selectAll()
                val underline =
                    findFileNameExcludeExtension(editText.editableText.toString())
                // When a base name is found, only that prefix from position 0 is selected, so
                // typing replaces the name and leaves the rest alone.
                if (underline != null) {
                    editText.setSelection(0, underline.length)
                }
                editText.showSoftInput()
            }, 200)
        }
        mBinding = binding
    }

    override fun getLayoutResId(): Int {
        return R.layout.cloud__fragment_rename
    }

    private fun setRenameCallback(renameListener: CloudRenameListener) {
        this.renameCallback = renameListener
    }
}
