package com.netease.android.flamingo.mail.signature.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignatureDetailEditViewModel.updateAvatarInBackground(path: String, scope: LiveDataScope<Int>) {
    withContext(Dispatchers.IO) {
        // The upload and the emit of the avatar's index run on the IO dispatcher.
        updateAvatarResult(path, scope)
    }
}
