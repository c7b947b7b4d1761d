/*
 * Lists image buckets (albums) from the external media store on the IO dispatcher.
 * listImageBucketAsync passes the images URI to listMediaBucket, which groups rows by bucket id.
 * It then builds one BucketModel per row with the bucket's name, id, one image id as cover and
 * that bucket's image count.
 */
package com.netease.android.flamingo.mail.util

import android.net.Uri
import android.provider.MediaStore
import com.netease.android.core.AppContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object MediaUtils {

    private val imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /**
     * Sort column for the query, in descending order.
     */
    private const val dateTime = MediaStore.MediaColumns.DATE_TAKEN
    private const val data = MediaStore.MediaColumns.DATA
    private const val id = MediaStore.MediaColumns._ID
    private const val bucketId = MediaStore.MediaColumns.BUCKET_ID

    /**
     * Runs on the IO dispatcher in GlobalScope. Gives an empty list when there is no application
     * or the query returns null.
     */
    fun listImageBucketAsync(): Deferred<ArrayList<BucketModel>> {
        return GlobalScope.async(Dispatchers.IO) {
            listMediaBucket(imageUri)
        }
    }

    private fun listMediaBucket(uri: Uri): ArrayList<BucketModel> {
        // The count column is aliased mediaCount so the loop can find it by name.
        val projection = arrayOf(
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns._ID,
            "count (${MediaStore.MediaColumns.BUCKET_ID}) as mediaCount"
        )
        // The selection string closes the surrounding clause after the always-true 0=0 and adds a
        // group by on bucket id, so each returned row stands for one bucket.
        val cursor = AppContext.application.contentResolver.query(
            uri,
            projection,
            "0=0) group by (${MediaStore.MediaColumns.BUCKET_ID}",
            null,
            "$dateTime desc"
        )
        val models = ArrayList<BucketModel>()
        // A null cursor skips the loop, leaving the list empty.
        cursor?.let {
            var index = 0
            while (cursor.moveToNext()) {
                val model = BucketModel()
                // A missing name or id column gives an empty string.
                model.displayName = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                    .let { if (it > -1) cursor.getString(it) else "" }
                model.bucketId = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
                    .let { if (it > -1) cursor.getString(it) else "" }
                // -1 marks a missing column, for both the cover id and the count.
                model.coverMediaId = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                    .takeIf { it > -1 }
                    ?.let { cursor.getInt(it) } ?: -1
                model.mediaCount = cursor.getColumnIndex("mediaCount")
                    .takeIf { it > -1 }
                    ?.let { cursor.getInt(it) } ?: -1
                models.add(model)

                // Post-increment: the check runs after the add, so at most 11 buckets are returned
                // (index 0 through 10).
                if (index++ > 9) {
                    break
                }
            }
            cursor.close()
        }
        return models
    }

}
