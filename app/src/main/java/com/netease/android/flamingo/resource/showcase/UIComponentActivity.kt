/*
 * A showcase screen whose buttons each demonstrate one shared UI component: alert, info and input
 * dialogs, a success toast, and loading or tinting an SVG drawable. onCreate inflates the view
 * binding and wires every button to a static handler in the companion object. Each handler that
 * needs the screen receives the activity as a parameter. The two image handlers write into the
 * binding's image view, so they must run only after onCreate has set the binding.
 */
package com.netease.android.flamingo.resource.showcase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.core.AppContext
import com.netease.android.flamingo.resource.R
import com.netease.android.flamingo.resource.databinding.ActivityUicomponetBinding
import com.netease.android.flamingo.resource.dialog.CommonInputDialogParaBuilder
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.InfoDialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import com.netease.android.flamingo.resource.dialog.showInfoDialog
import com.netease.android.flamingo.resource.dialog.showInputDialog
import com.netease.android.flamingo.resource.toast.showSuccessToast
import com.netease.android.flamingo.resource.tool.tintSvg

/**
 * Handlers live in the companion and are marked JvmStatic, so the activity instance is passed in
 * explicitly instead of being captured.
 */
class UIComponentActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier, for example from a handler called before onCreate,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var componentBinding: ActivityUicomponetBinding

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Builds an explicit intent with no extras, so the screen starts with no input state.
            context.startActivity(Intent(context, UIComponentActivity::class.java))
        }

        @JvmStatic
        fun showAlertDialogClick(activity: UIComponentActivity, view: View) {
            // Both button callbacks are empty lambdas, so pressing either button runs no app
            // logic; only the OK button is styled red.
            val builder = DialogBuilder.obtain()
                .title(title = "标题")
                .message("标题")
                .okBtnText(okBtnText = "好的")
                .cancelBtnText(cancelBtnText = "取消")
                .okClickCallBack { _, _ -> }
                .cancelClickCallback { _, _ -> }
                .okBtnColorIsRed(isRed = true)
                .build()
            builder.showAlert(activity)
        }

        @JvmStatic
        fun loadSvgClick(activity: UIComponentActivity, view: View) {
            // The result is treated as nullable, which is why the log below uses a safe call.
            val drawable = AppContext.getDrawable(R.drawable.gonggong_quanbu_20)
            activity.componentBinding.ivShow.setImageDrawable(drawable)
            // If the drawable is null, this logs the text "null" instead of throwing.
            Log.d("common_source", "load svg :${drawable?.current}")
        }

        @JvmStatic
        fun showToastClick(view: View) {
            // Needs no activity or view; only the message text is passed.
            showSuccessToast("成功balabalabalabbbbb")
        }

        @JvmStatic
        fun showInfoDialogWithMessageClick(activity: UIComponentActivity, view: View) {
            // Unlike the plain info dialog, this one adds a message body and allows dismissal by
            // an outside tap, but sets no OK callback.
            val builder = InfoDialogBuilder.obtain()
                .title("标题")
                .message("消息")
                .disMissOutClick(canCancel = true)
                .okBtnText("好的")
                .build()
            builder.showInfoDialog(activity)
        }

        @JvmStatic
        fun showInfoDialogClick(activity: UIComponentActivity, view: View) {
            // Title-only variant with an empty OK callback.
            val builder = InfoDialogBuilder.obtain()
                .title("标题")
                .okBtnText("好的")
                .okClickCallBack { _, _ ->  }
                .build()
            builder.showInfoDialog(activity)
        }

        @JvmStatic
        fun showInputDialogClick(activity: UIComponentActivity, view: View) {
            val builder = CommonInputDialogParaBuilder.obtain()
                .title("新建信息")
                .content("这里描述下")
                .btnSureText("确认")
                .btnCancelText("取消")
                .hintText("请输入信息")
                .onTextChangeCallback { cxt, handler ->
                    // Show an error while the input is longer than three characters
                    if (cxt.length > 3) {
                        // Fires on each text change; for example, typing "abcd" (length 4) shows
                        // the error.
                        handler.showErrorMessage("文本过长")
                    } else {
                        // Any length from 0 to 3, including cleared input, hides the error again.
                        handler.hideErrorMessage()
                    }
                }
                .okClick { dialog, inputContent, handle ->
                }
                .build()
            builder.showInputDialog(activity)
        }

        @JvmStatic
        fun tintSvgClick(activity: UIComponentActivity, view: View) {
            // The color is passed as a resource id, not a resolved color value.
            val drawable = tintSvg(id = R.drawable.gonggong_quanbu_20, color = R.color.color_brand_6)
            activity.componentBinding.ivShow.setImageDrawable(drawable)
            Log.d("common_source", "tint svg :${drawable?.current}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before the listeners below can reach it through the
        // activity.
        componentBinding = ActivityUicomponetBinding.inflate(layoutInflater)
        setContentView(componentBinding.root)
        // Inside with, a bare this refers to the binding, so the activity is named with a label.
        with(componentBinding) {
            btLoadSvg.setOnClickListener { loadSvgClick(this@UIComponentActivity, it) }
            btThintSvg.setOnClickListener {tintSvgClick(this@UIComponentActivity, it)  }
            btShowToast.setOnClickListener {showToastClick(it)  }
            btShowDialog.setOnClickListener {    showInfoDialogClick(this@UIComponentActivity, it)
            }
            btShowWithMsg.setOnClickListener {
                showInfoDialogWithMessageClick(this@UIComponentActivity, it)
            }
            btShowAlert.setOnClickListener {
                showAlertDialogClick(this@UIComponentActivity, it) }
            // Despite its id, this button opens the input dialog.
            btShowAlertWithMessage.setOnClickListener {  showInputDialogClick(this@UIComponentActivity, it) }
        }
    }
}
