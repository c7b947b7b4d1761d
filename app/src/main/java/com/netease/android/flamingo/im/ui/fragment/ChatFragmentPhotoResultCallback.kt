/*
 * Handles the picture selector result. An empty selection shows a failure toast and stops.
 * Otherwise a loading dialog is shown while chatViewModel turns the picks into ChatChosenFile
 * items, and each emitted result hides the dialog and, if it holds files, logs them, sends them
 * through sendMedia and records an analytics event.
 */
package com.netease.android.flamingo.im.ui.fragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.luck.picture.lib.basic.PictureSelector
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.utils.imLog

internal class ChatFragmentPhotoResultCallback(
    private val chatFragment: ChatFragment
) : ActivityResultCallback<ActivityResult> {

    companion object {

        private fun handleImagesFetched(
            chatFragment: ChatFragment,
            res: LiveDataResult<*>
        ) {
            // Dismissed first so the screen is not left blocked even when nothing is sent.
            chatFragment.dismissLoadingDialog()
            // Null or empty data is only logged; no media is sent.
            val chosenFiles = res.data as Collection<*>?
            if (chosenFiles.isNullOrEmpty()) {
                imLog("CHAT_PAGE", "send image, sessionId: ${chatFragment.sessionId}, res.data is null, hashCode: ${chatFragment.hashCode()}")
            } else {
                val files = res.data as List<ChatChosenFile>?
                files?.forEach {
                    // Each chosen file is logged with the session id and the fragment hash before
                    // sending.
                    imLog("CHAT_PAGE", "send image, sessionId: ${chatFragment.sessionId}, res.data: $it, hashCode: ${chatFragment.hashCode()}")
                }
                chatFragment.sendMedia(res.data!! as List<ChatChosenFile>)
                EventTracker.trackEvent("im_click_send_album_detail")
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // obtainSelectorList reads the picked media from the result Intent.
        val imageList = PictureSelector.obtainSelectorList(result.data)
        if (imageList.isNullOrEmpty()) {
            toastFailure(chatFragment.getString(R.string.core__s_unselect_file))
            return
        }
        chatFragment.showLoadingDialog()

        val res = chatFragment.chatViewModel.fetchImageFromPicSelector(imageList)
        // Uses chatFragment as lifecycle owner, so handleImagesFetched gets emissions only while
        // the fragment is active.
        res.observe(chatFragment) {
            handleImagesFetched(chatFragment, it)
        }
    }
}
