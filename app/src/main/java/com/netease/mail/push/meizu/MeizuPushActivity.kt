/*
 * An invisible activity: it sets an untitled window with a transparent background, inflates its
 * layout, then finishes at once without reading its intent.
 */
package com.netease.mail.push.meizu

import android.app.Activity
import android.os.Bundle
import android.view.Window

class MeizuPushActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_meizu_push)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        finish()
    }
}
