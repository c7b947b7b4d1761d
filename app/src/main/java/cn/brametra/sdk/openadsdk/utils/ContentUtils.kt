/*
 * Turns an ad resource's loosely typed content into one specific content bean by writing it to
 * JSON with Gson and parsing that JSON back as the target class. Each converter is independent and
 * catches every exception, logging a message and returning null.
 */
package cn.brametra.sdk.openadsdk.utils

import cn.brametra.sdk.openadsdk.bean.AdvertResource
import cn.brametra.sdk.openadsdk.bean.DirectCastAdContent
import cn.brametra.sdk.openadsdk.bean.GdtContent
import cn.brametra.sdk.openadsdk.bean.NetEaseContent
import cn.brametra.sdk.openadsdk.bean.TTContent
import cn.brametra.sdk.openadsdk.bean.YouDaoContent

import com.google.gson.Gson

object ContentUtils {
    fun getDirectCastContent(ad: AdvertResource): DirectCastAdContent? {
        return try {
            // If content is null, Gson writes the text null and parses that back to null, so the
            // caller gets null without reaching the catch block.
            Gson().fromJson(Gson().toJson(ad.content), DirectCastAdContent::class.java)
        } catch (e: Exception) {
            AdLogUtils.d("直投数据转换异常:$e")
            null
        }
    }

    fun getGdtContent(ad: AdvertResource): GdtContent? {
        return try {
            Gson().fromJson(Gson().toJson(ad.content), GdtContent::class.java)
        } catch (e: Exception) {
            AdLogUtils.d("广点通数据转换异常")
            null
        }
    }

    fun getNetEaseContent(ad: AdvertResource): NetEaseContent? {
        return try {
            Gson().fromJson(Gson().toJson(ad.content), NetEaseContent::class.java)
        } catch (e: Exception) {
            AdLogUtils.d("传媒数据转换异常")
            null
        }
    }

    fun getTTContent(ad: AdvertResource): TTContent? {
        return try {
            Gson().fromJson(Gson().toJson(ad.content), TTContent::class.java)
        } catch (e: Exception) {
            AdLogUtils.d("头条数据转换异常")
            null
        }
    }

    fun getYouDaoContent(ad: AdvertResource): YouDaoContent? {
        return try {
            Gson().fromJson(Gson().toJson(ad.content), YouDaoContent::class.java)
        } catch (e: Exception) {
            AdLogUtils.d("有道数据转换异常")
            null
        }
    }
}
