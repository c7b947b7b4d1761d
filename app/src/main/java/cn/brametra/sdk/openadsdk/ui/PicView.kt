/*
 * Frames an advert view in a compound layout. It inflates advert_pic_view into itself, puts a
 * caller's view into the inner container, and shows an optional label icon plus a close button.
 * Tapping close calls onAdDismiss on the listener given to setListener; until one is set, the tap
 * does nothing.
 */
package cn.brametra.sdk.openadsdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.brametra.sdk.openadsdk.R
import cn.brametra.sdk.openadsdk.ad.AdvertListener

class PicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var advertCloseAd: View? = null
    private var advertContainer: LinearLayout? = null
    private var advertAdIcon: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.advert_pic_view, this)
        advertCloseAd = findViewById(R.id.advert__close_ad)
        // listener is read when the click happens, so a listener set after construction still
        // takes effect.
        advertCloseAd?.setOnClickListener {
            listener?.onAdDismiss()
        }
        advertContainer = findViewById(R.id.advert__container)
        advertAdIcon = findViewById(R.id.advert__ad_icon)
    }

    /**
     * The field is declared after init, so it is set to null after the click handler is installed.
     * The handler only reads it at click time.
     */
    private var listener: AdvertListener.AdListener? = null

    /**
     * 添加视图
     */
    fun addView(isShowAdLabel: Boolean, isAdType: Boolean, view: View) {
        // Each call appends another child and leaves earlier ones in place. When isShowAdLabel is
        // false the icon is hidden and isAdType is ignored. Otherwise true picks the advert label
        // image and false picks the activity label image.
        advertContainer?.addView(view)
        if (isShowAdLabel) {
            advertAdIcon?.visibility = VISIBLE
            if (isAdType) {
                advertAdIcon?.setImageResource(R.mipmap.advert_ad_tips)
            } else {
                advertAdIcon?.setImageResource(R.mipmap.advert_activity_tips)
            }
        } else {
            advertAdIcon?.visibility = GONE
        }
    }

    /**
     * 设置广告标签ICON是否可见
     */
    fun setAdIconViewType(isGone: Boolean) {
        // true uses GONE, so the hidden icon also takes no layout space.
        advertAdIcon?.visibility = if (isGone) GONE else VISIBLE
    }

    /**
     * 设置关闭是否可见
     */
    fun setCloseViewType(isGone: Boolean) {
        // Same rule as the icon: true hides the close button with GONE.
        advertCloseAd?.visibility = if (isGone) GONE else VISIBLE
    }

    /**
     * 点击关闭的回调
     */
    fun setListener(listener: AdvertListener.AdListener) {
        this.listener = listener
    }
}
