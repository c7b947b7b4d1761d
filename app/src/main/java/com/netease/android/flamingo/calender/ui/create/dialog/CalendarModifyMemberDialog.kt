/*
 * Lets the user change one shared member's access level on a calendar, or remove that member, from
 * a bottom sheet. setData stores the member and fills the sheet, and it needs the binding from
 * onFinishInflate to exist first. Picking an option writes it into the model's publix, shows the
 * options again and reports the model through action. Deleting sets deleteFlag and reports the
 * same model. The member's departments come from an asynchronous contact lookup tied to the
 * activity's lifecycle. The close and delete listeners are also attached inside that lookup's
 * callback.
 */
package com.netease.android.flamingo.calender.ui.create.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CalendarAuthAdapter
import com.netease.android.flamingo.calender.databinding.CalendarDialogCalendarSharedMemberBinding
import com.netease.android.flamingo.calender.model.CalendarPublixModel
import com.netease.android.flamingo.calender.model.SharedMemberModel
import com.netease.android.flamingo.calender.ui.create.NewCalendarActivity
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.contact.ContactManager

class CalendarModifyMemberDialog(
    val context: NewCalendarActivity,
    private val action: (SharedMemberModel?) -> Unit
) : BaseBottomSheetDialog(context) {
    private lateinit var binding: CalendarDialogCalendarSharedMemberBinding
    override fun getContentLayoutResId(): Int = R.layout.calendar__dialog_calendar_shared_member
    /**
     * The scope labels are read once from application resources when the dialog is built, and bind
     * passes them in to produce the option list.
     */
    private val publixArray = AppContext.application.resources.getStringArray(R.array.calendar_new_publix_scope)
    private var adapter: CalendarAuthAdapter? = null
    private var sharedMemberModel: SharedMemberModel? = null
    override fun getDialogBackground(): Int = R.color.color_fill_2

    override fun onFinishInflate(contentView: View) {
        binding = CalendarDialogCalendarSharedMemberBinding.bind(contentView)
    }

    override fun shouldMatchScreen(): Boolean = true

    /**
     * Each call creates a new permission adapter, and the adapter's callback changes the stored
     * model in place before passing it to action.
     */
    private fun init() {
        adapter = CalendarAuthAdapter(context) {
            sharedMemberModel?.publix = it
            bind(it)
            action(sharedMemberModel)
            dismiss()
        }
        binding.publixRv.adapter = adapter
        sharedMemberModel?.apply {
            bind(publix)
            setAvatar(this)
            binding.name.text = name
            binding.email.text = email
            // The observer is bound to the activity's lifecycle, so it stays registered after the
            // dialog is dismissed.
            ContactManager.getContactByEmail(email).observe(context) { response ->
                if (isShowing) {
                    // The leading dot is only shown when the member belongs to several departments
                    val dotVisibility = if ((response.data?.organizationPath?.size ?: 0) > 1) View.VISIBLE else View.GONE
                    response.data?.organizationPath?.forEachIndexed { index, it ->
                        if (binding.llDepartment.visibility != View.VISIBLE) {
                            binding.llDepartment.visibility = View.VISIBLE
                        }
                        val item = View.inflate(context, R.layout.calendar_dialog_item_member_department, null) as RelativeLayout
                        item.findViewById<ImageView>(R.id.dot).visibility = dotVisibility
                        item.findViewById<TextView>(R.id.departmentName).text = it.path
                        item.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        binding.llDepartment.addView(item)
                        // A 10dp spacer goes between rows but not after the last one. For example,
                        // three paths produce row, spacer, row, spacer, row.
                        if (index != response.data!!.organizationPath!!.size - 1) {
                            val t = View(context)
                            t.layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                10.dp2px()
                            )
                            binding.llDepartment.addView(t)
                        }
                    }
                }
                binding.ivClose.setOnClickListener {
                    dismiss()
                }
                binding.deleteMember.setOnClickListener {
                    // Deleting does not remove anything here. It only flags the model, and the
                    // action callback decides what to do with it.
                    this@CalendarModifyMemberDialog.sharedMemberModel?.deleteFlag = true
                    action(this@CalendarModifyMemberDialog.sharedMemberModel)
                    dismiss()
                }
            }
        }
    }

    private fun setAvatar(model: SharedMemberModel) {
        // With no avatar URL, a 50dp letter bitmap built from the member's name and email is shown
        // in its place.
        if (model.avatar.isNullOrBlank()) {
            LetterBitmap.setLetterBitmap(
                binding.avatar,
                MailAddress(model.name, model.email),
                50.dp2px(),
                50.dp2px(),
                false
            )
        } else {
            ImageUtils.loadImage(binding.avatar, model.avatar)
        }
    }

    /**
     * Calling this before the content is inflated would reach the uninitialised binding. Calling
     * it again replaces the adapter and repeats the contact lookup.
     */
    fun setData(sharedMemberModel: SharedMemberModel) {
        this.sharedMemberModel = sharedMemberModel
        init()
    }

    private fun bind(it: CalendarPublixModel) {
        // The method takes the selected scope twice, as the receiver and as an argument, together
        // with the label array.
        val list = it.generatePublixUIData(publixArray, it)
        // Third-party members lose the final scope option, so they are offered one choice fewer
        // than other members.
        if (sharedMemberModel?.isThird == true) {
            // removeLast throws on an empty list, so this assumes the generated list has at least
            // one entry.
            list.removeLast()
        }
        adapter?.setData(list)
    }

    override fun show() {
        super.show()
        // Stretch the bottom sheet to full height and expand it
        window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            val layoutParams = it.layoutParams
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            BottomSheetBehavior.from(it)?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
