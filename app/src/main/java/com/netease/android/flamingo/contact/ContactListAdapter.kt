/*
 * Shows a mixed contact list in a RecyclerView: departments, titles, organizations, a team
 * heading, teams, a search footer and contacts, each with its own row layout picked from the
 * item's itemType. Contact and team rows are grouped under sticky headers keyed by the first
 * character of their firstLetter. In select mode the items' own checked flags are the shared
 * state. Row clicks and selectAll change them and report each change through onItemClickListener,
 * while onAdded and onRemoved apply changes made elsewhere. ContactSelectManager, queried with
 * taskId, decides which items may be checked or unchecked.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.highlight
import com.netease.android.core.util.dp2px
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.mail.data.model.ItemOrganization
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.data.ItemTeamTitle
import com.netease.android.flamingo.contact.data.ItemTitle
import com.netease.android.flamingo.contact.viewmodels.TeamViewModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Checkboxes appear only when isSelectMode is true and singleChoice is false. taskId is passed to
 * every ContactSelectManager check. The callback gets the item type, the item and an extra value;
 * the extra value is the department itself only when its subordinate button is clicked, and null
 * on every other path.
 */
class ContactListAdapter(
    private val isSelectMode: Boolean = false,
    private val singleChoice: Boolean = false,
    private val showOrganization: Boolean = false,
    private val highlightQuery: Boolean = true,
    private val taskId: Int = 0,
    private val forBottomSheet:Boolean = false,
    private val onItemClickListener: (Int, ContactItemType, Any?) -> Unit
) : BaseRecyclerAdapter<ContactItemType>(), StickyHeaderAdapter<StickyHeaderViewHolder>, ContactSelectAdapter {
    companion object {
        /**
         * Department rows in multi-select mode use this format, giving "name(count)". The ellipsis
         * step in doBind looks for the "(" that this format inserts.
         */
        const val FORMAT_DEPARTMENT_SELECT_MODE = "%s(%s)"

        /**
         * Values up to 9999, negatives included, are returned unchanged. Larger values are divided
         * by 10000 and rounded HALF_UP to two decimals. Trailing zeros are then dropped and the
         * unit string is appended. For example, 12345 gives 1.23 and so "1.23", 15000 gives 1.50
         * and so "1.5", and 10000 gives 1.00 and so "1".
         */
        fun formatNumber(num: Int): String {
            return if (num <= 9999) {
                num.toString()
            } else {
                var decimal = BigDecimal(num)
                decimal = decimal.divide(BigDecimal(10000), 2, RoundingMode.HALF_UP)
                // The scale of 2 guarantees a fractional part of exactly two digits, so arrays[1]
                // always exists and both substrings are in range.
                val arrays = decimal.toString().split(".")
                val primary: CharSequence = arrays[0]
                val secondary = arrays[1].substring(0, 1)
                val tert = arrays[1].substring(1, 2)
                val builder = StringBuilder()
                builder.append(primary)
                if (tert == "0") {
                    if (secondary != "0") {
                        builder.append(".")
                        builder.append(secondary)
                    }
                } else {
                    builder.append(".")
                    builder.append(secondary)
                    builder.append(tert)
                }
                builder.append(getString(R.string.common__s_number_unit))
                builder.toString()
            }
        }
    }

    /**
     * Fallback highlight term, used only when a contact has no usable query range. It is read at
     * bind time, so rows already on screen keep their old highlighting until they are rebound.
     */
    private var keyword: String? = null

    /**
     * The layout is cleared first because recycled rows still hold the views of their previous
     * contact. A null list leaves it empty. The dot separators are shown only when there are two
     * or more paths.
     */
    private fun addDepartment(context: Context?, layout: ViewGroup, departments: List<String>?) {
        layout.removeAllViews()
        departments?.forEach {
            val departView = View.inflate(context, R.layout.contact__view_department_in_item, null)
            departView.findViewById<TextView>(R.id.departmentName).text = it
            if (departments.size > 1) departView.findViewById<View>(R.id.dot).visibility = View.VISIBLE
            layout.addView(departView)
        }

    }

    /**
     * Uses the uppercased first character of name. When name is null or empty it falls back to the
     * first character of localPart, and if both are empty it returns "".
     */
    private fun getFirstLetter(contact: Contact): String {
        return when {
            contact.name.isNullOrEmpty() -> {
                if (contact.localPart.isEmpty())
                    ""
                else
                    contact.localPart.first().uppercaseChar().toString()
            }
            contact.name.isNotEmpty() -> contact.name.first().uppercaseChar().toString()
            else -> ""
        }
    }

    /**
     * Returns the plain text when highlightQuery is off. Otherwise it colours target inside string
     * using app_color. size is passed through to highlight: 16 for names, 13 for emails.
     */
    private fun getHighlightString(
        string: String,
        target: String,
        size: Int = 16
    ): CharSequence {
        if (!highlightQuery) return string
        return string.highlight(target, AppContext.getColor(R.color.app_color), size)
    }

    /**
     * Rows whose firstLetter shares a first character share one header id; "A" gives 65, for
     * example. Every other item type returns -1.
     */
    override fun getHeaderId(position: Int): Long {
        return when (val type = getItem(position)) {
            is Contact -> {
                type.firstLetter.first().code.toLong()
            }
            is ItemTeam -> {
                type.teamData.firstLetter.first().code.toLong()
            }
            else -> -1L
        }
    }

    override fun getItemViewType(position: Int): Int {
        val type = getItem(position)
        return type.itemType
    }

    /**
     * View types come straight from each item's itemType. Types 3 and 4 share one layout, and type
     * 1, like any unknown type, falls to the contact layout.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            0 -> {
                inflate(R.layout.contact__item_group, parent)
            }
            3 -> {
                inflate(R.layout.contact__item_group_top_level, parent)
            }
            4 -> {
                inflate(R.layout.contact__item_group_top_level, parent)
            }
            5 -> {
                inflate(R.layout.contact__item_team, parent)
            }
            6 -> {
                inflate(R.layout.contact__item_footer_search, parent)
            }
            2 -> {
                inflate(R.layout.contact__item_title, parent)
            }
            else -> {
                inflate(R.layout.contact__item_contact_search, parent)
            }
        }
    }

    /**
     * A list with no selectable items returns false rather than counting as vacuously all
     * selected.
     */
    override fun isAllSelected(): Boolean {
        if (!isSelectMode) return false
        return dataList.filter {
            Filters.selectAbleFilter(it)
        }.let {
            it.isNotEmpty() && it.all { type-> type.checked }
        }
    }

    override fun onAdded(contactList: List<ContactItemType>) {
        contactList.forEach {
            // A personal contact is matched by an equal emailList rather than by identity, so
            // every row carrying the same addresses is checked.
            if (it is Contact && it.personal) {
                dataList.forEachIndexed { index, type ->
                    if (type is Contact && it.emailList == type.emailList) {
                        type.checked = true
                        notifyItemChanged(index)
                    }
                }
            } else {
                // Other items are matched with indexOf, which uses equals and updates only the
                // first matching row.
                val index = dataList.indexOf(it)
                if (index != -1) {
                    getItem(index).checked = true
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun onRemoved(contactList: List<ContactItemType>) {
        contactList.forEach {
            // Mirrors onAdded: personal contacts are unchecked on every row with an equal
            // emailList, and other items only at their first index.
            if (it is Contact && it.personal) {
                dataList.forEachIndexed { index, type ->
                    if (type is Contact && it.emailList == type.emailList) {
                        type.checked = false
                        notifyItemChanged(index)
                    }
                }
            } else {
                val index = dataList.indexOf(it)
                if (index != -1) {
                    getItem(index).checked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun selectAble(): Boolean {
        return dataList.any {
            Filters.selectAbleFilter(it)
        }
    }

    /**
     * When selecting, unchecked selectable items are visited in list order. The loop stops at the
     * first one ContactSelectManager refuses, so that item and every later one stay unchecked.
     * Each item that is checked is reported to the callback with a null extra.
     */
    override fun selectAll(select: Boolean) {
        if (select) {
            for (item in dataList.filter {
                Filters.selectAbleFilter(it) && !it.checked
            }) {
                if (!ContactSelectManager.canBeSelected(taskId, item)) break
                item.checked = true
                onItemClickListener.invoke(item.itemType, item, null)
            }
        } else {
            // Deselecting skips items that ContactSelectManager says cannot be cancelled; the rest
            // are unchecked and reported one by one. One full refresh then follows either branch.
            dataList.filter {
                Filters.selectAbleFilter(it) && it.checked &&
                        !ContactSelectManager.canNotCancelSelect(it, taskId)
            }.forEach {
                it.checked = false
                onItemClickListener.invoke(it.itemType, it, null)
            }
        }
        notifyDataSetChanged()
    }

    fun setDataList(data: List<ContactItemType>) {
        // When the task is an IM selection, only items passing cannotImFilter reach the adapter;
        // otherwise the list is used as given.
        val task = ContactSelectManager.getTask(taskId)
        val newData = if (task.imSelection) {
            data.filter {
                Filters.cannotImFilter(it)
            }
        } else {
            data
        }
        this.setData(newData)
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: ContactItemType,
        itemType: Int
    ) {
        when (itemType) {
            0 -> {
                // Department rows: multi-select mode shows "name(count)", a checkbox and the
                // subordinate button, while other modes show only the name and an arrow.
                if (itemData is ItemDepartment) {
                    //部门
                    if (isSelectMode && !singleChoice) {
                        val name = itemData.organization.name
                        val countStr = formatNumber(itemData.contactCount)
                        val departmentContent =
                            String.format(FORMAT_DEPARTMENT_SELECT_MODE, name, countStr)
                        holder.setText(R.id.department, departmentContent)
                        // Example: "ABCDEFGH(1.2)" has "(" at 8, so keep is "CDEFGH(" starting at
                        // 2. The ellipsis index becomes 13 - (2 + 7 - 1) = 5, which is the length
                        // of "(1.2)". Names of six characters or fewer skip this step.
                        val departmentContentIndex = departmentContent.indexOf("(")
                        if (departmentContentIndex > 6) {
                            //超长后先保留末尾6位
                            val keep = departmentContent.substring(
                                departmentContentIndex - 6,
                                departmentContentIndex + 1
                            )
                            val startIndex = departmentContent.indexOf(keep)
                            if (keep.isNotEmpty() && startIndex >= 0) {
                                val ellipsisIndex =
                                    (startIndex + keep.length - 1).let {
                                        (departmentContent.length - it).coerceAtLeast(0)
                                    }
                                (holder.getView(R.id.department) as EllipsizeTextView).setEllipsisIndex(
                                    ellipsisIndex
                                )
                            }
                        }
                        holder.setGone(R.id.arrow, true)
                        holder.setGone(R.id.check_text_view, false)
                        holder.setGone(R.id.subordinate, false)
                        if(forBottomSheet){
                            //抽屉模式不监听下级部门
                            holder.setGone(R.id.subordinate,true)
                        }
                        // A checked department dims its subordinate button to 0.6. The click
                        // handler below only fires at full alpha, so sub-departments cannot be
                        // opened while their parent is checked.
                        if (itemData.checked) {
                            (holder.getView(R.id.check_text_view) as CheckedTextView).isChecked =
                                true
                            (holder.getView(R.id.subordinate) as TextView).alpha = 0.6f
                        } else {
                            (holder.getView(R.id.check_text_view) as CheckedTextView).isChecked =
                                false
                            (holder.getView(R.id.subordinate) as TextView).alpha = 1f
                        }
                    } else {
                        holder.setText(R.id.department, itemData.organization.name)
                        holder.setGone(R.id.arrow, false)
                        holder.setGone(R.id.subordinate, true)
                        holder.setGone(R.id.check_text_view, true)
                    }
                    (holder.getView(R.id.subordinate) as TextView).setOnClickListener {
                        if (it.alpha >= 1) {
                            onItemClickListener.invoke(itemType, itemData, itemData)
                        }
                    }

                }
            }
            2 -> {
                if (itemData is ItemTitle) {
                    holder.setText(R.id.title, itemData.title)
                }
            }
            3 -> {
                if (itemData is ItemOrganization) {
                    holder.setText(R.id.department, itemData.name)
                }
            }
            4 -> {
                if (itemData is ItemTeamTitle) {
                    holder.setText(R.id.department, getString(R.string.my_team))
                    // setCompoundDrawables draws nothing without bounds, so the icon's intrinsic
                    // size is applied first.
                    holder.context?.getDrawable(R.drawable.icon_contact_team)?.let {
                        val width = it.intrinsicWidth
                        val height = it.intrinsicHeight
                        it.setBounds(0, 0, width, height)
                        val view: TextView = (holder.getView(R.id.department) as TextView)
                        view.setCompoundDrawables(it, null, null, null)
                    }
                    if (ConfigManager.getTagConfig().selectIMGroup()) {
                        holder.getView<View>(R.id.free_limited).visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                if (itemData is ItemTeam) {
                    // Multi-select mode shows an enabled checkbox and shifts the avatar right by
                    // 12dp. Other modes hide and disable the checkbox and reset the margin,
                    // because recycled rows may carry the other state.
                    if (isSelectMode && !singleChoice) {
                        holder.setGone(R.id.checkTextView, false)
                        val avatar: ImageView = holder.getView(R.id.avatar)
                        (avatar.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                            12f.dp2px().toInt()
                        (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = true
                        (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked =
                            itemData.checked
                    } else {
                        val avatar: ImageView = holder.getView(R.id.avatar)
                        (avatar.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
                        holder.setGone(R.id.checkTextView, true)
                        (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = false
                        (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = false
                    }
                    TeamViewModel.display(
                        holder.getView(R.id.name),
                        itemData.teamData.teamName,
                        itemData.teamData.highLight
                    )
                    // The member count is inserted into the shared people-count format string.
                    holder.setText(
                        R.id.team_member_count,
                        String.format(
                            getString(R.string.core__s_format_people_count),
                            itemData.teamData.team.memberCount
                        )
                    )
                    TeamViewModel.setTeamAvatar(
                        AppContext.application,
                        itemData.teamData.team.icon,
                        itemData.teamData.team.id,
                        holder.getView(R.id.avatar)
                    )

                }
            }
            else -> {
                if (itemData is Contact) {
                    // Contacts that ContactSelectManager says cannot be cancelled get a disabled,
                    // unchecked checkbox whatever their checked flag. The row click handler below
                    // also ignores them.
                    if (isSelectMode && !singleChoice) {
                        holder.setGone(R.id.checkTextView, false)
                        if (ContactSelectManager.canNotCancelSelect(itemData, taskId)) {
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked =
                                false
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled =
                                false
                        } else {
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled =
                                true
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked =
                                itemData.checked
                        }
                        // Only mail groups get the watch button, which opens the group's details
                        // and logs a tracking event. Other contacts have it hidden again in case
                        // the row was recycled.
                        if (itemData.isMailGroup) {
                            holder.getView<View>(R.id.watch).visibility = View.VISIBLE
                            holder.getView<View>(R.id.watch).setOnClickListener {
                                ContactDetailsActivity.start(it.context, itemData, true)
                                EventTracker.trackEvent("click_check_mailGroupList_selectContactsPage_fromWriteMail")
                            }
                        } else {
                            holder.getView<View>(R.id.watch).visibility = View.GONE
                        }
                    }
                    // The item's own query range is used only when both ends are set and fall
                    // within the display name. For example, "Alice" with a range of 1 to 3
                    // highlights "li". When the range is unusable, the keyword, if set, is
                    // highlighted instead.
                    val highLightString =
                        if (itemData.queryStart != -1 && itemData.queryEnd != -1
                            && itemData.queryStart < itemData.displayName().length
                            && itemData.queryEnd <= itemData.displayName().length
                        ) {
                            itemData.displayName()
                                .substring(itemData.queryStart, itemData.queryEnd)
                        } else {
                            null
                        }
                    if (highLightString == null) {
                        if (keyword == null) {
                            holder.setText(R.id.name, itemData.displayName())
                        } else {
                            holder.setText(
                                R.id.name,
                                getHighlightString(itemData.displayName(), keyword!!)
                            )
                        }
                    } else {
                        holder.setText(
                            R.id.name,
                            getHighlightString(itemData.displayName(), highLightString)
                        )
                    }
                    // The email reuses the name's matched text only if localPart contains it;
                    // otherwise it falls back to the keyword or to plain text.
                    if (highLightString != null && itemData.localPart.contains(highLightString)) {
                        holder.setText(
                            R.id.email,
                            getHighlightString(itemData.email(), highLightString, 13)
                        )
                    } else if (keyword == null) {
                        holder.setText(R.id.email, itemData.email())
                    } else {
                        holder.setText(
                            R.id.email,
                            getHighlightString(itemData.email(), keyword!!, 13)
                        )
                    }
                    // The badge counts addresses beyond the first, so three emails show "+2". It
                    // is visible only when multiEmail() is true.
                    holder.setVisible(R.id.emailCount, itemData.multiEmail())
                    holder.setText(R.id.emailCount, "+${itemData.emailList.size - 1}")

                    // Personal contacts get no decorate URL; the MailAddress built from name and
                    // mainEmail is also passed to load.
                    holder.getView<AvatarView>(R.id.avatar).load(
                        itemData.avatar,
                        MailAddress(itemData.name, itemData.mainEmail),
                        if (itemData.personal) null else itemData.decorateUrl)

                    // Paths that are null are shown as empty strings. The group is hidden when
                    // organizationPath is null or empty, so a recycled row does not show stale
                    // departments.
                    if (showOrganization) {
                        itemData.organizationPath?.also {
                            addDepartment(
                                holder.context,
                                holder.getView(R.id.departmentGroup),
                                it.map { info -> info.path ?: "" }
                            )
                        }
                        holder.setGone(R.id.departmentGroup, itemData.organizationPath.isNullOrEmpty())
                    }

                }
            }
        }

        // The listener is replaced on every bind, so it always captures this position's item and
        // type.
        holder.itemView.setOnClickListener {
            // Contacts whose selection cannot be cancelled ignore taps completely, in every mode.
            if (itemData is Contact && ContactSelectManager.canNotCancelSelect(
                    itemData,
                    taskId
                )
            ) return@setOnClickListener
            if (isSelectMode) {
                // In single-choice mode the tap is forwarded as is, with no checked state kept
                // here.
                if (singleChoice) {
                    onItemClickListener.invoke(itemType, itemData, null)
                } else {
                    // A contact row (type 1) may become checked only if ContactSelectManager
                    // allows it for this task.
                    if (itemType == 1 && !itemData.checked) {
                        if (!ContactSelectManager.canBeSelected(
                                taskId,
                                itemData
                            )
                        ) return@setOnClickListener
                    }
                    // The search footer (type 6) does nothing in multi-select mode.
                    if (itemType == 6) return@setOnClickListener

                    // Only selectable items toggle, and checking still needs permission. The
                    // callback runs after the toggle and the refresh, so it sees the new checked
                    // value.
                    if (Filters.selectAbleFilter(itemData)) {
                        if (!itemData.checked && !ContactSelectManager.canBeSelected(
                                taskId,
                                itemData
                            )
                        ) return@setOnClickListener
                        itemData.checked = !itemData.checked
                    }

                    this.notifyDataSetChanged()

                    onItemClickListener.invoke(itemType, itemData, null)
                }

            } else {
                // Outside select mode every tap is forwarded and logged as a contact-list click.
                onItemClickListener.invoke(itemType, itemData, null)
                EventTracker.trackEvent("click_contact_list")
            }
        }
    }

    /**
     * The header shows the whole firstLetter, while getHeaderId groups rows by its first character
     * alone. Other item types leave the header text unchanged.
     */
    override fun onBindHeaderViewHolder(holder: StickyHeaderViewHolder, position: Int) {
        when (val itemType = getItem(position)) {
            is Contact -> {
                holder.stickyHeaderView.setText(itemType.firstLetter)
            }
            is ItemTeam -> {
                holder.stickyHeaderView.setText(itemType.teamData.firstLetter)
            }
            else -> {

            }
        }


    }

    /**
     * One sticky-header layout is shared by both contact and team groups.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        return StickyHeaderViewHolder(
            inflate(
                R.layout.contact__item_contact_sticky_header,
                parent
            )
        )
    }
}
