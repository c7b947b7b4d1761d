/*
 * Shows a white, rounded bubble menu with three customer-creation actions and sends each tap to a
 * screen launch, a tracking event and an optional listener callback. Each of the three
 * constructors inflates the menu layout into this view and wires the same three click listeners,
 * so the menu works the same whether it is built in code or from XML. A host gets the bubble
 * through getLayout and registers its IMenuView through setIMenuView. After that, each handler
 * reports a fixed item index to that listener.
 */
package com.netease.android.flamingo.customer.business.ui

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
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.cardcase.MyCardCaseActivity
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity
import com.netease.android.flamingo.customer.business.databinding.CusbTitleBarMenuBinding
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher

class CustomerTitleMenuView : BubbleLayout, IBubbleLayout {

    companion object {
        /**
         * Builds the menu from a Context alone, through the constructor that takes no XML
         * attributes.
         */
        fun newView(context: Context): CustomerTitleMenuView {
            return CustomerTitleMenuView(context)
        }

        const val MENU_KEY_ADD_STAR_CONTACT = "MENU_KEY_ADD_STAR_CONTACT"
    }

    private lateinit var binding: CusbTitleBarMenuBinding

    /**
     * Set by setIMenuView. While it is null, taps still open their screens and log events, but no
     * listener is told which item was chosen.
     */
    private var menuView: IMenuView? = null

    constructor(context: Context) : super(context) {
        // Inflating with attachToRoot true makes the menu layout a child of this bubble, so the
        // binding's views live inside it.
        binding = CusbTitleBarMenuBinding.inflate(LayoutInflater.from(context), this, true)
        bubbleColor = AppContext.getColor(R.color.white)
        // Converts the 6dp corner radius to pixels for the current screen density.
        bubbleRadius = DensityUtils.dip2px(context, 6f)

        binding.createCustomer.setOnClickListener {
            handleAddCustomer(it)
        }
        binding.createCustomerByOcr.setOnClickListener {
            handleOcrCustomer(it)
        }
        binding.card2Customer.setOnClickListener {
            handleCardToCustomer(it)
        }
    }

    /**
     * Used when the view is inflated from XML. It repeats the same setup as the single-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CusbTitleBarMenuBinding.inflate(LayoutInflater.from(context), this, true)
        bubbleColor = AppContext.getColor(R.color.white)
        bubbleRadius = DensityUtils.dip2px(context, 6f)

        binding.createCustomer.setOnClickListener {
            handleAddCustomer(it)
        }
        binding.createCustomerByOcr.setOnClickListener {
            handleOcrCustomer(it)
        }
        binding.card2Customer.setOnClickListener {
            handleCardToCustomer(it)
        }
    }

    /**
     * Takes a default style attribute, then runs the same setup again.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        binding = CusbTitleBarMenuBinding.inflate(LayoutInflater.from(context), this, true)
        bubbleColor = AppContext.getColor(R.color.white)
        bubbleRadius = DensityUtils.dip2px(context, 6f)

        binding.createCustomer.setOnClickListener {
            handleAddCustomer(it)
        }
        binding.createCustomerByOcr.setOnClickListener {
            handleOcrCustomer(it)
        }
        binding.card2Customer.setOnClickListener {
            handleCardToCustomer(it)
        }
    }

    /**
     * Returns the view itself, because the bubble and the menu are the same object.
     */
    override fun getLayout(): BubbleLayout {
        return this
    }

    override fun setIMenuView(menuView: IMenuView) {
        this.menuView = menuView
    }

    /**
     * Reports index 0 and then opens the create-customer web page. The other two handlers open
     * their screen first and notify afterwards.
     */
    private fun handleAddCustomer(view: View) {
        menuView?.onItemClick(0)
        WebContainerLauncher.launchCreateCustomerPage(context)
        logAction("addCustomer")
    }

    /**
     * Index 1: starts customer scanning, then notifies the listener.
     */
    private fun handleOcrCustomer(view: View) {
        OcrActivity.startScanCustomer(context)
        menuView?.onItemClick(1)
        logAction("ocrAddCustomer")
    }

    /**
     * Index 2: opens the card case screen, then notifies the listener.
     */
    private fun handleCardToCustomer(view: View) {
        MyCardCaseActivity.start(context)
        menuView?.onItemClick(2)
        logAction("cardToAddCustomer")
    }


    /**
     * All three actions share one event name and differ only in the action value. For example, the
     * scan path sends action=ocrAddCustomer.
     */
    private fun logAction(action: String) {
        EventTracker.trackEvent(
            "app_waimao_customer_detailAction", hashMapOf("action" to action)
        )
    }
}
