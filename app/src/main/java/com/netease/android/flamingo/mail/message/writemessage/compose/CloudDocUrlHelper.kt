/*
 * Bridges link detection between the rich-text editor's JavaScript and the server. Injection
 * registers a CloudDocUrl object under "URLDetectHandler" and keeps the loading dialog only
 * weakly, and script then calls detectUrl with a JSON array of url/urlId pairs. detectUrl parses
 * them and queries the distinct URLs through InnerShareViewModel on the main thread while the
 * dialog shows. handleResponse turns the answer into ResultItem records passed back through
 * RE.notifyDocUrlDetectedResult. One weakReference is shared by every injected editor, so the most
 * recent injection decides which dialog is shown.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.util.matchFileIconForEDiskToBase64
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import java.lang.ref.WeakReference
import jp.wasabeef.richeditor.RichEditor
import org.json.JSONArray
import org.json.JSONException

object CloudDocUrlHelper {

    /**
     * 使用弱引用持有dialog 避免内存泄漏
     */
    private var weakReference: WeakReference<LoadingDialogInterface>? = null
    /**
     * Methods annotated with JavascriptInterface are called on a background thread, so the dialog
     * and LiveData work is posted to the main looper here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 注入调用Native能力
     *
     * @param loadingDialogInterface 支持显示/隐藏 loading查询对话框
     */
    @SuppressLint("JavascriptInterface")
    fun injectNativeInterface(richEditor: RichEditor, loadingDialogInterface: LoadingDialogInterface) {
        richEditor.addJavascriptInterface(CloudDocUrl(richEditor), "URLDetectHandler")
        weakReference = WeakReference(loadingDialogInterface)
    }

    /**
     * Kept from shrinking so the JavascriptInterface method stays callable by name from script;
     * results are written back to the same editor this object was built with.
     */
    @Keep
    class CloudDocUrl(val richEditor : RichEditor) {

        /**
         * js 调用代码示例 ： `window.URLDetectHandler.detectUrl('[{"url":"url1","urlId":"urlID1"}]');`
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun detectUrl(urlList : String) {
            if (AppContext.isDebug()) {
                Log.d("CloudDocUrlHelper", urlList)
            }
            // Malformed input throws JSONException here, before the dialog is shown or any request
            // is made.
            val jsonArray = JSONArray(urlList)
            val orgUrlItemList = ArrayList<OrgUrlItem>(1)
            val len = jsonArray.length()
            for (index in 0 until len) {
                val jsonObject = jsonArray.optJSONObject(index)
                // optString yields an empty string when a key is missing, so an entry without url
                // or urlId is still kept, with empty values.
                val url = jsonObject.optString("url")
                val urlId = jsonObject.optString("urlId")
                orgUrlItemList.add(OrgUrlItem.obtain(url, urlId))
            }
            // 接口查询字符串列表数据
            val urlStringList = orgUrlItemList.map { it.url }.distinct().toMutableList()
            mainHandler.post {
                weakReference?.get()?.showLoadingDialog()
                // Each resource this LiveData emits hides the dialog and runs handleResponse.
                InnerShareViewModel.parseInnerShareUrls(urlStringList).observeForever { resource ->
                    weakReference?.get()?.hideLoadingDialog()
                    if (AppContext.isDebug()) {
                        Log.d("CloudDocUrlHelper", resource.data.toString())
                    }
                    handleResponse(resource, orgUrlItemList, richEditor)
                }
            }
        }

        /**
         * 获取云文档图标数据base64字符串
         */
        private fun fetchIconData(linkParseResponse: LinkParseResponse) : String {
            // Prefixes the base64 icon from matchFileIconForEDiskToBase64 with a JPEG data-URI
            // header so the script can use the string directly as an image source.
            return StringBuilder("data:image/jpeg;base64,").append(
                matchFileIconForEDiskToBase64(
                    linkParseResponse.content?.fileType,
                    linkParseResponse.content?.name,
                )
            ).toString()
        }

        /**
         * 云文档类型
         */
        private fun fetchDetectType(linkParseResponse: LinkParseResponse) : String {
            // Only a response type of exactly "edisk" is reported as "cloudDoc"; any other type,
            // including null, becomes "normal".
            return if (linkParseResponse.type == "edisk" ) {
                "cloudDoc"
            }else {
                "normal"
            }
        }

        /**
         * 处理后台返回的解析数据，并回调给js
         */
        private fun handleResponse(
            response : Resource<out Map<String, LinkParseResponse>>,
            orgItemList : List<OrgUrlItem>,
            richEditor : RichEditor
        ) {
            val resultList = ArrayList<ResultItem>()
            // On success, only URLs present as keys in the returned map produce results, so
            // original items whose URL is missing from the map get nothing back; on failure, every
            // original item gets an error result carrying only its urlId.
            if (response.isSuccess) { // 服务器成功
                val data = response.data
                data?.keys?.forEach { url ->
                    data[url]?.let { linkParseResponse ->
                        val resultMatchIconData = fetchIconData(linkParseResponse)
                        val resultType = fetchDetectType(linkParseResponse)
                        val urlIdList = ArrayList<OrgUrlItem>()
                        orgItemList.forEach {
                            if (it.url == url) {
                                urlIdList.add(it)
                            }
                        }
                        urlIdList.forEach {
                            // When the parsed content has no name, the link is inserted through
                            // insertLink with an empty title and no ResultItem is added for that
                            // urlId.
                            if (linkParseResponse.content?.name == null) { // name 为空不匹配
                                richEditor.insertLink(url, "")
                                return@forEach
                            }

                            val resultTitle = linkParseResponse.content?.name ?: url
                            val resultUrlId = it.urlId
                            val resultRealUrl = url
                            // name 为空时不插入图标数据
                            val resultIconData = if (linkParseResponse.content?.name == null) {
                                ""
                            }else {
                                resultMatchIconData
                            }
                            resultList.add(
                                ResultItem.obtainSuccess(
                                    title = resultTitle,
                                    realUrl = resultRealUrl,
                                    urlId = resultUrlId,
                                    iconData = resultIconData,
                                    type = resultType,
                                )
                            )
                        }
                    }

                }
            } else {// 服务器失败
                // 根据orgUrlItem 构造
                orgItemList.forEach { item ->
                    resultList.add(
                        ResultItem.obtainError(
                            urlId = item.urlId,
                        )
                    )
                }
            }
            val jsonData = EasyJson.toJson(resultList)
            if (AppContext.isDebug()) {
                Log.d("CloudDocUrlHelper", jsonData)
            }
            // 转义后放入js单引号字符串
            val escapedJsonData = jsonData.replace("\\", "\\\\").replace("'", "\\'")
            // Backslashes are doubled before quotes are escaped so the added backslashes are not
            // doubled again; for example, a'b\c becomes a\'b\\c, which the single-quoted JS
            // literal reads back as the original JSON.
            richEditor.evaluateJavascript("RE.notifyDocUrlDetectedResult('$escapedJsonData')", null)
        }
    }

    internal class ResultItem(
        /**
         * 成功状态文就是就会有完备数据，错误数据只有urlId
         */
        var success: Boolean = false, // 当前item结果是否成功
        var urlId: String = "", // 原始URL数据的id
        // 当前item关键属性
        var type: String = "", // 正常链接文本或云文档云接通文本
        var title: String = "", // 链接标题
        var iconData: String = "", // 链接显示的iconData
        var iconUrl: String = "", // 链接显示的iconUrl
        var url: String = "", // 用于打开的链接
        var realUrl: String = "", // 真实链接
    ) : BaseModel {
        /**
         * Success items set both url and realUrl to the queried URL and leave iconUrl empty, while
         * error items keep only urlId plus the default type "cloudDoc".
         */
        companion object {
            fun obtainSuccess(title : String, realUrl : String, urlId : String, iconData : String, type : String) : ResultItem {
                return ResultItem(
                    success = true,
                    type = type,
                    title = title,
                    iconData = iconData,
                    iconUrl = "",
                    url = realUrl,
                    realUrl = realUrl,
                    urlId = urlId,
                )
            }
            fun obtainError(urlId: String) : ResultItem {
                return ResultItem(
                    success = false,
                    type = "cloudDoc", // 默认值
                    title = "",
                    iconData = "",
                    iconUrl = "",
                    url = "",
                    realUrl = "",
                    urlId = urlId,
                )
            }
        }
    }

    /**
     * 原始的js注册的URL数据
     */
    internal class OrgUrlItem(
        var url : String = "", // 原始URL
        var urlId : String = "", // 当前URL数据Id
    ) {
        companion object {
            fun obtain(url : String = "", urlId : String = "") : OrgUrlItem {
                return OrgUrlItem(
                    url = url,
                    urlId = urlId,
                )
            }
        }
    }

}
