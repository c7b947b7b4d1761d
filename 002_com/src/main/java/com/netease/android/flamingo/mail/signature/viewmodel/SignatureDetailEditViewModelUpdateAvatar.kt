package com.netease.android.flamingo.mail.signature.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignatureDetailEditViewModel.updateAvatarInBackground(path: String, scope: LiveDataScope<Int>) {
    withContext(Dispatchers.IO) {
        // Passes the IO coroutine's scope, not the caller's, to updateAvatarOn.
        updateAvatarOn(path, this@withContext, scope)
    }
}
