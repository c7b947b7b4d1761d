/*
 * Maps attachment types to drawable icons for mail attachments: one function picks an icon from an
 * exact MIME string, the other picks one from a file name.
 */
package com.netease.android.flamingo.mail.util

import com.netease.android.flamingo.common.util.matchFileIcon as matchFileIconByFileName
import com.netease.android.flamingo.mail.R

fun findTypeResource(type: String): Int {
    // The match is exact and case-sensitive, so "IMAGE/PNG" or "image/png; x=y" gets the fallback
    // icon; JPEG, GIF and PNG all share the same image drawable.
    return when (type) {
        "video/mpeg" -> R.drawable.cell_attach_map4
        "image/jpeg" -> R.drawable.cell__attch_img
        "application/pdf" -> R.drawable.cell_attach_pdf
        "application/vnd.ms-powerpoint" -> R.drawable.cell_attach_ppt
        "image/gif" -> R.drawable.cell__attch_img
        "image/png" -> R.drawable.cell__attch_img
        "application/vnd.ms-excel" -> R.drawable.cell_xls_attch_xl
        "application/msword" -> R.drawable.cell_attach_word
        "audio/mpeg" -> R.drawable.cell_attach_mp3
        else -> R.drawable.cell_attach_other
    }
}

/**
 * Passes the possibly null name straight to the common file-name matcher.
 */
fun matchFileIcon(fileName: String?): Int {
    return matchFileIconByFileName(fileName)
}
