/*
 * Shows a dialog that asks for a folder name and creates that folder under a given parent
 * directory, in the enterprise store when the biz code is QIYE and in the personal store for any
 * other code. Callers use tryShow or show, which build the fragment through newInstance and attach
 * an optional callback, and onCreateDialog reads the directory id and biz code back from the
 * arguments. Pressing OK observes the LiveData from createDir and, depending on the status,
 * broadcasts a CreateDirEvent, dismisses and runs the callback, or shows an error toast, then
 * records a tracking event. A text watcher enables OK only for non-blank names and cuts names
 * longer than 30 characters.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.util.showSoftInput
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentCreateDirBinding
import com.netease.android.flamingo.clouddisk.event.CreateDirEvent
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.resource.dialog.InfoDialogBuilder
import com.netease.android.flamingo.resource.dialog.showInfoDialog
import com.jeremyliao.liveeventbus.LiveEventBus

class CreateDirDialogFragment : BaseDialogFragment() {
    companion object {
        private const val KEY_DIR_ID = "DIR_ID"
        private const val KEY_BIZ_CODE = "BIZ_CODE"

        /**
         * The id and biz code go into the arguments bundle, which Android restores when it
         * recreates the fragment; onCreateDialog reads them back from there.
         */
        fun newInstance(id: Long, bizCode: BizCode): CreateDirDialogFragment {
            val fragment = CreateDirDialogFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_DIR_ID, id)
            bundle.putSerializable(KEY_BIZ_CODE, bizCode)
            fragment.arguments = bundle
            return fragment
        }

        fun show(
            manager: FragmentManager,
            dirId: Long,
            bizCode: BizCode,
            action: ((NetDir) -> Unit)? = null
        ) {
            val instance = newInstance(dirId, bizCode)
            // The callback is held only in a field, not in the bundle, so it is not restored when
            // the fragment is recreated.
            instance.setAction(action)
            instance.show(manager, "CreateDirDialogFragment")
        }

        fun tryShow(
            activity: Activity,
            manager: FragmentManager,
            currentDir: ListShowItem,
            bizCode: BizCode,
            action: ((NetDir) -> Unit)? = null
        ) {
            // An item without a directory returns without showing any dialog.
            val dir = currentDir.dir ?: return
            // A parent at level 9 or deeper gets an info dialog with an empty OK callback instead
            // of the name dialog; for example, level 8 still opens the dialog and level 9 does
            // not.
            if (dir.level >= 9) {
                InfoDialogBuilder.obtain()
                    .title(activity.getString(R.string.cloud__t_create_folder_exceed_limit_tip))
                    .okBtnText(activity.getString(R.string.common__s_i_know))
                    .okClickCallBack { _, _ -> }
                    .build()
                    .showInfoDialog(activity)
            } else {
                CreateDirDialogFragment.show(manager, dir.id, bizCode, action)
            }
        }
    }

    private var mBinding: CloudFragmentCreateDirBinding? = null
    /**
     * Stays -1 until onCreateDialog reads the argument.
     */
    private var mDirId: Long = -1
    private var bizCode: BizCode = BizCode.QIYE
    private var action: ((NetDir) -> Unit)? = null

    fun setAction(action: ((NetDir) -> Unit)? = null) {
        this.action = action
    }

    override fun getLayoutResId(): Int = R.layout.cloud__fragment_create_dir

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both casts are to non-null types, so the fragment must be built through newInstance; a
        // missing key makes the cast throw.
        mDirId = arguments?.get(KEY_DIR_ID) as Long
        bizCode = arguments?.get(KEY_BIZ_CODE) as BizCode
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        val binding = CloudFragmentCreateDirBinding.bind(view)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnOk.setOnClickListener {
            val dirName = binding.editText.text.toString()
            // OK can still be pressed before any text change has run the watcher, so an empty name
            // is rejected here too.
            if (dirName.isEmpty()) {
                toastFailure(getString(R.string.cloud__t_dir_name_empty_tip))
            } else {
                // Each click builds a new LiveData and attaches a new observer, bound to this
                // fragment's lifecycle.
                createDir(mDirId, bizCode, dirName)
                    .observe(this) {
                        when (it.status) {
                            Status.SUCCESS -> {
                                // The event is posted even when the data is null, but the callback
                                // below only runs with a non-null directory.
                                LiveEventBus.get<Any>("KEY_MOVEMENT_CREATE_DIR")
                                    .post(CreateDirEvent(it.data))
                                dismiss()
                                it.data?.let { dir -> action?.invoke(dir) }
                            }
                            // The dialog stays open so the user can retry; the toast is skipped if
                            // the fragment no longer has a context.
                            Status.NET_ERROR -> {
                                context?.let {
                                    Toasty.normal(
                                        it,
                                        getString(R.string.core__s_net_unavailable),
                                        DrawableUtils.getBitmapFromVectorDrawable(
                                            AppContext.application,
                                            R.drawable.ic_unnet
                                        )
                                    ).show()
                                }
                            }
                            else -> {
                                // For the message "exists" the toast shows the title followed by
                                // ":exists"; for a null or empty message it shows the title alone.
                                var message = it.message ?: ""
                                if (!it.message.isNullOrEmpty()) {
                                    message = ":${it.message}"
                                }
                                toastFailure(getString(R.string.cloud__t_error_dialog_title) + message)
                            }
                        }

                        // Runs after the when for every status, so it records success as well as
                        // both failure branches; any status other than SUCCESS is reported as
                        // "fail".
                        EventTracker.trackEvent(
                            "app_disk_click_new",
                            mapOf(
                                "type" to if (bizCode == BizCode.QIYE) "enterprise" else "personal",
                                "fileType" to "folder",
                                "operatResult" to when (it.status) {
                                    Status.SUCCESS -> "success"
                                    else -> "fail"
                                }
                            )
                        )
                    }
            }
        }
        // Clearing the text fires the watcher, which hides this button and disables OK.
        binding.clean.setOnClickListener {
            binding.editText.setText("")
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Trimming means a name of only spaces counts as empty and leaves OK disabled.
                    val text = it.toString().trim()
                    if (text.isEmpty()) {
                        binding.clean.visibility = View.GONE
                        binding.btnOk.setTextColor(getColor(R.color.color_brand_6_30))
                        binding.btnOk.isEnabled = false
                    } else {
                        binding.clean.visibility = View.VISIBLE
                        binding.btnOk.setTextColor(getColor(R.color.color_brand_6))
                        binding.btnOk.isEnabled = true
                    }

                    // For a 32-character name the toast appears and the field is reset to the
                    // first 30 characters of the trimmed text. That setText fires this watcher
                    // again with 30 characters, which fails this check, so the truncation does not
                    // repeat.
                    if (text.length > 30) {
                        // 名称长度超过最大限制
                        Toasty.normal(
                            requireContext(),
                            String.format(
                                getString(R.string.cloud__t_lx_name_over_length),
                                getString(R.string.cloud__t_cloud_dir),
                                30
                            )
                        ).show()

                        val limitTextCharArray = text.toCharArray()
                        // The text is longer than 30 here, so copyOf never pads with null
                        // characters.
                        val copyLimitChar = limitTextCharArray.copyOf(30)
                        val limitText = String(copyLimitChar)
                        binding.editText.setText(limitText)
                        // Moves the cursor to the end, because setText would otherwise leave it at
                        // the start.
                        Selection.setSelection(binding.editText.editableText, limitText.length)
                    }
                }
            }
        })
        // Focus, select-all and the keyboard wait 200 ms after view creation before they run.
        binding.editText.postDelayed({
            binding.editText.requestFocus()
            binding.editText.selectAll()
            binding.editText.showSoftInput()
        }, 200)
        mBinding = binding
    }

    /**
     * The liveData block starts when the observer attaches and emits a single Resource from the
     * matching store.
     */
    private fun createDir(parentId: Long, bizCode: BizCode, dirName: String): LiveData<Resource<NetDir>> = liveData {
        if (bizCode == BizCode.QIYE) {
            emit(CorporateCloudFile.createDir(dirName, parentId))
        } else {
            emit(PersonalClodFile.createDir(dirName, parentId))
        }
    }
}
