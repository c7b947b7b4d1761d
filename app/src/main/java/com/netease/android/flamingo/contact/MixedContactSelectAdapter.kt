/*
 * Binds a mixed list of contact-picker rows (contacts, departments, teams, personal groups,
 * customers, customer contacts, section titles and a search footer) in a RecyclerView, with an
 * optional multi-select mode. Each row's itemType picks both its layout in getView and its binding
 * branch in doBind. On every bind, the row's checked flag is first copied from the shared
 * contactSelector, so that selector holds the real selection. onAdded and onRemoved patch the
 * flags and refresh rows when the selection changes elsewhere. Row clicks toggle the flag and
 * report through onItemClickListener, and contacts and teams also supply sticky-header ids from
 * their first letter.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.highlight
import com.netease.android.core.extension.load
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemContactGroupTitle
import com.netease.android.flamingo.contact.data.ItemCustomerContactTitle
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemOrganization
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.data.ItemTeamTitle
import com.netease.android.flamingo.contact.data.ItemTitle
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.flamingo.contact.viewmodels.TeamViewModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Multi-select behaviour (check boxes, toggling on click) applies only when isSelectMode is true
 * and singleChoice is false; in single-choice mode a click is reported without toggling.
 * contactSelector may be null, in which case every row binds as unchecked and no row counts as
 * locked. forBottomSheet hides the subordinate view of departments and groups, highlightQuery
 * turns keyword highlighting on or off, and showOrganization adds a contact's department path
 * under its row.
 */
class MixedContactSelectAdapter(
    private val contactSelector: IContactSelector? = null,
    private val isSelectMode: Boolean = false,
    private val singleChoice: Boolean = false,
    private val showOrganization: Boolean = false,
    private val highlightQuery: Boolean = true,
    private val forBottomSheet: Boolean = false,
    private val onItemClickListener: (pos: Int, type: ContactItemType, data: Any?) -> Unit
) : BaseRecyclerAdapter<ContactItemType>(), StickyHeaderAdapter<StickyHeaderViewHolder>, IContactSelectAdapter {
    /**
     * Types that a click may toggle in select mode. Titles, organizations and the search footer
     * are not in the list, so their clicks always take the plain reporting path in the row click
     * handler.
     */
    private val selectAbleFilter: (ContactItemType) -> Boolean = {
        (it.itemType == ContactItemType.TYPE_CONTACT ||
                it.itemType == ContactItemType.TYPE_DEPARTMENT ||
                it.itemType == ContactItemType.TYPE_TEAM ||
                it.itemType == ContactItemType.TYPE_CONTACT_GROUP
                ||it.itemType == ContactItemType.TYPE_CUSTOMER
                ||it.itemType == ContactItemType.TYPE_CUSTOMER_CONTACT
                )
    }
    /**
     * Fallback highlight text set by setKeyword; a row uses it only when its own query range gives
     * no usable slice of its name.
     */
    private var keyword: String? = null

    /**
     * Refills the given container with one inflated department label per string, removing old
     * children first so a recycled row does not keep the previous contact's departments; a null
     * list just leaves the container empty.
     */
    private fun Context.addDepartment(
        viewGroup: ViewGroup,
        departments: List<String>?
    ) {
        viewGroup.removeAllViews()
        departments?.forEach {
            val departmentView =
                View.inflate(
                    this,
                    R.layout.contact__view_department_in_item,
                    null
                )
            departmentView.findViewById<TextView>(R.id.departmentName).text = it
            viewGroup.addView(departmentView)
        }
    }

    private fun getHighlightString(source: String, keyword: String?, size: Int = 16): CharSequence {
        // A null or empty keyword returns the source unchanged, so rows with no query are shown as
        // plain text.
        if (keyword.isNullOrEmpty()) {
            return source
        }
        // Highlighting uses the app colour and the given size, 16 by default and 13 for the email
        // line; with highlightQuery off the text is returned as is.
        return if (highlightQuery) {
            source.highlight(keyword, AppContext.getColor(R.color.app_color), size)
        } else {
            source
        }
    }

    /**
     * The view type is the item's own itemType, so getView and doBind branch on the same
     * constants.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * Departments and contact groups share one layout, as do organizations and the three
     * section-title types; any type not listed, including plain contacts, gets the contact search
     * row layout.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            ContactItemType.TYPE_DEPARTMENT -> {
                inflate(R.layout.contact__item_group, parent)
            }
            ContactItemType.TYPE_ORGANIZATION, ContactItemType.TYPE_TEAM_TITLE, ContactItemType.TYPE_CONTACT_GROUP_TITLE, ContactItemType.TYPE_CUSTOMER_CONTACT_TITLE -> {
                inflate(R.layout.contact__item_group_top_level, parent)
            }
            ContactItemType.TYPE_TEAM -> {
                inflate(R.layout.contact__item_team, parent)
            }
            ContactItemType.TYPE_CONTACT_GROUP -> {
                inflate(R.layout.contact__item_group, parent)
            }
            ContactItemType.TYPE_TITLE -> {
                inflate(R.layout.contact__item_title, parent)
            }
            ContactItemType.TYPE_FOOTER_ALL_RESULT_TIP -> {
                inflate(R.layout.contact__item_footer_search, parent)
            }
            ContactItemType.TYPE_CUSTOMER -> inflate(R.layout.contact__item_customer, parent)
            ContactItemType.TYPE_CUSTOMER_CONTACT -> inflate(R.layout.contact__item_customer_contact, parent)
            else -> {
                inflate(R.layout.contact__item_contact_search, parent)
            }
        }
    }



    /**
     * Binds one row by type and then installs the row click handler; the handler captures
     * position, itemData and viewType from this bind.
     */
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: ContactItemType,
        viewType: Int,
    ) {
        // Resets the flag from the selector on every bind, so a flag set in the click handler or
        // in onAdded survives a rebind only if contactSelector reports the same state; with no
        // selector the row is unchecked.
        itemData.checked = contactSelector?.hasSelected(itemData) == true
        when (viewType) {
            ContactItemType.TYPE_TITLE -> {
                if (itemData is ItemTitle) {
                    holder.setText(R.id.title, itemData.title)
                }
            }
            ContactItemType.TYPE_DEPARTMENT -> if (itemData is ItemDepartment) {
                // In multi-select mode the row shows the name with a member count and a check box
                // instead of the drill-down arrow; otherwise only the name and the arrow are
                // shown.
                if (isSelectMode && !singleChoice) {
                    // Produces "name(count)", with the count shortened by formatNumber once it is
                    // above 9999.
                    val label = FORMAT_DEPARTMENT_SELECT_MODE.format(
                        itemData.organization.name,
                        formatNumber(itemData.contactCount)
                    )
                    holder.setText(R.id.department, label)
                    // Finds the first "(" and, when at least seven characters precede it, takes
                    // the six characters before it plus the bracket as a window to locate in the
                    // label. Example: "Engineering(25)" has the bracket at 11, the window
                    // "eering(" is found at 5, and ellipsisIndex becomes 15 - (5 + 7 - 1) = 4, the
                    // length of "(25)". If the same window also occurs earlier in the name,
                    // indexOf finds that earlier spot and the value grows accordingly.
                    val charIndex = label.indexOf("(")
                    if (charIndex > 6) {
                        val firstClosedChar = label.substring(charIndex - 6, charIndex + 1)
                        val startIndex = label.indexOf(firstClosedChar)
                        if (firstClosedChar.isNotEmpty() && startIndex >= 0) {
                            (holder.getView(R.id.department) as EllipsizeTextView).apply {
                                ellipsisIndex =
                                    (label.length - (startIndex + firstClosedChar.length - 1)).coerceAtLeast(
                                        0
                                    )
                            }
                        }
                    }
                    // Check box visible, arrow hidden; the subordinate view is shown except inside
                    // a bottom sheet.
                    holder.setGone(R.id.arrow, true)
                    holder.setGone(R.id.check_text_view, false)
                    holder.setGone(R.id.subordinate, false)
                    if (forBottomSheet) {
                        holder.setGone(R.id.subordinate, true)
                    }
                    // Checked state drives both the check box and the subordinate view's alpha,
                    // 0.6 when checked and 1 otherwise; that alpha is what the subordinate click
                    // handler below tests.
                    if (itemData.checked) {
                        (holder.getView(R.id.check_text_view) as CheckBox).isChecked = true
                        (holder.getView(R.id.subordinate) as TextView).alpha = 0.6f
                    } else {
                        (holder.getView(R.id.check_text_view) as CheckBox).isChecked = false
                        (holder.getView(R.id.subordinate) as TextView).alpha = 1f
                    }
                } else {
                    holder.setText(R.id.department, itemData.organization.name)
                    holder.setGone(R.id.arrow, false)
                    holder.setGone(R.id.subordinate, true)
                    holder.setGone(R.id.check_text_view, true)
                }
                (holder.getView(R.id.subordinate) as TextView).setOnClickListener {
                    // Ignore clicks while the view is dimmed
                    if (it.alpha >= 1f) {
                        // Passes the department itself as the third argument, whereas the row
                        // click handler passes null there, so the listener can tell a subordinate
                        // tap from a row tap.
                        onItemClickListener.invoke(viewType, itemData, itemData)
                    }
                }
            }
            ContactItemType.TYPE_ORGANIZATION -> {
                if (itemData is ItemOrganization) {
                    holder.setText(R.id.department, itemData.name)
                }
            }
            // The title label comes from a string resource and gets a left icon sized to its
            // intrinsic bounds.
            ContactItemType.TYPE_TEAM_TITLE -> if (itemData is ItemTeamTitle) {
                holder.setText(R.id.department, getString(R.string.contact__my_team))
                AppContext.getDrawable(R.drawable.tongxunlu_wodequnzu_20)?.let {
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    (holder.getView(R.id.department) as TextView).setLeftDrawable(it)
                }
                // The free_limited view is made visible when the tag config allows selecting IM
                // groups.
                if (ConfigManager.tagConfig.selectIMGroup()) {
                    holder.getView<View>(R.id.free_limited).visibility = View.VISIBLE
                }
            }
            // Teams show an enabled check box mirroring checked only in multi-select mode;
            // otherwise it is hidden, disabled and cleared so a recycled row cannot keep a stale
            // tick.
            ContactItemType.TYPE_TEAM -> if (itemData is ItemTeam) {
                if (isSelectMode && !singleChoice) {
                    holder.setGone(R.id.checkTextView, false)
                    (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = true
                    (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = itemData.checked
                } else {
                    holder.setGone(R.id.checkTextView, true)
                    (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = false
                    (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = false
                }
                // Name rendering, including any highlight from teamData.highLight, is delegated to
                // TeamViewModel.
                TeamViewModel.display(
                    holder.getView(R.id.name) as TextView,
                    itemData.teamData.teamName,
                    itemData.teamData.highLight
                )
                // The member count is filled into the people-count format string resource.
                holder.setText(
                    R.id.team_member_count,
                    String.format(
                        getString(R.string.core__s_format_people_count),
                        itemData.teamData.team.memberCount
                    )
                )
                // Avatar loading is delegated with the team icon and id.
                TeamViewModel.setTeamAvatar(
                    AppContext.application,
                    itemData.teamData.team.icon,
                    itemData.teamData.team.id,
                    holder.getView(R.id.avatar) as ImageView
                )
            }
            // Same title-with-icon pattern as the team title, using the personal-group string.
            ContactItemType.TYPE_CONTACT_GROUP_TITLE -> if (itemData is ItemContactGroupTitle) {
                holder.setText(R.id.department, getString(R.string.contact__my_personal_group))
                AppContext.getDrawable(R.drawable.tongxunlu_wodequnzu_20)?.let {
                    it.setBounds(
                        0, 0, it.intrinsicWidth, it.intrinsicHeight
                    )
                    (holder.getView(R.id.department) as TextView).setLeftDrawable(it)
                }
            }

            ContactItemType.TYPE_CUSTOMER_CONTACT_TITLE -> {
               if(itemData is ItemCustomerContactTitle){
                   holder.setText(R.id.department, getString(itemData.nameResId))
                   // The icon is tinted with the app colour before its bounds are set; if the
                   // drawable lookup returns null, no icon is attached.
                   AppContext.getDrawable(R.drawable.gerenzhongxin_zhanghaoguanli_20)
                       ?.apply {
                           setTint(AppContext.getColor(R.color.app_color))
                       }?.let {
                       it.setBounds(
                           0, 0, it.intrinsicWidth, it.intrinsicHeight
                       )
                       (holder.getView(R.id.department) as TextView).setLeftDrawable(it)
                   }
               }
            }

            // Mirrors the department branch but uses groupName and memberCount, sets a fixed group
            // avatar, and lets the selector lock the check box. After the mode branch, the
            // subordinate view is set invisible in every case, overriding the visibility chosen
            // inside it.
            ContactItemType.TYPE_CONTACT_GROUP -> if (itemData is ContactGroup) {
                if (isSelectMode && !singleChoice) {
                    // Same "name(count)" label and ellipsisIndex calculation as for departments.
                    val label = FORMAT_DEPARTMENT_SELECT_MODE.format(
                        itemData.groupName,
                        formatNumber(itemData.memberCount)
                    )
                    holder.setText(R.id.department, label)
                    val charIndex = label.indexOf("(")
                    if (charIndex > 6) {
                        val firstClosedChar = label.substring(charIndex - 6, charIndex + 1)
                        val startIndex = label.indexOf(firstClosedChar)
                        if (firstClosedChar.isNotEmpty() && startIndex >= 0) {
                            (holder.getView(R.id.department) as EllipsizeTextView).apply {
                                ellipsisIndex =
                                    (label.length - (startIndex + firstClosedChar.length - 1)).coerceAtLeast(
                                        0
                                    )
                            }
                        }
                    }
                    holder.setImageResource(R.id.avatar, R.drawable.gonggong_touxiang_gerenfenzu)
                    holder.setGone(R.id.arrow, true)
                    holder.setGone(R.id.check_text_view, false)
                    holder.setGone(R.id.subordinate, false)
                    if (forBottomSheet) {
                        holder.setGone(R.id.subordinate, true)
                    }
                    // A locked group keeps its checkbox disabled and shows its current checked
                    // state.
                    if (this.contactSelector?.canNotCancelSelect(itemData) == true) {
                        (holder.getView(R.id.check_text_view) as CheckBox).isEnabled = false
                        (holder.getView(R.id.check_text_view) as CheckBox).isChecked =
                            itemData.checked
                    } else {
                        (holder.getView(R.id.check_text_view) as CheckBox).isEnabled = true
                        (holder.getView(R.id.check_text_view) as CheckBox).isChecked =
                            itemData.checked
                    }
                    // Alpha follows checked as for departments, though the final visibility
                    // assignment below leaves the view invisible.
                    if (itemData.checked) {
                        (holder.getView(R.id.subordinate) as TextView).alpha = 0.6f
                    } else {
                        (holder.getView(R.id.subordinate) as TextView).alpha = 1f
                    }
                } else {
                    // Outside multi-select, the group shows only its name and the arrow.
                    holder.setText(R.id.department, itemData.groupName)
                    holder.setGone(R.id.arrow, false)
                    holder.setGone(R.id.subordinate, true)
                    holder.setGone(R.id.check_text_view, true)
                }
                (holder.getView(R.id.subordinate) as TextView).visibility = View.INVISIBLE
            }

            // Customers show a plain check box in multi-select mode; a blank companyLogo falls
            // back to a bundled organization avatar.
            ContactItemType.TYPE_CUSTOMER -> if (itemData is CustomerUiModel) {
                if (isSelectMode && !singleChoice) {
                    holder.setGone(R.id.check_box, false)
                    (holder.getView(R.id.check_box) as CheckBox).isChecked = itemData.checked
                } else {
                    holder.setGone(R.id.check_box, true)
                }
                if (itemData.companyLogo.isEmpty()) {
                    (holder.getView(R.id.avatar) as ImageView).setImageResource(R.drawable.gonggong_touxiang_zuzhijiagou)
                } else {
                    (holder.getView(R.id.avatar) as ImageView).load(itemData.companyLogo)
                }
                // Takes the highlighted slice of companyName when both bounds are set (not -1),
                // the start lies inside the name and the end does not pass its length. Example:
                // name "Blue River", queryStart 0 and queryEnd 4 give "Blue".
                val keywordStr =
                    if (itemData.queryStart != -1 && itemData.queryEnd != -1 && itemData.queryStart < itemData.companyName.length && itemData.queryEnd <= itemData.companyName.length) {
                        itemData.companyName.substring(itemData.queryStart, itemData.queryEnd)
                    } else {
                        null
                    }

                // 特殊处理，强制获取的时候优先用查询字串
                val finalKeyWord = if (keywordStr.isNullOrEmpty()) {
                    // A null or empty slice falls back to the adapter-wide keyword.
                    keyword
                } else {
                    keywordStr
                }
                holder.setText(
                    R.id.name,
                    getHighlightString(itemData.companyName, finalKeyWord)
                )

                // The count is shown in brackets, e.g. 12 contacts as "(12)".
                holder.setText(
                    R.id.contact_count,
                    buildString {
                        append('(')
                        append(itemData.contactCount)
                        append(')')
                    },)
            }

            // A locked customer contact is shown unchecked and disabled, unlike a locked personal
            // group, which keeps its checked state.
            ContactItemType.TYPE_CUSTOMER_CONTACT -> {
                if (itemData is CustomerContactUiModel) {

                    if (isSelectMode && !singleChoice) {
                        holder.setGone(R.id.checkTextView, false)
                        if (contactSelector?.canNotCancelSelect(itemData) == true) {
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = false
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = false
                        } else {
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = true
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = itemData.checked
                        }
                    } else {
                        holder.setGone(R.id.checkTextView, true)
                    }
                    // Same bounds check and fallback as for customers, applied to contactName.
                    val keywordStr =
                        if (itemData.queryStart != -1 && itemData.queryEnd != -1 && itemData.queryStart < itemData.contactName.length && itemData.queryEnd <= itemData.contactName.length) {
                            itemData.contactName.substring(itemData.queryStart, itemData.queryEnd)
                        } else {
                            null
                        }

                    // 特殊处理，强制获取的时候优先用查询字串
                    val finalKeyWord =if (keywordStr.isNullOrEmpty()) {
                        keyword
                    } else {
                        keywordStr
                    }
                    holder.setText(
                        R.id.name,
                        getHighlightString(itemData.contactName, finalKeyWord)
                    )
                    holder.setText(R.id.email, itemData.email)
                    // A blank avatarUrl uses the bundled personal avatar; otherwise the URL is
                    // loaded with the contact's name and email and null as the third argument,
                    // where plain contacts pass decorateUrl.
                    if (itemData.avatarUrl.isEmpty()) {
                        (holder.getView(R.id.avatar) as AvatarView).setImageResource(R.drawable.gonggong_touxiang_gerenfenzu)
                    } else {
                        (holder.getView(R.id.avatar) as AvatarView).load(
                            itemData.avatarUrl, MailAddress(
                                itemData.contactName,
                                itemData.email
                            ),
                            null
                        )
                    }
                }
            }

            else -> {
                // The default branch binds ContactUiModel rows; any other item class arriving
                // under an unlisted type binds nothing but still gets the click handler.
                if (itemData is ContactUiModel) {
                    if (isSelectMode && !singleChoice) {
                        holder.setGone(R.id.checkTextView, false)
                        // A contact the selector will not let go of is shown unchecked and
                        // disabled.
                        if (contactSelector?.canNotCancelSelect(itemData) == true) {
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = false
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = false
                        } else {
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isEnabled = true
                            (holder.getView(R.id.checkTextView) as CheckedTextView).isChecked = itemData.checked
                        }

                        // In multi-select mode, mail groups get a watch button that opens the
                        // contact details route with the contact's qiyeAccountId and logs a
                        // tracking event; other contacts have it hidden.
                        if (itemData.isMailGroup()) {
                            val watchView = holder.getView<View>(R.id.watch)
                            watchView.visibility = View.VISIBLE
                            watchView.setOnClickListener {
                                ARouter.getInstance().build("/contact/details")
                                    .withString("contact_extra_id", itemData.qiyeAccountId)
                                    .navigation(watchView.context)
                                EventTracker.trackEvent("click_check_mailGroupList_selectContactsPage_fromWriteMail")
                            }
                        } else {
                            holder.getView<View>(R.id.watch).visibility = View.GONE
                        }
                    } else {
                        holder.setGone(R.id.checkTextView, true)
                    }
                   // Same bounds check as the customer branches, run against displayName().
                   val keywordStr =
                        if (itemData.queryStart != -1 && itemData.queryEnd != -1 && itemData.queryStart < itemData.displayName().length && itemData.queryEnd <= itemData.displayName().length) {
                            itemData.displayName().substring(itemData.queryStart, itemData.queryEnd)
                        } else {
                            null
                        }

                    // 特殊处理，强制获取的时候优先用查询字串
                    val finalKeyWord = keywordStr ?: this.keyword
                    // Unlike the customer branches, only a null slice falls back to keyword. An
                    // empty slice (queryStart equal to queryEnd) is kept, and getHighlightString
                    // then shows the name unhighlighted. The same keyword also highlights the
                    // email line at size 13.
                    holder.setText(
                        R.id.name,
                        getHighlightString(itemData.displayName(), finalKeyWord)
                    )
                    holder.setText(
                        R.id.email,
                        getHighlightString(itemData.displayEmailIfNullMailEmail, finalKeyWord, 13)
                    )
                    // The badge counts extra addresses beyond the first, e.g. three emails show
                    // "+2"; its text is set even when the badge is not visible.
                    holder.setVisible(R.id.emailCount, itemData.multiEmail())
                    holder.setText(R.id.emailCount, "+${itemData.emailList.size - 1}")

                    (holder.getView(R.id.avatar) as AvatarView).load(
                        itemData.avatar,
                        MailAddress(itemData.name, itemData.displayEmailIfNullMailEmail),
                        if (itemData.personal) {
                            null
                        } else {
                            itemData.decorateUrl
                        }
                    )
                    // Department paths are listed only when showOrganization is on. A null path
                    // entry becomes an empty label, and the group is hidden when organizationPath
                    // is null or empty.
                    if (showOrganization) {
                        itemData.organizationPath?.let { list ->
                            holder.context
                                .addDepartment(
                                    holder.getView(R.id.departmentGroup) as ViewGroup,
                                    list.map { it.path ?: "" })
                        }
                        holder.setGone(
                            R.id.departmentGroup,
                            itemData.organizationPath == null || itemData.organizationPath.isNullOrEmpty()
                        )
                    }
                }
            }
        }

        // Locked contacts and groups are ignored first. Then, in select mode, selectable types
        // either report (single choice) or toggle (multi-select), and all other clicks are
        // reported and tracked.
        holder.itemView.setOnClickListener {
            if (itemData is ContactUiModel || itemData is ContactGroup) {
                if (this.contactSelector?.canNotCancelSelect(itemData) == true) {
                    return@setOnClickListener
                }
            }

            if (isSelectMode && selectAbleFilter.invoke(itemData)) {
                if (singleChoice) {
                    onItemClickListener.invoke(viewType, itemData, null)
                } else {
                    // Refuses to check a row the selector reports as not selectable, but
                    // unchecking is always allowed; a null selector never blocks.
                    if (!itemData.checked && contactSelector?.canBeSelected(itemData) == false) {
                        return@setOnClickListener
                    }
                    // The local flip is provisional, because the rebind triggered by
                    // notifyItemChanged copies checked back from contactSelector. The listener
                    // runs before notifyItemChanged, so it sees the new flag and can update the
                    // selector first.
                    itemData.checked = !itemData.checked
                    onItemClickListener.invoke(viewType, itemData, null)
                    notifyItemChanged(position)
                }
            } else {
                // Outside select mode, or for an unselectable type, the click is reported with
                // null data and a contact-list click event is logged.
                onItemClickListener.invoke(viewType, itemData, null)
                EventTracker.trackEvent("click_contact_list")
            }
        }
    }

    /**
     * Always false for this adapter.
     */
    override fun isSelectable(): Boolean {
        return false
    }

    /**
     * Marks newly selected items. A personal ContactUiModel is matched by qiyeAccountId, so every
     * row with that id is checked. Any other item is matched with indexOf, which checks only its
     * first equal row, and an item not in the list is ignored.
     */
    override fun onAdded(contactList: List<ContactItemType>) {
        contactList.forEach { add ->
            if (add is ContactUiModel && add.personal) {
                getDataList().forEachIndexed { index, item ->
                    if (item is ContactUiModel && item.qiyeAccountId == add.qiyeAccountId) {
                        item.checked = true
                        notifyItemChanged(index)
                    }
                }
            } else {
                val index = getDataList().indexOf(add)
                if (index != -1) {
                    this.getItem(index).checked = true
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Clears selection marks. Items other than ContactUiModel use indexOf, so only the first equal
     * row is unchecked and an item not in the list is ignored.
     */
    override fun onRemoved(contactList: List<ContactItemType>) {
        contactList.forEach { remove ->
            if (remove is ContactUiModel) {
                // Every ContactUiModel, personal or not, is matched by qiyeAccountId, and every
                // matching row is unchecked.
                getDataList().forEachIndexed { index, item ->
                    if (item is ContactUiModel && item.qiyeAccountId == remove.qiyeAccountId) {
                        item.checked = false
                        notifyItemChanged(index)
                    }
                }
            } else {
                val index = getDataList().indexOf(remove)
                if (index != -1) {
                    val select = this.getItem(index)
                    select.checked = false
                    notifyItemChanged(index)
                }
            }
        }
    }


    /**
     * Contacts and teams get the character code of their first letter, e.g. "A" gives 65; every
     * other row gets -1. An empty firstLetter would make first() throw.
     */
    override fun getHeaderId(childAdapterPosition: Int): Long {
        val data = getItem(childAdapterPosition)
        return when (data) {
            is ContactUiModel -> {
                data.firstLetter.first().code.toLong()
            }
            is ItemTeam -> {
                data.teamData.firstLetter.first().code.toLong()
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Every sticky header uses the same layout, wrapped in StickyHeaderViewHolder.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        return StickyHeaderViewHolder(inflate(R.layout.contact__item_contact_sticky_header, parent))
    }

    /**
     * Only contacts and teams set the header text; other rows leave the holder's text as it was.
     */
    override fun onBindHeaderViewHolder(holder: StickyHeaderViewHolder, childAdapterPosition: Int) {
        when (val data = getItem(childAdapterPosition)) {
            is ContactUiModel -> {
                holder.stickyHeaderView.text = data.firstLetter
            }
            is ItemTeam -> {
                holder.stickyHeaderView.text = data.teamData.firstLetter
            }
        }
    }

    /**
     * Stores the fallback keyword without notifying, so rows already bound keep their old
     * highlight until they are rebound.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * FORMAT_DEPARTMENT_SELECT_MODE builds the department and group labels whose bracket the
     * ellipsis calculation in doBind looks for.
     */
    companion object {
        const val FORMAT_DEPARTMENT_SELECT_MODE = "%s(%s)"
        /**
         * Shortens counts above 9999 into units of ten thousand with up to two decimals and the
         * unit string resource appended; smaller counts, including zero and negatives, are
         * returned as plain digits.
         */
        fun formatNumber(number: Int): String {
            if (number <= 9999) {
                return number.toString()
            }
            val bigInt1 = BigDecimal(10000)
            val bigInt2 = BigDecimal(number)
            // Divides to two decimal places with half-up rounding, e.g. 12345 gives "1.23" and
            // 19999 gives "2.00".
            val result =
                bigInt2.divide(bigInt1, 2, RoundingMode.HALF_UP).toString()
            val builder = StringBuilder()
            // dotIndex is the position just after the dot. The integer part is copied first, then
            // each decimal digit is read as a one-character slice.
            val dotIndex = result.indexOf(".") + 1
            builder.append(result.subSequence(0, dotIndex - 1))
            val decimalOne = result.subSequence(dotIndex, dotIndex + 1)
            val decimalTwo = result.subSequence(dotIndex + 1, dotIndex + 2)
            // Trailing zeros are dropped: "1.20" becomes "1.2" and "1.00" becomes "1", while
            // "1.23" and "1.05" stay as they are.
            if (decimalTwo == "0") {
                if (decimalOne != "0") {
                    builder.append(".")
                    builder.append(decimalOne)
                }
            } else {
                builder.append(".")
                builder.append(decimalOne)
                builder.append(decimalTwo)
            }
            // Example results: 12000 becomes "1.2" and 10000 becomes "1", each followed by the
            // unit.
            builder.append(getString(R.string.core__s_number_unit))
            return builder.toString()
        }
    }
}
