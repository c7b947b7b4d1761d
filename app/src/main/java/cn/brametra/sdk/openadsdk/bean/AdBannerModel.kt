/*
 * Pairs a banner bitmap with the optional advert item it belongs to.
 */
package cn.brametra.sdk.openadsdk.bean

import android.graphics.Bitmap

class AdBannerModel(val bitmap: Bitmap, val advertItem: AdvertItem? = null)
