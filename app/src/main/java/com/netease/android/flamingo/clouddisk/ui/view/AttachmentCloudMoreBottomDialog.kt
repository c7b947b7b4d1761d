/*
 * Shows a bottom sheet of actions for one cloud mail attachment: send it in a new mail, save it to
 * the personal disk, or delete it permanently. The sheet fills its list from the onlySave flag,
 * and each row click passes the row's key and the attachment to one listener. By default that
 * listener sends each key to the matching private action. Deleting and saving each start a request
 * through a view model scoped to this dialog and observe the result with the dialog as lifecycle
 * owner. Callers are meant to open it through the companion's show, which sets onlySave and an
 * optional custom listener before the sheet is displayed.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.http.Status
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocCloudAttachmentBottomSheetBinding
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.AttachmentViewModel
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetData
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.resource.dialog.CommonBottomSheetDialog
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import com.netease.android.flamingo.resource.tool.tintSvg
import java.util.ArrayList
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

class AttachmentCloudMoreBottomDialog(var emailsAttachment: AttachmentMailCloudModel) :
    CommonBottomSheetDialog() {

    /**
     * Assigned in onCreateView; getContentView reads it, so that call must come after the view is
     * inflated.
     */
    private lateinit var mBinding: ClouddocCloudAttachmentBottomSheetBinding
    /**
     * Created once and kept, so a second onCreateView on the same instance reuses the adapter
     * instead of building a new one.
     */
    private var adapter: DialogAdapter? = null

    /**
     * Default dispatch by MoreSheetKey id; keys that match no branch do nothing.
     * setItemClickListener replaces this lambda as a whole, so a custom listener also turns off
     * the built-in send, delete and save handling.
     */
    private var bottomItemClickListener: ((key: Int, item: AttachmentMailCloudModel) -> Unit)? =
        { key, item ->
            when {
                MoreSheetKey.SEND_MAIL.id == key -> {
                    sendMail(item)
                }
                MoreSheetKey.DELETE.id == key -> {
                    deleteCloudAttach(item)
                }
                MoreSheetKey.SAVE_TO_PERSONAL_SPACE.id == key -> {
                    savePersonDisk(item)
                }
            }
        }

    /**
     * Starts true, so a dialog built directly lists only the save row; show passes false unless
     * told otherwise.
     */
    private var onlySave = true

    /**
     * ownerProducer returns the dialog itself, so this view model lives only as long as the sheet.
     */
    private val cloudDocListViewModel by viewModels<CloudDocViewModel>(
        ownerProducer = { this }
    )

    /**
     * A getter, so a fresh list is built on every read from the current onlySave value. With
     * onlySave false the rows come out as send, save, delete; with true only the save row remains.
     */
    private val createSheetDataList
        get() = ArrayList<MoreSheetData>().apply {
            if (!onlySave) {
                add(
                    MoreSheetData(
                        MoreSheetKey.SEND_MAIL.id, R.drawable.daohanglan_fasong_20,
                        getString(R.string.common__t_attachment_to_send_mail), R.color.color_fill_8
                    )
                )
            }
            add(
                MoreSheetData(
                    MoreSheetKey.SAVE_TO_PERSONAL_SPACE.id,
                    R.drawable.yunwendang_cunchudaowangpan_20,
                    getString(R.string.common__t_attachment_save_to_personal_space),
                    R.color.color_fill_8
                )
            )
            if (!onlySave) {
                add(
                    MoreSheetData(
                        MoreSheetKey.DELETE.id,
                        R.drawable.clouddoc_icon_delete,
                        getString(R.string.cloud__t__delete_forever),
                        R.color.color_fill_8
                    )
                )
            }
        }

    fun setItemClickListener(itemClickListener: (key: Int, item: AttachmentMailCloudModel) -> Unit) {
        bottomItemClickListener = itemClickListener
    }

    /**
     * Asks for confirmation first; nothing is sent to the server unless OK is pressed.
     */
    private fun deleteCloudAttach(cloudAttach: AttachmentMailCloudModel) {
        val param = DialogBuilder.obtain()
            .title(AppContext.getString(R.string.cloud_t_delete_cloud_attach_title))
            .message(AppContext.getString(R.string.cloud_t_delete_cloud_attach_msg))
            .okBtnText(AppContext.getString(R.string.core__ok))
            .cancelBtnText(AppContext.getString(R.string.core__cancel))
            .okClickCallBack { dialog, _ ->
                dialog.dismiss()
                // The result is observed with the dialog as owner, and the sheet is dismissed as
                // soon as any result arrives, whether it succeeded or failed.
                cloudDocListViewModel.deleteCloudAttachment(cloudAttach.identity)
                    .observe(this) { resource ->
                        dismiss()
                        // Success needs both a successful resource and data equal to true; a
                        // success with false or null data takes the failure branch.
                        if (resource.isSuccess && resource.data == true) {
                            // Posts the deleted model on the event bus so other screens listening
                            // on this key can react, before the hosting activity is finished
                            // below.
                            LiveEventBus.get<AttachmentMailCloudModel>("KEY_CLOUD_ATTACH_DELETE")
                                .post(cloudAttach)
                            toastSuccess(AppContext.getString(R.string.core__s_delete_success))
                            requireActivity().finish()
                        } else {
                            showFailInfo(AppContext.getString(R.string.core__s_delete_fail))
                        }
                    }
            }
            .cancelClickCallback { dialog, _ ->
                dialog.dismiss()
            }
            .build()

        param.showAlert(requireActivity())
    }

    private val attachSaveViewModel by viewModels<AttachmentViewModel>(
        ownerProducer = { this }
    )

    /**
     * Turns the save result into user feedback; every outcome closes the sheet except
     * DISK_UNLOCKED, which leaves it open.
     */
    private fun savePersonDisk(cloudAttach: AttachmentMailCloudModel) {
        attachSaveViewModel.saveCloudAttachmentToPersonalDisk(cloudAttach.identity)
            .observe(this) { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        val msg = getString(R.string.common__t_attach_to_disk_save_success_cloud)
                        showSuccessInfo(msg)
                        dismiss()
                    }
                    Status.NET_ERROR -> {
                        val msg = getString(R.string.core__s_net_exception)
                        showFailInfo(msg)
                        dismiss()
                    }
                    else -> {
                        // Only shows a toast and returns without dismissing, so the sheet stays
                        // open.
                        if (result.code == "DISK_UNLOCKED") {
                            Toasty.normal(
                                requireContext(),
                                getString(R.string.common__t_attach_to_disk_saving)
                            ).show()
                            return@observe
                        }
                        // Shows a dialog that needs acknowledging instead of a toast, then closes
                        // the sheet.
                        if (result.code == "DISK_LOCKED") {
                            val title = getString(R.string.common__t_personal_lock_title)
                            val msg = getString(R.string.common__t_personal_lock_msg)
                            showIKnownDialog(requireActivity(), title, msg, true)
                            dismiss()
                            return@observe
                        }
                        // Code 10304 gets its own toast text with the error icon and closes the
                        // sheet.
                        if (result.code == "10304") {
                            Toasty.normal(
                                requireContext(),
                                getString(R.string.common__t_attach_to_disk_save_undercapacity),
                                AppContext.getDrawable(R.drawable.disk_save_error)
                            ).show()
                            dismiss()
                            return@observe
                        }
                        // Numeric server codes above 10000 carry a message meant for the user
                        if (result.code.isNotEmpty() && (result.code.toIntOrNull() ?: 0) > 10000 && !result.message.isNullOrEmpty()) {
                            Toasty.normal(
                                requireContext(),
                                result.message ?: getString(R.string.core__s_save_fail),
                                AppContext.getDrawable(R.drawable.disk_save_error)
                            )
                                .show()
                            dismiss()
                            return@observe
                        }
                        // Fallback for every other failure, including an empty code or a large
                        // numeric code without a message.
                        Toasty.normal(
                            requireContext(),
                            getString(R.string.core__s_save_fail),
                            AppContext.getDrawable(R.drawable.disk_save_error)
                        ).show()
                        dismiss()
                    }
                }
            }
    }

    private fun sendMail(cloudAttach: AttachmentMailCloudModel) {
        // Closes the sheet first, then opens the compose route with the whole attachment
        // serialized to JSON under one string extra.
        dismiss()
        ARouter.getInstance()
        ARouter.getInstance().build("/mail/compose")
            .withString(
                "mails_cloud_attachment",
                EasyJson.toJson(cloudAttach)
            )
            .navigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the dialog base class attaches the root
        // view itself.
        mBinding =
            ClouddocCloudAttachmentBottomSheetBinding.bind(
                inflater.inflate(
                    R.layout.clouddoc_cloud_attachment_bottom_sheet,
                    container,
                    false
                )
            )

        if (adapter == null) {
            adapter = DialogAdapter()
        }
        mBinding.list.adapter = adapter
        mBinding.btnCancel.setOnClickListener(::onCancelClicked)
        // The attachment is handed to the adapter before the rows are set, so a click on any row
        // already has a model to pass on.
        adapter?.data = emailsAttachment
        val name = emailsAttachment.fileName
        mBinding.name.text = name
        // The icon is picked from both the file name and the file type.
        mBinding.detailInfoIcon.setImageResource(matchFileIcon(name, emailsAttachment.fileType))
        adapter?.setData(createSheetDataList)
        return mBinding.root
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Gives the base class the inner container to treat as the sheet content, not the whole
     * inflated root.
     */
    override fun getContentView(): View {
        return mBinding.sheetContainer
    }

    override fun shouldResizeHeight(): Boolean {
        return false
    }

    /**
     * Inner class so row clicks can read the dialog's current bottomItemClickListener at click
     * time instead of a copy taken at bind time.
     */
    inner class DialogAdapter : BaseRecyclerAdapter<MoreSheetData>() {

        /**
         * Stays null until onCreateView sets it; while null, row clicks are ignored.
         */
        var data: AttachmentMailCloudModel? = null

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.clouddoc_bottom_sheet_item_with_icon, parent)
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: MoreSheetData,
            viewType: Int
        ) {
            with(holder.itemView) {
                // The shared row layout has a right-side icon that this sheet always hides.
                findViewById<ImageView>(R.id.right_icon).visibility = View.GONE
                val icon: ImageView = findViewById(R.id.left_drawable)
                // A tint color of 0 means no tint, so the drawable is loaded unchanged; any other
                // value tints the icon with that color resource.
                if (itemData.iconTintColor != 0) {
                    icon.setImageDrawable(itemData.icon.tintSvg(itemData.iconTintColor))
                } else {
                    icon.setImageDrawable(getDrawable(itemData.icon))
                }
                findViewById<TextView>(R.id.value).text = itemData.value
                // Sends the row's MoreSheetKey id with the attachment to whichever listener is set
                // when the click happens.
                setOnClickListener {
                    data?.let { d -> bottomItemClickListener?.invoke(itemData.id, d) }
                }
            }
        }

    }

    companion object {
        /**
         * Builds the dialog, sets onlySave before the view is created so the list reflects it, and
         * installs the action only when one is given; with action null the built-in dispatch stays
         * in place.
         */
        fun show(
            manager: FragmentManager,
            itemData: AttachmentMailCloudModel,
            onlySave: Boolean = false,
            action: ((key: Int, item: AttachmentMailCloudModel) -> Unit)? = null
        ) {
            val dialog = AttachmentCloudMoreBottomDialog(itemData)
            dialog.onlySave = onlySave
            action?.let {
                // Wraps the caller's action in a new lambda that forwards key and item unchanged.
                dialog.setItemClickListener { key, item ->
                    it.invoke(key, item)
                }
            }
            dialog.show(manager, "")
        }
    }

}
