/*
 * Holds a filename, url and id, all empty by default; as a plain class it lacks generated equals,
 * hashCode and copy.
 */
package com.netease.android.flamingo.customer.business.data.upload.model

class UploadResult(
    val filename: String = "",
    val url: String = "",
    val id: String = ""
)
