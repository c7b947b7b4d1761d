/*
 * A confirmation dialog for removing a cloud-disk entry, built from either a ListShowItem or a
 * CloudDiskFile passed through the arguments bundle. onCreateDialog reads that argument, works out
 * whether the entry is shared and loads the matching stored "don't prompt again" flag;
 * onCreateView then shows the flag's checkbox and tip text and wires the buttons. Toggling the
 * checkbox changes only an in-memory copy, which is written back when either button is pressed,
 * and the remove button also calls the listener before closing.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentRemoveShareBinding
import com.netease.android.flamingo.clouddisk.ui.callback.CloudShareRemoveListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile

class RemoveShareDialog : BaseDialogFragment() {

  private var mBinding: CloudFragmentRemoveShareBinding? = null
  /**
   * Set in onCreateDialog, which runs before onCreateView attaches the click handlers that write
   * to it.
   */
  private lateinit var mPromptKV: KVBool
  /**
   * Working copy of the flag; toggles change only this until Cancel or Remove persists it.
   */
  private var mPromptNoLonger = false
  private var mRemoveListener: CloudShareRemoveListener? = null
  private var isShare: Boolean = false
  private var mItem: ListShowItem? = null
  private var mCloudDiskFile: CloudDiskFile? = null

  override fun getLayoutResId(): Int {
    return R.layout.cloud__fragment_remove_share
  }

  companion object {
    private const val KEY_RESOURCE = "KEY_RESOURCE"
    private const val KEY_CLOUD_FILE = "KEY_CLOUD_FILE"
    /**
     * The item goes into the arguments bundle, while the listener is kept in a field.
     */
    fun newInstance(resource: ListShowItem, listener: CloudShareRemoveListener): RemoveShareDialog {
      val fragment = RemoveShareDialog()
      fragment.arguments = Bundle().apply {
        putSerializable(KEY_RESOURCE, resource)
      }
      fragment.setListener(listener)
      return fragment
    }

    fun newInstance(
      cloudDiskFile: CloudDiskFile,
      listener: CloudShareRemoveListener
    ): RemoveShareDialog {
      val fragment = RemoveShareDialog()
      fragment.arguments = Bundle().apply {
        putSerializable(KEY_CLOUD_FILE, cloudDiskFile)
      }
      fragment.setListener(listener)
      return fragment
    }

    fun show(
      fragmentManager: FragmentManager,
      resource: ListShowItem,
      listener: CloudShareRemoveListener
    ) {
      newInstance(
        resource,
        listener
      ).show(fragmentManager, "RemoveShareDialog")
    }

    fun show(
      fragmentManager: FragmentManager,
      cloudDiskFile: CloudDiskFile,
      listener: CloudShareRemoveListener
    ) {
      newInstance(
        cloudDiskFile,
        listener
      ).show(fragmentManager, "RemoveShareDialog")
    }

  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    mItem = arguments?.get(KEY_RESOURCE) as ListShowItem?
    mCloudDiskFile = arguments?.get(KEY_CLOUD_FILE) as CloudDiskFile?
    isShare = if (mItem != null) {
      mItem!!.isShare
    } else if (mCloudDiskFile != null) {
      mCloudDiskFile!!.isShare
    } else false
    // Separate keys keep the shared and recent "don't prompt again" settings independent; a key
    // that was never written reads as false.
    mPromptKV =
      KVBool(
        if (isShare) "key_cloud_share_remove_prompt_no_longer" else "key_cloud_recently_remove_prompt_no_longer",
        false
      )
    mPromptNoLonger = mPromptKV.get()
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onCreateView(view: View, savedInstanceState: Bundle?) {
    // An outside tap does not dismiss the dialog, leaving the buttons as the on-screen way to
    // close it.
    setCanceledOnTouchOutside(false)
    val binding = CloudFragmentRemoveShareBinding.bind(view)
    binding.btnCancel.setOnClickListener {
      mPromptKV.put(mPromptNoLonger)
      dismiss()
    }
    binding.btnRemove.setOnClickListener {
      mPromptKV.put(mPromptNoLonger)
      // The listener receives mItem, which is null when the dialog was created from a
      // CloudDiskFile.
      mRemoveListener?.onShareRemove(mItem)
      dismiss()
    }
    binding.tipLayout.setOnClickListener {
      mPromptNoLonger = !mPromptNoLonger
      if (mPromptNoLonger) {
        binding.ivTip.setImageResource(R.drawable.cloud_disk_selected)
      } else {
        binding.ivTip.setImageResource(R.drawable.cloud_disk_unselect)
      }
    }
    // The initial icon reflects the stored flag loaded in onCreateDialog.
    binding.ivTip.setImageResource(if (mPromptNoLonger) R.drawable.cloud_disk_selected else R.drawable.cloud_disk_unselect)
    binding.tipMsg.text = getString(if (isShare) R.string.cloud__t_remove_share_tip else R.string.cloud__t_remove_recent_tip)
    mBinding = binding
  }

  fun setListener(listener: CloudShareRemoveListener) {
    mRemoveListener = listener
  }
}
