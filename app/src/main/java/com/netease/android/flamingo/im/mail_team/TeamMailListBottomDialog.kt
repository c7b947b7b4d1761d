/*
 * Shows, in a bottom sheet, the mails shared into one team chat, loaded through an activity-scoped
 * MailTeamViewModel and drawn by the inner MAdapter and MHolder. onCreateView must run first,
 * since it sets the lateinit binding and view model that onViewCreated, getContentView and every
 * callback use. Row and attachment taps open the mail detail route with the mail's id and teamId.
 * Team owners and managers also get a delete button that asks for confirmation, cancels the share
 * through the view model, removes the row and closes the sheet on success. Both inner classes read
 * the dialog's teamId, context and resources directly.
 */
package com.netease.android.flamingo.im.mail_team

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.ImFragmentTeamMailListLayoutBinding
import com.netease.android.flamingo.im.databinding.ItemTeamMailListBinding
import com.netease.android.flamingo.im.mail_team.bean.MailInTeam
import com.netease.android.flamingo.im.ui.view.EmptyView
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.resource.dialog.CommonBottomSheetDialog
import com.netease.nimlib.sdk.team.constant.TeamMemberType

// 团队邮件列表
class TeamMailListBottomDialog(private val teamId: String) : CommonBottomSheetDialog() {

    /**
     * Created on first use in initList; requireContext throws if the fragment is not attached by
     * then.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    private val adapter: MAdapter by lazy {
        MAdapter(requireContext())
    }

    private lateinit var mailTeamViewModel: MailTeamViewModel

    private lateinit var binding: ImFragmentTeamMailListLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ImFragmentTeamMailListLayoutBinding.inflate(inflater, container, false)
        // Scoped to the hosting activity, so this instance is shared with that activity's other
        // users of MailTeamViewModel rather than owned by the sheet.
        mailTeamViewModel = ViewModelProvider(requireActivity())[MailTeamViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The adapter is attached before the request starts, so the observer always has a list to
        // fill.
        initList()
        requestData()
    }

    /**
     * Reads the lateinit binding, so it is only valid after onCreateView has run.
     */
    override fun getContentView(): View {
        return binding.contentContainer
    }

    private fun initList() {
        binding.rv.layoutManager = layoutManager
        binding.rv.adapter = adapter
    }

    private fun requestData() {
        mailTeamViewModel.getMailListByTeamId(teamId)
            .observe(this) {
                // A null list leaves the adapter's current rows in place, while an empty list
                // replaces them.
                it.data?.msgs?.let { msgs -> adapter.setData(msgs, false) }
                adapter.notifyDataSetChanged()
                // Null data and an empty list are treated the same way: both show the NO_DATA
                // empty view.
                if (it.data?.msgs.isNullOrEmpty()) {
                    binding.vEmpty.setStatus(EmptyView.NO_DATA)
                    binding.vEmpty.visibility = View.VISIBLE
                } else {
                    binding.vEmpty.visibility = View.GONE
                }
            }
    }

    /**
     * Passes the mail's emailMid as "id" plus this team's id, then records the click event after
     * navigation starts.
     */
    private fun jumpToMailDetail(item: MailInTeam) {
        ARouter.getInstance().build("/mail/in-team-detail")
            .withString("id", item.emailMid)
            .withString("teamId", teamId)
            .navigation()
        EventTracker.trackEvent("click_mailChat_mailListBox_seeMailDetail")
    }

    /**
     * Deletion is keyed by msgId, not emailMid. A null or empty msgId shows the failure toast
     * without calling the view model.
     */
    private fun requestDelete(item: MailInTeam) {
        if (!item.msgId.isNullOrEmpty()) {
            mailTeamViewModel.cancelMailShare(item.msgId!!).observe(this@TeamMailListBottomDialog) {
                // Only an explicit true counts as success; null data or a null result falls to the
                // failure toast.
                val success = it.data?.result == true
                if (success) {
                    adapter.removeData(item)
                    toastSuccess(getString(R.string.im__chat_mail_team_delete_succ))
                    // Posting to the list's queue lets the row removal and toast go through first.
                    // The whole sheet then closes, even if other mails remain.
                    binding.rv.post {
                        dismissAllowingStateLoss()
                    }
                } else {
                    toastFailure(getString(R.string.im__chat_mail_team_delete_fail))
                }
            }
        } else {
            toastFailure(getString(R.string.im__chat_mail_team_delete_fail))
        }
    }

    /**
     * Reports no header rows, so an adapter position equals an index into listData.
     */
    inner class MAdapter(context: Context) : BaseAdapter<MailInTeam>(context) {
        override fun getData(dataPosition: Int): MailInTeam {
            return listData[dataPosition]
        }

        override fun getHeaderCount(): Int {
            return 0
        }

        override fun getItemCount(): Int {
            return this.listData.size + getHeaderCount()
        }

        /**
         * Maps a msgId to its adapter position, adding the header count, or returns -1 when the id
         * is not found.
         */
        fun getTotalPosition(msgId: String?): Int {
            val idx = getDataPosition(msgId)
            return if (idx >= 0) {
                idx + getHeaderCount()
            } else {
                -1
            }
        }

        /**
         * Linear scan that returns the first match. For example, msgId "b" in rows with ids [a, b,
         * b] gives 1, and a null or empty id gives -1 at once.
         */
        fun getDataPosition(msgId: String?): Int {
            if (TextUtils.isEmpty(msgId)) {
                return -1
            }
            var index = -1
            for (i in 0 until listData.size) {
                if (TextUtils.equals(msgId, listData[i].msgId)) {
                    index = i
                    break
                }
            }
            return index
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MHolder(context, ItemTeamMailListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Uses pos directly as the data index, which matches only because getHeaderCount returns
         * 0.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            (holder as MHolder).bind(listData[pos])
        }
    }

    /**
     * bind needs initBinding to have stored the item binding first, since itemBinding is lateinit.
     */
    inner class MHolder(context: Context, itemBinding: ViewBinding) : BaseViewBindingHolder(context, itemBinding) {

        private lateinit var itemBinding: ItemTeamMailListBinding
        private lateinit var item: MailInTeam

        override fun initBinding(binding: ViewBinding) {
            this.itemBinding = (binding as ItemTeamMailListBinding)
        }

        fun bind(itm: MailInTeam) {
            // The click listeners below read this field when clicked, so a recycled holder acts on
            // the mail it was last bound to.
            this.item = itm
            // The sharer avatar takes its width, height and text size from the sharer dimens. The
            // sender avatar below uses the session avatar height and passes no text size.
            AvatarUtil.setPersonAvatar(
                requireContext(), item.sharerAvatar, itm.sharerName, item.sharerEmail, itemBinding.ivItemTeamMailSharerAvatar,
                resources.getDimensionPixelOffset(R.dimen.width_chat_team_mail_sharer_avatar),
                resources.getDimensionPixelOffset(R.dimen.width_chat_team_mail_sharer_avatar),
                resources.getDimension(R.dimen.txt_chat_team_mail_sharer_avatar)
            )
            itemBinding.tvItemTeamMailSharerName.text = item.sharerName ?: ""
            // The date string is turned into millis, then described relative to the current time.
            itemBinding.tvItemTeamMailShareTime.text = TimeFormatter.timeDescriptionFromNow(TimeFormatter.dateToMillis(item.shareTime ?: ""))

            AvatarUtil.setPersonAvatar(
                requireContext(), item.senderAvatar, itm.senderName, item.senderEmail, itemBinding.ivItemTeamMailSenderAvatar,
                resources.getDimensionPixelOffset(R.dimen.height_session_avatar),
                resources.getDimensionPixelOffset(R.dimen.height_session_avatar),
            )
            itemBinding.tvItemTeamMailTitle.text = item.subject ?: ""
            itemBinding.tvItemTeamMailSendTime.text = TimeFormatter.timeDescriptionFromNow(TimeFormatter.dateToMillis(item.sentDate ?: ""))
            itemBinding.tvItemTeamMailSenderName.text = item.senderName ?: ""
            // Falls back to the shared "no content" text when the summary is null or empty.
            itemBinding.tvItemTeamMailContent.text = if (item.summary.isNullOrEmpty()) getString(R.string.core__s_no_content) else item.summary

            // Drops attachments whose inlined flag is true; a null flag counts as not inline. For
            // example, three attachments with one inlined show two.
            val filteredAttachments = item.attachments?.filter { it.inlined != true }
            if (!filteredAttachments.isNullOrEmpty()) {
                // The bottom padding is 12dp when attachments are shown and 24dp otherwise.
                itemBinding.vgItemTeamMailBlock.setPadding(0, 0, 0, dp2px(12F).toInt())
                itemBinding.vgItemTeamMailAttachContainer.visibility = View.VISIBLE
                itemBinding.vgItemTeamMailAttachContainer.resetData(filteredAttachments.map {
                    AttachedLayout.FileData(
                        it.contentLocation,
                        it.contentType,
                        it.filename,
                        item.emailMid,
                        it.contentId,
                        it.contentLength
                    )
                })
                // Tapping any attachment opens the mail detail, not the file. Unlike a row tap,
                // this leaves the sheet open.
                itemBinding.vgItemTeamMailAttachContainer.setAttachClickListener(object : AttachedLayout.OnAttachClickListener {
                    override fun onAttachClick(fileData: AttachedLayout.FileData) {
                        jumpToMailDetail(item)
                    }
                })
            } else {
                itemBinding.vgItemTeamMailBlock.setPadding(0, 0, 0, dp2px(24F).toInt())
                itemBinding.vgItemTeamMailAttachContainer.visibility = View.GONE
                // Clears attachments left over from a previously bound mail when the holder is
                // recycled.
                itemBinding.vgItemTeamMailAttachContainer.resetData(null)
            }

            // Looks up the current account's membership in this team on every bind; the !!
            // requires IMAccountManager.yunxinId to be set.
            val team = NimUIKit.getTeamProvider().getTeamMember(teamId, IMAccountManager.yunxinId!!)
            // The delete button is shown only to Owner or Manager members. A member that cannot be
            // found hides it.
            if (team != null && (team.type == TeamMemberType.Owner || team.type == TeamMemberType.Manager)) {
                itemBinding.ivItemTeamMailDelete.visibility = View.VISIBLE
                itemBinding.ivItemTeamMailDelete.setOnClickListener {
                    SiriusDialog.showDialog(
                        requireContext(),
                        getString(R.string.im__chat_mail_team_delete_title),
                        getString(R.string.im__chat_mail_team_delete_content),
                        getString(R.string.core__cancel),
                        getString(R.string.core__delete),
                        positiveListener = { dialog, _ ->
                            requestDelete(item)
                            dialog?.dismiss()
                            EventTracker.trackEvent("click_mailChat_mailListBox_deleteMail")
                        },
                        positiveButtonTextColor = R.color.c_F74F4F
                    )
                }
            } else {
                // Hidden explicitly so a recycled row does not keep a button shown for a previous
                // binding.
                itemBinding.ivItemTeamMailDelete.visibility = View.GONE
            }

            itemBinding.root.setOnClickListener {
                jumpToMailDetail(item)
                // Uses dismiss(), whereas the delete path closes with dismissAllowingStateLoss().
                dismiss()
            }
        }
    }

}
