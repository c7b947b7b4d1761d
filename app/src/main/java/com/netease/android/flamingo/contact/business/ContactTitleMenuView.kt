/*
 * A white popup menu with rounded corners for the contacts title bar, offering three entries:
 * create a contact, create a contact group and add starred contacts. Each entry's click handler
 * runs its action and then reports the entry's fixed index (0, 1 or 2) to the IMenuView attached
 * through setIMenuView. The first two entries also log a tracking event. The add-star entry opens
 * no screen itself; it posts on the LiveEventBus channel named by MENU_KEY_ADD_STAR_CONTACT so a
 * subscriber can react.
 */
package com.netease.android.flamingo.contact.business

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.IBubbleLayout
import com.netease.android.flamingo.common.ui.views.IMenuView
import com.netease.android.flamingo.contact.CreateContactActivity
import com.netease.android.flamingo.contact.business.databinding.CbTitleBarMenuBinding
import com.netease.android.flamingo.contact.business.group.CreateGroupActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class ContactTitleMenuView : BubbleLayout, IBubbleLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    )

    /**
     * Stays null until setIMenuView is called; clicks before then still perform their actions but
     * report no index.
     */
    private var menuView: IMenuView? = null
    override fun getLayout(): BubbleLayout = this

    public override fun setIMenuView(menuView: IMenuView) {
        this.menuView = menuView
    }

    private var binding: CbTitleBarMenuBinding

    init {
        // Passing true attaches the inflated rows directly as children of this bubble.
        binding = CbTitleBarMenuBinding.inflate(LayoutInflater.from(context), this, true)
        bubbleColor = AppContext.getColor(R.color.white)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        binding.createContact.setOnClickListener { v: View? ->
            val context: Context = this@ContactTitleMenuView.getContext()
            CreateContactActivity.start(context, null, false, true)
            // Indexes follow menu order, and the listener is notified only after the screen has
            // been started.
            menuView?.onItemClick(0)
            EventTracker.trackEvent("click_addContacts_titleBar_contact")
        }
        binding.createContactGroup.setOnClickListener { v: View? ->
            CreateGroupActivity.start(getContext())
            menuView?.onItemClick(1)
            EventTracker.trackEvent("click_groupList_addNewGroup")
        }
        binding.addStarContacts.setOnClickListener { v: View? ->
            LiveEventBus.get<Any>(MENU_KEY_ADD_STAR_CONTACT).post(Any())
            menuView?.onItemClick(2)
        }
    }

    companion object {
        const val MENU_KEY_ADD_STAR_CONTACT = "MENU_KEY_ADD_STAR_CONTACT"

        fun newView(context: Context): ContactTitleMenuView {
            // Uses the single-argument constructor, so no XML attributes or style are applied.
            return ContactTitleMenuView(context)
        }
    }
}
