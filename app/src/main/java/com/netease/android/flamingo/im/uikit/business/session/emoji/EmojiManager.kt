/*
 * Loads an emoji catalog from app assets once, when this object is first used, and answers lookups
 * by numeric id or tag text with scaled bitmap drawables, tag text and ordered emoji lists.
 * Initialization parses the catalog XML into an id map, a tag-to-id map and a list ordered by
 * catalog position, then restores two persisted usage histories (reply and input) from JSON
 * strings. Decoded bitmaps are shared through one LRU cache keyed by id, and a fallback "not
 * found" bitmap is cached under a reserved key. Each usage call updates its history map and
 * rewrites the whole history back to storage.
 */
package com.netease.android.flamingo.im.uikit.business.session.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Xml
import androidx.collection.LruCache
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.EmojiEntity
import com.netease.android.flamingo.im.ui.view.stickerinput.EmojiListView
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.regex.Pattern
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

object EmojiManager {

    /**
     * Cache key under which the fallback bitmap is stored, kept apart from catalog ids.
     */
    private const val ID_NOT_FOUND: Long = -2147483648L

    /**
     * LruCache counts entries here because sizeOf is not overridden, so up to 1024 bitmaps are
     * kept.
     */
    private const val CACHE_MAX_SIZE = 1024

    /**
     * Matches a bracketed tag of 1 to 10 characters with no '[' inside, for example "[smile]"; in
     * "[[ab]" only "[ab]" matches.
     */
    val pattern: Pattern

    private const val EMOT_DIR = "emoji/"

    /**
     * All three collections are filled only by EntryLoader while the object initializes; a
     * repeated id overwrites the map entry but is still added to the list again.
     */
    private val allEmjMap = hashMapOf<Long, EmojiEntity>()
    private val allEmjList = arrayListOf<EmojiEntity>()
    private val txtIdMap = hashMapOf<String, Long>()
    private val id2ReplyUseInfo = hashMapOf<Long, EmojiUseInfo>()
    private val id2InputUseInfo = hashMapOf<Long, EmojiUseInfo>()
    private val kvReplyFreq = KVString("IM_KEYS_REPLY_EMOJI_USE_INFO", "")
    private val kvInputFreq = KVString("IM_KEYS_INPUT_EMOJI_USE_INFO", "")

    private val drawableCache: LruCache<Long, Bitmap>

    /**
     * Orders emojis for the reply row. Emojis with a non-zero reply count come first, most
     * recently used first; the rest keep catalog order. For example, if A was used at time 200 and
     * B at time 100, the order is A, B, then the unused emojis by range. Nulls sort last.
     */
    private val sReplyFreqComparator = Comparator<EmojiEntity?> { p0, p1 ->
        // NPE check
        if (p0 == null && p1 == null) {
            return@Comparator 0
        } else if (p0 == null) {
            return@Comparator 1
        } else if (p1 == null) {
            return@Comparator -1
        }
        val freqMap = id2ReplyUseInfo
        // With no reply history at all, the order is pure catalog order.
        if (freqMap.isEmpty()) {
            return@Comparator p0.range.compareTo(p1.range)
        }
        val usageInfo0 = freqMap[p0.id]
        val usageInfo1 = freqMap[p1.id]
        if ((usageInfo0 != null && usageInfo0.useCount != 0) || (usageInfo1 != null && usageInfo1.useCount != 0)) {
            if (usageInfo0 != null && usageInfo0.useCount != 0) {
                if (usageInfo1 != null && usageInfo1.useCount != 0) {
                    return@Comparator usageInfo1.lastUseTime.compareTo(usageInfo0.lastUseTime)
                }
                return@Comparator -1
            }
            return@Comparator 1
        } else {
            return@Comparator p0.range.compareTo(p1.range)
        }
    }

    /**
     * Same rule as the reply comparator, but it reads the input history map.
     */
    private val sInputFreqComparator = Comparator<EmojiEntity?> { p0, p1 ->
        // NPE check
        if (p0 == null && p1 == null) {
            return@Comparator 0
        } else if (p0 == null) {
            return@Comparator 1
        } else if (p1 == null) {
            return@Comparator -1
        }
        val freqMap = id2InputUseInfo
        if (freqMap.isEmpty()) {
            return@Comparator p0.range.compareTo(p1.range)
        }
        val usageInfo0 = freqMap[p0.id]
        val usageInfo1 = freqMap[p1.id]
        if ((usageInfo0 != null && usageInfo0.useCount != 0) || (usageInfo1 != null && usageInfo1.useCount != 0)) {
            if (usageInfo0 != null && usageInfo0.useCount != 0) {
                if (usageInfo1 != null && usageInfo1.useCount != 0) {
                    return@Comparator usageInfo1.lastUseTime.compareTo(usageInfo0.lastUseTime)
                }
                return@Comparator -1
            }
            return@Comparator 1
        } else {
            return@Comparator p0.range.compareTo(p1.range)
        }
    }

    /**
     * Catalog order only; nulls go last.
     */
    private val sRangeComparator = Comparator<EmojiEntity?> { p0, p1 ->
        // NPE check
        if (p0 == null && p1 == null) {
            return@Comparator 0
        } else if (p0 == null) {
            return@Comparator 1
        } else if (p1 == null) {
            return@Comparator -1
        }

        p0.range.compareTo(p1.range)
    }

    /**
     * Order matters: the catalog must be loaded before the histories are used, and the cache is
     * assigned last because nothing in this block decodes bitmaps.
     */
    init {
        load(AppContext.application, "emoji/catalog.xml")
        initReplyFreqMap()
        initInputFreqMap()
        pattern = makePattern()
        drawableCache = object : LruCache<Long, Bitmap>(CACHE_MAX_SIZE) {
            override fun entryRemoved(
                evicted: Boolean,
                key: Long,
                oldValue: Bitmap,
                newValue: Bitmap?
            ) {
                // Recycles a bitmap when it is evicted or replaced by a different one, so a Bitmap
                // taken from the cache can become unusable after later cache traffic.
                if (oldValue != newValue) {
                    oldValue.recycle()
                }
            }
        }
    }

    /**
     * Returns the fallback image, loaded once and cached, and scaled to the requested size only
     * when both dimensions are positive. The scaled copy is not cached.
     */
    private fun getNotFoundDrawable(context: Context, desireW: Int, desireH: Int): Drawable? {
        val key = ID_NOT_FOUND.toLong()
        var notFoundBitmap = drawableCache[key]
        if (notFoundBitmap == null) {
            notFoundBitmap = loadAssetBitmap(context, ID_NOT_FOUND, "emoji/emoji_png_not_fount.png")
            if (notFoundBitmap == null) {
                return null
            }
            drawableCache.put(key, notFoundBitmap)
        }
        if (desireW > 0 && desireH > 0) {
            notFoundBitmap = Bitmap.createScaledBitmap(notFoundBitmap, desireW, desireH, true)
        }
        return BitmapDrawable(context.resources, notFoundBitmap)
    }

    private fun initInputFreqMap() {
        val inputFreq: String = kvInputFreq.get()
        // An empty stored value means no history, and the map stays empty.
        if (TextUtils.isEmpty(inputFreq)) {
            return
        }
        try {
            // A JSON parse failure is logged and treated as no history, so initialization of the
            // object still completes.
            val l = try {
                EasyJson.gson(null)
                    .fromJson<List<EmojiUseInfo>?>(
                        inputFreq,
                        object : TypeToken<List<EmojiUseInfo>?>() {}.type
                    )
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            l?.forEach {
                id2InputUseInfo[it.emojiId] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initReplyFreqMap() {
        val replyFreq: String = kvReplyFreq.get()
        if (TextUtils.isEmpty(replyFreq)) {
            return
        }
        try {
            val l = try {
                EasyJson.gson(null)
                    .fromJson<List<EmojiUseInfo>?>(
                        replyFreq,
                        object : TypeToken<List<EmojiUseInfo>?>() {}.type
                    )
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            l?.forEach {
                id2ReplyUseInfo[it.emojiId] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorting after the parse leaves allEmjList in range order, that is, XML document order.
     */
    private fun load(context: Context, xmlPath: String) {
        val loader = EntryLoader()
        loader.load(context, xmlPath)
        allEmjList.sortWith(sRangeComparator)
    }

    /**
     * Decodes an asset, stores the result in the cache under id, and returns it. Any failure
     * returns null and caches nothing.
     */
    private fun loadAssetBitmap(context: Context, id: Long, assetPath: String): Bitmap? {
        var input: InputStream? = null
        return try {
            val res =
                context.resources
            val opts = BitmapFactory.Options()
            // The source is treated as 240 dpi and scaled to the device density, so a 32 px asset
            // becomes 64 px on a 480 dpi screen.
            opts.inDensity = 240 // HDPI
            opts.inScreenDensity = res.displayMetrics.densityDpi
            opts.inTargetDensity = res.displayMetrics.densityDpi
            input = context.assets.open(assetPath)
            val outPadding = Rect()
            val bitmap = BitmapFactory.decodeStream(input, outPadding, opts)
            if (bitmap != null) {
                drawableCache.put(id, bitmap)
            }
            bitmap
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records one reply use of id, even an id that is not in the catalog, and then persists the
     * entire reply history as a JSON list.
     */
    fun addEmjReplyFreq(id: Long) {
        var p = id2ReplyUseInfo[id]
        if (p == null) {
            p = EmojiUseInfo(id)
        }
        p.useCount++
        p.lastUseTime = System.currentTimeMillis()
        // Stores the entry so that a newly created record is kept.
        id2ReplyUseInfo[id] = p
        val infos = ArrayList<EmojiUseInfo>(id2ReplyUseInfo.values)
        kvReplyFreq.put(EasyJson.toJson(infos))
    }

    /**
     * Input-side counterpart of addEmjReplyFreq; it writes to its own map and storage key.
     */
    fun addInputFreq(id: Long) {
        var p = id2InputUseInfo[id]
        if (p == null) {
            p = EmojiUseInfo(id)
        }
        p.useCount++
        p.lastUseTime = System.currentTimeMillis()
        id2InputUseInfo[id] = p
        val infos = ArrayList<EmojiUseInfo>(id2InputUseInfo.values)
        kvInputFreq.put(EasyJson.toJson(infos))
    }

    fun getDisplayDrawable(context: Context, id: Long): Drawable? {
        // An unknown id falls back to the not-found image rather than returning null, unless that
        // fallback asset also fails to load.
        val p = allEmjMap[id] ?: return getNotFoundDrawable(context, 0, 0)
        var drawble = drawableCache[id]
        if (drawble == null) {
            drawble = loadAssetBitmap(context, id, p.assetPath)
        }
        return if (drawble != null) {
            BitmapDrawable(context.resources, drawble)
        } else getNotFoundDrawable(context, 0, 0)
    }

    /**
     * Returns only emojis that have input history and still exist in the catalog, sorted by the
     * input comparator and cut to one row of the emoji list view.
     */
    fun getOftenInputEmojis(): List<EmojiEntity> {
        val result = ArrayList<EmojiEntity>(id2InputUseInfo.size)
        for ((key, _) in id2InputUseInfo) {
            val p = allEmjMap[key]
            if (p != null) {
                result.add(p)
            }
        }
        result.sortWith(sInputFreqComparator)
        var newResult: List<EmojiEntity> = result
        if (result.size > EmojiListView.COUNT_PER_ROW) {
            // subList is a view backed by result, which is a fresh list, so callers do not share
            // state with the maps.
            newResult = result.subList(0, EmojiListView.COUNT_PER_ROW)
        }
        return newResult
    }

    /**
     * Sorts a copy of the whole catalog, so it returns 5 entries even when there is no reply
     * history; in that case they are the first 5 in catalog order.
     */
    fun getOftenReplyEmojis(): List<EmojiEntity> {
        val result: ArrayList<EmojiEntity> = ArrayList<EmojiEntity>(allEmjList)
        result.sortWith(sReplyFreqComparator)
        var newResult: List<EmojiEntity> = result
        if (result.size > 5) {
            newResult = result.subList(0, 5)
        }
        return newResult
    }

    fun getText(id: Long): String {
        // Falls back to a generic emoticon string resource when the id is not in the catalog.
        return allEmjMap[id]?.text ?: getString(R.string.im__msg_digest_emoticon)
    }

    fun getDisplayDrawable(context: Context, id: Long, desireW: Int, desireH: Int): Drawable? {
        // A zero in either dimension means no scaling; a negative size is not caught here.
        if (desireW == 0 || desireH == 0) {
            return getDisplayDrawable(context, id)
        }
        val p = allEmjMap[id] ?: return getNotFoundDrawable(context, desireW, desireH)
        var drawble = drawableCache[id]
        if (drawble == null) {
            drawble = loadAssetBitmap(context, id, p.assetPath)
        }
        if (drawble == null) {
            return getNotFoundDrawable(
                context,
                desireW,
                desireH
            )
        }
        // Scaling produces a new bitmap on every call and leaves the cached original unchanged;
        // for example, a cached 64x64 bitmap requested at 48x48 is scaled each time.
        if (desireW != drawble.width || desireH != drawble.height) {
            drawble = Bitmap.createScaledBitmap(drawble, desireW, desireH, true)
        }
        return BitmapDrawable(context.resources, drawble)
    }

    fun getDisplayDrawable(context: Context, txt: String?): Drawable? {
        if (txt.isNullOrEmpty()) {
            return null
        }

        // One tag text is mapped to another before lookup, so both spellings resolve to the same
        // emoji. Only this overload does so.
        val replaceTxt = if (TextUtils.equals(txt, "抱紧")) {
            "抱拳"
        } else {
            txt
        }
        val id = txtIdMap[replaceTxt] ?: return null
        return getDisplayDrawable(context, id)
    }

    fun getDisplayDrawable(
        context: Context,
        txt: String?,
        desireW: Int,
        desireH: Int
    ): Drawable? {
        // This sized overload does the lookup without the tag substitution or the empty-text
        // check.
        val id = txtIdMap[txt] ?: return null
        return getDisplayDrawable(context, id, desireW, desireH)
    }

    private fun makePattern(): Pattern {
        return Pattern.compile(patternOfDefault())
    }

    private fun patternOfDefault(): String {
        return "\\[[^\\[]{1,10}\\]"
    }

    fun getAllEmojis(): List<EmojiEntity> {
        return ArrayList<EmojiEntity>(allEmjList)
    }

    /**
     * Usage record that is persisted as JSON; emojiId is the map key it is restored under.
     */
    class EmojiUseInfo(var emojiId: Long) : Serializable {
        var useCount = 0
        var lastUseTime: Long = 0
    }

    /**
     * SAX handler that fills the manager's maps and list from catalog XML; range numbers the
     * Emoticon elements from 0 in document order.
     */
    class EntryLoader : DefaultHandler() {
        private var range = 0
        private var catalog = ""
        fun load(context: Context, assetPath: String?) {
            // Resetting range makes a fresh load start numbering at 0 again.
            range = 0
            var isInputStream: InputStream? = null
            try {
                val assetManager = context.assets
                // Parse errors are only printed, so elements read before the error stay
                // registered.
                isInputStream = assetManager.open(assetPath!!)
                Xml.parse(isInputStream, Xml.Encoding.UTF_8, this)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    isInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @Throws(SAXException::class)
        override fun startElement(
            uri: String,
            localName: String,
            qName: String,
            attributes: Attributes
        ) {
            if (localName == "Catalog") {
                catalog = attributes.getValue(uri, "Title")
            } else if (localName == "Emoticon") {
                val ID = attributes.getValue(uri, "ID")
                var id: Long = 0
                try {
                    // An ID that does not parse as a number leaves the id at 0, so several bad
                    // entries would collide on key 0.
                    id = ID.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val tag = attributes.getValue(uri, "Tag")
                val fileName = attributes.getValue(uri, "File")
                val assetPath = EMOT_DIR + fileName
                val emj = EmojiEntity(id, tag, range, assetPath)
                // A duplicate tag points to the last emoji that declares it.
                txtIdMap[tag] = id
                allEmjMap[id] = emj
                allEmjList.add(emj)
                range++
            }
        }
    }
}
