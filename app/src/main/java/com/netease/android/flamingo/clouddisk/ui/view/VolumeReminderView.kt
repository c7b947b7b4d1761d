/*
 * Shows volume reminders in a dark bubble with a pointer. Each constructor inflates a three-line
 * reminder layout into the view and then styles the bubble body and pointer. Callers then pass up
 * to three spans to setText, which shows each non-empty span in its own line and collapses the
 * others.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddiskReminderContentBinding
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout

/**
 * Dark bubble showing up to three volume reminder lines.
 */
class VolumeReminderView : BubbleLayout {
  /**
   * Every constructor assigns this before styling, so setText can always use it once the view
   * exists.
   */
  private lateinit var mBinding: ClouddiskReminderContentBinding

  /**
   * All three constructors inflate the same content and apply the same bubble styling; a change to
   * one must be copied to the others.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
      defStyleAttr) {
    // Passing this with attach set to true adds the inflated content as children of the bubble, so
    // the drawn bubble surrounds it.
    mBinding = ClouddiskReminderContentBinding.inflate(LayoutInflater.from(context), this, true)
    // The colour is resolved through AppContext, not through the constructor's context.
    setBubbleColor(AppContext.getColor(R.color.color_black_80))
    // Sizes are given in dp and converted to px for this screen, e.g. 9dp is 27px at density 3.
    setLookLength(DensityUtils.dip2px(context, 9f))
    setLookWidth(DensityUtils.dip2px(context, 18f))
    setBubbleRadius(DensityUtils.dip2px(context, 8f))
    // The two top arrow corners are rounded at 3dp, and the two lower corners below at 6dp.
    arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
    arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
    arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
    arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
  }

  /**
   * Android calls this constructor when the view is created in code, so it repeats the full setup.
   */
  constructor(context: Context) : super(context) {
    mBinding = ClouddiskReminderContentBinding.inflate(LayoutInflater.from(context), this, true)
    setBubbleColor(AppContext.getColor(R.color.color_black_80))
    setLookLength(DensityUtils.dip2px(context, 9f))
    setLookWidth(DensityUtils.dip2px(context, 18f))
    setBubbleRadius(DensityUtils.dip2px(context, 8f))
    arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
    arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
    arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
    arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
  }

  /**
   * Android calls this constructor when the view is inflated from an XML layout, so it also
   * repeats the full setup.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    mBinding = ClouddiskReminderContentBinding.inflate(LayoutInflater.from(context), this, true)
    setBubbleColor(AppContext.getColor(R.color.color_black_80))
    setLookLength(DensityUtils.dip2px(context, 9f))
    setLookWidth(DensityUtils.dip2px(context, 18f))
    setBubbleRadius(DensityUtils.dip2px(context, 8f))
    arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
    arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
    arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
    arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
  }


  /**
   * Each argument drives one line; null or empty text hides that line.
   */
  fun setText(corporateStr: SpannableStringBuilder?, personalStr: SpannableStringBuilder?,
              cloudAttachmentStr: SpannableStringBuilder?) {
    // isNullOrEmpty only checks length, so a span holding just a space counts as text and is
    // shown.
    if (corporateStr.isNullOrEmpty()) {
      mBinding.topReminder.visibility = View.GONE
    } else {
      // VISIBLE is set again because an earlier call may have hidden this line when the view is
      // reused.
      mBinding.topReminder.visibility = View.VISIBLE
      mBinding.topReminder.text = corporateStr
    }
    if (personalStr.isNullOrEmpty()) {
      mBinding.bottomReminder.visibility = View.GONE
    } else {
      mBinding.bottomReminder.visibility = View.VISIBLE
      mBinding.bottomReminder.text = personalStr
    }

    // GONE, not INVISIBLE, is used, so a hidden line takes no layout space.
    if (cloudAttachmentStr.isNullOrEmpty()) {
      mBinding.cloudAttachmentReminder.visibility = View.GONE
    } else {
      mBinding.cloudAttachmentReminder.visibility = View.VISIBLE
      mBinding.cloudAttachmentReminder.text = cloudAttachmentStr
    }
  }
}
