/*
 * Gathers the settings of a general dialog, optionally with a checkable option, and packs them
 * into a DialogPara. obtain() returns a new builder; chained setters each store values and return
 * the same builder; build() creates a DialogPara from whatever the fields hold at that moment.
 * Unset fields stay as empty text, false flags and callbacks that do nothing.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Dialog

/**
 * 通用对话框构造器
 *
 */
class DialogBuilder {
    private var title: CharSequence = ""
    private var message: CharSequence = ""
    private var optionText: CharSequence = ""
    private var okBtnText: String = ""
    private var cancelBtnText: String = ""
    private var optionDefaultChecked: Boolean = false//多选框默认选中状态
    private var contentCenter: Boolean = false
    private var okBtnColorIsRed: Boolean = false
    private var disMissOutClick: Boolean = false
    /**
     * Both callbacks receive the dialog and a checked flag, and the defaults ignore both
     * arguments.
     */
    private var okClickCallBack: (dialog: Dialog, checked: Boolean) -> Unit = { _, _ -> }
    private var cancelClickCallback: (dialog: Dialog, checked: Boolean) -> Unit = { _, _ -> }

    /**
     * Sets the option label and its initial checked state together, so one cannot be given without
     * the other.
     */
    fun optionText(optionText: CharSequence, defaultChecked: Boolean): DialogBuilder {
        this.optionText = optionText
        this.optionDefaultChecked = defaultChecked
        return this
    }

    fun title(title: CharSequence): DialogBuilder {
        this.title = title
        return this
    }

    fun message(message: CharSequence): DialogBuilder {
        this.message = message
        return this
    }

    fun cancelBtnText(cancelBtnText: String): DialogBuilder {
        this.cancelBtnText = cancelBtnText
        return this
    }

    fun okBtnText(okBtnText: String): DialogBuilder {
        this.okBtnText = okBtnText
        return this
    }

    fun okBtnColorIsRed(isRed: Boolean): DialogBuilder {
        this.okBtnColorIsRed = isRed
        return this
    }

    /**
     * Can only switch contentCenter on; once called on a builder it stays true for every later
     * build.
     */
    fun setContentCenter(): DialogBuilder {
        this.contentCenter = true
        return this
    }

    /**
     * Stores canCancel in disMissOutClick as is; it stays false when this is not called.
     */
    fun disMissOutClick(canCancel: Boolean): DialogBuilder {
        disMissOutClick = canCancel
        return this
    }

    fun okClickCallBack(callback: ((dialog: Dialog, checked: Boolean) -> Unit)): DialogBuilder {
        this.okClickCallBack = callback
        return this
    }

    fun cancelClickCallback(callback: ((dialog: Dialog, checked: Boolean) -> Unit)): DialogBuilder {
        this.cancelClickCallback = callback
        return this
    }

    /**
     * Copies the current field values, so the same builder can be adjusted and built again for
     * another DialogPara.
     */
    fun build(): DialogPara {
        return DialogPara(
            title = title,
            message = message,
            okBtnText = okBtnText,
            cancelBtnText = cancelBtnText,
            optionText = optionText,
            optionDefaultChecked = optionDefaultChecked,
            contentCenter = contentCenter,
            okBtnColorIsRed = okBtnColorIsRed,
            disMissOutClick = disMissOutClick,
            okClickCallBack = okClickCallBack,
            cancelClickCallback = cancelClickCallback
        )
    }


    companion object{
        fun obtain(): DialogBuilder {
            return DialogBuilder()
        }
    }
}
