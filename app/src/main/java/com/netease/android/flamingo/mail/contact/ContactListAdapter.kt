package com.netease.android.flamingo.mail.contact

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.data.db.entity.Organization
import com.netease.android.flamingo.mail.data.model.ItemOrganization
import com.netease.android.flamingo.mail.data.model.ItemTitle
import com.netease.android.flamingo.mail.util.MailAddress
import app.shared.modules.business.mail.R
import app.shared.modules.business.mail.contact.CheckableAdapter
import app.shared.modules.business.mail.image.AvatarLoader
import com.netease.android.core.AppContext
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import app.shared.modules.core.util.StringUtil
import app.shared.modules.core.widget.sticky.StickySectionConsumer

/**
 * Adapter for contacts, organizations and titles. In multi-select mode each row's check state
 * lives in the item's own checked flag, and the shared cap lives in ContactManager.
 */
internal class ContactListAdapter(
    private val selectMode: Boolean = false,
    private val singleChoice: Boolean = false,
    private val showOrganization: Boolean = false,
    private val itemClickListener: (Int, ContactItemType) -> Unit
) : BaseRecyclerAdapter<ContactItemType>(), StickySectionConsumer<StickyHeaderViewHolder>,
    CheckableAdapter {
    private var searchKeyword: String? = null

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getItemType()
    }

    fun setSearchKeyword(keyword: String?) {
        searchKeyword = keyword
    }

    override fun hasCheckableItems(): Boolean {
        if (!selectMode) return false
        // Only view type 1 counts as checkable. Organization and title rows never take part in
        // select-all.
        return getData().any { it.getItemType() == 1 }
    }

    override fun isAllChecked(): Boolean {
        if (!selectMode) return false
        return getData().filter { it.getItemType() == 1 }.all { it.checked }
    }

    override fun toggleAllChecked(selectAll: Boolean) {
        if (selectAll) {
            // Each row whose flag changes is passed to itemClickListener with type 1, so the
            // listener sees it as a single tap.
            getData().filter { it.getItemType() == 1 }.filter { it.checked }.forEach {
                it.checked = false
                itemClickListener(1, it)
            }
        } else {
            for (item in getData().filter { it.getItemType() == 1 }.filterNot { it.checked }) {
                // Checking stops at the shared cap. isSelectLimitReached also fires
                // onLimitReached, once per call, so at most once per pass because of the break.
                if (ContactManager.isSelectLimitReached()) {
                    break
                }
                item.checked = true
                itemClickListener(1, item)
            }
        }
        // One full refresh covers every changed row, instead of a notify call per item.
        notifyDataSetChanged()
    }

    // View types: 0 organization group, 2 title, 3 top-level organization, any other a contact
    override fun onCreateItemView(group: ViewGroup, viewType: Int): View {
        return when (viewType) {
            1 -> inflate(R.layout.mail__item_contact_search, group)
            0 -> inflate(R.layout.mail__item_group, group)
            2 -> inflate(R.layout.mail__item_title, group)
            3 -> inflate(R.layout.mail__item_group_top_level, group)
            else -> inflate(R.layout.mail__item_contact_search, group)
        }
    }

    override fun onBindItem(holder: BaseViewHolder, position: Int, item: ContactItemType, viewType: Int) {
        when (viewType) {
            3 -> {
                run {
                    if (item is ItemOrganization) {
                        holder.setText(R.id.department, item.name)
                    }
                }
            }
            0 -> {
                run {
                    if (item is Organization) {
                        holder.setText(R.id.department, item.name)
                    }
                }
            }
            2 -> {
                run {
                    if (item is ItemTitle) {
                        holder.setText(R.id.title, item.title)
                    }
                }
            }
            else -> {
                run {
                    if (item is Contact) {
                        // The checkbox is only made visible here, never hidden. Single-choice and
                        // non-select rows rely on the layout's default visibility.
                        if (selectMode && !singleChoice) {
                            holder.setVisible(R.id.checkTextView, true)
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = item.checked
                        }

                        // queryStart and queryEnd are indices into displayName(); either one being
                        // -1 means there is no stored match range. A stored range takes priority
                        // over the adapter-wide searchKeyword.
                        val queryString = if (item.queryStart == -1 || item.queryEnd == -1) {
                            null
                        } else {
                            item.displayName().substring(item.queryStart, item.queryEnd)
                        }
                        val keyword = searchKeyword
                        val color = AppContext.getColor(R.color.app_color)
                        if (queryString == null) {
                            if (keyword == null) {
                                holder.setText(R.id.name, item.displayName())
                            } else {
                                holder.setText(
                                    R.id.name, StringUtil.highlight(
                                        item.displayName(), keyword, color, 16
                                    )
                                )
                            }
                        } else {
                            holder.setText(
                                R.id.name,
                                StringUtil.highlight(item.displayName(), queryString, color, 16)
                            )
                        }
                        // The email is highlighted with the stored match only when that text also
                        // occurs in localPart. Otherwise it falls back to the keyword, or to plain
                        // text.
                        if (queryString != null && item.localPart.contains(queryString)) {
                            holder.setText(
                                R.id.email,
                                StringUtil.highlight(item.email(), queryString, color, 13)
                            )
                        } else if (keyword == null) {
                            holder.setText(R.id.email, item.email())
                        } else {
                            holder.setText(
                                R.id.email,
                                StringUtil.highlight(item.email(), keyword, color, 13)
                            )
                        }

                        holder.setVisible(R.id.emailCount, item.multiEmail())
                        // The text is set even when the badge is hidden; it shows the full
                        // emailList size, for example "+3" for three addresses.
                        holder.setText(R.id.emailCount, "+${item.emailList.size}")
                        val address = MailAddress(item.name, item.email())
                        AvatarLoader.load(
                            holder.getView(R.id.avatar) as ImageView,
                            address, AdDensityUtil.dp2px(40), AdDensityUtil.dp2px(40)
                        )

                        if (showOrganization) {
                            val orgNames = item.path
                            if (orgNames != null) {
                                holder.setText(R.id.company, orgNames)
                            }
                            // The company line is hidden when path is null or empty, so a recycled
                            // row does not keep a previous contact's text.
                            holder.setGone(R.id.company, (orgNames == null || orgNames.isEmpty()))
                        }
                    }
                }
            }
        }
        // The handler captures this position's item and viewType. Single-choice taps go straight
        // to the listener without touching the checked flag.
        holder.itemView.setOnClickListener {
            if (selectMode) {
                if (singleChoice) {
                    itemClickListener.invoke(viewType, item)
                } else {
                    if (!item.checked) {
                        // The cap is checked only when checking a row. Unchecking is always
                        // allowed, even at the limit.
                        if (ContactManager.isSelectLimitReached()) {
                            return@setOnClickListener
                        }
                    }
                    item.checked = !item.checked
                    notifyDataSetChanged()
                    itemClickListener.invoke(viewType, item)
                }
            } else {
                itemClickListener.invoke(viewType, item)
            }
        }
    }

    override fun getHeaderId(i: Int): Long {
        val item = getItem(i)
        if (item is Contact) {
            // Contacts group by the char code of the first character of firstLetter, for example
            // 'A' gives 65. firstLetter must not be empty. Every non-contact row shares id -1.
            return item.firstLetter.first().toLong()
        }
        return -1
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup): StickyHeaderViewHolder {
        return StickyHeaderViewHolder(
            inflate(R.layout.item_contact_sticky_header, group)
        )
    }

    override fun onBindHeaderViewHolder(holder: StickyHeaderViewHolder, i: Int) {
        getItem(i).run {
            if (this is Contact) {
                holder.getHeaderText().text = this.firstLetter
            }
        }
    }

    override fun uncheckContacts(list: MutableList<Contact>) {
        list.forEach {
            // Rows are located with indexOf, which uses equals. Only the first matching row is
            // unchecked, and contacts not in the list are skipped.
            val index = getData().indexOf(it)
            if (index != -1) {
                getItem(index).checked = false
                notifyItemChanged(index)
            }
        }
    }

}
