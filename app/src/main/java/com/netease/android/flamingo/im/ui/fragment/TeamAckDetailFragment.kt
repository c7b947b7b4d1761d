/*
 * Shows one page of read-receipt members in a RecyclerView. The constructor turns the accounts
 * into Item rows filled from the contact cache. onInflated wires the adapter, shows either the
 * list or the empty view, and starts one contact query when there are rows. The query writes into
 * those same Item objects, so the adapter, which reads items directly, only needs a redraw.
 * Tapping a row looks the contact up again and routes to its detail page.
 */
package com.netease.android.flamingo.im.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.FragmentAckDetailBinding
import com.netease.android.flamingo.im.databinding.ItemTeamMemberHorizontalBinding
import com.netease.android.flamingo.im.utils.AvatarUtil

/**
 * One page of the team message read-receipt detail: the members who have read the message
 * (unAck false) or have not read it yet (unAck true). Names and avatars come from the contact
 * cache first and are refreshed once the contacts are queried.
 */
class TeamAckDetailFragment(
    accounts: List<String>?,
    private val unAck: Boolean
) : BaseViewBindingFragment() {

    /**
     * One member row: the yunxin account and what is shown for it.
     */
    class Item(val account: String) {
        /**
         * Read from the cache once, at construction; any of these may be null until the query
         * fills it.
         */
        var name: String? = IMContactManager.getUserName(account)
        var email: String? = IMContactManager.getUserEmail(account)
        var avatar: String? = IMContactManager.getUserAvatar(account)
    }

    private lateinit var binding: FragmentAckDetailBinding

    /**
     * Null accounts give no rows, which shows the empty view and skips the query; the list itself
     * is never replaced.
     */
    private val items: List<Item> = accounts?.map { Item(it) } ?: emptyList()

    private val adapter = AckAdapter()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = FragmentAckDetailBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding.rvAck.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAck.adapter = adapter
        // Exactly one of the empty view and the list is visible.
        showEmptyView(items.isEmpty())
        if (items.isNotEmpty()) {
            queryContacts()
        }
    }

    private fun showEmptyView(show: Boolean) {
        binding.vEmptyAck.visibility = if (show) View.VISIBLE else View.GONE
        binding.rvAck.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Rows whose contact comes back get its name, email and avatar; the list is redrawn on the
     * main thread while the view still exists.
     */
    private fun queryContacts() {
        IMContactManager.getContacts(items.map { it.account }.toMutableList(), object : IMContactManager.QueryContactsListener {
            override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                binding.rvAck.post {
                    // The callback may land after the view is gone; then neither rows nor adapter
                    // are touched.
                    if (view == null) {
                        return@post
                    }
                    var changed = false
                    for (item in items) {
                        // Accounts missing from the map or mapped to null keep their cached
                        // values.
                        val contact = contacts[item.account] ?: continue
                        item.name = contact.displayName()
                        item.email = contact.mainEmail
                        item.avatar = contact.avatar
                        changed = true
                    }
                    // No redraw unless at least one row got new data.
                    if (changed) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // A failed query leaves the cached values on screen.
            override fun onError(throwable: Throwable) {
            }

            override fun onFinish(notQueried: List<String?>?) {
            }
        })
    }

    inner class AckAdapter : RecyclerView.Adapter<MHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
            return MHolder(
                parent.context,
                ItemTeamMemberHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MHolder, position: Int) {
            holder.bind(this@TeamAckDetailFragment, items[position])
        }
    }

    class MHolder(context: Context, binding: ViewBinding) : BaseViewBindingHolder(context, binding) {

        private lateinit var itemBinding: ItemTeamMemberHorizontalBinding

        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as ItemTeamMemberHorizontalBinding
        }

        fun bind(fragment: TeamAckDetailFragment, item: Item) {
            // Fallback order: a row with no name but an email shows the email, and a row with
            // neither shows an empty string, which is also what the avatar gets as its name.
            val name = item.name ?: item.email ?: ""
            itemBinding.name.text = name
            itemBinding.rightTv.visibility = View.GONE
            // The dimension is in pixels and truncated to Int, and the same size is used for width
            // and height.
            val size = context.resources.getDimension(R.dimen.height_stick_top_avatar).toInt()
            AvatarUtil.setPersonAvatar(context, item.avatar, name, item.email, itemBinding.icon, size, size)
            // Rebound on every bind because holders are recycled across rows.
            itemBinding.root.setOnClickListener { onRootClick(fragment, item, it) }
        }

        companion object {
            /**
             * Opens the member's contact page; system accounts and failed lookups do nothing.
             */
            @JvmStatic
            fun onRootClick(fragment: TeamAckDetailFragment, item: Item, view: View) {
                IMContactManager.getContact(item.account, object : IMContactManager.QueryContactListener {
                    override fun onSuccess(contact: ContactUiModel) {
                        // A fragment no longer attached has no context, so no navigation happens.
                        val context = fragment.context ?: return
                        // The detail page is opened with the contact's qiyeAccountId under the
                        // contact_extra_id key.
                        ARouter.getInstance().build("/contact/details")
                            .withString("contact_extra_id", contact.qiyeAccountId)
                            .navigation(context)
                    }

                    override fun onError(throwable: Throwable) {
                    }
                })
            }
        }
    }
}
