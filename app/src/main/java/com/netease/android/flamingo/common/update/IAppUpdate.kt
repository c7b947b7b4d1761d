package com.netease.android.flamingo.common.update

/**
 * Checks for a newer version of the app and offers it.
 */
interface IAppUpdate {

    /** Asks the server; the callback gets the answer, or null when there is none. */
    fun check(callback: ((UpdateInfo?) -> Unit)?)

    /** Shows the update dialog; [positiveButtonClick] runs when the user accepts. */
    fun showUpdateDialog(updateInfo: UpdateInfo, positiveButtonClick: (() -> Unit)? = null)

    /** Checks, and shows the dialog when an update is there. */
    fun checkAndShowUpdateDialog()
}
