/*
 * Drop-down popup that hosts a screen-sized PreSearchView and forwards its searches to the given
 * action. The companion holds at most one instance. showPop creates it on first use, shows it
 * under the anchor if hidden and returns the view. cleanWindow dismisses the window and forgets
 * it.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R

class MailPreSearchPopupWindow(
    context: Activity,
    private val searchAction: (PreSearchType, String, String) -> Unit
) : PopupWindow(context) {

    init {
        // Marks the popup as needing the input method, so the search view can take keyboard input.
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        setBackgroundDrawable(ColorDrawable(AppContext.getColor(R.color.color_fill_2)))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        val searchView = PreSearchView(context)
        searchView.setSearchAction(searchAction)
        // A minimum size equal to the screen makes the view fill it whatever its content.
        searchView.minimumWidth = AppContext.screenWidth()
        searchView.minimumHeight = AppContext.screenHeight()
        contentView = searchView
    }

    companion object {
        private var mailPreSearchPopupWindow: MailPreSearchPopupWindow? = null

        fun cleanWindow() {
            mailPreSearchPopupWindow?.dismiss()
            mailPreSearchPopupWindow = null
        }

        fun showPop(
            context: Activity,
            searchAction: (PreSearchType, String, String) -> Unit,
            anchor: View
        ): PreSearchView? {
            // For a finishing or destroyed activity, nothing is shown and null is returned.
            if (context.isFinishing || context.isDestroyed) {
                return null
            }
            // An existing instance is reused as it is, so a later call's context and searchAction
            // are ignored until cleanWindow clears it.
            if (mailPreSearchPopupWindow == null) {
                mailPreSearchPopupWindow = MailPreSearchPopupWindow(context, searchAction)
            }
            if (mailPreSearchPopupWindow?.isShowing == false) {
                mailPreSearchPopupWindow?.showAsDropDown(anchor)
            }
            return mailPreSearchPopupWindow?.contentView as PreSearchView
        }

    }

}
