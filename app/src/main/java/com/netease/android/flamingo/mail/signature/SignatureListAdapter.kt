/*
 * Shows the user's mail signatures in a RecyclerView, with an optional "no signature" header row
 * first and one card per signature. A card renders the signature HTML in a SignatureWebView and
 * shows edit and delete icons plus tags for "in use" and for the compose, reply and forward
 * defaults. One ClickListener is stored on the adapter and handed to each holder on every bind, so
 * all taps and load-finished events reach the same callback. setData and setUsingId only change
 * state, so the caller must trigger a refresh after calling them.
 */
package com.netease.android.flamingo.mail.signature

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.resource.tool.tintBackground
import com.netease.android.flamingo.resource.tool.tintSvg

/**
 * Holds its own data copy and the id of the signature in use, and picks between two holder types
 * per position.
 */
class SignatureListAdapter(context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val HEADER_TYPE = 1
    val NORMAL_TYPE = 2

    val mContext: Activity = context
    var mData: ArrayList<SignatureListItemModel> = ArrayList()
    var mClickListener: ClickListener? = null

    /**
     * Stays -1 until setUsingId is called; a card gets the "in use" tag only when its signId
     * equals this value.
     */
    var mUsingId: Long = -1

    override fun getItemViewType(position: Int): Int {
        // The header is used only at position 0 and only when that item's signId is negative; a
        // negative id anywhere else is drawn as a normal card. For example, ids [-1, 7, 9] give
        // types 1, 2, 2, while [7, -1] gives 2, 2.
        if (position == 0 && mData[position].signId < 0) return HEADER_TYPE
        return NORMAL_TYPE
    }

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The listener is set again on every bind because holders are recycled and created before
        // a listener may exist.
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind()
                mClickListener?.let { holder.setClickListener(it) }

            }
            is NormalViewHolder -> {
                holder.bind(mData[position], mUsingId, position)
                mClickListener?.let { holder.setClickListener(it) }
                holder.setContext(mContext)
            }
        }
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == HEADER_TYPE) {
            val view = inflater.inflate(
                R.layout.signature__list_header_item, parent, false
            )
            holder = HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(
                R.layout.mail__ignature__list_item, parent, false
            )
            holder = NormalViewHolder(view)
        }
        return holder
    }

    /**
     * Copies the list into mData instead of keeping the caller's list, so later changes to that
     * list do not affect the adapter.
     */
    fun setData(list: List<SignatureListItemModel>) {
        mData.clear()
        mData.addAll(list)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setClickListener(listener: ClickListener) {
        mClickListener = listener
    }

    fun setUsingId(usingId: Long) {
        mUsingId = usingId
    }

    class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mClickListener: ClickListener? = null
        var mContext: Activity? = null
        /**
         * Read once from the freshly inflated layout params; the cast relies on the RecyclerView
         * supplying margin-capable params.
         */
        private val initialTopMargin = (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        fun bind(itemData: SignatureListItemModel?, usingId: Long, position: Int) {
            // 设置margin
            if (position != 0) {
                val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin =
                    itemView.resources.getDimensionPixelSize(R.dimen.nav_header_vertical_spacing)
            } else {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = initialTopMargin
            }
            // 切圆角
            itemView.clipToRoundCorner(8.dp2px())

            // With a null model the views keep whatever the previous bind put in them.
            itemData?.let { itemData ->
                itemView.findViewById<SignatureWebView>(R.id.webView).apply {
                    this.setBackgroundColor(Color.TRANSPARENT)
                    this.loadDataWithBaseURL(null, itemData.htmlContent, "text/html", "utf-8", null)
                    // Replaces the client that SignatureWebView's inflation constructor installs,
                    // so each finished page load calls onLoadFinish on the current listener.
                    this.setWebViewClient(object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            mClickListener?.onLoadFinish()
                        }
                    })
                }
                // Taps land on the frame around the web content because SignatureWebView never
                // consumes touch events.
                itemView.findViewById<FrameLayout>(R.id.webView_layout).setOnClickListener {
                    EventTracker.trackEvent("click_anySignature_selectSignaturePage_fromWriteMailPage")
                    mClickListener?.onSelectClick(itemData)
                }
                itemView.findViewById<ImageView>(R.id.iv_edit).apply {
                    setOnClickListener { mClickListener?.onEditClick(itemData) }
                    setImageDrawable(R.drawable.daohanglan_zhongmingming_24.tintSvg(R.color.color_fill_5))
                }
                itemView.findViewById<ImageView>(R.id.iv_delete).apply {
                    setOnClickListener { mClickListener?.onDeleteClick(itemData.signId) }
                    setImageDrawable(R.drawable.daohanglan_shanchu_24.tintSvg(R.color.color_fill_5))
                }
                itemView.findViewById<TextView>(R.id.tag_using).apply {
                    if (usingId == itemData.signId) {
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
                itemView.findViewById<TextView>(R.id.tag_default_compose).apply {
                    // A null signInfoDTO or defaultItem hides the tag, because only an explicit
                    // true shows it; the same holds for the reply and forward tags.
                    this.visibility = if (itemData.signInfoDTO?.defaultItem?.compose == true) View.VISIBLE else View.GONE
                    this.background = AppContext.getDrawable(R.drawable.bg_rect_bottom_corner_3)
                    this.tintBackground(R.color.color_label_1_1)
                }
                itemView.findViewById<TextView>(R.id.tag_default_reply).apply {
                    this.visibility = if (itemData.signInfoDTO?.defaultItem?.reply == true) View.VISIBLE else View.GONE
                    this.background = AppContext.getDrawable(R.drawable.bg_rect_bottom_corner_3)
                    this.tintBackground(R.color.color_label_2_1)
                }
                itemView.findViewById<TextView>(R.id.tag_default_forward).apply {
                    this.visibility = if (itemData.signInfoDTO?.defaultItem?.forward == true) View.VISIBLE else View.GONE
                    this.background = AppContext.getDrawable(R.drawable.bg_rect_bottom_corner_3)
                    this.tintBackground(R.color.color_label_3_1)
                }
            }
        }

        fun setClickListener(listener: ClickListener) {
            mClickListener = listener
        }

        fun setContext(context: Activity) {
            mContext = context
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mClickListener: ClickListener? = null

        fun bind() {
            itemView.findViewById<TextView>(R.id.tv_no_use).setOnClickListener {
                EventTracker.trackEvent("click_noSignature_selectSignaturePage_fromWriteMailPage")
                // Sends a placeholder model with signId -1 and empty fields instead of null, so
                // onSelectClick always receives a model.
                mClickListener?.onSelectClick(SignatureListItemModel("", "", false, -1, null))
            }
        }

        fun setClickListener(listener: ClickListener) {
            mClickListener = listener
        }
    }

    /**
     * Implemented by the screen that owns the list; the adapter and every holder call this same
     * instance.
     */
    interface ClickListener {
        /**
         * 删除签名点击回调
         */
        fun onDeleteClick(signatureId: Long)

        /**
         * 编辑签名点击
         */
        fun onEditClick(signature: SignatureListItemModel?)

        /**
         * 签名选择点击
         */
        fun onSelectClick(signature: SignatureListItemModel?)

        /**
         * 签名加载成功回调
         */
        fun onLoadFinish()
    }
}
