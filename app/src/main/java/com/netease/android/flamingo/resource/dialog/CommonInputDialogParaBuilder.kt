/*
 * Collects the settings of an input dialog one call at a time and turns them into a
 * CommonInputDialogPara. A caller gets a fresh builder from obtain(), chains setters that each
 * store one value and return the same builder, then calls build(), which copies the current field
 * values into a new CommonInputDialogPara. Fields never set keep their defaults: empty strings,
 * callbacks that do nothing, a length limit of -1 and a null input type.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Dialog

/**
 * 输入框对话框参数构建器
 *
 */
class CommonInputDialogParaBuilder {
    // 是否可以点击对话框外部取消 dialog
    private var outSideClickEnable: Boolean = false

    // 标题文案
    private var title: String = ""

    // 提示文案
    private var content: String = ""

    // 输入框已经输入的文案
    private var editContent: String = ""

    // 取消按钮文案
    private var btnCancelText: String = ""

    // 确定按钮文案
    private var btnSureText: String = ""

    // 点击确定按钮的回调
    private var okClick: (Dialog, String, InputViewHandle) -> Unit = { _, _, _ -> }

    // 点击取消按钮的回调
    private var cancelClick: (Dialog, String) -> Unit = { _, _ -> }

    // 输入框的 hint 提示文案
    private var hintText: String = ""

    // 输入框文本变化的回调
    private var onTextChangeCallback: (String, InputViewHandle) -> Unit = { _, _ -> }

    // 输入框输入的最大长度
    private var textLimitLength: Int = -1

    // 输入类型
    private var inputType: Int? = null

    /**
     * Like every setter here, it overwrites the stored value and returns this, so calls chain and
     * a later call for the same field wins.
     */
    fun title(title: String): CommonInputDialogParaBuilder {
        this.title = title
        return this
    }

    fun content(content: String): CommonInputDialogParaBuilder {
        this.content = content
        return this
    }

    fun editContent(editContent: String): CommonInputDialogParaBuilder {
        this.editContent = editContent
        return this
    }

    fun btnCancelText(btnCancelText: String): CommonInputDialogParaBuilder {
        this.btnCancelText = btnCancelText
        return this
    }

    fun btnSureText(btnSureText: String): CommonInputDialogParaBuilder {
        this.btnSureText = btnSureText
        return this
    }

    /**
     * Stores the lambda itself, and build passes that same reference into each
     * CommonInputDialogPara it creates.
     */
    fun okClick(okClick: ((dialog: Dialog, value: String, InputViewHandle: InputViewHandle) -> Unit)): CommonInputDialogParaBuilder {
        this.okClick = okClick
        return this
    }

    fun cancelClick(cancelClick: ((dialog: Dialog, value: String) -> Unit)): CommonInputDialogParaBuilder {
        this.cancelClick = cancelClick
        return this
    }

    fun hintText(hintText: String): CommonInputDialogParaBuilder {
        this.hintText = hintText
        return this
    }

    /**
     * The value is stored as given, with no range check; if this is never called, built parameters
     * carry -1.
     */
    fun textLimitLength(textLimitLength: Int): CommonInputDialogParaBuilder {
        this.textLimitLength = textLimitLength
        return this
    }

    /**
     * Replaces the default null, and this builder offers no way to set it back to null.
     */
    fun setInputType(inputType: Int): CommonInputDialogParaBuilder {
        this.inputType = inputType
        return this
    }

    fun onTextChangeCallback(onTextChangeCallback: (content: String, InputViewHandle: InputViewHandle) -> Unit): CommonInputDialogParaBuilder {
        this.onTextChangeCallback = onTextChangeCallback
        return this
    }

    /**
     * Reads the fields at call time, so the builder can be changed and built again;
     * outSideClickEnable has no setter here, so it is false in every result.
     */
    fun build(): CommonInputDialogPara {
        return CommonInputDialogPara(
            outSideClickEnable = outSideClickEnable,
            title = title,
            content = content,
            editContent = editContent,
            btnCancelText = btnCancelText,
            btnSureText = btnSureText,
            hintText = hintText,
            okClick = okClick,
            cancelClick = cancelClick,
            onTextChangeCallback = onTextChangeCallback,
            textLimitLength = textLimitLength,
            inputType = inputType
        )
    }

    companion object {
        /**
         * 获取通用输入框对话框构造器
         */
        fun obtain(): CommonInputDialogParaBuilder {
            // Each call yields a new builder with all defaults, so callers never share builder
            // state.
            return CommonInputDialogParaBuilder()
        }
    }
}
