/*
 * Draws the reader's own UI on top of a document view held in a FrameLayout, reacting to actions
 * the reader SDK reports through IReaderCallbackListener. A page-progress action builds a rounded,
 * translucent label in the top-left corner the first time it arrives. Later page updates rewrite
 * that label as current/total. Open failures and action 210 add a plain text view showing the
 * error string. The gesture, scroll, scale and thumb-ratio callbacks do nothing. Every view goes
 * into flContent, so these callbacks have to run on the thread that owns that layout.
 */
package com.tencent.mtt.external.reader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.view.ViewGroup

import com.netease.reader.R
import com.netease.android.core.util.DensityUtils

/**
 * 自定义的IReaderCallbackListener
 * 主要用来回调结果，界面自定义显示使用；SDK只会通知Action及action需要传递的数据
 *
 */
class CustomReaderCallbackListener(
    var context: Context, // 上下文
    private val flContent: FrameLayout
) : IReaderCallbackListener {
    companion object {
        // 日志TAG
        private const val TAG = "CustomReaderCallbackListener"
    }

    /**
     * The label is created on the first page update and reused after that, so repeated updates
     * change its text instead of stacking new labels. It stays null until action 1 arrives.
     */
    private var tvPageCount: TextView? = null

    /**
     * 文档打开后，通知UI层数据更新
     *
     * 功能：
     * 1.更新阅读进度；
     * 2.显示错误信息；
     *
     * @param action 界面动作
     * @param data   界面更新数据
     * @param extra  意外数据
     */
    override fun callbackAction(action: Int, data: Any?, extra: Any?) {
        if (action == 210) {
            // Any exception, such as a ClassCastException when data is not a Bundle, is swallowed,
            // and no error view is added.
            try {
                val bundle = data as Bundle
                val errMsg = context.resources.getString(R.string.filereader_error_txt4)
                flContent.addView(
                    TextView(flContent.context).apply {
                        text = errMsg
                    },
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            } catch (e: Exception) {
                return
            }
        }
        if (action == 1) {
            // This cast has no catch, so data that is not a Bundle throws back to the caller.
            // Missing keys read as 0, which shows 0/0.
            val bundle = data as Bundle
            val curPage = bundle.getInt("cur_page")
            val totalPage = bundle.getInt("page_count")
            if (tvPageCount == null) {
                tvPageCount = TextView(context).apply {
                    setTextColor(Color.WHITE)
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    // The color #80000000 is black with alpha 0x80, which is about half opacity.
                    gradientDrawable.setColor(Color.parseColor("#80000000"))
                    gradientDrawable.cornerRadius =
                        DensityUtils.dip2px(context, 6f).toFloat()
                    background = gradientDrawable
                    gravity = Gravity.CENTER
                    textSize = 14f
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 10f)
                    layoutParams.topMargin = DensityUtils.dip2px(context, 10f)
                    setPadding(
                        DensityUtils.dip2px(context, 8f), DensityUtils.dip2px(context, 4f),
                        DensityUtils.dip2px(context, 8f), DensityUtils.dip2px(context, 4f)
                    )
                    // The label is added inside the apply block, so it joins flContent only once,
                    // when it is first built.
                    flContent.addView(this, layoutParams)
                }
            }
            tvPageCount?.apply {
                text = "$curPage/$totalPage"
                // bringToFront keeps the label above any views added to flContent since it was
                // created. For example, page 3 of 12 shows 3/12.
                bringToFront()
            }
        }
    }

    /**
     * 文档打开失败
     */
    override fun openBookFailed() {
        // Each failure call adds another error text view, and nothing removes the earlier ones.
        val errMsg = context.resources.getString(R.string.filereader_error_txt4)
        flContent.addView(
            TextView(flContent.context).apply {
                text = errMsg
            },
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * 单击手势
     * @param x 单击x坐标
     * @param y 单击y坐标
     */
    override fun onSingleTap(x: Int, y: Int) {

    }

    /**
     * 滑动开始
     */
    override fun onScrollBegin(scale: Float) {

    }

    /**
     * 滑动结束
     */
    override fun onScrollEnd(scale: Float) {

    }

    /**
     * 滑动
     * @param offset 滑动的偏移
     */
    override fun onScroll(offset: Float) {

    }

    /**
     * 缩放开始
     * @param scale 当前缩放
     */
    override fun onScaleBegin(scale: Float) {

    }

    /**
     * 缩放结束
     * @param scale 当前缩放
     */
    override fun onScaleEnd(scale: Float) {

    }

    /**
     * 位置变化回调
     */
    override fun notifyScrollThumbRatio(ratio: Float) {

    }

}
