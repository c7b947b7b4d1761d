package com.netease.android.core.base.ui.page_state

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import com.netease.android.core.R
import com.netease.android.core.extension.getString

/**
 * Config of pageStatus view
 * @param customView param for overriding view
 * @param topPadding padding for error view under appbar
 * @param action click action
 */
data class PageStatusConfig(
    val backgroundColor: Int? = null,
    val tipsMsg: String? = null,
    @DrawableRes val imageResId: Int? = null,
    val actionText: CharSequence? = getString(R.string.core__t_refresh),
    val customView: View? = null,
    @Px val topPadding: Int? = null,
    val action: (() -> Unit)? = null
)
