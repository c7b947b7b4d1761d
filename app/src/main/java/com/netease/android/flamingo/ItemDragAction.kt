package com.netease.android.flamingo

import androidx.recyclerview.widget.RecyclerView

//拖拽动作
interface ItemDragAction {

    //拖拽结束
    fun onDragEnd(viewHolder: RecyclerView.ViewHolder)

    //拖拽过程
    fun onDragging(fromPosition: Int, toPosition: Int)

    //拖拽启动
    fun onDragStart(viewHolder: RecyclerView.ViewHolder?)

    //到达头尾边界后的回调
    fun onArrivedBarrier(up: Boolean, position: Int)
}
