/*
 * Holds ad slot identifiers as string constants, each paired with a variant whose name ends in _D.
 */
package com.netease.android.flamingo.common

object AdConst {

    const val ID_MAIN_PAGE_TITLE_BAR_ICON = "488"
    const val ID_MAIN_PAGE_TITLE_BAR_ICON_D = "700"

    const val ID_APP_CENTER_BANNER = "466"
    const val ID_APP_CENTER_BANNER_D = "7099"

    const val ID_APP_CENTER_FLOW = "477"
    const val ID_APP_CENTER_FLOW_D = "901"
}
