/*
 * Displays a single forward target as an avatar plus a name in an inflated layout. setTargets
 * fills both from the first item of the list, passing its fields to AvatarUtil together with the
 * context kept at construction.
 */
package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.im.databinding.LayoutForwardTargetBinding
import com.netease.android.flamingo.im.ui.activity.ForwardActivity
import com.netease.android.flamingo.im.utils.AvatarUtil

class ForwardTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var binding: LayoutForwardTargetBinding
    private lateinit var mContext: Context

    init {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        binding = LayoutForwardTargetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTargets(targets: List<ForwardActivity.TargetItem>) {
        // An empty list or a null first item returns early and leaves the views showing whatever
        // they held before. Items after the first are never displayed.
        if (CommonUtil.isEmpty(targets)) {
            return
        }
        val targetItem = targets[0]
        val item = targetItem ?: let {
            return
        }

        AvatarUtil.setSessionAvatar(
            mContext, item.yunXinId, item.sessionType, item.avatar,
            item.name, item.email, binding.ivDlgForwardAvatar
        )
        binding.tvDlgForwardName.text = item.name
    }
}
