/*
 * A bubble-shaped tip view that inflates its own refresh layout, paints the bubble in one fixed
 * colour and forwards taps on its refresh button to an optional listener; all three constructors
 * do the same setup.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.netease.android.core.AppContext
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddiskListRefreshTipBinding
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout

class RefreshTipView : BubbleLayout {

  private lateinit var mBinding: ClouddiskListRefreshTipBinding
  /**
   * Read when the button is tapped, so it can be set after construction; a null value turns the
   * tap into a no-op.
   */
  var refreshListener: RefreshListener? = null

  constructor(context: Context) : super(context) {
    mBinding = ClouddiskListRefreshTipBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    // Only the colour is set here; arrow and corner sizes stay at whatever BubbleLayout uses
    // otherwise.
    bubbleColor = AppContext.getColor(R.color.c_262A33)
    mBinding.refresh.setOnClickListener { refreshListener?.onRefresh() }
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    mBinding = ClouddiskListRefreshTipBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    bubbleColor = AppContext.getColor(R.color.c_262A33)
    mBinding.refresh.setOnClickListener { refreshListener?.onRefresh() }
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    mBinding = ClouddiskListRefreshTipBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    bubbleColor = AppContext.getColor(R.color.c_262A33)
    mBinding.refresh.setOnClickListener { refreshListener?.onRefresh() }
  }

  interface RefreshListener {
    fun onRefresh()
  }

}
