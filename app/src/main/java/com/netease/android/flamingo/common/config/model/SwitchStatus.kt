/*
 * Maps integer switch codes to switch states.
 */
package com.netease.android.flamingo.common.config.model

enum class SwitchStatus(val status: Int) {

    OPEN(0),

    CLOSE(1),

    FORCE_OPEN(2);

    companion object {
        /**
         * Any code outside 0 to 2, such as -1 or 5, falls back to CLOSE.
         */
        fun from(status: Int): SwitchStatus {
            return when (status) {
                0 -> OPEN
                1 -> CLOSE
                2 -> FORCE_OPEN
                else -> CLOSE
            }
        }
    }

}
