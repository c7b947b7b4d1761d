/*
 * Builds a rounded white bubble popup holding four title-bar menu entries, and passes each tap to
 * an IMenuView as a fixed index. The host creates it with newView and then calls setIMenuView.
 * Until that call, taps are not passed on, though items 0 and 1 still send their tracking events.
 * The isCustomer flag decides which entries stay visible.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.IBubbleLayout
import com.netease.android.flamingo.common.ui.views.IMenuView
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbCardDetailTitleBarMenuBinding

class CardDetailTitleMenuView(context: Context, isCustomer: Boolean) :
    BubbleLayout(context), IBubbleLayout {

    private val binding = CusbCardDetailTitleBarMenuBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    /**
     * Null until setIMenuView is called. Each listener reads it at tap time, so setting it after
     * construction still takes effect.
     */
    private var menuView: IMenuView? = null

    init {
        setBubbleColor(AppContext.getColor(R.color.white))
        setBubbleRadius(DensityUtils.dip2px(context, 6f))

        // Indices follow the binding, not the visible position: createCustomer is 0, edit 1,
        // viewCustomer 2 and delete 3. Hiding an item never shifts the other indices.
        binding.createCustomer.setOnClickListener(menuItem0Clicked())
        binding.edit.setOnClickListener(menuItem1Clicked())
        binding.viewCustomer.setOnClickListener(menuItem2Clicked())
        binding.delete.setOnClickListener(menuItem3Clicked())

        // For a customer, only viewCustomer and delete remain, reporting 2 and 3. Otherwise
        // createCustomer, edit and delete remain, reporting 0, 1 and 3.
        when (isCustomer) {
            true -> {
                binding.createCustomer.visibility = GONE
                binding.edit.visibility = GONE
            }

            else -> {
                binding.viewCustomer.visibility = GONE
            }
        }
    }

    override fun getLayout(): BubbleLayout = this

    override fun setIMenuView(menuView: IMenuView) {
        this.menuView = menuView
    }

    /**
     * The tracking event is sent whether or not a menuView has been set.
     */
    private fun menuItem0Clicked() = View.OnClickListener {
        menuView?.onItemClick(0)
        EventTracker.trackEvent("click_addContacts_titleBar_contact")
    }


    private fun menuItem1Clicked() = View.OnClickListener {
        menuView?.onItemClick(1)
        EventTracker.trackEvent("click_groupList_addNewGroup")
    }

    private fun menuItem2Clicked() = View.OnClickListener { menuView?.onItemClick(2) }


    private fun menuItem3Clicked() = View.OnClickListener { menuView?.onItemClick(3) }

    companion object {
        fun newView(context: Context, isCustomer: Boolean): CardDetailTitleMenuView {
            return CardDetailTitleMenuView(context, isCustomer)
        }
    }
}
