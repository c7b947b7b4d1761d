/*
 * Shows an empty-state placeholder with an image, a tip line and an optional refresh button whose
 * clicks go to an OnRefreshListener. The init block reads the XML attributes into fields, then
 * init inflates the layout and applies them to the views. Later, setStatus switches between a
 * no-data look, which restores the tip and image, and a no-network look, which shows the refresh
 * button. tipText is shared state: setText overwrites it and setStatus(NO_DATA) reads it back.
 */
package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.LayoutEmptyBinding

@Suppress("UNUSED")
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    private lateinit var binding: LayoutEmptyBinding

    private var tipText: String? = null
    /**
     * Holds the text the inflated layout itself gives tvEmpty, captured before tip_text replaces
     * it, so setStatus(NO_DATA) can fall back to it when tipText is null or empty.
     */
    private var defaultTip: CharSequence? = null
    private var btnText: String? = null
    private var src = 0
    private var btnBg = 0
    private var btnImg = 0
    private var forSearch = false
    /**
     * Defaults to true, so without the show_refresh attribute the refresh button starts out
     * visible.
     */
    private var showRefresh = true

    // 状态
    private var status = NO_DATA

    interface OnRefreshListener {
        fun onRefresh()
    }

    private var onRefreshListener: OnRefreshListener? = null

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
            tipText = array.getString(R.styleable.EmptyView_tip_text)
            btnText = array.getString(R.styleable.EmptyView_btn_text)

            src = array.getResourceId(R.styleable.EmptyView_img_src, 0)
            btnBg = array.getResourceId(R.styleable.EmptyView_btn_bg, 0)
            btnImg = array.getResourceId(R.styleable.EmptyView_btn_img, 0)
            forSearch = array.getBoolean(R.styleable.EmptyView_for_search, false)

            showRefresh = array.getBoolean(R.styleable.EmptyView_show_refresh, true)
            array.recycle()
        }
        // Must run after the attributes are read, because init applies tipText, btnText, btnBg,
        // btnImg, showRefresh, src and forSearch to the freshly inflated views.
        init(context)
    }

    private fun init(context: Context) {
        binding = LayoutEmptyBinding.inflate(LayoutInflater.from(context), this, true)
        defaultTip = binding.tvEmpty.text

        if (!TextUtils.isEmpty(tipText)) {
            binding.tvEmpty.text = tipText
        }

        if (!TextUtils.isEmpty(btnText)) {
            binding.tvRefresh.text = btnText
        }

        if (btnBg != 0) {
            binding.containerRefresh.setBackgroundResource(btnBg)
        }

        // The refresh icon is shown only when a btn_img resource was given; a zero id hides it.
        if (btnImg != 0) {
            binding.ivRefresh.visibility = VISIBLE
            binding.ivRefresh.setImageResource(btnImg)
        } else {
            binding.ivRefresh.visibility = GONE
        }

        showRefresh(showRefresh)

        setDefaultEmptyImg()

        binding.containerRefresh.setOnClickListener(this)
    }

    private fun setDefaultEmptyImg() {
        // A positive img_src wins; otherwise for_search picks the image. For example, src 0 with
        // forSearch true gives page_status_img_search_empty.
        binding.ivEmpty.setImageResource(
            src.takeIf { it > 0 }
                ?: if (forSearch) R.drawable.page_status_img_search_empty else R.drawable.page_status_img_load_empty
        )
    }

    override fun onClick(v: View) {
        if (v === binding.containerRefresh) {
            onRefreshListener?.onRefresh()
        }
    }

    fun setStatus(status: Int) {
        this.status = status
        // A status other than NO_DATA or NO_NET is stored but changes no view.
        if (status == NO_DATA) {
            showRefresh(false)
            // After setText(null), tipText is null, so this branch shows defaultTip rather than a
            // blank line.
            if (TextUtils.isEmpty(tipText)) {
                binding.tvEmpty.text = defaultTip
            } else {
                setText(tipText)
            }
            setDefaultEmptyImg()
        } else if (status == NO_NET) {
            showRefresh(true)
            binding.tvEmpty.setText(R.string.core__s_net_unavailable)
            binding.ivEmpty.setImageResource(R.drawable.page_status_img_net_error)
        }
    }

    fun setText(text: String?) {
        tipText = text
        binding.tvEmpty.text = text ?: ""
    }

    fun setText(textRes: Int) {
        this.setText(resources.getString(textRes))
    }

    fun showRefresh(show: Boolean) {
        showRefresh = show
        binding.containerRefresh.visibility = if (show) VISIBLE else GONE
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        onRefreshListener = listener
    }

    val otherWayView: TextView get() = binding.tvOtherWay

    companion object {
        /** 无数据  */
        const val NO_DATA = 1002
        /** 无网络  */
        const val NO_NET = 1001
    }
}
