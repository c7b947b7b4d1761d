/*
 * Builds a horizontal row of weekday labels on a white background. The row holds one TextView per
 * entry of a string array, and each label is a seventh of the screen wide and 40dp high. Every
 * constructor loads both arrays before calling initView, which reads them and picks the English
 * one when LanguageUtils reports an English locale.
 */
package com.netease.android.flamingo.common.ui.calender_widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.R

/**
 * 日历周栏框架
 *
 */
class WeekBarLayout : LinearLayout {

    /**
     * 中文数组
     */
    private val zhArray: Array<String>

    /**
     * 英文数组
     */
    private val enArray: Array<String>


    /**
     * 构造方法
     */
    constructor(context: Context) : super(context) {
        // Both arrays must be assigned before initView, because it reads them to build the labels.
        zhArray = resources.getStringArray(R.array.core__array_week)
        enArray = resources.getStringArray(R.array.core__array_week_eng)
        initView()
    }

    /**
     * 构造方法
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        zhArray = resources.getStringArray(R.array.core__array_week)
        enArray = resources.getStringArray(R.array.core__array_week_eng)
        initView()
    }

    /**
     * 构造方法
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
        super(context, attributeSet, defStyleAttr) {
        zhArray = resources.getStringArray(R.array.core__array_week)
        enArray = resources.getStringArray(R.array.core__array_week_eng)
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        setBackgroundColor(AppContext.getColor(R.color.white))
        //设置为水平布局的Linearlayout
        orientation = LinearLayout.HORIZONTAL
        // The width is computed once for every label, which fits seven entries. For example, a
        // 1080 px screen gives 154.28, which toInt truncates to 154 px.
        val textViewWidth: Float = AppContext.screenWidth() / 7F
        var weekArray: Array<String> = zhArray
        // Any locale that is not English falls back to zhArray.
        if (LanguageUtils.isEnglishLocal()) {
            weekArray = enArray
        }
        //在LinearLayout中为每个周名创建TextView

        for (week in weekArray) {
            val tv = TextView(context)
            tv.setTextColor(AppContext.getColor(R.color.color_text_3))
            tv.text = week
            tv.textSize = 11f
            tv.gravity = Gravity.CENTER
            //加入linearlayout中
            this.addView(tv)
            //设置TextView宽为屏幕的七分之一，高为40dp
            val layoutParams = tv.layoutParams as LayoutParams
            layoutParams.height = dp2px(40)
            layoutParams.width = textViewWidth.toInt()
        }
    }
}
