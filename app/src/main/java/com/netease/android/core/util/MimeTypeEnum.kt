package com.netease.android.core.util

import java.util.Locale

/**
 * File types the app tells apart: each with its file extension and its MIME type.
 */
enum class MimeTypeEnum(val extension: String, @get:JvmName("mimeTypeValue") val mimeType: String) {
    PNG("png", "image/png"),
    JPEG("jpeg", "image/jpeg"),
    JPG("jpg", "image/jpeg"),
    WEBP("webp", "image/webp"),
    GIF("gif", "image/gif"),
    DOC("doc", "application/msword"),
    DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS("xls", "application/vnd.ms-excel"),
    XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    XLSM("xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12"),
    PPT("ppt", "application/vnd.ms-powerpoint"),
    PPTX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    PDF("pdf", "application/pdf"),
    TXT("txt", "text/plain"),
    CSV("csv", "text/csv"),
    RTF("rtf", "application/rtf"),
    CHM("chm", "application/vnd.ms-htmlhelp"),
    EPUB("epub", "application/epub+zip"),
    HTML("html", "text/html"),
    JSON("json", "application/json"),
    ICS("ics", "text/calendar"),
    MP3("mp3", "audio/mpeg"),
    MP4("mp4", "video/mp4"),
    ZIP("zip", "application/zip"),
    RAR("rar", "application/x-rar-compressed"),
    MIME_EML("eml", "message/rfc822"),

    /** Any type: no extension of its own, matched by nothing. */
    MIME_ANY("", "*/*");

    fun getMimeType(): String = mimeType

    companion object {
        private const val CONTENT_TYPE_UNKNOWN = "application/octet-stream"

        /** The type of a file extension (with or without the dot, any case); null if unknown. */
        @JvmStatic
        fun getByExtension(extension: String?): MimeTypeEnum? {
            val ext = extension?.trim()?.removePrefix(".")?.lowercase(Locale.ROOT)
            if (ext.isNullOrEmpty()) {
                return null
            }
            return values().firstOrNull { it != MIME_ANY && it.extension == ext }
        }

        /** The type of a MIME type string; MIME_ANY if it is null or unknown. */
        @JvmStatic
        fun from(mime: String?): MimeTypeEnum {
            val type = mime?.trim()?.lowercase(Locale.ROOT)
            if (type.isNullOrEmpty()) {
                return MIME_ANY
            }
            return values().firstOrNull { it.mimeType == type } ?: MIME_ANY
        }

        /** The Content-Type for a file extension; application/octet-stream if unknown. */
        @JvmStatic
        fun getContentType(extension: String?): String {
            return getByExtension(extension)?.mimeType ?: CONTENT_TYPE_UNKNOWN
        }

        @JvmStatic
        fun isGif(mimeTypeEnum: MimeTypeEnum?): Boolean = mimeTypeEnum == GIF

        @JvmStatic
        fun isImage(mimeTypeEnum: MimeTypeEnum?): Boolean =
            mimeTypeEnum == PNG || mimeTypeEnum == JPEG || mimeTypeEnum == JPG || mimeTypeEnum == WEBP || mimeTypeEnum == GIF

        @JvmStatic
        fun isVideo(mimeTypeEnum: MimeTypeEnum?): Boolean =
            mimeTypeEnum != null && mimeTypeEnum.mimeType.startsWith("video/")
    }
}
