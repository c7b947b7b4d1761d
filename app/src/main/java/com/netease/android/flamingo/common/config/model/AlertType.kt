/*
 * Enumerates alert kinds, each carrying a fixed integer type code.
 */
package com.netease.android.flamingo.common.config.model

enum class AlertType constructor(val type: Int) {

    LOGIN_NEW_LOCATION(1),

    ACCOUNT_LOCK(2),

    LINGXI_NEW_DEVICE(3),

    MAIL_FROM_STRANGER(4);

}
