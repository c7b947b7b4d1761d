/*
 * Builds and shows centered short toasts that use a custom layout. Each show helper passes the
 * application context, the message and an icon resource (or -1 for none) to custom, then calls
 * show on the Toast it returns. custom inflates R.layout.common_toast_layout and either sets the
 * icon and tints it white through srcTint or hides the icon view. It then installs the layout as
 * the toast's view.
 */
package com.netease.android.flamingo.resource.toast

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.netease.android.core.AppContext
import com.netease.android.flamingo.resource.R
import com.netease.android.flamingo.resource.tool.srcTint

/**
 * When the message contains "okhttp", it is also logged at error level with a fresh Throwable, so
 * the log shows the caller's stack trace. Either way the same icon toast is shown and returned.
 */
fun showFailedToast(message: CharSequence) = if (message.contains("okhttp")) {
    Log.e("showFailedToast", "error toast message $message ", Throwable())
    custom(AppContext.application, message, R.drawable.toast_jingshi_20, Toast.LENGTH_SHORT).apply {
        show()
    }
} else {
    custom(AppContext.application, message, R.drawable.toast_jingshi_20, Toast.LENGTH_SHORT).apply {
        show()
    }
}

fun showDisconnectToast(message: CharSequence) =
    custom(AppContext.application, message, R.drawable.toast_duanwang_20, Toast.LENGTH_SHORT).apply {
        show()
    }

fun showNoIconToast(message: CharSequence) =
    custom(AppContext.application, message, -1, Toast.LENGTH_SHORT).apply {
        show()
    }

fun showNormalToast(message: CharSequence) =
    custom(AppContext.application, message, R.drawable.toast_zhengchang_20, Toast.LENGTH_SHORT).apply {
        show()
    }

fun showSuccessToast(message: CharSequence) =
    custom(AppContext.application, message, R.drawable.toast_chenggong_20, Toast.LENGTH_SHORT).apply {
        show()
    }


fun custom(context: Context, message: CharSequence, icon: Int, duration: Int): Toast {
    // The toast is created with empty text because its view is replaced below; only the duration
    // is kept from this call.
    val toast = Toast.makeText(context, "", duration)
    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Inflated with a null parent, so the root's layout params from the XML are not applied.
    val layout = inflater.inflate(R.layout.common_toast_layout, null)
    val imageView: ImageView = layout.findViewById(R.id.iv_toast_icon)
    val textView: TextView = layout.findViewById(R.id.tv_toast_msg)

    // -1 is the sentinel for no icon; any other value is used as a drawable resource id. GONE also
    // frees the space the icon would take.
    if (icon != -1) {
        //有图标的情况
        imageView.setImageResource(icon)
        imageView.srcTint(R.color.white)
    } else {
        //没图标的情况，隐藏掉
        imageView.visibility = View.GONE
    }

    toast.view = layout
    textView.text = message
    // Centered on screen with no x or y offset.
    toast.setGravity(Gravity.CENTER, 0, 0)

    return toast
}
