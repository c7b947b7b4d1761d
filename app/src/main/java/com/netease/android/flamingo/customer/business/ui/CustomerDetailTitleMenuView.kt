/*
 * A rounded white bubble popup that offers customer-detail title-bar actions: edit, create
 * contact, send mail and delete. Each button click first passes the button's view id to the
 * optional lambda, then passes its fixed position (0 to 3) to the attached IMenuView. Both
 * receivers are nullable, so clicks before setIMenuView or setOnItemClick are simply dropped.
 * Buttons are hidden by CONTACT permissions once, at construction, and are not rechecked
 * afterwards.
 */
package com.netease.android.flamingo.customer.business.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.ui.views.IBubbleLayout
import com.netease.android.flamingo.common.ui.views.IMenuView
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbDetailTitleBarMenuBinding

class CustomerDetailTitleMenuView : BubbleLayout, IBubbleLayout {
    /**
     * Assigned in init. The init block runs during every constructor path, so the binding is ready
     * before any listener fires.
     */
    private lateinit var binding: CusbDetailTitleBarMenuBinding
    /**
     * Supplied by the popup host through setIMenuView. It receives the index form of each click.
     */
    private var menuView: IMenuView? = null
    private var onItemClick: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // The binding inflates with attachToRoot true, so the menu content becomes a child of this
        // bubble rather than a separate root.
        binding = CusbDetailTitleBarMenuBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        setBubbleColor(AppContext.getColor(R.color.white))
        // The radius is 6dp converted to pixels for the current screen density.
        setBubbleRadius(DensityUtils.dip2px(context, 6f))
        // Every handler follows the same order: the view-id lambda first, then the index callback.
        // The indices follow the button order here, from 0 for edit to 3 for delete.
        binding.btnEditCustom.setOnClickListener {
            onItemClick?.invoke(binding.btnEditCustom.id)
            menuView?.onItemClick(0)
        }
        binding.btnCreateContact.setOnClickListener {
            onItemClick?.invoke(binding.btnCreateContact.id)
            menuView?.onItemClick(1)
        }
        binding.btnSentMail.setOnClickListener {
            onItemClick?.invoke(binding.btnSentMail.id)
            menuView?.onItemClick(2)
        }
        binding.btnDelCus.setOnClickListener {
            onItemClick?.invoke(binding.btnDelCus.id)
            menuView?.onItemClick(3)
        }
        // Without CONTACT OP permission, edit and create-contact are both removed. Send mail is
        // not tied to either check.
        if (AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.OP.name)
            .not()
        ) {
            binding.btnEditCustom.visibility = View.GONE
            binding.btnCreateContact.visibility = View.GONE
        }
        // Delete is gated separately on CONTACT DELETE, so a user can have OP without DELETE, or
        // the reverse.
        if (AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.DELETE.name)
            .not()
        ) {
            binding.btnDelCus.visibility = View.GONE
        }
    }

    /**
     * The view serves as its own bubble container for IBubbleLayout consumers.
     */
    override fun getLayout(): BubbleLayout {
        return this
    }

    override fun setIMenuView(menuView: IMenuView) {
        this.menuView = menuView
    }

    fun setOnItemClick(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    companion object {
        fun newView(context: Context): CustomerDetailTitleMenuView {
            return CustomerDetailTitleMenuView(context)
        }
    }
}
