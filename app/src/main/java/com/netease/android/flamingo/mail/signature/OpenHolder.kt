/*
 * Binds the signature on/off row to a SignatureOpenModel, with one master switch and three
 * per-mode toggles for compose, reply and forward. Flipping the master paints all three mode icons
 * to match and reports each through the callback. Tapping a mode flips that flag in the model,
 * reports it, and then recomputes the master as the OR of the three flags via setControlSwitch.
 * Listeners read dataId, which bind refreshes for each row.
 */
package com.netease.android.flamingo.mail.signature

import com.netease.android.flamingo.common.ui.views.SwitchButton
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.SignatureItemOpenEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureOpenModel

internal class OpenHolder(
    var callback: EditCallback,
    private val mBinding: SignatureItemOpenEditDetailBinding
) : DetailEditHolder(mBinding.root) {

    private var dataId = 0

    /**
     * The master drives every mode to its own state. Only icons and callbacks change here; the
     * model's per-mode flags are not in scope.
     */
    private val checkListener = SwitchButton.OnChangedListener { _, checked ->
        callback.onOpenChanged(dataId, checked)
        mBinding.btComposeSignSwitch.setImageResource(checkedImg(checked))
        callback.composeOpenDefault(dataId, checked)
        mBinding.btForwardSignSwitch.setImageResource(checkedImg(checked))
        callback.forwardOpenDefault(dataId, checked)
        mBinding.btReplySignSwitch.setImageResource(checkedImg(checked))
        callback.replyOpenDefault(dataId, checked)
    }

    private fun checkedImg(checked: Boolean): Int {
        return if (checked) {
            R.drawable.danxuanfuxuankuang_gouxuan
        } else {
            R.drawable.danxuanfuxuankuang_weigouxuan
        }
    }

    /**
     * The master shows on whenever at least one mode is on. For example, compose off, reply on and
     * forward off gives openEditing true.
     */
    private fun setControlSwitch(data: SignatureOpenModel) {
        data.openEditing = data.forwardOpen || data.replyOpen || data.composeOpen
        // Detaching first stops this programmatic update from reaching checkListener, which would
        // otherwise force all three modes to the master state if setCheck notifies listeners.
        mBinding.openSwitch.setOnChangedListener(null)
        mBinding.openSwitch.setCheck(data.openEditing)
        // Reported by hand because the listener is detached during setCheck.
        callback.onOpenChanged(dataId, data.openEditing)
        mBinding.openSwitch.setOnChangedListener(checkListener)
    }

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        if (data is SignatureOpenModel) {
            dataId = data.modelId
            mBinding.openSwitch.setCheck(data.open)
            mBinding.openSwitch.setOnChangedListener(checkListener)
            mBinding.btComposeSignSwitch.setImageResource(checkedImg(data.composeOpen))
            mBinding.btReplySignSwitch.setImageResource(checkedImg(data.replyOpen))
            mBinding.btForwardSignSwitch.setImageResource(checkedImg(data.forwardOpen))
            // These lambdas capture this data instance. Re-registering them on every bind keeps a
            // recycled holder editing its current model.
            mBinding.layoutComposeWrapper.setOnClickListener {
                data.composeOpen = !data.composeOpen
                mBinding.btComposeSignSwitch.setImageResource(checkedImg(data.composeOpen))
                callback.composeOpenDefault(dataId, data.composeOpen)
                setControlSwitch(data)
            }
            mBinding.layoutReplyWrapper.setOnClickListener {
                data.replyOpen = !data.replyOpen
                mBinding.btReplySignSwitch.setImageResource(checkedImg(data.replyOpen))
                callback.replyOpenDefault(dataId, data.replyOpen)
                setControlSwitch(data)
            }
            mBinding.layoutForwardWrapper.setOnClickListener {
                data.forwardOpen = !data.forwardOpen
                mBinding.btForwardSignSwitch.setImageResource(checkedImg(data.forwardOpen))
                callback.forwardOpenDefault(dataId, data.forwardOpen)
                setControlSwitch(data)
            }
        }
    }
}
