/*
 * Collects the settings of a one-button info dialog through chained setters and turns them into an
 * immutable InfoDialogPara. Each setter stores its value and returns the same builder, so calls
 * can be chained in any order before build(). Fields never set keep empty strings, false flags and
 * an ok callback that does nothing.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Dialog

class InfoDialogBuilder {
    /**
     * init title
     */
    private var title: String = ""

    /**
     * init message
     */
    private var message: String = ""

    /**
     * init option text
     */
    private var optionText: String = ""

    /**
     * init ok btn text
     */
    private var okBtnText: String = ""

    /**
     * option btn default check status
     */
    private var optionDefaultChecked: Boolean = false

    /**
     * can cancel out click
     */
    private var disMissOutClick: Boolean = false

    /**
     * init ok click callback
     */
    private var okClickCallBack: (dialog: Dialog, optionChecked: Boolean) -> Unit =
            { _, _ -> }

    companion object {
        /**
         * Returns a new builder on each call, so settings from one dialog never carry over to
         * another.
         */
        fun obtain(): InfoDialogBuilder {
            return InfoDialogBuilder();
        }
    }

    /**
     * Copies the current values into a new InfoDialogPara; the builder can still be changed and
     * built again afterwards.
     */
    fun build(): InfoDialogPara {
        return InfoDialogPara(title, message, okBtnText, optionText, optionDefaultChecked, disMissOutClick , okClickCallBack)
    }

    /**
     * Sets the option label and its initial checked state together.
     */
    fun optionText(optionText: String, defaultChecked: Boolean): InfoDialogBuilder {
        this.optionText = optionText
        this.optionDefaultChecked = defaultChecked
        return this
    }

    fun disMissOutClick(canCancel: Boolean): InfoDialogBuilder {
        this.disMissOutClick = canCancel
        return this
    }

    fun message(message: String): InfoDialogBuilder {
        this.message = message
        return this
    }
    fun okBtnText(okBtnText: String): InfoDialogBuilder {
        this.okBtnText = okBtnText
        return this
    }
    fun okClickCallBack(callback: (dialog: Dialog, optionChecked: Boolean) -> Unit): InfoDialogBuilder {
        this.okClickCallBack = callback
        return this
    }
    fun title(title: String): InfoDialogBuilder {
        this.title = title
        return this
    }
}
