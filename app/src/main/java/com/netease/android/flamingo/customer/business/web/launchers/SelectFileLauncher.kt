/*
 * Wraps an ActivityResultLauncher that is registered with GetContentContract and opens a file
 * chooser that accepts any type. obtainLauncher registers the launcher and sends the chooser's
 * list of URIs to handleSelectResult. That method passes the first URI to onSuccess, or calls
 * onFail when the list is empty. goSelectFile then starts the chooser.
 */
package com.netease.android.flamingo.customer.business.web.launchers

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.netease.android.core.AppContext
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.web.GetContentContract
import com.netease.android.flamingo.customer.business.web.TakePhotoCallBack

class SelectFileLauncher(val launcher: ActivityResultLauncher<String>) {

    fun goSelectFile() {
        launcher.launch("*/*")
    }

    companion object {
        private fun handleSelectResult(callBack: TakePhotoCallBack, uris: List<Uri>) {
            if (uris.isNotEmpty()) {
                // Only the first URI is reported, even if the chooser returned several.
                val uri = uris.first()
                callBack.onSuccess(uri)
            } else {
                callBack.onFail()
            }
        }

        fun obtainLauncher(
            activity: ComponentActivity,
            callBack: TakePhotoCallBack
        ): SelectFileLauncher {
            val title = AppContext.getString(R.string.common__s_choose_file)
            // AndroidX allows registerForActivityResult only before the activity reaches STARTED,
            // so obtainLauncher must be called during setup, for example in onCreate or a field
            // initializer.
            val launcher =
                activity.registerForActivityResult(GetContentContract(title)) { uris ->
                    handleSelectResult(
                        callBack,
                        uris
                    )
                }
            return SelectFileLauncher(launcher)
        }
    }
}
