/*
 * Wraps the system get-content picker as an activity result contract. The input is a MIME type and
 * the chooser shows the given title. The result is the list of picked content URIs, taken from the
 * intent's data or, when that is null, from its clip data.
 */
package com.netease.android.flamingo.customer.business.web

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

class GetContentContract(val title: String) : ActivityResultContract<String, List<Uri>>() {

    /**
     * Each clip item becomes its URI. requireNoNulls throws IllegalArgumentException if any item
     * has no URI.
     */
    private fun fetchMultiUriFromIntent(intent: Intent?): List<Uri> {
        val clip = intent?.clipData
        return clip?.run {
            Array<Uri?>(itemCount) {
                getItemAt(it).uri
            }.requireNoNulls().toList()
        } ?: emptyList()
    }

    override fun createIntent(context: Context, input: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE).setType(input).apply {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            }
        return Intent.createChooser(intent, title)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        // resultCode is not read. A null intent, or one with neither data nor clip data, gives an
        // empty list.
        if (intent?.data == null && intent?.clipData == null) return emptyList()
        return intent.data?.run {
            listOf(this)
        } ?: emptyList<Uri>().let {
            if (it.isEmpty() && intent?.clipData != null) {
                fetchMultiUriFromIntent(intent)
            } else it
        }
    }
}
