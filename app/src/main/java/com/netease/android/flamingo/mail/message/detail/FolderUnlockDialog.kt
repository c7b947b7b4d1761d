/*
 * Shows a password dialog for unlocking folders and reports whether the entered password was
 * accepted. onCreateView binds the views, sets the click listeners and adds a text watcher;
 * onClick dispatches each tap by which view was tapped. The confirm path runs verify, which checks
 * the input and connectivity and then observes the view model's result. On success it sets the
 * shared flag sPsdVerified, calls the listener and dismisses. On failure it shows the
 * wrong-password label, which the watcher hides again on the next edit. The flag lives in the
 * companion object, so it outlasts each dialog instance until reset() clears it.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.netease.android.core.extension.cleanText
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.viewmodels.FolderUnlockViewModel

class FolderUnlockDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var tvCancel: TextView
    private lateinit var tvOK: TextView
    private lateinit var tvWrongPsd: TextView
    private lateinit var et: EditText
    private lateinit var ivShowPsd: ImageView
    private lateinit var ivClearPsd: ImageView
    var unlockSuccessListener: OnUnlockSuccessListener? = null

    companion object {
        const val TAG = "FolderUnlockDialog"

        //解锁密码确认
        var sPsdVerified = false

        /**
         * The listener is assigned before show, so it is already set by the time the user can
         * confirm.
         */
        fun show(manager: FragmentManager, unlockSuccessListener: OnUnlockSuccessListener) {
            FolderUnlockDialog().apply {
                this.unlockSuccessListener = unlockSuccessListener
                show(manager, TAG)
            }
        }

        /**
         * In the shown code this is the only place that sets sPsdVerified back to false.
         */
        fun reset() {
            sPsdVerified = false
        }
    }

    interface OnUnlockSuccessListener {
        fun onUnlockSuccess()
    }

    override fun getLayoutResId() = R.layout.dialog_folder_unlock

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        tvCancel = view.findViewById(R.id.tv_cancel_folder_unlock)
        tvOK = view.findViewById(R.id.tv_confirm_folder_unlock)
        tvWrongPsd = view.findViewById(R.id.tv_wrong_psd_folder_unlock)
        et = view.findViewById(R.id.et_folder_unlock)
        ivShowPsd = view.findViewById(R.id.iv_show_psd_folder_unlock)
        ivClearPsd = view.findViewById(R.id.iv_clear_psd_folder_unlock)
        tvCancel.setOnClickListener(this)
        tvOK.setOnClickListener(this)
        ivShowPsd.setOnClickListener(this)
        ivClearPsd.setOnClickListener(this)
        et.postDelayed(
            {
                et.requestFocus()
                et.showSoftInput()
            }, 400)
        et.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Confirm is enabled only for non-empty text, so the empty check in verify is a
                // second guard.
                tvOK.isEnabled = editable.isNotEmpty()
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as text appears.
                ivClearPsd.visibility =
                    if (editable.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                // This fires after every change, so each keystroke or clear records one event.
                EventTracker.trackEvent("input_unlockPassword_unlockPage")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the error from the previous attempt.
                tvWrongPsd.visibility = View.GONE
            }
        })
    }

    /**
     * The viewModels() delegate creates the view model, scoped to this fragment, the first time
     * verify reads it.
     */
    private val viewModel: FolderUnlockViewModel by viewModels()

    override fun onClick(v: View?) {
        // Taps on any view other than these four fall through and do nothing.
        when (v) {
            ivShowPsd -> {
                // Plain text becomes masked; any other state, including the initial one, becomes
                // plain text.
                if (et.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                    et.transformationMethod = PasswordTransformationMethod.getInstance()
                    ivShowPsd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
                } else {
                    et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    ivShowPsd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
                }
                // Keeps the caret at the end of the text after the display mode changes.
                et.setSelection(et.length())
            }
            ivClearPsd -> {
                et.cleanText()
            }
            tvCancel -> {
                dismiss()
                EventTracker.trackEvent("click_cancel_unlockPage")
            }
            tvOK -> {
                verify()
            }
        }
    }

    private fun verify() {
        val psd = et.text.toString()
        // Because of short-circuiting, empty input never reaches the network check, so it shows no
        // toast.
        if (!TextUtils.isEmpty(psd) && hasNetwork(true)) {
            // Each tap on confirm registers another observer on a new LiveData, tied to this
            // fragment's lifecycle.
            viewModel.verify(psd).observe(this) { resource ->
                val isVerified = resource.data ?: return@observe
                if (isVerified) {
                    // The flag is set before the listener runs, so the listener already sees it as
                    // true.
                    sPsdVerified = true
                    unlockSuccessListener?.onUnlockSuccess()
                    dismiss()
                    EventTracker.trackEvent(
                        "click_confirm_unlockPage",
                        mapOf("result" to "解锁成功")
                    )
                } else {
                    tvWrongPsd.visibility = View.VISIBLE
                    EventTracker.trackEvent(
                        "click_confirm_unlockPage",
                        mapOf("result" to "密码错误")
                    )
                }
            }
        }
    }

    /**
     * Returns whether a network is connected, and shows the no-network toast only when asked to
     * and offline.
     */
    private fun hasNetwork(showToastWhenNoNetwork: Boolean): Boolean {
        if (!isNetworkConnected()) {
            if (showToastWhenNoNetwork) {
                SiriusToast.Builder()
                    .setMessage(resources.getString(R.string.core__s_net_unavailable))
                    .setIcon(R.drawable.ic_no_network)
                    .show()
            }
            return false
        }
        return true
    }
}
