/*
 * Top-level helpers for a mail screen: they hide the soft keyboard, copy text to the clipboard,
 * turn a recipient list into a display label, and resolve a content or file Uri to a filesystem
 * path. Path resolution starts at fetchPathFromUri. It tries getFilePathByUri first and falls back
 * to getUriPath, a reflective lookup through the app's FileProvider. getFilePathByUri dispatches
 * on the Uri authority to the external-storage, downloads and media document providers, reading
 * the _data column through getDataColumn, and otherwise hands off to getPathFromUriLowVersion.
 * Failures along this chain are caught and turned into null, so callers must handle a null path.
 */
package com.netease.android.flamingo.mail.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.inputmethod.InputMethodManager

import androidx.core.content.FileProvider

import com.liulishuo.okdownload.OkDownloadProvider
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.mail.R

import java.io.File

/**
 * Hides the soft keyboard using the window token of the activity's decor view; any exception is
 * swallowed.
 */
fun closeKeyBoard(activity: Activity) {
    try {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0, null)
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * A null Uri gives null. Otherwise the provider-based lookup runs first, and the FileProvider
 * reflection runs only when that lookup yields null. An exception from either step also gives
 * null.
 */
fun fetchPathFromUri(uri: Uri?): String? {
    if (uri == null) return null
    return try {
        val filePath = getFilePathByUri(uri)
        filePath ?: getUriPath(uri)
    } catch (e: Exception) {
        null
    }
}

/**
 * Builds a recipient label. A null or empty list gives the no-receiver string. When the signed-in
 * account's email is among the addresses, "me" comes first and the account's own entries are
 * dropped from the rest. Example: prefix "To: " with [self, address of A] gives "To: me、A";
 * without self it gives "To: " plus every display name joined with 、.
 */
fun formatAddress(addressList: List<MailAddress>?, prefix: String = ""): String {
    return if (addressList.isNullOrEmpty()) {
        getString(R.string.common__s_no_receiver)
    } else {
        // Addresses are used only to detect the account; the label itself is built from display
        // names.
        val listAddressStr = addressList.map { it.address }
        // Detection is exact string equality against AccountManager.getEmail().
        val isMe = listAddressStr.contains(AccountManager.getEmail())
        val resultStr = if (isMe) {
            // The English locale uses a literal "me"; other locales use the core__t_me resource.
            val meStr = if (LanguageUtils.isEnglishLocal()) "me" else getString(R.string.core__t_me)
            when (addressList.size) {
                1 -> {
                    "$prefix$meStr"
                }
                else -> {
                    // Every entry whose address equals the account email is filtered out, so self
                    // is named once, as "me".
                    prefix + meStr + "、" + addressList.filter { it.address != AccountManager.getEmail() }.map { it.displayName }
                        .joinToString("、")
                }
            }
        } else {
            "$prefix" + addressList.map { it.displayName }.joinToString("、")
        }
        resultStr
    }

}

/**
 * 获取uri对应文件的显示名称
 */
fun getFilePath(context: Context, uri: Uri?): String? {
    val column = arrayOf(OpenableColumns.DISPLAY_NAME)
    var cursor: Cursor? = null
    try {
        // uri!! throws on a null Uri, but the catch leaves cursor null, so the function returns
        // null instead of crashing.
        cursor = context.contentResolver.query(uri!!, column, null, null, null)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A null Uri, a failed query or a null cursor all end here before the cursor is used.
    if (null == cursor) return null
    try {
        // Only the first row is read; an empty cursor falls through to null.
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            return cursor.getString(columnIndex)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs on both the return path and the exception path, so the cursor is always closed once
        // opened.
        cursor.close()
    }
    return null
}

/**
 * 通过uri获取文件的绝对路径
 */
private fun getFilePathByUri(uri: Uri): String? {
    try {
        val app = AppContext.application
        // Only content Uris are matched against the document providers; file Uris and unmatched
        // content Uris fall through to getPathFromUriLowVersion.
        if ("content" == uri.scheme) {
            if (isExternalStorageDocument(uri)) { // ExternalStorageProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // Document ids have the form type:relative path, so "primary:DCIM/a.jpg" splits
                // into "primary" and "DCIM/a.jpg" and resolves to <external storage>/DCIM/a.jpg.
                // An id without a colon makes split[1] throw, and the outer catch turns that into
                // null.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                } else if (uri.toString()
                        .startsWith("content://com.android.externalstorage.documents/document/home")
                ) {
                    // Ids under the home root map into the Documents folder of primary storage,
                    // e.g. "home:report.pdf" gives <external storage>/Documents/report.pdf.
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/Documents/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                // The display name is assumed to be a file directly under the public Download
                // folder. A hit is returned only when that file exists.
                getFilePath(OkDownloadProvider.context, uri)?.let {
                    val downloadPath = Environment.getExternalStorageDirectory()
                        .toString() + "/Download/" + it
                    if (File(downloadPath).exists()) {
                        // Debug-only logs mark which of the three download strategies succeeded.
                        if (AppContext.isDebug) {
                            Log.e("error", "第一步获取到了")
                        }
                        return downloadPath
                    }
                }
                // 路径获取失败
                val id = DocumentsContract.getDocumentId(uri)
                if (id.startsWith("raw:")) {
                    if (AppContext.isDebug) {
                        Log.e("error", "第二步获取到了")
                    }
                    // For example "raw:/storage/emulated/0/Download/a.pdf" yields
                    // /storage/emulated/0/Download/a.pdf.
                    return id.replace("raw:", "")
                }
                var contentUriPrefixesToTry: ArrayList<String> = ArrayList<String>()
                contentUriPrefixesToTry.add("content://downloads/public_downloads");
                contentUriPrefixesToTry.add("content://downloads/my_downloads")
                contentUriPrefixesToTry.add("content://downloads/all_downloads");

                for (contentUriPrefix in contentUriPrefixesToTry) {
                    // A non-numeric id (toLong throws) or a failing query is swallowed for each
                    // prefix, so the next prefix is still tried; if all three fail the result is
                    // null.
                    try {
                        val contentUri =
                            ContentUris.withAppendedId(
                                Uri.parse(contentUriPrefix),
                                id.toLong()
                            )
                        val path: String? = getDataColumn(app, contentUri, null, null)

                        if (path != null) {
                            if (AppContext.isDebug) {
                                Log.e("error", "第三步获取到了")
                            }
                            return path
                        }
                    } catch (e: java.lang.Exception) {
                        // ignore
                    }
                }
                // 所有路径都获取失败
                return null
            } else if (isMediaDocument(uri)) { // MediaProvider

                // Media document ids look like "image:1234": the type picks the MediaStore
                // collection, and the number is matched against _id.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                // Types other than image, video and audio fall back to the generic external Files
                // collection.
                val contentUri: Uri?
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> contentUri = MediaStore.Files.getContentUri("external")
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(
                    app, contentUri, selection,
                    selectionArgs
                )
            }
        }
        // Reached for non-content schemes and for external-storage ids whose type is neither
        // primary nor home.
        return getPathFromUriLowVersion(uri)
    } catch (e: java.lang.Exception) {
        // Any exception in the chain is logged and yields null, which lets fetchPathFromUri move
        // on to getUriPath.
        Log.e("error", "file path:$e")
        return null
    }
}

/**
 * Last resort for getFilePathByUri: a file Uri returns its path directly, a content Uri is queried
 * for its _data column, and any other scheme gives null.
 */
private fun getPathFromUriLowVersion(
    uri: Uri,
): String? {
    return if ("file" == uri.scheme) {
        uri.path
    } else if ("content" == uri.scheme) {
        var path: String? = null
        // This query is not wrapped in a local try; an exception here propagates to the catch in
        // getFilePathByUri.
        val cursor = AppContext.application.contentResolver.query(uri, arrayOf(
            MediaStore.Images.ImageColumns.DATA), null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // A missing _data column gives -1 here, so the path stays null.
                val columnIndex = cursor.getColumnIndex(
                    MediaStore.Images.ImageColumns.DATA
                )
                if (columnIndex > -1) {
                    path = cursor.getString(columnIndex)
                }
            }
            cursor.close()
        }
        path
    } else null
}

/**
 * Get the value of the data column for this Uri. This is useful for
 * MediaStore Uris, and other file-based ContentProviders.
 *
 * @param context       The context.
 * @param uri           The Uri to query.
 * @param selection     (Optional) Filter used in the query.
 * @param selectionArgs (Optional) Selection arguments used in the query.
 * @return The value of the _data column, which is typically a file path.
 */
private fun getDataColumn(
    context: Context, uri: Uri?, selection: String?,
    selectionArgs: Array<String>?,
): String? {
    // There is no catch here. A query failure, or a missing _data column through
    // getColumnIndexOrThrow, throws to the caller, while the finally still closes the cursor.
    if (uri == null) return null
    var cursor: Cursor? = null
    val column = "_data"
    val projection = arrayOf(
        column
    )
    try {
        cursor = context.contentResolver.query(
            uri, projection, selection, selectionArgs,
            null
        )
        // Only the first matching row is used; no rows gives null.
        if (cursor != null && cursor.moveToFirst()) {
            val index = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(index)
        }
    } finally {
        cursor?.close()
    }
    return null
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is MediaProvider.
 */
private fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is DownloadsProvider.
 */
private fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is ExternalStorageProvider.
 */
private fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * Recovers the File behind a Uri issued by this app's FileProvider under FileUtil.FILE_AUTH. It
 * calls the private getPathStrategy and then PathStrategy.getFileForUri through reflection. Any
 * reflection or lookup failure is printed and gives null.
 */
@Suppress("PrivateApi")
private fun getUriPath(uri: Uri): String? {
    try {
        val cls = FileProvider::class.java.name
        val fileProvider = FileProvider::class.java
        // getPathStrategy is static, which is why invoke below passes null as the receiver.
        val method =
            fileProvider.getDeclaredMethod("getPathStrategy", Context::class.java, String::class.java, Int::class.javaPrimitiveType)
        method.isAccessible = true
        // Resource id 0 reads the paths from the provider's meta-data, as getUriForFile does.
        val invoke = method.invoke(null, AppContext.application, FileUtil.FILE_AUTH, 0)
        // PathStrategy is a nested type of FileProvider, so it is loaded by its binary name with a
        // $ separator.
        val mPathStrategyClsName = Class.forName("$cls\$PathStrategy")
        val getFileForUriMethod =
            mPathStrategyClsName.getDeclaredMethod("getFileForUri", Uri::class.java)
        // PathStrategy is not public, so its method must be made accessible before invoking it.
        getFileForUriMethod.isAccessible = true
        val file = getFileForUriMethod.invoke(invoke, uri)
        // Anything other than a File, including null, leaves the result null.
        if (file is File) {
            return file.absolutePath
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Puts the text on the system clipboard as a plain-text clip labelled "Label"; a null
 * ClipboardManager or any exception leaves the clipboard unchanged.
 */
fun setClipboard(datString: String) {
    try {
        val cm =
            AppContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val mClipData = ClipData.newPlainText("Label", datString)
        cm?.setPrimaryClip(mClipData)
    } catch (e: Exception) {
        // ignore
    }
}
