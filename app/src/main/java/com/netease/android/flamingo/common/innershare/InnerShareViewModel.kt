/*
 * Finds in-app share links in text, resolves them through InnerShareRepository into
 * LinkParseResponse objects kept in a per-URL in-memory cache, and rewrites text around those
 * links for display. findInnerShareUrl locates link ranges, and the parse functions fill
 * parsedCache. replaceWithIconAndTitle then hands off to findAndReplaceInnerShareUrl, which swaps
 * each cached link for "type NBSP name", records its new range with addInnerShareUrlInContent and
 * shifts the ranges not yet handled with calibrateIndex. showIconAndHighlight then splits each
 * range at the NBSP to lay down the icon and click spans. The text-rewriting functions read only
 * the cache, so a link that was never parsed, or whose parse gave no name, stays as raw text.
 */
package com.netease.android.flamingo.common.innershare

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.common.ui.span.ImageSpanAlignCenter
import com.netease.android.flamingo.common.util.RegexUtils
import com.netease.android.flamingo.common.util.matchFileIconForEDisk

/**
 * Being a Kotlin object, the repository and parsedCache are single instances shared by every
 * caller for the life of the process.
 */
object InnerShareViewModel : BaseViewModel() {

    private val innerShareRepository by lazy { InnerShareRepository() }

    /**
     * Keyed by the exact URL string; a new parse of the same URL overwrites the entry, and nothing
     * in this object removes entries.
     */
    private val parsedCache by lazy { hashMapOf<String, LinkParseResponse>() }

    /**
     * Separates type from name in replaced text; showIconAndHighlight splits on it, so the display
     * form relies on this exact character.
     */
    private const val NBSP = "\u00a0"
    /**
     * Written as the type for directory results so showIconAndHighlight can pick the folder icon
     * instead of a file-type icon.
     */
    private const val TYPE_REPLACE_FOLDER = "dir"

    // 解析结果过期时间
    const val PARSE_RESULT_OVERDUE_TIME = 1000 * 60 * 5

    /**
     * Returns [start, end) pairs, end exclusive, for share links only; null or empty content and
     * text without matches both give an empty list.
     */
    fun findInnerShareUrl(content: String?): List<IntArray> {
        if (content.isNullOrEmpty()) return arrayListOf()
        val allUrl = RegexUtils.extractUrl(content)
        val indexes = arrayListOf<IntArray>()

        if (!allUrl.isNullOrEmpty()) {
            allUrl.forEach { startEnd ->
                if (startEnd.size == 2 && startEnd[0] in content.indices && startEnd[1] in 0..content.length) {
                    val url = content.substring(startEnd[0], startEnd[1])
                    if (isCloudDiskLink(url)) {
                        indexes.add(intArrayOf(startEnd[0], startEnd[1]))
                    }
                }
            }
        }
        return indexes
    }

    /**
     * The cache is skipped by default; on a valid hit no request is made. On a miss, data.data may
     * be null, in which case addParsedResToCache stores nothing, and error results are returned
     * unchanged.
     */
    suspend fun parseInnerShareUrlSuspend(
        url: String,
        useCache: Boolean = false,
        addToCache: Boolean = true
    ): Resource<LinkParseResponse> {
        val cache = parsedCache[url]
        if (useCache && cache != null && cache.isValid) {
            return Resource.success(cache)
        }

        val data = innerShareRepository.parseLxShareLink(url)
        if (addToCache) {
            addParsedResToCache(url, data.data)
        }
        return data
    }



    fun parseInnerShareUrl(
        url: String,
        useCache: Boolean = false,
        addToCache: Boolean = true
    ): LiveData<Resource<LinkParseResponse>> {
        // Runs the suspend version once the LiveData becomes active and emits its single result.
        return liveData {
            emit(parseInnerShareUrlSuspend(url, useCache, addToCache))
        }
    }

    /**
     * Unlike the single-URL version, reads the cache by default. Example: urls [a, b, c] with a
     * cached and valid sends only [b, c] and merges a back into the result.
     */
    suspend fun parseInnerShareUrlsSuspend(
        urls: List<String>,
        useCache: Boolean = true,
        addToCache: Boolean = true
    ): Resource<Map<String, LinkParseResponse>> {
        val needRequestUrls = ArrayList(urls)
        val cacheData = hashMapOf<String, LinkParseResponse>()
        if (useCache) {
            urls.forEach {
                val cache = parsedCache[it]
                if (cache != null && cache.isValid) {
                    // 存在缓存且缓存未失效:需要请求解析的url中去掉
                    cacheData[it] = cache
                    needRequestUrls.remove(it)
                }
            }
        }

        // Every URL was served from cache, so no request is made.
        if (needRequestUrls.isEmpty()) {
            return Resource.success(cacheData)
        }

        val ret = innerShareRepository.parseLxShareLinks(needRequestUrls)
        if (addToCache) {
            ret.data?.forEach { entry ->
                addParsedResToCache(entry.key, entry.value)
            }
        }

        // If the request fails or returns nothing, the cached part is still reported as a success;
        // with no cached part, the repository result is returned as it came.
        if (cacheData.isNotEmpty()) {
            return if (ret.isSuccess && !ret.data.isNullOrEmpty()) {
                val tmp = HashMap<String, LinkParseResponse>()
                // Cached entries go in first and fetched ones after, so a fetched value wins on a
                // shared key.
                tmp.putAll(cacheData)
                tmp.putAll(ret.data!!)
                Resource.success(tmp)
            } else {
                Resource.success(cacheData)
            }
        }
        return ret
    }

    fun parseInnerShareUrls(
        urls: List<String>,
        useCache: Boolean = true,
        addToCache: Boolean = true
    ): LiveData<Resource<Map<String, LinkParseResponse>>> {
        return liveData {
            emit(parseInnerShareUrlsSuspend(urls, useCache, addToCache))
        }
    }

    /**
     * Ignores empty URLs, null responses and results of type "common", and stamps createTime when
     * an entry is stored.
     */
    fun addParsedResToCache(url: String?, linkParseResponse: LinkParseResponse?) {
        if (!url.isNullOrEmpty() && linkParseResponse != null
            && !TextUtils.equals(linkParseResponse.type, "common")
        ) {
            linkParseResponse.createTime = System.currentTimeMillis()
            parsedCache[url] = linkParseResponse
        }
    }

    fun getParsedResFromCache(url: String?): LinkParseResponse? {
        if (!url.isNullOrEmpty()) {
            return parsedCache[url]
        }
        return null
    }

    // 给内部外链高亮
    fun highlightInnerShareUrl(
        content: String,
        spannableString: SpannableString,
        innerShareUrlIndexes: List<IntArray>,
        clickListener: (url: String) -> Unit,
    ) {
        // Ranges must index into content, and content must match the text of spannableString, or
        // substring and setSpan will throw; the span uses app_color, drops the underline and hands
        // the raw URL to clickListener.
        innerShareUrlIndexes.forEach {
            if (it.size == 2) {
                val url = content.substring(it[0], it[1])
                spannableString.setSpan(object : URLSpan(url) {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = AppContext.getColor(R.color.app_color)
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        clickListener.invoke(url)
                    }
                }, it[0], it[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    // 把内部外链替换为纯文本形式： [name]
    fun getInnerSharePlainReplacement(digest: String): String {
        // Produces plain text such as "see [Report]". Ranges are read from the unchanged digest,
        // so replacing text in ret does not shift them, and String.replace swaps every copy of a
        // URL at once.
        var ret = digest
        val indexes = InnerShareViewModel.findInnerShareUrl(digest)
        if (indexes.isEmpty()) {
            return ret
        }

        indexes.forEach { range ->
            val rangeUrl = digest.substring(range[0], range[1])
            if (rangeUrl.isNotEmpty()) {
                val parsedRes = InnerShareViewModel.getParsedResFromCache(rangeUrl)
                if (parsedRes != null) {
                    val name = parsedRes.content?.name
                    // A link with no cached result or no name stays as raw URL.
                    if (name.isNullOrEmpty()) {
                        return@forEach
                    }

                    ret = ret.replace(rangeUrl, "[$name]", false)
                }
            }
        }
        return ret
    }


    /**
     * Pure substring checks: one of the listed host strings anywhere, plus all four of id=, from=,
     * parentResourceId= and spaceId=, in any order.
     */
    fun isCloudDiskLink(part: String): Boolean {
        return (part.contains("portal-a.example")
                || part.contains("http://portal-a.example")
                || part.contains("https://portal-a.example")
                || part.contains("https://portal-b.example")
                || part.contains("https://portal-c.example")
                || part.contains("mailhub.example")
                || part.contains("http://mailhub.example")
                || part.contains("https://mailhub.example"))
                && part.contains("id=") && part.contains("from=") && part.contains("parentResourceId=")
                && part.contains("spaceId=")
    }

    /**
     * 把内部外链替换为 (type + NBSP + name) 的形式，NBSP是不换行空格，
     * 并把替换后的位置记录到urlMarkMap中，用于之后加icon和高亮点击
     */
    private fun findAndReplaceInnerShareUrl(
        content: String,
        urlMarkMap: MutableMap<String, InnerShareUrlMark>
    ): String {
        if (content.isEmpty()) {
            return content
        }

        val innerShareUrlIndexes = findInnerShareUrl(content)
        if (innerShareUrlIndexes.isEmpty()) {
            return content
        }

        var ret = content
        for (range in innerShareUrlIndexes) {
            val start = range[0]
            val end = range[1]
            // Reads from the already-rewritten ret, which is only correct because calibrateIndex
            // has moved the later ranges by every earlier length change.
            val rangeUrl = ret.substring(start, end)
            if (rangeUrl.isEmpty()) {
                continue
            }

            val parsedRes = getParsedResFromCache(rangeUrl)
            if (parsedRes != null) {
                if (parsedRes.content?.name.isNullOrEmpty()) {
                    continue
                }
                // 替换为：type_(nbsp)name
                val sb = StringBuilder()
                if (start > 0) {
                    sb.append(ret.substring(0, start))
                }
                // Directory results get the folder marker; everything else uses the file type from
                // the parse result.
                val type: String? = if (parsedRes.subType == "DIRECTORY") {
                    TYPE_REPLACE_FOLDER
                } else {
                    parsedRes.content?.fileType
                }
                val replaceUrl = "$type$NBSP${parsedRes.content?.name!!}"
                sb.append(replaceUrl)
                if (end < ret.length) {
                    sb.append(ret.substring(end))
                }
                ret = sb.toString()

                // Length change of this replacement. Example: a 40-char URL at [5, 45) replaced by
                // "pdf" + NBSP + "Report" (10 chars) gives len = -30.
                val len = replaceUrl.length - (end - start)
                // Recorded at the old range first; in calibrateIndex its start of 5 is not greater
                // than 5 and stays put, while its end of 45 moves to 15, the correct new end.
                addInnerShareUrlInContent(rangeUrl, urlMarkMap, StartEnd(start, end))
                calibrateIndex(urlMarkMap, innerShareUrlIndexes, start, len)
            }
        }

        return ret
    }

    /**
     * 把内部外链替换为icon+标题，返回加好span的字符串和各链接的位置
     */
    fun replaceWithIconAndTitle(
        originString: String,
        click: (url: String) -> Unit
    ): Pair<SpannableString, MutableMap<String, InnerShareUrlMark>> {
        // Each recorded range gets an icon span and a click span; the click reports the original
        // URL, the map key, not the shown text.
        val urlMarkMap = hashMapOf<String, InnerShareUrlMark>()
        val replacedStr = findAndReplaceInnerShareUrl(originString, urlMarkMap)

        val spanShowStr = SpannableString(replacedStr)
        // 给替换后的字符串增加span
        urlMarkMap.entries.forEach { markEntry ->
            markEntry.value.index.forEach { startEnd ->
                showIconAndHighlight(
                    spanShowStr,
                    replacedStr,
                    startEnd.start,
                    startEnd.end
                ) {
                    click.invoke(markEntry.key)
                }
            }
        }
        return Pair<SpannableString, MutableMap<String, InnerShareUrlMark>>(
            spanShowStr,
            urlMarkMap
        )
    }

    /**
     * A URL that appears several times keeps all its ranges under one mark, so every copy is
     * styled and clickable.
     */
    private fun addInnerShareUrlInContent(
        innerShareUrl: String?,
        urlMarkMap: MutableMap<String, InnerShareUrlMark>,
        startEnd: StartEnd
    ) {
        if (!innerShareUrl.isNullOrEmpty()) {
            val mark = urlMarkMap[innerShareUrl]
            if (mark != null) {
                mark.addIndex(startEnd)
            } else {
                val newMark = InnerShareUrlMark(innerShareUrl)
                newMark.addIndex(startEnd)
                urlMarkMap[innerShareUrl] = newMark
            }
        }
    }

    // 纠正偏移
    private fun calibrateIndex(
        addedUrlMap: Map<String, InnerShareUrlMark>,
        tobeAdded: List<IntArray>,
        start: Int,
        offset: Int
    ) {
        // Shifts only positions strictly after start, changing stored StartEnd values and the
        // IntArrays of tobeAdded in place; findAndReplaceInnerShareUrl is still looping over that
        // same list, so its later iterations see the shifted ranges.
        addedUrlMap.values.forEach { mark ->
            mark.index.forEach {
                // 对添加的内链的偏移进行矫正
                if (it.start > start) {
                    it.start = it.start + offset
                }
                if (it.end > start) {
                    it.end = it.end + offset
                }
            }
        }
        // 对需添加的内链的偏移进行矫正
        tobeAdded.forEach {
            if (it[0] > start) {
                it[0] = it[0] + offset
            }
            if (it[1] > start) {
                it[1] = it[1] + offset
            }
        }
    }

    // 显示内容块icon以及高亮并点击
    private fun showIconAndHighlight(
        spannableString: SpannableString,
        content: String,
        titleStart: Int,
        titleEnd: Int,
        click: () -> Unit,
    ) {

        if (TextUtils.isEmpty(content)) return
        val titleAll = content.substring(titleStart, titleEnd)
        var type: String? = null
        var title: String? = null
        // A limit of 2 keeps names that contain NBSP whole. Without an NBSP, both type and title
        // stay null.
        val strs = titleAll.split(NBSP, limit = 2)
        if (strs.size > 1) {
            type = strs[0]
            title = strs[1]
        }
        val resId = if (type == TYPE_REPLACE_FOLDER) {
            R.drawable.common__ic_cloud_select_fold_icon
        } else {
            matchFileIconForEDisk(type, title)
        }
        val icon = AppContext.getDrawable(resId)

        // The icon span covers only the type characters, leaving the NBSP and name as text; no
        // icon is set when type is empty.
        if (icon != null) {
            if (!type.isNullOrEmpty()){
                val iconSpan = ImageSpanAlignCenter(icon)
                spannableString.setSpan(iconSpan, titleStart, titleStart + type.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // 点击的span
            spannableString.setSpan(object : AppColorHighlightClickSpan() {
                override fun onClick(widget: View) {
                    click.invoke()
                }
            }, titleStart, titleEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * 找到业内链接url，插入换行
     * 把链接一行行连接起来，在一行连续的链接中加换行符
     */
    fun insertLineWrapForInnerShareUrl(oriString: String?): String? {
        if (oriString.isNullOrEmpty()) {
            return oriString
        }
        // Copied into an ArrayList so non-link ranges can be removed.
        val allUrl = ArrayList(RegexUtils.extractUrl(oriString))
        // 去掉所有非内链Url
        allUrl.removeAll {
            if (it.size == 2) {
                val url = oriString.substring(it[0], it[1]).trim()
                !isCloudDiskLink(url)
            } else {
                true
            }
        }

        // 没有内链，返回原始字符串
        if (allUrl.isEmpty()) {
            return oriString
        }
        // One flag per character: 1 inside a share link, 0 elsewhere.
        val flagInner = IntArray(oriString.length)
        allUrl.forEach { startEnd ->
            for (i in startEnd[0] until startEnd[1]) {
                flagInner[i] = 1
            }
        }

        val lines = mutableListOf<String>()
        var lastFlag = -1
        val curString = StringBuilder()
        // Starts a new segment wherever the flag changes and keeps each segment that is not empty
        // after trimming. Example: "hi A B ok", with links A and B, gives segments "hi", "A", " "
        // (dropped), "B" and "ok", joined as "hi\nA\nB\nok". Two links with nothing between them
        // stay in one segment.
        for (i in flagInner.indices) {
            val curFlag = flagInner[i]
            // 在内链与非内链的交界处断开，trim后非空的部分作为一行
            if (lastFlag != -1 && curFlag != lastFlag) {
                val lineToAdd = curString.toString().trim()
                if (lineToAdd.isNotEmpty()) {
                    lines.add(lineToAdd)
                }
                curString.clear()
            }
            curString.append(oriString[i])
            lastFlag = curFlag
        }
        curString.toString().trim().apply {
            if (this.isNotEmpty()) {
                lines.add(this)
            }
        }

        val sb = StringBuilder()
        lines.forEach { line ->
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            sb.append(line)
        }
        return sb.toString()
    }


    /**
     * Plain substring test for the calendar schedule-detail address anywhere in the URL.
     */
    fun isActionScheduleDetail(url: String): Boolean {
        return url.contains("https://links.example/app/calendar/jump_schedule_detail")
    }

}
