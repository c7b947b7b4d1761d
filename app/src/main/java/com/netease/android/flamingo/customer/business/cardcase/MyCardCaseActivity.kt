/*
 * Shows a card-case screen with three tabs, each backed by the same CardCaseFragment and told
 * apart only by the EXTRA_TYPE argument 0, 1 or 2. The title bar gets a right-side view with
 * search and scan buttons, and each button opens its own activity and logs the shared action event
 * with a different "action" value. onCreate adds that right view first, then links the tab strip
 * to the ViewPager2 through ViewPager2Delegate, and last attaches a TabFragmentAdapter and gives
 * it the tab list.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.netease.android.core.base.ui.TabDelegate
import com.netease.android.core.base.ui.TabFragmentAdapter
import com.netease.android.core.views.ViewPager2Delegate
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbActivityCardcaseBinding
import com.netease.android.flamingo.customer.business.databinding.CusbRightMenuCardActivityBinding

class MyCardCaseActivity : SiriusBindingTitleActivity<CusbActivityCardcaseBinding>() {

    private var currentTab: Int = 0
    private var fragmentAdapter: TabFragmentAdapter? = null

    companion object {
        /**
         * A null context makes this a no-op; a context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from outside an
         * activity task without it.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, MyCardCaseActivity::class.java)
                if (it !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }
    }

    private fun addRightView() {
        val rightView = CusbRightMenuCardActivityBinding.inflate(layoutInflater)
        // The custom view wraps its content and is centered inside the title bar's frame.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        setRightView(rightView.root, layoutParams)
        rightView.search.setOnClickListener {
            CardCaseSearchActivity.start(this)
            EventTracker.trackEvent(
                "app_waimao_customer_myCardAction",
                mapOf("action" to "search")
            )
        }
        rightView.scan.setOnClickListener {
            // overridePendingTransition(0, 0) turns off the open animation for the scan screen,
            // which the search button leaves at its default.
            OcrActivity.start(this, true)
            overridePendingTransition(0, 0)
            EventTracker.trackEvent(
                "app_waimao_customer_myCardAction",
                mapOf("action" to "ocr")
            )
        }
    }

    /**
     * Tab titles are the strings "0", "1" and "2", matching the EXTRA_TYPE values, so tab
     * position, title and fragment type all line up.
     */
    private fun getFragments(): List<TabDelegate> {
        return listOf(
            TabDelegate(0.toString(), CardCaseFragment::class.java).apply {
                arguments = (Bundle().apply {
                    putInt("EXTRA_TYPE", 0)
                })
            },
            TabDelegate(1.toString(), CardCaseFragment::class.java).apply {
                arguments = (Bundle().apply {
                    putInt("EXTRA_TYPE", 1)
                })
            },
            TabDelegate(2.toString(), CardCaseFragment::class.java).apply {
                arguments = (Bundle().apply {
                    putInt("EXTRA_TYPE", 2)
                })
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addRightView()

        contentViewBinding.apply {
            tab.setupViewPager(ViewPager2Delegate(viewPager, tab))
        }

        // The adapter is kept in fragmentAdapter and attached to the pager before
        // setTabDelegateList fills it.
        fragmentAdapter = TabFragmentAdapter(this, this).apply {
            contentViewBinding.viewPager.adapter = this
            setTabDelegateList(getFragments())
        }
        // The page-view event is logged on every onCreate, so a recreated activity logs it again.
        EventTracker.trackEvent("app_waimao_customer_myCard")
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): CusbActivityCardcaseBinding {
        return CusbActivityCardcaseBinding.inflate(layoutInflater)
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getWindowBgColor(): Int {
        return R.color.white
    }

    override fun titleText(): CharSequence {
        return getString(R.string.cusb__my_card_case)
    }
}
