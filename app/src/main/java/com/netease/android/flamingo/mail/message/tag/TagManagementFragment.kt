/*
 * Shows the account's mail tags in a RecyclerView, with edit and delete buttons on each row. The
 * list comes from the shared MailTagViewModel LiveData. Only successful loads are applied, and
 * each one replaces the adapter's contents whole. Edit opens CreateTagActivity. Delete asks for
 * confirmation, sends the delete, then removes the tag from local storage.
 */
package com.netease.android.flamingo.mail.message.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel
import com.netease.android.flamingo.mail.databinding.MailFragmentTagManagementBinding
import com.netease.android.flamingo.mail.databinding.MailItemTagManagermentBinding
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel

/**
 * 标签管理：列出当前账号的标签，可编辑、删除
 */
class TagManagementFragment : BaseFragment() {

    /**
     * Refers to the MailTagViewModel object itself, so this screen shares its tag list with the
     * other tag screens.
     */
    private val mailTagViewModel = MailTagViewModel
    private val tagAdapter = TagAdapter(this)
    /**
     * Inflated on first use, which is getRootView, before onInflated binds the list.
     */
    private val binding: MailFragmentTagManagementBinding by lazy {
        MailFragmentTagManagementBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance() = TagManagementFragment()
    }

    /**
     * Number of tags shown, which the activity checks against the cap before creating a new one.
     */
    fun getTagSize(): Int = tagAdapter.itemCount

    override fun onInflated(root: View, savedInstanceState: Bundle?) {
        binding.tagListView.layoutManager = LinearLayoutManager(requireContext())
        binding.tagListView.adapter = tagAdapter
        // The shared list is posted again after every local create, edit or delete.
        mailTagViewModel.fetchMailTagList().observe(viewLifecycleOwner) { resource ->
            if (resource?.status == Status.SUCCESS) {
                tagAdapter.setTags(resource.data ?: emptyList())
            }
        }
    }

    private fun editTag(tagModel: TagModel) {
        CreateTagActivity.start(activity, tagModel)
    }

    private fun deleteTag(tagModel: TagModel) {
        // If the fragment is detached, no dialog is shown.
        val host = activity ?: return
        showAlert(host, getString(R.string.mail__s_confirm_delete_tag, tagModel.name), okText = getString(R.string.core__delete)) {
            // performLoad receives three blocks: the delete request for this one tag name, a block
            // that removes the tag from TagPersistent, and a two-argument block that shows a
            // failure toast.
            performLoad(
                { mailTagViewModel.deleteTag(DeleteTagPostModel(listOf(tagModel.name))) },
                { TagPersistent.deleteTagModel(tagModel.name) },
                { _, _ -> toastFailure(getString(R.string.core__s_operate_fail)) }
            )
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    class TagAdapter(private val fragment: TagManagementFragment) : RecyclerView.Adapter<TagAdapter.TagHolder>() {

        private val tags = mutableListOf<TagModel>()

        fun setTags(list: List<TagModel>) {
            tags.clear()
            // The list is replaced whole and every row is rebound, so an empty input clears the
            // screen.
            tags.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            return TagHolder(MailItemTagManagermentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val tagModel = tags[position]
            holder.binding.tagName.text = tagModel.name
            holder.binding.tagIcon.setImageResource(fetchClientSelectDrawableID(tagModel.color))
            // Both listeners capture the tag of this bind and are set again on every bind, so a
            // reused holder never acts on its earlier tag.
            holder.binding.editTag.setOnClickListener { fragment.editTag(tagModel) }
            holder.binding.deleteTag.setOnClickListener { fragment.deleteTag(tagModel) }
        }

        override fun getItemCount(): Int = tags.size

        class TagHolder(val binding: MailItemTagManagermentBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
