package com.netease.android.core.views.tablayout

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.android.core.R
import com.netease.android.core.views.tablayout.listener.CustomTabEntity
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener
import com.netease.android.core.views.tablayout.utils.UnreadMsgUtils

/**
 * A row of equal-width tabs, each an icon over a title (core__layout_tab_top_new). The selected tab
 * shows its selected icon, or its animated icon when it has one, and a title in the app color.
 * A tap on another tab selects it; a tap on the selected tab reports a reselect, and a second tap
 * within the double-tap timeout reports a double click.
 */
class CommonTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tabsContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }
    private val tabEntities = ArrayList<CustomTabEntity>()
    private var listener: OnTabSelectListener? = null
    /**
     * The selected tab. Setting it restyles the tabs without reporting a selection.
     */
    var currentTab = 0
        set(value) {
            field = value
            updateTabStyles()
        }
    private var textSizeSp = 11f
    private var lastClickPosition = -1
    private var lastClickTime = 0L

    init {
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Replaces the tabs; the selection stays at its position when the new list still has it.
     */
    fun setTabData(tabEntitys: ArrayList<CustomTabEntity>) {
        tabEntities.clear()
        tabEntities.addAll(tabEntitys)
        tabsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        tabEntities.forEachIndexed { position, entity ->
            val tabView = inflater.inflate(R.layout.core__layout_tab_top_new, tabsContainer, false)
            tabView.tag = position
            tabView.findViewById<TextView>(R.id.tv_tab_title).text = entity.getTabTitle()
            tabView.findViewById<View>(R.id.rtv_msg_tip).visibility = View.GONE
            tabView.findViewById<View>(R.id.tv_cover_text).visibility = View.GONE
            tabView.setOnClickListener { onTabClick(this, it) }
            tabsContainer.addView(tabView, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        if (currentTab >= tabEntities.size) {
            currentTab = 0
        }
        updateTabStyles()
    }

    /**
     * Title size of every tab, in sp.
     */
    fun setTextSize(textSize: Float) {
        textSizeSp = textSize
        updateTabStyles()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    /**
     * Acts as one tap on the tab at [position], without double-tap detection.
     */
    fun singleClick(position: Int) {
        if (position !in tabEntities.indices) {
            return
        }
        if (position != currentTab) {
            selectTab(position)
        } else {
            listener?.onTabReselect(position)
        }
    }

    /**
     * Shows a dot without text on the tab at [position].
     */
    fun showDot(position: Int) {
        if (position !in tabEntities.indices) return
        UnreadMsgUtils.show(tabsContainer.getChildAt(position).findViewById(R.id.rtv_msg_tip), 0)
    }

    /**
     * Hides the dot or count of the tab at [position].
     */
    fun hideMsg(position: Int) {
        if (position !in tabEntities.indices) return
        tabsContainer.getChildAt(position).findViewById<View>(R.id.rtv_msg_tip).visibility = View.GONE
    }

    fun getCoverTextView(position: Int): TextView =
        tabsContainer.getChildAt(position).findViewById(R.id.tv_cover_text)

    fun getIconView(position: Int): ImageView =
        tabsContainer.getChildAt(position).findViewById(R.id.iv_tab_icon)

    private fun selectTab(position: Int) {
        currentTab = position
        updateTabStyles()
        listener?.onTabSelect(position)
    }

    private fun handleClick(position: Int) {
        if (position !in tabEntities.indices) {
            return
        }
        val now = SystemClock.uptimeMillis()
        if (position != currentTab) {
            selectTab(position)
        } else if (position == lastClickPosition && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            listener?.onTabDoubleClick(position)
            // A third tap starts a new pair.
            lastClickPosition = -1
            return
        } else {
            listener?.onTabReselect(position)
        }
        lastClickPosition = position
        lastClickTime = now
    }

    private fun updateTabStyles() {
        val selectedColor = ContextCompat.getColor(context, R.color.app_color)
        val normalColor = ContextCompat.getColor(context, R.color.c_7D8085)
        for (i in 0 until tabsContainer.childCount) {
            val tabView = tabsContainer.getChildAt(i)
            val entity = tabEntities.getOrNull(i) ?: continue
            val selected = i == currentTab
            tabView.isSelected = selected
            tabView.findViewById<TextView>(R.id.tv_tab_title).apply {
                setTextColor(if (selected) selectedColor else normalColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            }
            val icon = if (selected) entity.getGifResourceId() ?: entity.getTabSelectedIcon() else entity.getTabUnselectedIcon()
            val iconView = tabView.findViewById<ImageView>(R.id.iv_tab_icon)
            if (icon != 0) {
                iconView.setImageResource(icon)
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Click handler of every tab view; the tab's position is its tag.
         */
        @JvmStatic
        fun onTabClick(tabLayout: CommonTabLayout, v: View) {
            tabLayout.handleClick(v.tag as? Int ?: return)
        }
    }
}
