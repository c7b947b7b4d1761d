/*
 * Turns a cloud attachment described in HTML markup into a mutable, parcelable record. Two parsers
 * fill the same fields from different markup shapes: one walks nested anchor tags, the other reads
 * attributes of a single element. Both change the receiver in place and return it only when a file
 * name and a download URL are present, otherwise null. Numbers that fail to parse are logged
 * through LinkTracker and stored as -1, which is also the default.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Parcel
import android.os.Parcelable
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.log.LinkTracker
import org.jsoup.nodes.Element

/**
 * A value of -1 in fileSize or expireTime means unknown, and an empty string means the text field
 * was absent.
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

    // Reads the attributes of every <a> inside the element; empty attributes keep the current value.
    fun parseBigAttach(item: Element): CloudAttachmentItem? {
        // When there are several anchors, a later non-empty attribute overwrites an earlier one,
        // so the last anchor with a value wins: filename "a.pdf" followed by an empty one leaves
        // "a.pdf".
        item.getElementsByTag("a").forEach {
            text = if (it.attr("filename").isNullOrEmpty()) text
            else it.attr("filename")
            downloadUrl = if (it.attr("download").isNullOrEmpty()) downloadUrl
            else it.attr("download")
            previewUrl = if (it.attr("preview").isNullOrEmpty()) previewUrl
            else it.attr("preview")
            fileName = if (it.attr("filename").isNullOrEmpty()) fileName
            else it.attr("filename")
            // A non-numeric value such as "12KB" makes toLong throw, and the size becomes -1
            // instead of keeping the earlier value.
            fileSize = if (it.attr("filesize").isNullOrEmpty()) {
                fileSize
            } else {
                try {
                    it.attr("filesize").toLong()
                } catch (e: Exception) {
                    LinkTracker.track(
                        "mail_module_cloud_attachment",
                        "cloud attachment fileSize exception,it is ${it.attr("filesize")},exception message is ${e.message}."
                    )
                    -1
                }
            }
            expireTime = if (it.attr("expiretime").isNullOrEmpty()) {
                expireTime
            } else {
                try {
                    it.attr("expiretime").toLong()
                } catch (e: Exception) {
                    LinkTracker.track(
                        "mail_module_cloud_attachment",
                        "cloud attachment expireTime exception,it is ${it.attr("expiretime")},exception message is ${e.message}."
                    )
                    -1
                }
            }
        }

        // Fields assigned before a null return stay on the object, so a rejected instance can
        // still be partly filled.
        return if (fileName.isNotEmpty() && downloadUrl.isNotEmpty()) this
        else null
    }

    // Reads the attributes of the element itself.
    fun parseSiriusCloudAttach(item: Element): CloudAttachmentItem? {
        // Unlike parseBigAttach, every field here is overwritten. A missing attribute gives an
        // empty string because jsoup's attr returns "" when it is absent. An empty "file-size"
        // therefore fails toLong and becomes -1 with a log entry. previewUrl is left unchanged.
        text = item.attr("file-name")
        fileName = item.attr("file-name")
        downloadUrl = item.attr("download")
        fileSize = try {
            item.attr("file-size").toLong()
        } catch (e: Exception) {
            LinkTracker.track(
                "mail_module_cloud_attachment",
                "cloud attachment fileSize exception,it is ${item.attr("file-size")},exception message is ${e.message}."
            )
            -1
        }
        expireTime = try {
            item.attr("expired").toLong()
        } catch (e: Exception) {
            LinkTracker.track(
                "mail_module_cloud_attachment",
                "cloud attachment expireTime exception,it is ${item.attr("expired")},exception message is ${e.message}."
            )
            -1
        }
        identity = item.attr("file-id")

        return if (fileName.isNotEmpty() && downloadUrl.isNotEmpty()) this
        else null
    }

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel exactly: four strings, two longs, then one string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(downloadUrl)
        parcel.writeString(previewUrl)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeLong(expireTime)
        parcel.writeString(identity)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CloudAttachmentItem> =
            object : Parcelable.Creator<CloudAttachmentItem> {
                // The !! relies on writeToParcel having written non-null strings, which holds
                // because every String property is non-nullable.
                override fun createFromParcel(parcel: Parcel): CloudAttachmentItem =
                    CloudAttachmentItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<CloudAttachmentItem?> =
                    arrayOfNulls(size)
            }
    }
}
