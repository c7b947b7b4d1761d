/*
 * Turns an error code from a folder operation into a failure toast. A null code, an unknown code,
 * or a mapped message whose toastFailure call returns null all end with the generic folder failure
 * message.
 */
package com.netease.android.flamingo.mail.message.folder

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R

class FolderTipHelper {

  /**
   * Lazy, so the strings are only resolved the first time showTip is called with a non-null code.
   * Keys are error codes and values are the user-facing text.
   */
  private val tips by lazy {
    mapOf(
      "FA_OVERFLOW" to getString(R.string.mail__s_folder_manager_create_fail_overflow), // 文件夹数超上限时
      "FA_PARENT_NOT_FOUND" to getString(R.string.mail__s_folder_manager_create_fail_no_father), // 未找到可用的父文件夹时
      "FA_NAME_EXISTS" to getString(R.string.mail__s_folder_manager_create_fail_name_exist), // 文件夹名重复时
      "FA_NAME_INVALID" to getString(R.string.mail__s_folder_manager_create_fail_name_illegal), // 文件夹名非法时
      "FA_HAS_MAIL" to getString(R.string.mail__s_folder_not_delete_has_mail), // 文件夹下有邮件导致的删除失败
      "FS_DAO_BUSINESS_FOLDER_NOT_DESTROY_SUB_FOLDER_HAS_MAIL" to getString(R.string.mail__s_folder_not_delete_sub_has_mail), // 文件夹下有子文件夹或邮件导致的删除失败
      "FS_DAO_BUSINESS_FOLDER_SYSTEM_NOT_OPERATION" to getString(R.string.mail__s_folder_manager_system_not_option), // 系统文件夹不可操作
      "FA_INVALID_PARENT" to getString(R.string.mail__s_folder_location_invalid),
      "FS_DAO_BUSINESS_FOLDER_DEPTH_OVERFLOW" to getString(R.string.mail__s_folder_depth_overflow),
    )
  }

  fun showTip(code: String?) {
    if (code == null) {
      toastFailure(getString(R.string.mail__s_folder_manager_fail))
      return
    }
    val msg = tips[code]
    if (msg != null) {
      val toast = toastFailure(msg)
      // A null result here falls through to the generic message below, so the user still sees a
      // failure toast.
      if (toast != null) {
        return
      }
    }
    toastFailure(getString(R.string.mail__s_folder_manager_fail))
  }

}
