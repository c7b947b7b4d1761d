/*
 * Holds a user-agent suffix built from the app's version name.
 */
package com.netease.android.core.webview

import com.netease.android.core.AppContext

object WebViewConst {
    var SIRIUS_UA = " Sirius/" + AppContext.versionName
}
