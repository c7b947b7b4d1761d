/*
 * Chooses the push product name from AppContext.isWaimao for the push config.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.AppContext

fun getProduct() = if (AppContext.isWaimao) {
    MPush.PRODUCT_WAIMAO
} else {
    MPush.PRODUCT_SIRIUS
}
