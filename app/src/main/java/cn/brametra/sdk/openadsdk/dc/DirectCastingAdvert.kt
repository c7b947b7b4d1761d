/*
 * Turns direct-cast ad resources into splash, floating icon, banner, carousel banner, float dialog
 * and feed views. Most entry points first convert the AdvertResource with getDirectCastContent and
 * report missing content through notifyError. They then wrap the content in an AdvertItem and
 * build the views, firing onAdRenderSuccess and onAdLoad and tracking a view. Clicks follow one
 * sequence: trackClick, then onAdClicked, then, unless adConfig.clickIntercept is set,
 * AdvertWebActivity opens the content's clickUrl. Close actions end in onAdDismiss through the
 * companion helpers.
 */
package cn.brametra.sdk.openadsdk.dc

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.brametra.sdk.openadsdk.R
import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdError.AD_CONTENT_EMPTY
import cn.brametra.sdk.openadsdk.ad.AdError.THIRD_CONVERT_ERROR
import cn.brametra.sdk.openadsdk.ad.AdvertListener.AdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.BaseAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.FlowAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.LoadContentListener
import cn.brametra.sdk.openadsdk.ad.AdvertType
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdvert
import cn.brametra.sdk.openadsdk.bean.AdvertItem
import cn.brametra.sdk.openadsdk.bean.AdvertResource
import cn.brametra.sdk.openadsdk.bean.DirectCastAdContent
import cn.brametra.sdk.openadsdk.config.AppConfig
import cn.brametra.sdk.openadsdk.dialog.DirectCastFloatDialog
import cn.brametra.sdk.openadsdk.parser.AdView
import cn.brametra.sdk.openadsdk.ui.AdvertWebActivity
import cn.brametra.sdk.openadsdk.ui.view.AdFloatCallback
import cn.brametra.sdk.openadsdk.ui.view.AdFloatingView
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils
import cn.brametra.sdk.openadsdk.utils.AdLogUtils
import cn.brametra.sdk.openadsdk.utils.AdMainThreadUtils
import cn.brametra.sdk.openadsdk.utils.ContentUtils.getDirectCastContent
import cn.brametra.sdk.openadsdk.utils.image.AdImageUtils

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DirectCastingAdvert : ThirdPartyAdvert {

	/**
	 * Passed as the last argument to addPicView, and only in carousel mode.
	 */
	private val loopTime = 3

	/**
	 * The dialog opens only when the current activity exists, is not finishing and is an
	 * AppCompatActivity; otherwise nothing is shown and the listener gets no callback.
	 */
	private fun showFloatDialog(
		adContent: DirectCastAdContent, listener: AdListener?, adConfig: AdConfig,
		item: AdvertItem
	) {
		val topActivity = AppConfig.currentActivity
		if (topActivity != null && !topActivity.isFinishing
			&& topActivity is AppCompatActivity
		) {
			DirectCastFloatDialog.showDialog(
				topActivity.supportFragmentManager,
				adContent, adConfig, listener, item
			)
		}
	}

	/**
	 * isCarousel picks between two paths: a bitmap load whose callbacks wait for the image, or an
	 * ImageView added at once and reported as loaded straight away.
	 */
	private fun updateBanner(
		adView: AdView, adConfig: AdConfig, ad: DirectCastAdContent,
		listener: AdListener?, adResource: AdvertResource,
		item: AdvertItem, isCarousel: Boolean
	) {
		// A null or empty image list yields a null url.
		val url = ad.image?.firstOrNull()?.url
		adView.setAdConfig(adConfig)
		if (isCarousel) {
			// The listener is registered under the resource's sortIndex before the image request
			// starts.
			adView.addCarouselBannerListener(adResource.sortIndex, listener)
			AdImageUtils.loadImage(
				adView.context, url,
				object : CustomTarget<Bitmap>() {
					override fun onResourceReady(
						resource: Bitmap,
						transition: Transition<in Bitmap>?
					) {
						// In carousel mode onAdLoad fires only once the bitmap arrives; a failed
						// load goes to getBannerAdError, and this listener never gets onAdLoad.
						listener?.onAdLoad(item)
						adView.addPicView(
							resource, item, adConfig.expectWidth,
							adConfig.expectHeight, loopTime
						) { v: View? -> dismissAd(listener, v) }
					}

					override fun onLoadFailed(errorDrawable: Drawable?) {
						super.onLoadFailed(errorDrawable)
						adView.getBannerAdError()
					}

					// Nothing is released here because the bitmap has already been handed to
					// adView.
					override fun onLoadCleared(placeholder: Drawable?) {}
				})
		} else {
			val imageView = ImageView(adView.context)
			imageView.layoutParams = ViewGroup
				.LayoutParams(adConfig.expectWidth, adConfig.expectHeight)
			imageView.scaleType = ImageView.ScaleType.CENTER_CROP
			AdImageUtils.loadImage(imageView, url)
			adView.addPicView(
				imageView, adResource, ad,
				adConfig.expectWidth, adConfig.expectHeight, listener
			)
			// Render success, load and the view track are reported without waiting for any result
			// from the image load started above.
			listener?.onAdRenderSuccess()
			listener?.onAdLoad(item)
			item.trackView()
			// Image clicks use the shared sequence in handleBannerClick.
			imageView.setOnClickListener { v: View? ->
				handleBannerClick(
					item, listener, adConfig, ad, v
				)
			}
		}
	}

	private fun updateIcon(
		listener: AdListener?, adContent: DirectCastAdContent,
		adView: AdView, adConfig: AdConfig, item: AdvertItem
	) {
		val url = adContent.image?.firstOrNull()?.url
		// An icon with no image url is reported as missing content before any view is added.
		if (TextUtils.isEmpty(url)) {
			notifyError(listener, AdError.AD_CONTENT_EMPTY)
			return
		}
		val array = IntArray(2)
		adView.getLocationOnScreen(array)
		// The floating view gets the ad view's on-screen top and the parent's bottom, with 0 when
		// there is no parent.
		val parent = adView.parent as ViewGroup?
		val floatingView = AdFloatingView(
			adView.context,
			array[1], parent?.bottom ?: 0
		)
		// Height falls back from the parent's height to the display height, then to 0.
		val totalHeight = parent?.height ?: AppConfig.currentDisplayMetrics?.heightPixels ?: 0
		val layoutParams = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		)
		layoutParams.leftMargin = 0
		layoutParams.rightMargin = 0
		// getDimension returns pixels, and toInt truncates them; for example, a total height of
		// 1920 and a dimension of 300 px give a top margin of 1620.
		layoutParams.topMargin = totalHeight - adView.context.resources
			.getDimension(R.dimen.advert_floating_ad_init_bottom).toInt()
		adView.addView(floatingView, layoutParams)
		floatingView.updateImage(url)
		listener?.onAdRenderSuccess()
		listener?.onAdLoad(item)
		item.trackView()
		// A click tracks the click, reports it and may open the web page; the close button only
		// reports a dismiss.
		floatingView.setCallback(object : AdFloatCallback {
			override fun onAdClick(view: View) {
				item.trackClick()
				listener?.onAdClicked(item)
				if (!adConfig.clickIntercept) {
					AdvertWebActivity.launch(
						AppConfig.context,
						adContent.clickUrl, adConfig.backResId
					)
				}
			}

			override fun onCloseAdClick() {
				dismissAd(listener, floatingView)
			}
		})
	}

	private fun updateSplash(
		listener: AdListener?, splashAd: DirectCastAdContent,
		adView: AdView, adConfig: AdConfig, item: AdvertItem
	) {
		// With no url the splash reports missing content and returns without tracking a view.
		val url = splashAd.image?.firstOrNull()?.url ?: return notifyError(listener, AD_CONTENT_EMPTY)
		listener?.onAdRenderSuccess()
		listener?.onAdLoad(item)
		item.trackView()
		adView.addSplashView(item, splashAd, adConfig, listener)
	}

	/**
	 * Only converts and delivers the item, with no rendering. A conversion failure is reported as
	 * THIRD_CONVERT_ERROR straight on the calling thread, not posted through notifyError.
	 */
	override fun loadContent(
		adConfig: AdConfig, ad: AdvertResource,
		listener: LoadContentListener?
	) {
		initAdSdkIfNeed()
		val addContent = getDirectCastContent(ad)
		if (addContent == null) {
			listener?.onError(THIRD_CONVERT_ERROR.code, THIRD_CONVERT_ERROR.message)
			return
		}
		val item = AdvertItem.convertDirectCastAd(addContent, ad)
		listener?.onAdLoad(item)
	}

	/**
	 * 展示直投浮层广告
	 *
	 * @param adConfig 广告配置
	 * @param ad       广告资源
	 * @param listener 广告监听器
	 */
	override fun loadFloatInto(
		adConfig: AdConfig, ad: AdvertResource,
		listener: AdListener?
	) {
		initAdSdkIfNeed()
		val content = getDirectCastContent(ad)
		// Unlike loadContent, a null conversion here is reported as AD_CONTENT_EMPTY.
		if (content == null) {
			notifyError(listener, AD_CONTENT_EMPTY)
			return
		}
		AdLogUtils.d("开始展示直投悬浮窗广告数据 id=$content")
		val item = AdvertItem.convertDirectCastAd(content, ad)
		showFloatDialog(content, listener, adConfig, item)

	}

	/**
	 * A feed ad needs at least one image. One image gets a single large view, two or more get a
	 * three-slot row with the description.
	 */
	override fun loadFlowInto(
		adConfig: AdConfig, ad: AdvertResource,
		listener: FlowAdListener?
	) {
		val content = getDirectCastContent(ad)
		if (content == null || AdCollectionUtils.isEmpty(content.images)) {
			notifyError(listener, AD_CONTENT_EMPTY)
			return
		}
		val item = AdvertItem.convertDirectCastAd(content, ad)
		val count = content.images?.size ?: 0
		val width = adConfig.expectWidth
		// Inflated with no parent; the caller receives the root through onAdRenderSuccess.
		val root = LayoutInflater.from(AppConfig.context)
			.inflate(R.layout.advert_flow_view, null)
		val tvSummary = root.findViewById<TextView>(R.id.tv_summary)
		val tvTitle = root.findViewById<TextView>(R.id.tv_title)
		val ivBig = root.findViewById<ImageView>(R.id.iv_big)
		val adIcon: TextView = root.findViewById(R.id.ad_icon)
		// isShowTag controls whether the tag is shown, and isAdType picks its wording.
		adIcon.visibility = if (ad.isShowTag) VISIBLE else GONE
		if (ad.isAdType) {
			adIcon.setText(R.string.advert_ad_title)
		} else {
			adIcon.setText(R.string.advert_ad_activity)
		}
		tvTitle.paint.isFakeBoldText = true
		tvTitle.text = content.title
		// Example: with expectWidth 900, the single image is 300 px tall.
		if (count == 1) {
			tvSummary.visibility = GONE
			val bigParams = ivBig.layoutParams
			bigParams.height = width / 3
			ivBig.layoutParams = bigParams
			val url = content.images?.get(0)?.url
			AdImageUtils.loadRoundCornerImage(ivBig, url)
		} else {
			val llImg = root.findViewById<LinearLayout>(R.id.ll_img)
			val iv1 = root.findViewById<ImageView>(R.id.image_1)
			val iv2 = root.findViewById<ImageView>(R.id.image_2)
			val iv3 = root.findViewById<ImageView>(R.id.image_3)
			llImg.visibility = VISIBLE
			ivBig.visibility = GONE
			tvSummary.visibility = VISIBLE
			val url1: String?
			val url2: String?
			val url3: String?
			if (count == 2) {
				// INVISIBLE rather than GONE keeps the empty third slot's space, so the two images
				// keep the same widths as in a three-image row.
				iv3.visibility = INVISIBLE
				url1 = content.images?.get(0)?.url
				url2 = content.images?.get(1)?.url ?: ""
				url3 = ""
			} else {
				// Three or more images: only the first three are shown.
				url1 = content.images?.get(0)?.url
				url2 = content.images?.get(1)?.url ?: ""
				url3 = content.images?.get(2)?.url ?: ""
			}
			tvSummary.text = content.description
			AdImageUtils.loadRoundCornerImage(iv1, url1)
			AdImageUtils.loadRoundCornerImage(iv2, url2)
			AdImageUtils.loadRoundCornerImage(iv3, url3)
		}
		// The view is tracked and the root delivered only when a listener exists; with a null
		// listener nothing is tracked.
		listener?.let {
			item.trackView()
			it.onAdRenderSuccess(root)
		}
		root.findViewById<View>(R.id.iv_close).setOnClickListener { closeView: View? ->
			dismissFlowAd(listener, closeView)
		}
		// A click anywhere on the root counts as an ad click; the close button has its own
		// handler.
		root.setOnClickListener { v: View? ->
			item.trackClick()
			listener?.onAdClicked(item)
			if (!adConfig.clickIntercept) {
				AdvertWebActivity.launch(
					AppConfig.context,
					content.clickUrl, adConfig.backResId
				)
			}
		}
	}

	override fun loadInto(
		adView: AdView, advertType: AdvertType, adConfig: AdConfig,
		ad: AdvertResource, listener: AdListener?
	) {
		initAdSdkIfNeed()
		val content = getDirectCastContent(ad)
		if (content == null) {
			notifyError(listener, AD_CONTENT_EMPTY)
			return
		}
		AdLogUtils.d("开始请求直投广告数据 ,advertType=$advertType")
		val item = AdvertItem.convertDirectCastAd(content, ad)
		// Any other advert type is ignored and the listener gets no callback.
		when (advertType) {
			AdvertType.SCREEN -> updateSplash(listener, content, adView, adConfig, item)
			AdvertType.ICON -> updateIcon(listener, content, adView, adConfig, item)
			AdvertType.PIC -> updateBanner(adView, adConfig, content, listener, ad, item, false)
			AdvertType.CAROUSEL_PIC -> updateBanner(adView, adConfig, content, listener, ad, item, true)
			else -> {}
		}
	}

	/**
	 * Direct-cast ads have no third-party SDK to start, so this does nothing.
	 */
	override fun initAdSdkIfNeed() {}
	override fun notifyError(listener: BaseAdListener?, adError: AdError) {
		// Posting to the main thread means error callbacks run there whatever thread reported
		// them.
		AdMainThreadUtils.runOnMainThread(Runnable { listener?.onError(adError.code, adError.message) })
	}

	/**
	 * Same main-thread posting as above, but takes a raw code and message instead of an AdError.
	 */
	fun notifyError(listener: AdListener?, code: Int, msg: String?) {
		AdMainThreadUtils.runOnMainThread(Runnable { listener?.onError(code, msg) })
	}

	companion object {
		/**
		 * Only onAdDismiss is reported; the view argument is not used and no view is removed here.
		 */
		fun dismissAd(listener: AdListener?, v: View?) {
			listener?.onAdDismiss()
		}

		fun dismissFlowAd(listener: FlowAdListener?, v: View?) {
			listener?.onAdDismiss()
		}

		/**
		 * Shared click sequence: track, notify, then open clickUrl unless clicks are intercepted.
		 */
		fun handleBannerClick(
			item: AdvertItem, listener: AdListener?, adConfig: AdConfig,
			ad: DirectCastAdContent, itemView: View?
		) {
			item.trackClick()
			listener?.onAdClicked(item)
			if (!adConfig.clickIntercept) {
				AdvertWebActivity.launch(
					AppConfig.context,
					ad.clickUrl, adConfig.backResId
				)
			}
		}
	}
}
