/*
 * Opens a chooser, titled with title, for picking one or more openable documents of the input MIME
 * type, and returns the picked URIs.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class GetContentContract(
    val title: String,
) : ActivityResultContract<String, List<Uri>>() {

    /**
     * Collects the URI of each clip item; requireNoNulls throws if any item carries no URI.
     */
    private fun fetchMultiUriFromIntent(intent: Intent?): List<Uri> {
        val clipData = intent?.clipData ?: return emptyList()
        return (0 until clipData.itemCount)
            .map { i -> clipData.getItemAt(i).uri }
            .requireNoNulls()
    }

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
            .apply { putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) }
            .let { intent -> Intent.createChooser(intent, title) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        return when {
            // A single data URI takes precedence, otherwise the clip items are read. The result
            // code is not checked, so a cancelled pick without an intent yields an empty list.
            intent?.data == null && intent?.clipData == null -> emptyList()
            else -> listOfNotNull(intent?.data).ifEmpty { fetchMultiUriFromIntent(intent) }
        }
    }
}
