/*
 * A speech-bubble guide view that inflates its own layout, styles the bubble and its arrow, and
 * reports taps on its "iknow" button to an optional listener. Each of the three constructors runs
 * the same steps in the same order: inflate the binding into this view, set the bubble colour and
 * the arrow and corner sizes, then wire the button. The listener is looked up at click time, so it
 * may be assigned after construction.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddiskRecentlyCreateGuideBinding
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout

class RecentlyCreateGuideView : BubbleLayout {

  private lateinit var mBinding: ClouddiskRecentlyCreateGuideBinding
  /**
   * Read on each tap of the button; while it is null, tapping does nothing.
   */
  var iKnowListener: IKnowListener? = null

  constructor(context: Context) : super(context) {
    // attachToRoot is true, so the inflated layout becomes this bubble's child and the binding
    // refers to those children.
    mBinding = ClouddiskRecentlyCreateGuideBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    bubbleColor = AppContext.getColor(R.color.color_black_80)
    // Sizes are given in dp and converted with DensityUtils.dip2px against this view's context:
    // the arrow is 7 dp long and 12 dp wide, with 3 dp top corners and 6 dp bottom corners.
    lookLength = DensityUtils.dip2px(getContext(), 7f)
    lookWidth = DensityUtils.dip2px(getContext(), 12f)
    bubbleRadius = DensityUtils.dip2px(getContext(), 8f)
    arrowTopLeftRadius = DensityUtils.dip2px(getContext(), 3f)
    arrowTopRightRadius = DensityUtils.dip2px(getContext(), 3f)
    arrowDownLeftRadius = DensityUtils.dip2px(getContext(), 6f)
    arrowDownRightRadius = DensityUtils.dip2px(getContext(), 6f)
    mBinding.iknow.setOnClickListener { iKnowListener?.iKnow() }
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    mBinding = ClouddiskRecentlyCreateGuideBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    bubbleColor = AppContext.getColor(R.color.color_black_80)
    lookLength = DensityUtils.dip2px(getContext(), 7f)
    lookWidth = DensityUtils.dip2px(getContext(), 12f)
    bubbleRadius = DensityUtils.dip2px(getContext(), 8f)
    arrowTopLeftRadius = DensityUtils.dip2px(getContext(), 3f)
    arrowTopRightRadius = DensityUtils.dip2px(getContext(), 3f)
    arrowDownLeftRadius = DensityUtils.dip2px(getContext(), 6f)
    arrowDownRightRadius = DensityUtils.dip2px(getContext(), 6f)
    mBinding.iknow.setOnClickListener { iKnowListener?.iKnow() }
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    mBinding = ClouddiskRecentlyCreateGuideBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    bubbleColor = AppContext.getColor(R.color.color_black_80)
    lookLength = DensityUtils.dip2px(getContext(), 7f)
    lookWidth = DensityUtils.dip2px(getContext(), 12f)
    bubbleRadius = DensityUtils.dip2px(getContext(), 8f)
    arrowTopLeftRadius = DensityUtils.dip2px(getContext(), 3f)
    arrowTopRightRadius = DensityUtils.dip2px(getContext(), 3f)
    arrowDownLeftRadius = DensityUtils.dip2px(getContext(), 6f)
    arrowDownRightRadius = DensityUtils.dip2px(getContext(), 6f)
    mBinding.iknow.setOnClickListener { iKnowListener?.iKnow() }
  }

  /**
   * Single callback for the "iknow" button, called from the click listener on the UI thread.
   */
  interface IKnowListener {
    fun iKnow()
  }

}
