/*
 * The kinds a mixed-message module can be; Gson matches constants by name.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import androidx.annotation.Keep

@Keep
enum class ModuleName {
    TEXT,
    IMG,
    BUTTON,
    HR,
    FOOTER
}
