/*
 * A RelativeLayout-based TitleBar that inflates its own layout into itself through view binding.
 * It passes the navigation, title-text and right-view setters on to the child views of that
 * binding. Each constructor does the same two steps, inflation and then fixed sizing, so
 * viewBinding is ready before any interface method runs.
 */
package com.netease.android.core.views.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes

import com.netease.android.core.R
import com.netease.android.core.databinding.CoreUiCustomTitlebarBinding

class CustomTitleBar : RelativeLayout, TitleBar {


    /**
     * Returns itself, so code that holds only the TitleBar interface can add the bar to a view
     * hierarchy.
     */
    override fun getView(): View = this


    /**
     * Assigned in each constructor before anything else uses it.
     */
    private lateinit var viewBinding: CoreUiCustomTitlebarBinding

    constructor(context: Context) : super(context) {
        viewBinding = CoreUiCustomTitlebarBinding.inflate(LayoutInflater.from(context), this, true)
        // The bar takes the full width, and its height is core__title_bar_height in pixels
        // truncated by toInt, so 48.75 becomes 48; a parent that calls addView with its own params
        // replaces these.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.core__title_bar_height).toInt()
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewBinding = CoreUiCustomTitlebarBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.core__title_bar_height).toInt()
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        viewBinding = CoreUiCustomTitlebarBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.core__title_bar_height).toInt()
        )
    }

    override fun setNavigationIcon(@DrawableRes iconResId: Int) {
        viewBinding.navigation.setImageResource(iconResId)
    }

    override fun setTitleText(titleText: CharSequence) {
        viewBinding.titleTextView.text = titleText
    }

    override fun setTitleText(resId: Int) {

    }


    override fun setNavigationOnClickListener(listener: OnClickListener) {
        viewBinding.navigation.setOnClickListener(listener)
    }

    override fun setRightView(view: View, lp: ViewGroup.LayoutParams?) {
        // Without lp, addView gives the view the container's default layout params; each call
        // appends, so right views added earlier stay.
        if (lp != null) {
            viewBinding.rightViewContainer.addView(view, lp)
        } else {

            viewBinding.rightViewContainer.addView(view)

        }

    }



}
