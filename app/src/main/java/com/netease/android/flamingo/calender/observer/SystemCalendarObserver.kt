/*
 * Forwards each observed content change as an empty message to the handler it was built with.
 */
package com.netease.android.flamingo.calender.observer

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class SystemCalendarObserver(val handler: Handler):ContentObserver(handler){
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        handler.obtainMessage().sendToTarget()
    }

}
