/*
 * Empty class whose only content is a string constant equal to its own name.
 */
package com.netease.android.flamingo.common.event

import androidx.annotation.Keep

@Keep
class StarContactEvent {
    companion object {
        const val EVENT_ON_STAR_CONTACT_CHANGED = "EVENT_ON_STAR_CONTACT_CHANGED"
    }
}
