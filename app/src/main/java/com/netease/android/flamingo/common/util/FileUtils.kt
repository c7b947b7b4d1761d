/*
 * Helpers that classify files, pick icon drawables and render drawables as Base64 PNG. Most
 * classifiers resolve a MimeTypeEnum in one order: getByExtension on the text after the last dot,
 * then MimeTypeEnum.from on the given MIME string when that yields null. supportPreview and
 * matchFileIconForEDisk go further and sniff the file's first eight bytes through getFileHeader
 * and getFileMimeType. Only the fixed preview list and the size limit are shared.
 */
package com.netease.android.flamingo.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Base64
import com.netease.android.core.AppContext
import com.netease.framework.oxpecker.closeSafely
import com.netease.android.core.util.AndroidSdkVersion
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.common.R
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.math.RoundingMode
import java.util.Locale

/**
 * Returns null for a null or empty array. Otherwise it masks each byte to 0..255 and appends two
 * uppercase hex digits, padding a single digit with 0, so bytes -1 and 10 give "FF0A". The result
 * is also printed to standard output.
 */
private fun bytesToHexString(src: ByteArray?): String? {
    val stringBuilder = StringBuilder()
    if (src == null || src.isEmpty()) return null
    for (element in src) {
        val v: Int = element.toInt() and 0xFF
        val hv: String = Integer.toHexString(v).uppercase(Locale.getDefault())
        if (hv.length < 2) {
            stringBuilder.append(0)
        }
        stringBuilder.append(hv)
    }
    println(stringBuilder.toString())
    return stringBuilder.toString()
}

/**
 * When AndroidSdkVersion.isAboueL is set, the drawable is painted onto an ARGB_8888 bitmap of its
 * intrinsic size, with bounds covering the whole canvas. Otherwise the resource is decoded
 * directly by BitmapFactory.
 */
fun drawable2Bitmap(vectorDrawableId: Int): Bitmap {
    var bitmap: Bitmap
    if (AndroidSdkVersion.isAboueL) {
        val vectorDrawable = AppContext.getDrawable(vectorDrawableId)
        bitmap = Bitmap.createBitmap(
            vectorDrawable?.intrinsicWidth ?: 0, vectorDrawable?.intrinsicHeight
                ?: 0, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable?.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable?.draw(canvas)
    } else {
        bitmap = BitmapFactory.decodeResource(AppContext.application.resources, vectorDrawableId)
    }
    return bitmap
}

fun findFileExtension(fileName: String?): String? {
    var ext: String? = null
    if (fileName == null) {
        return null
    }
    // Splits at the last dot, so "a.tar.gz" gives "gz" and a name without a dot gives null.
    val index: Int = fileName.lastIndexOf(".")
    if (index != -1) {
        ext = fileName.substring(index + 1, fileName.length)
    }
    return ext
}

fun findFileNameExcludeExtension(fileName: String?): String? {
    if (fileName == null) {
        return null
    }
    // Uses the first dot, so "a.tar.gz" gives "a".
    val index: Int = fileName.indexOf(".")
    if (index != -1) {
        return fileName.substring(0, index)
    }
    return fileName
}

/**
 * Returns the first 8 bytes as 16 hex characters. Any exception, including a missing file or a
 * null path, yields null, and the stream is closed in both cases.
 */
fun getFileHeader(filePath: String?): String? {
    var fs: FileInputStream? = null

    return try {
        fs = FileInputStream(filePath)
        val b = ByteArray(8)
        // A short file leaves the unread bytes of the 8-byte buffer at zero.
        fs.read(b, 0, 8)
        bytesToHexString(b)
    } catch (e: Exception) {
        null
    } finally {
        fs.closeSafely()
    }
}

fun getFileMimeType(filePath: String?): MimeTypeEnum {
    val header = getFileHeader(filePath) ?: ""
    // A null header becomes an empty string that matches no prefix, so an unreadable file reaches
    // MimeTypeEnum.from with an empty string.
    val res = when {
        header.startsWith("FFD8") -> "image/jpeg"
        header.startsWith("89504E470D0A1A0A") -> "image/png"
        header.startsWith("474946383761") -> "image/gif"
        header.startsWith("474946383961") -> "image/gif"
        header.startsWith("3C737667") -> "image/svg+xml"
        header.startsWith("57454250") -> "image/webp"
        else -> ""
    }
    return MimeTypeEnum.from(res)
}

fun imgSourceIdToBase64(resourceId: Int): String {
    val outputStream = ByteArrayOutputStream()
    // The copy is a mutable ARGB_8888 bitmap, so alpha can be set before compressing. PNG is
    // lossless, so the quality of 100 has no effect, and NO_WRAP yields a single line.
    val bitmap: Bitmap = drawable2Bitmap(resourceId).copy(Bitmap.Config.ARGB_8888, true)
    bitmap.setHasAlpha(true)
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    val headIconArray = outputStream.toByteArray()
    return Base64.encodeToString(headIconArray, Base64.NO_WRAP)
}

fun isEml(fileName: String?): Boolean {
    val extension = findFileExtension(fileName) ?: return false
    val mimeType = MimeTypeEnum.getByExtension(extension)
    return MimeTypeEnum.MIME_EML == mimeType
}

fun isGifFile(fileName: String?, mimeType: String?): Boolean {
    // The extension wins: the MIME string is consulted only when getByExtension returns null, so a
    // recognised extension decides whatever mimeType says.
    val mimeTypeEnum: MimeTypeEnum =
        MimeTypeEnum.getByExtension(findFileExtension(fileName)) ?: MimeTypeEnum.from(
            mimeType
        )
    return MimeTypeEnum.isGif(mimeTypeEnum)
}

fun isImageFile(fileName: String?, mimeType: String?): Boolean {
    val mimeTypeEnum: MimeTypeEnum =
        MimeTypeEnum.getByExtension(findFileExtension(fileName)) ?: MimeTypeEnum.from(
            mimeType
        )
    return MimeTypeEnum.isImage(mimeTypeEnum)
}

fun isVideo(fileName: String?, mimeType: String?): Boolean {
    val mimeTypeEnum: MimeTypeEnum =
        MimeTypeEnum.getByExtension(findFileExtension(fileName)) ?: MimeTypeEnum.from(
            mimeType
        )
    return MimeTypeEnum.isVideo(mimeTypeEnum)
}

fun mapNormalToLxFileType(fileName: String?): String {
    val fileNameLower = fileName?.lowercase(Locale.getDefault())
    // Matches substrings anywhere in the lowercased name and tests "docx" first. "plan.docx" gives
    // "doc" and "sheet.xlsx" gives "excel", but "old.doc" gives "file" because it lacks "docx"; a
    // null name also gives "file".
    return when {
        fileNameLower?.contains("docx") == true -> "doc";
        fileNameLower?.contains("xls") == true || fileNameLower?.contains("xlsx") == true -> "excel";
        else -> "file"
    }
}

fun matchFileIconByFileType(fileExtension: String?, mimeType: String?): Int {
    val mimeTypeEnum: MimeTypeEnum = MimeTypeEnum.getByExtension(fileExtension)
        ?: MimeTypeEnum.from(mimeType)
    // Several enum values share one drawable, and any value not listed falls to fujian_qita.
    return when (mimeTypeEnum) {
        MimeTypeEnum.PNG, MimeTypeEnum.JPEG, MimeTypeEnum.JPG, MimeTypeEnum.WEBP, MimeTypeEnum.GIF -> R.drawable.fujian_tupian
        MimeTypeEnum.DOC, MimeTypeEnum.DOCX -> R.drawable.fujian_word
        MimeTypeEnum.XLS, MimeTypeEnum.XLSX -> R.drawable.fujian_xls
        MimeTypeEnum.PPT, MimeTypeEnum.PPTX -> R.drawable.fujian_ppt
        MimeTypeEnum.PDF -> R.drawable.fujian_pdf
        MimeTypeEnum.MP3 -> R.drawable.fujian_mp3
        MimeTypeEnum.MP4 -> R.drawable.fujian_mp4
        MimeTypeEnum.MIME_EML -> R.drawable.fujian_eml
        MimeTypeEnum.ZIP, MimeTypeEnum.RAR -> R.drawable.fujian_compress
        MimeTypeEnum.TXT -> R.drawable.fujian_txt
        else -> R.drawable.fujian_qita

    }
}

fun matchFileIcon(fileName: String?, contentType: String? = null): Int {
    val extension = findFileExtension(fileName)
    return matchFileIconByFileType(extension, contentType)
}

fun matchFileIconForEDisk(mimeType: String?, fileName: String?): Int {
    // "doc" and "excel" are the strings produced by mapNormalToLxFileType. Otherwise fileName is
    // opened as a path to sniff its header even when mimeType is present, but an explicit mimeType
    // still takes precedence over the sniffed one.
    return when {
        mimeType == "doc" -> R.drawable.fujian_putongwendang
        mimeType == "excel" -> R.drawable.fujian_lingxibiaoge
        else -> {
            val extension = findFileExtension(fileName)
            val fileMimeType = fileName?.let(::getFileMimeType)
            matchFileIconByFileType(
                extension,
                mimeType ?: fileMimeType?.mimeType
            )
        }
    }
}

fun matchFileIconForEDiskToBase64(fileType: String?, fileName: String?): String {
    val resourceId = matchFileIconForEDisk(fileType, fileName)
    return imgSourceIdToBase64(resourceId)
}

/**
 * supportPreview returns true only for these values; membership is tested with contains, so order
 * does not matter.
 */
private val supportPreviewFile = arrayOf(
    MimeTypeEnum.PNG, MimeTypeEnum.JPEG, MimeTypeEnum.JPG, MimeTypeEnum.GIF,
    MimeTypeEnum.DOC, MimeTypeEnum.DOCX, MimeTypeEnum.XLS,
    MimeTypeEnum.XLSX, MimeTypeEnum.PPT, MimeTypeEnum.PPTX,
    MimeTypeEnum.PDF, MimeTypeEnum.TXT, MimeTypeEnum.MP4,
    MimeTypeEnum.CHM, MimeTypeEnum.CSV, MimeTypeEnum.EPUB, MimeTypeEnum.XLSM, MimeTypeEnum.RTF
)

@JvmName("supportPreviewOf")
fun String?.supportPreview(mimeType: String? = null): Boolean = supportPreview(this, mimeType)

fun supportPreview(path: String?, mimeType: String? = null): Boolean {
    // Returns false only when both inputs are blank, so a non-blank mimeType alone can still
    // match.
    if (path.isNullOrBlank() && mimeType.isNullOrBlank()) return false
    var fileTypeEnum: MimeTypeEnum =
        MimeTypeEnum.getByExtension(findFileExtension(path)) ?: MimeTypeEnum.from(
            mime = mimeType
        )
    // When the extension and the MIME string resolve only to MIME_ANY, the file's header decides.
    // A failure there keeps MIME_ANY, which is not in the preview list.
    if (fileTypeEnum == MimeTypeEnum.MIME_ANY) {
        fileTypeEnum = try {
            getFileMimeType(path)
        } catch (e: Exception) {
            MimeTypeEnum.MIME_ANY
        }
    }
    return supportPreviewFile.contains(fileTypeEnum)
}

fun canAutoDownload(fileSize: Long, fileName: String?, mimeType: String?): Boolean {
    // Requires both the size limit and a previewable or EML type, so any file over 41,943,040
    // bytes returns false.
    return isSuitableSize(fileSize) && (supportPreview(fileName, mimeType) || isEml(fileName))
}

// 文件是否可以走转文档流程
fun fileCanConvertToDoc(fileName: String?): Boolean {
    // True exactly when mapNormalToLxFileType yields "doc" or "excel"; it is computed twice.
    return mapNormalToLxFileType(fileName) == "doc" || mapNormalToLxFileType(fileName) == "excel"
}

fun Long.formatFileSizeDownRoundingMode(): String {
    return formatFileSize(this, RoundingMode.DOWN)
}

/**
 * 40 * 1024 * 1024 = 41,943,040 bytes. The Int is widened when compared with a Long, and a size
 * exactly equal to it still counts as suitable.
 */
private const val MAX_CLOUD_FILE_SIZE = 40 * 1024 * 1024  // 40M

fun isSuitableSize(fileSize: Long): Boolean = fileSize <= MAX_CLOUD_FILE_SIZE

fun String?.isEML(): Boolean = isEml(this)
