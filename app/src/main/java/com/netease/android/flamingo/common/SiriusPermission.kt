package com.netease.android.flamingo.common

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback

object SiriusPermission {

  private const val ALWAYS_DENY_KEY = "_alwaysDeny"

  private fun showDialog(permission: List<String>) {
    // With no current activity, nothing is shown.
    val currentActivity = AppContext.currentActivity ?: return
    showPermissionExplainDialog(
      currentActivity,
      getString(if (AppContext.isWaimao) R.string.common__permission_title_waimao else R.string.common__permission_title),
      permission,
      getString(R.string.common__permission_cancel),
      getString(R.string.common__permission_ok),
      canCanceledOnTouchOutside = false, cancelable = false,
      negativeListener = { dialog, _ -> dialog.dismiss() },
      positiveListener = { dialog, _ ->
        dialog.dismiss()
        startSettingActivity()
      },
      goToSetting = true
    )
  }

  @JvmStatic
  fun requestPermission(permission: String, permissionCallback: PermissionCallback) {
    // Cancel removes the delegate and reports the negative action. Confirm asks the system for the
    // permission.
    EasyPermission.requestPermission(permission, { fragmentDelegate, callback ->
      showPermissionExplainDialog(
        fragmentDelegate.owner().requireContext(),
        getString(
          if (AppContext.isWaimao) R.string.common__permission_title_waimao else R.string
            .common__permission_title
        ),
        listOf(permission),
        getString(R.string.common__permission_cancel),
        getString(R.string.common__permission_ok),
        canCanceledOnTouchOutside = false, cancelable = false,
        negativeListener = { dialog, _ ->
          dialog.dismiss()
          fragmentDelegate.removeMySelf()
          callback.negativeAction()
        },
        positiveListener = { dialog, _ ->
          dialog.dismiss()
          fragmentDelegate.requestPermissions(listOf(permission))
        },
        goToSetting = true
      )
    }, permissionCallback)
  }

  @JvmStatic
  fun requestPermissionAndThen(permission: String, action: (Boolean) -> Unit) {
    requestPermissionAndThen(listOf(permission), action)
  }

  @JvmStatic
  fun requestPermissionAndThen(permission: List<String>, action: (Boolean) -> Unit) {
    // 已有权限时，直接回调
    if (permission.all { EasyPermission.hasPermission(it) }) {
      return action(true)
    }

    requestPermission(permission, object : PermissionCallback {
      override fun onResult(
        grantedPermissions: MutableList<String>?,
        deniedPermissions: List<String>,
        alwaysDeniedPermissions: List<String>
      ) {
        // A null granted list counts as a full denial: the action gets false and the app's
        // settings page opens.
        if (grantedPermissions == null) {
          action(false)
          startSettingActivity() // 拒绝了权限直接去设置界面
        } else if (grantedPermissions.size == permission.size) {
          action(true)
        } else {
          action(false)
          startSettingActivity()
        }
      }
    })

  }

  /**
   * Unlike the single-permission overload, this dialog has no settings hint row.
   */
  fun requestPermission(permission: List<String>, permissionCallback: PermissionCallback) {
    EasyPermission.requestPermission(permission, { fragmentDelegate, callback ->
      showPermissionExplainDialog(
        fragmentDelegate.owner().requireContext(),
        getString(
          if (AppContext.isWaimao) R.string.common__permission_title_waimao else R.string
            .common__permission_title
        ),
        permission.toList(),
        getString(R.string.common__permission_cancel),
        getString(R.string.common__permission_ok),
        canCanceledOnTouchOutside = false, cancelable = false,
        negativeListener = { dialog, _ ->
          dialog.dismiss()
          fragmentDelegate.removeMySelf()
          callback.negativeAction()
        },
        positiveListener = { dialog, _ ->
          dialog.dismiss()
          fragmentDelegate.requestPermissions(permission)
        }
      )
    }, permissionCallback)
  }

  fun requestReadStoragePermissionAndThen(action: () -> Unit) {
    // 申请权限
    requestPermissionAndThen(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      // The action runs only when granted. On denial a toast is shown; the settings page has
      // already been opened by requestPermissionAndThen.
      if (!it) {
        Toast.makeText(
          AppContext.application, getString(R.string.common__s_permission_deny_tip),
          Toast.LENGTH_SHORT
        ).show()
      } else {
        action()
      }
    }
  }


  private fun showPermissionExplainDialog(
    context: Context,
    title: CharSequence? = null,
    permissions: List<String>? = null,
    btnNegativeText: CharSequence? = null,
    btnPositiveText: CharSequence? = null,
    canCanceledOnTouchOutside: Boolean = true,
    cancelable: Boolean = true,
    negativeListener: DialogInterface.OnClickListener? = null,
    positiveListener: DialogInterface.OnClickListener? = null,
    @ColorRes positiveButtonTextColor: Int = R.color.permission_dialog_blue,
    goToSetting: Boolean = false
  ): Dialog {
    val dialog = Dialog(context)
    dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutside)
    dialog.setCancelable(cancelable)
    val dialogView = View.inflate(context, R.layout.sirius_permission_explain_dialog, null)
    val tvTitle = dialogView.findViewById<TextView>(R.id.tv_alert_title)
    val btnCancel = dialogView.findViewById<Button>(R.id.btn_alert_cancel)
    val btnOk = dialogView.findViewById<Button>(R.id.btn_alert_ok)
    btnOk!!.setTextColor(getColor(positiveButtonTextColor))

    val vLine = dialogView.findViewById<View>(R.id.v_alert_line)
    val permissionContainer = dialogView.findViewById<LinearLayout>(R.id.permission_container)
    // Calendar takes priority. When READ_CALENDAR is present, no storage or camera rows are added,
    // and the title and button texts passed in are replaced by calendar strings.
    if (permissions != null && permissions.contains(Manifest.permission.READ_CALENDAR)) {
      val permissionView = TextView(context)
      permissionView.setPadding(20.dp2px(), 0, 20.dp2px(), 6.dp2px())
      val mText = getString(R.string.common__permission_calendar)
      val ssb = SpannableStringBuilder(mText)
      // The left style covers the text up to and including the full-width colon; the right style
      // covers the rest. With the colon at index 2, the left span is 0..3 and the right span is
      // 3..end. Without a colon, indexOf gives -1, so the left span is empty and the right span
      // styles the whole text.
      ssb.setSpan(
        TextAppearanceSpan(context, R.style.permission_explain_left_style),
        0,
        mText.indexOf("：", 0, false) + 1,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
      )
      ssb.setSpan(
        TextAppearanceSpan(context, R.style.permission_explain_right_style),
        mText.indexOf("：", 0, false) + 1,
        mText.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
      )
      permissionView.text = ssb
      permissionContainer.addView(permissionView)
      tvTitle.text = getString(
        if (AppContext.isWaimao) R.string.common__permission_calendar_title_waimao else R.string
          .common__permission_calendar_title
      )
      btnCancel!!.text = getString(R.string.common__permission_calendar_cancel)
      btnOk.text = getString(R.string.common__permission_calendar_ok)
    } else {
      if (permissions != null && (
          permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
          )
          )
      ) {
        val permissionView = TextView(context)
        permissionView.setPadding(20.dp2px(), 0, 20.dp2px(), 6.dp2px())
        val mText = getString(R.string.common__permission_storage)
        val ssb = SpannableStringBuilder(mText)
        ssb.setSpan(
          TextAppearanceSpan(context, R.style.permission_explain_left_style),
          0,
          mText.indexOf("：", 0, false) + 1,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
          TextAppearanceSpan(context, R.style.permission_explain_right_style),
          mText.indexOf("：", 0, false) + 1,
          mText.length,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        permissionView.text = ssb
        permissionContainer.addView(permissionView)
      }
      if (permissions != null && permissions.contains(Manifest.permission.CAMERA)) {
        val permissionView = TextView(context)
        permissionView.setPadding(20.dp2px(), 0, 20.dp2px(), 6.dp2px())
        val mText = getString(R.string.common__permission_camera)
        val ssb = SpannableStringBuilder(mText)
        ssb.setSpan(
          TextAppearanceSpan(context, R.style.permission_explain_left_style),
          0,
          mText.indexOf("：", 0, false) + 1,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
          TextAppearanceSpan(context, R.style.permission_explain_right_style),
          mText.indexOf("：", 0, false) + 1,
          mText.length,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        permissionView.text = ssb
        permissionContainer.addView(permissionView)
      }
      // A null or empty title hides the title view.
      if (TextUtils.isEmpty(title)) {
        tvTitle.visibility = View.GONE
      } else {
        tvTitle.text = title
      }
      // Without negative text, the cancel button and its divider line are both hidden.
      if (TextUtils.isEmpty(btnNegativeText)) {
        btnCancel!!.visibility = View.GONE
        vLine!!.visibility = View.GONE
      } else {
        btnCancel!!.text = btnNegativeText
      }
      // An empty positive text falls back to the shared OK string.
      btnOk.text =
        if (TextUtils.isEmpty(btnPositiveText)) AppContext.getString(R.string.core__ok) else btnPositiveText
    }
    // The settings hint is appended after any permission rows in both branches.
    if (goToSetting) {
      val permissionView = TextView(context)
      permissionView.setPadding(20.dp2px(), 0, 20.dp2px(), 6.dp2px())
      val mText = getString(R.string.common__permission_to_setting)
      val ssb = SpannableStringBuilder(mText)
      ssb.setSpan(
        TextAppearanceSpan(context, R.style.permission_explain_right_style),
        0,
        mText.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
      )
      permissionView.text = ssb
      permissionContainer.addView(permissionView)
    }
    // A non-null listener must dismiss the dialog itself. Only a null listener gets the default
    // dismiss.
    btnCancel!!.setOnClickListener { dispatchNegativeClick(negativeListener, dialog, it) }
    btnOk.setOnClickListener { dispatchPositiveClick(positiveListener, dialog, it) }
    val window = dialog.window
    if (window != null) {
      // Replaces the default window background with a transparent one.
      window.setBackgroundDrawableResource(android.R.color.transparent)
    }
    dialog.show()
    val sizeWindow = dialog.window
    if (sizeWindow != null) {
      // The dialog is laid out 60dp narrower than the screen and as tall as its content.
      sizeWindow.setLayout(AppContext.screenWidth() - 60.dp2px(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
    dialog.setContentView(dialogView)

    return dialog
  }

  @JvmStatic
  fun dispatchPositiveClick(
    positiveListener: DialogInterface.OnClickListener?,
    dialog: Dialog,
    v: View
  ) {
    positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) ?: dialog.dismiss()
  }

  @JvmStatic
  fun dispatchNegativeClick(
    negativeListener: DialogInterface.OnClickListener?,
    dialog: Dialog,
    v: View
  ) {
    negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) ?: dialog.dismiss()
  }

  /**
   * Any failure to open the settings page is swallowed; onFailure is the only signal.
   */
  private fun startSettingActivity(onFailure: (() -> Unit)? = null) {
    try {
      val app = AppContext.application
      val intent = Intent()
      intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
      intent.data = Uri.parse("package:${AppContext.packageName}")
      // NEW_TASK is needed because the activity is started from the application context, not an
      // activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      app.startActivity(intent)
    } catch (ex: Exception) {
      onFailure?.invoke()
    }
  }
}
