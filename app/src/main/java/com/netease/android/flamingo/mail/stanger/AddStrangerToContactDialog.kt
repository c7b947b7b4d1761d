/*
 * Declares a bottom sheet dialog type that extends CommonBottomSheetDialog and overrides its
 * content-view hook.
 */
package com.netease.android.flamingo.mail.stanger

import android.view.View
import com.netease.android.flamingo.resource.dialog.CommonBottomSheetDialog

class AddStrangerToContactDialog : CommonBottomSheetDialog() {

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }

}
