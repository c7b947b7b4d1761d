/*
 * Holds one cloud attachment's metadata. Its two parsers fill the fields of the instance itself
 * and return it, or return null when the file name or download link is empty. Callers create a
 * fresh default instance per element, because parseBigAttach falls back to the current field
 * values. Numbers that fail to parse are reported through LinkTracker and stored as -1, the same
 * value as the default. The Parcelable members write and read the seven fields in constructor
 * order.
 */
package com.netease.android.flamingo.mail.message.detail.attachment

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.model.BaseModel

import org.jsoup.nodes.Element

/**
 * Only parseBigAttach sets previewUrl, and only parseSiriusCloudAttach sets identity.
 */
data class CloudAttachmentItem(
    var text: String = "",
    var downloadUrl: String = "",
    var previewUrl: String = "",
    var fileName: String = "",
    var fileSize: Long = -1,
    var expireTime: Long = -1,
    var identity: String = ""
) : Parcelable, BaseModel {

    //解析大附件
    fun parseBigAttach(item: Element): CloudAttachmentItem? {
        val elements = item.getElementsByTag("a")
        // Every anchor is scanned, and each field is overwritten only by a non-empty attribute, so
        // the last non-empty value wins and fields may come from different anchors.
        elements.forEach {
            text = if (it.attr("filename") == null || it.attr("filename")
                    .isNullOrEmpty()
            )
                text
            else
                it.attr("filename") ?: ""
            downloadUrl =
                if (it.attr("download") == null || it.attr("download").isNullOrEmpty())
                    downloadUrl
                else
                    it.attr("download") ?: ""

            previewUrl =
                if (it.attr("preview") == null || it.attr("preview").isNullOrEmpty())
                    previewUrl
                else
                    it.attr("preview") ?: ""

            fileName =
                if (it.attr("filename") == null || it.attr("filename").isNullOrEmpty())
                    fileName
                else
                    it.attr("filename") ?: ""

            fileSize =
                if (it.attr("filesize") == null || it.attr("filesize").isNullOrEmpty())
                    fileSize
                else
                    try {
                        // toLong throws on text such as "12.5"; the catch logs it and stores -1.
                        it.attr("filesize")?.toLong() ?: -1
                    } catch (e: java.lang.Exception) {
                        LinkTracker.track(
                            "mail_module_cloud_attachment",
                            "cloud attachment fileSize exception,it is ${it.attr("filesize")},exception message is ${e.message}."
                        )
                        -1
                    }

            expireTime =
                if (it.attr("expiretime") == null || it.attr("expiretime").isNullOrEmpty())
                    expireTime
                else
                    try {
                        it.attr("expiretime")?.toLong() ?: -1
                    } catch (e: java.lang.Exception) {
                        LinkTracker.track(
                            "mail_module_cloud_attachment",
                            "cloud attachment expireTime exception,it is ${it.attr("expiretime")},exception message is ${e.message}."
                        )
                        -1
                    }
        }
        // For example, an anchor with a download link but no filename yields null, yet the fields
        // stay changed.
        return if (fileName.isEmpty() || downloadUrl.isEmpty())
            null
        else
            this
    }

    //解析中转站附件
    fun parseSiriusCloudAttach(item: Element): CloudAttachmentItem? {
        // Attributes are copied without an emptiness check. jsoup's attr returns an empty string
        // for a missing attribute, so a missing file-size reaches toLong on "" and is logged.
        text = item.attr("file-name") ?: ""
        fileName = item.attr("file-name") ?: ""
        downloadUrl = item.attr("download") ?: ""
        fileSize =
            try {
                item.attr("file-size")?.toLong() ?: -1
            } catch (e: Exception) {
                LinkTracker.track(
                    "mail_module_cloud_attachment",
                    "cloud attachment fileSize exception,it is ${item.attr("file-size")},exception message is ${e.message}."
                )
                -1
            }
        expireTime =
            try {
                item.attr("expired")?.toLong() ?: -1
            } catch (e: Exception) {
                LinkTracker.track(
                    "mail_module_cloud_attachment",
                    "cloud attachment expireTime exception,it is ${item.attr("expired")},exception message is ${e.message}."
                )
                -1
            }

        identity = item.attr("file-id") ?: ""
        // A literal "undefined" is replaced by the download URL's identity query parameter, e.g.
        // "...?identity=abc" gives "abc"; with no such parameter the result is "".
        if (identity == "undefined") {
            val id = Uri.parse(downloadUrl).getQueryParameter("identity")
            identity = id ?: ""
        }

        return if (fileName.isEmpty() || downloadUrl.isEmpty())
            null
        else
            this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match createFromParcel exactly; a new or reordered field needs changes
        // in both places.
        dest.writeString(text)
        dest.writeString(downloadUrl)
        dest.writeString(previewUrl)
        dest.writeString(fileName)
        dest.writeLong(fileSize)
        dest.writeLong(expireTime)
        dest.writeString(identity)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudAttachmentItem> {
            override fun createFromParcel(parcel: Parcel): CloudAttachmentItem {
                return CloudAttachmentItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CloudAttachmentItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
