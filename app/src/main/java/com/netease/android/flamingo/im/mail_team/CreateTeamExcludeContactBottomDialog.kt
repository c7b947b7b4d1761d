/*
 * Shows, in a bottom sheet, the contacts given to its constructor as a read-only list, with a tip
 * that gives their count. onCreateView inflates the binding that onViewCreated, getContentView and
 * the list setup all read, so they must run after it. onViewCreated fills in the tip, wires the
 * close button and passes the contacts to MAdapter, whose MHolder rows show each contact's avatar,
 * name and email.
 */
package com.netease.android.flamingo.im.mail_team

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.ImFragmentCreateTeamMailExcludeBinding
import com.netease.android.flamingo.im.databinding.ItemTeamMailContactExcludeBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.resource.dialog.CommonBottomSheetDialog

/**
 * contacts defaults to an empty list, which gives an empty list and a count of 0 in the tip.
 */
class CreateTeamExcludeContactBottomDialog(private val contacts: List<ContactUiModel> = emptyList()) :
    CommonBottomSheetDialog() {

    private lateinit var binding: ImFragmentCreateTeamMailExcludeBinding

    /**
     * Lazy because requireContext throws until the fragment is attached; initList touches it
     * first, after the view exists.
     */
    private val adapter: MAdapter by lazy {
        MAdapter(requireContext())
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    private fun initList() {
        binding.rv.run {
            layoutManager = this@CreateTeamExcludeContactBottomDialog.layoutManager
            adapter = this@CreateTeamExcludeContactBottomDialog.adapter
        }
        // Rows are bound from the adapter's listData, which setData fills here on each view
        // creation.
        adapter.setData(contacts)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImFragmentCreateTeamMailExcludeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // The contacts are not restored with the fragment, so a sheet recreated by the system
            // closes.
            dismissAllowingStateLoss()
            return
        }

        // The count fills the placeholder in the localized string, so for 3 contacts the tip shows
        // 3.
        binding.tvTip.text = String.format(
            getString(R.string.im__mail_team_contact_exclude_detail),
            contacts.size
        )
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        initList()
    }


    /**
     * Reads the binding, so the base class may call this only after onCreateView has run.
     */
    override fun getContentView(): View {
        return binding.clContainer
    }

    override fun getWindowHeight(): Int {
        return 0
    }

    /**
     * Has no header rows, so a list position is also the index into listData, which
     * onBindViewHolder relies on.
     */
    inner class MAdapter(context: Context) : BaseAdapter<ContactUiModel>(context) {
        override fun getData(dataPosition: Int): ContactUiModel {
            return listData[dataPosition]
        }

        override fun getHeaderCount(): Int {
            return 0
        }

        override fun getItemCount(): Int {
            // With no headers this is just the contact count; for example, 5 contacts give 5 rows.
            return listData.size + getHeaderCount()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MHolder(
                context,
                ItemTeamMailContactExcludeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * The cast is unchecked, but every holder comes from onCreateViewHolder, which only
         * creates MHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            (holder as MHolder).bind(listData[pos])
        }
    }


    inner class MHolder(context: Context, itemBinding: ViewBinding) :
        BaseViewBindingHolder(context, itemBinding) {
        /**
         * Set in initBinding, which must have run before the first bind because bind reads it.
         */
        private lateinit var itemBinding: ItemTeamMailContactExcludeBinding
        private lateinit var item: ContactUiModel
        fun bind(itm: ContactUiModel) {
            item = itm
            // The avatar is drawn square, with both sides taken from the session avatar height
            // dimension; the name and display email are passed along with the image.
            AvatarUtil.setPersonAvatar(
                requireContext(),
                item.avatar,
                itm.name,
                item.displayEmail,
                itemBinding.ivAvatar,
                resources.getDimensionPixelOffset(R.dimen.height_session_avatar),
                resources.getDimensionPixelOffset(R.dimen.height_session_avatar)
            )
            // A null name shows as empty text instead of the word "null".
            itemBinding.tvName.text = item.name ?: ""
            itemBinding.tvEmail.text = item.displayEmail
            itemBinding.root.setOnClickListener {
            }
        }

        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as ItemTeamMailContactExcludeBinding
        }
    }

}
