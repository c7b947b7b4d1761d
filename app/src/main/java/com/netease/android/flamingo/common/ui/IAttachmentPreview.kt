/*
 * Gives attachment preview screens a shared bottom-sheet menu of actions and a shared way to
 * report the result of saving to the personal disk. Implementers supply the four actions.
 * showOpDialog builds the menu items, logs a display event for doc and excel files, and maps each
 * tapped item id back to one of those actions. dealSaveToPersonalDiskResult turns a Resource
 * status and code into a toast or a dialog.
 */
package com.netease.android.flamingo.common.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.track.EventTracker

interface IAttachmentPreview {
    fun share()
    fun saveToCloudDisk()
    fun convertToDoc()
    fun openWithThirdPartyApp()

    fun showOpDialog(
        context: Context,
        fileExtension: String,
        fileType: String,
        isFromEml: Boolean,
        canSaveToDisk: Boolean = true,
    ) {
        // operate dialog
        val moreOpDialog = SiriusBottomSheetDialog(context)
        moreOpDialog.setItemTextGravity(Gravity.CENTER)
        val menuList = ArrayList<MenuItem>()
        // When isFromEml is true, the menu has only the open-with and share entries; conversion
        // and disk save appear only when it is false.
        if (!isFromEml) {

            // The doc and excel items share the convert_to_doc id, so the click handler calls
            // convertToDoc for either and only the label differs. The new badge shows until the
            // flag is set to true after the first conversion tap.
            if (fileType == "doc") {
                menuList.add(
                    MenuItem(
                        id = R.id.convert_to_doc,
                        text = AppContext.getString(R.string.common__t_trans_to_lx_doc),
                        showNewIcon = !KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()
                    )
                )
            } else if (fileType == "excel") {
                menuList.add(
                    MenuItem(
                        id = R.id.convert_to_doc,
                        text = AppContext.getString(R.string.common__t_trans_to_lx_excel),
                        showNewIcon = !KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()
                    )
                )
            }
            // canSaveToDisk defaults to true, so callers hide this entry by passing false.
            if (canSaveToDisk) {
                menuList.add(
                    MenuItem(
                        id = R.id.save_to_cloud_disk,
                        text = AppContext.getString(R.string.common__t_attachment_save_to_personal_space)
                    )
                )
            }
        }
        // These two entries are added in every case, so the menu is never empty.
        menuList.add(
            MenuItem(
                id = R.id.open_file_third_party,
                text = AppContext.getString(R.string.common__t_open_with_other_app)
            )
        )
        menuList.add(
            MenuItem(
                id = R.id.share_file_third_party,
                text = AppContext.getString(R.string.common__t_share_with_other_app)
            )
        )

        // Logged each time the menu is shown for a doc or excel file, even when isFromEml has
        // hidden the convert entry.
        if (fileType == "doc" || fileType == "excel") {
            EventTracker.trackEvent(
                "app_mail_previewAttachment_convert",
                mapOf(
                    "operaType" to "buttonShow",
                    "fileExt" to fileExtension,
                    "sourcePage" to "mail_attachment_download"
                )
            )
        }


        moreOpDialog.setItemList(menuList)
        moreOpDialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(resId: Int, itemData: MenuItem) {
                when (resId) {
                    R.id.save_to_cloud_disk -> saveToCloudDisk()

                    R.id.convert_to_doc -> {
                        convertToDoc()
                        // Setting this flag clears the new badge in every later menu, because the
                        // doc and excel items read the same key.
                        KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).put(true)
                        EventTracker.trackEvent(
                            "app_mail_previewAttachment_convert",
                            mapOf(
                                "operaType" to "convert",
                                "fileExt" to fileExtension,
                                "sourcePage" to "mail_attachment_download"
                            )
                        )
                    }

                    R.id.open_file_third_party -> openWithThirdPartyApp()

                    R.id.share_file_third_party -> share()

                }
            }
        })
        moreOpDialog.show()
    }

    /**
     * deal save to personal disk result
     */

    fun dealSaveToPersonalDiskResult(context: Activity, resource: Resource<*>) {
        // NET_ERROR gets a fixed network message; any other status that is not SUCCESS is told
        // apart by resource.code.
        when (resource.status) {
            Status.SUCCESS -> {
                Toasty.normal(
                    context,
                    AppContext.getString(R.string.common__t_attach_to_disk_save_success),
                    AppContext.getDrawable(R.drawable.disk_save_ok),
                ).show()
            }

            Status.NET_ERROR -> {
                Toasty.normal(
                    context,
                    AppContext.getString(R.string.core__s_net_exception),
                    AppContext.getDrawable(R.drawable.disk_save_error)
                ).show()
            }

            else -> {
                // Codes are compared as strings, and the numeric check below runs only when none
                // of the named codes match.
                if (resource.code == "DISK_UNLOCKED") {
                    Toasty.normal(
                        context,
                        AppContext.getString(R.string.common__t_attach_to_disk_saving)
                    ).show()

                } else if (resource.code == "DISK_LOCKED") {
                    // lock
                    showIKnownDialog(
                        context,
                        AppContext.getString(R.string.common__t_personal_lock_title),
                        AppContext.getString(R.string.common__t_personal_lock_msg),
                        true
                    )
                } else if (resource.code == "10304") {
                    Toasty.normal(
                        context,
                        AppContext.getString(R.string.common__t_attach_to_disk_save_undercapacity),
                        AppContext.getDrawable(R.drawable.disk_save_error)
                    ).show()
                } else if (resource.code.isNotEmpty() && (resource.code.toIntOrNull() ?: 0) > 10000 && !resource.message.isNullOrEmpty()) {
                    // The server's own message is shown when the code parses to an integer above
                    // 10000 and a message is present. For example, "20001" with text shows that
                    // text, while a non-numeric code parses to 0 and falls through to the generic
                    // failure.
                    Toasty.normal(
                        context,
                        resource.message
                            ?: AppContext.getString(R.string.core__s_save_fail),
                        AppContext.getDrawable(R.drawable.disk_save_error)
                    ).show()
                } else {
                    // Reached when no named code matches and the code is empty, is 10000 or less,
                    // is not numeric, or has no message.
                    Toasty.normal(
                        context,
                        AppContext.getString(R.string.core__s_save_fail),
                        AppContext.getDrawable(R.drawable.disk_save_error)
                    ).show()
                }
            }
        }
    }

}
