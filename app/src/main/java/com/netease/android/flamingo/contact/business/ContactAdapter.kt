/*
 * Binds contact rows for a diff-based adapter. It highlights the matched text in the name and
 * email, shows an extra-address count, the avatar and department labels, and sends taps to a
 * callback given by the caller. For each row, the match range stored on the model decides the
 * highlight first. Only when that range is absent does the adapter-wide keyword from setKeyword
 * apply.
 */
package com.netease.android.flamingo.contact.business

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.context
import com.netease.android.core.extension.highlight
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.business.databinding.CbItemContactBinding
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.diffCallBack

class ContactAdapter(
    val onItemClickListener: (ContactUiModel) -> Unit
) : BaseBindingAdapter<ContactUiModel, CbItemContactBinding>(diffCallBack) {
    /**
     * Stays null until setKeyword is called; while it is null and the row has no match range, the
     * name and email are shown without highlighting.
     */
    private var keyword: String? = null

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    private fun addDepartment(
        context: Context,
        box: ViewGroup,
        departments: List<String>?
    ) {
        // The box belongs to a recycled row, so old labels are cleared first; otherwise
        // departments from earlier bindings would pile up.
        box.removeAllViews()
        departments?.forEach {
            val departmentView = View.inflate(context, R.layout.contact__view_department_in_item, null)
            departmentView.findViewById<TextView>(R.id.departmentName).text = it
            // The dot is shown only for contacts with more than one department. One path gives no
            // dot; two paths give each label a dot.
            if (departments.size > 1) {
                departmentView.findViewById<View>(R.id.dot).visibility = View.VISIBLE
            }
            box.addView(departmentView)
        }
    }
    /**
     * The default size of 16 is used for names; the email calls pass 13.
     */
    private fun getHighlightString(
        string: String,
        keyword: String,
        textSize: Int = 16
    ) = string.highlight(keyword, AppContext.getColor(R.color.app_color), textSize)

    override fun createViewBinding(parent: ViewGroup): CbItemContactBinding {
        return CbItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: CbItemContactBinding, itemData: ContactUiModel, position: Int) {
        itemData ?: return

        // The range is checked against the display name so substring cannot run past its end. For
        // example, "Alice Wang" with a range of 0 to 5 gives "Alice", while a start of -1 gives
        // null.
        val hitName:String? = if (itemData.queryStart != -1 &&
            itemData.queryEnd != -1 &&
            itemData.queryStart < itemData.displayName().length &&
            itemData.queryEnd <= itemData.displayName().length) {
            itemData.displayName().substring(itemData.queryStart, itemData.queryEnd)
        } else {
            null
        }

        if (hitName == null) {
            binding.name.text = if (keyword == null) {
                itemData.displayName()
            } else {
                getHighlightString(itemData.displayName(), keyword!!)
            }
        } else {
            binding.name.text = getHighlightString(itemData.displayName(), hitName)
        }

        // The name match is reused for the email only if the local part contains it. Contains is
        // case-sensitive, so a hit of "Alice" against a local part of "alice.w" falls back to the
        // keyword.
        if (hitName == null || !itemData.localPart.contains(hitName)) {
            binding.email.text = if (keyword == null) {
                itemData.displayEmailIfNullMailEmail
            } else {
                getHighlightString(itemData.displayEmailIfNullMailEmail, keyword!!, 13)
            }
        } else {
            binding.email.text = getHighlightString(itemData.displayEmailIfNullMailEmail, hitName, 13)
        }

        // The count is shown only for contacts with several emails and counts the addresses after
        // the first; three emails show "+2".
        binding.emailCount.autoVisibility(itemData.multiEmail())
        binding.emailCount.text = "+${itemData.emailList.size - 1}"

        // Personal contacts get no decoration URL; other contacts pass their decorateUrl to the
        // avatar loader.
        binding.avatar.load(itemData.avatar, MailAddress(itemData.name, itemData.displayEmailIfNullMailEmail), if (itemData.personal) null else itemData.decorateUrl)

        // Hidden when organizationPath is null or empty; a null path entry becomes an empty label.
        if (!itemData.organizationPath.isNullOrEmpty()) {
            binding.departmentGroup.visibility = View.VISIBLE
            itemData.organizationPath?.let { paths ->
                addDepartment(
                    binding.context,
                    binding.departmentGroup,
                    paths.map { it.path ?: "" }
                )
            }
        } else {
            binding.departmentGroup.visibility = View.GONE
        }
        binding.root.setOnClickListener {
            handleItemClick(it, itemData)
        }
    }

    private fun handleItemClick(view: View, itemData: ContactUiModel) {
        // The caller's callback runs first, and the click tracking event is recorded after it.
        onItemClickListener(itemData)
        EventTracker.trackEvent("click_contact_list")
    }
}
