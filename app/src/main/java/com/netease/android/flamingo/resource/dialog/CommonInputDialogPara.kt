package com.netease.android.flamingo.resource.dialog

import android.app.Dialog

/**
 * 输入框对话框的配置参数
 *
 * @property outSideClickEnable 是否可以点击对话框外部取消 dialog
 * @property title 标题文案
 * @property content 提示文案
 * @property editContent 输入框已经输入的文案
 * @property btnCancelText 取消按钮文案
 * @property btnSureText 确定按钮文案
 * @property okClick 点击确定按钮的回调
 * @property cancelClick 点击取消按钮的回调
 * @property hintText 输入框的 hint 提示文案
 * @property textLimitLength 输入框输入的最大长度
 */
data class CommonInputDialogPara(
    // 是否可以点击对话框外部取消 dialog
    val outSideClickEnable: Boolean,
    // 标题文案
    val title: String,
    // 提示文案
    val content: String,
    // 输入框已经输入的文案
    val editContent: String,
    // 取消按钮文案
    val btnCancelText: String,
    // 确定按钮文案
    val btnSureText: String,
    // 输入框的 hint 提示文案
    val hintText: String,
    // 点击取消按钮的回调
    val cancelClick: (Dialog, String) -> Unit,
    // 点击确定按钮的回调
    val okClick: (Dialog, String, InputViewHandle) -> Unit,
    // 输入框文案变化时的回调
    val onTextChangeCallback: (String, InputViewHandle: InputViewHandle) -> Unit,
    // 输入框输入的最大长度
    val textLimitLength: Int,
    val inputType: Int? = null,   // 输入类型
)
