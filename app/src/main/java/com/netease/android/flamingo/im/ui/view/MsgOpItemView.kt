/*
 * One tappable icon-and-label cell for a message-operation menu. init inflates the layout, makes
 * the view clickable and focusable, and routes taps to the listener with the item most recently
 * passed to setContent. setContent stores that item and loads its icon and string resources.
 */
package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.NonNull
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.databinding.LayoutMsgOpItemBinding

/**
 * 消息操作item项
 *
 */
class MsgOpItemView : FrameLayout {

    private lateinit var mContext: Context
    private lateinit var mBinding: LayoutMsgOpItemBinding

    /**
     * Null until setContent is called; a tap before then still reaches the listener, but with
     * null.
     */
    private var mItem: MsgOperateDialog.MsgOpItem? = null
    private var onMsgOpClickListener: OnMsgOpClickListener? = null

    constructor(@NonNull context: Context) : super(context) {
        init(context)
    }

    constructor(@NonNull context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        mBinding = LayoutMsgOpItemBinding.inflate(LayoutInflater.from(context), this, true)
        isClickable = true
        isFocusable = true
        // The listener and item are read when the tap happens, so both can be set after init.
        setOnClickListener { onMsgOpClickListener?.onMsgOpClick(mItem) }
    }

    fun setContent(item: MsgOperateDialog.MsgOpItem) {
        mItem = item
        mBinding.ivMsgOpItem.setImageResource(item.iconRes)
        mBinding.tvMsgOpItem.text = AppContext.getString(item.labelRes)
    }

    fun setOnMsgOpClickListener(onMsgOpClickListener: OnMsgOpClickListener?) {
        this.onMsgOpClickListener = onMsgOpClickListener
    }

    fun getItem(): MsgOperateDialog.MsgOpItem? {
        return mItem
    }

    interface OnMsgOpClickListener {
        fun onMsgOpClick(item: MsgOperateDialog.MsgOpItem?)
    }
}
