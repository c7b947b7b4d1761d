/*
 * Enum pairing a string id with a folder name; it declares no entries.
 */
package com.netease.android.flamingo.mail.message.receivermessage

internal enum class FolderEnum(val id: String, val folderName: String)
