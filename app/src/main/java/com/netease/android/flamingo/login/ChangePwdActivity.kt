/*
 * Hosts the change-password screen. start() packs the email into an Intent extra and launches the
 * activity. onCreate reads the extra back under the same key and passes it to a new
 * ChangePwdFragment, which replaces the content.
 */
package com.netease.android.flamingo.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import java.io.Serializable

class ChangePwdActivity : SiriusTitleActivity() {

  companion object {

    /**
     * A null context launches nothing.
     */
    fun start(context: Context?, email: String) {
      context?.let {
        // The key "extra_email" must match the one read in onCreate.
        val extras = arrayListOf<Pair<String, Any?>?>("extra_email" to email)
        val intent = Intent(it, ChangePwdActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application; without it startActivity throws.
        if (it !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        for (pair in extras) {
          if (pair == null) continue
          // Branch order picks the most specific overload: String precedes CharSequence, and
          // Bundle and Intent precede Parcelable. A null or unmatched value adds no extra.
          val name = pair.first
          // Put each extra with the overload matching its runtime type
          when (val value = pair.second) {
            is Int -> intent.putExtra(name, value)
            is Byte -> intent.putExtra(name, value)
            is Char -> intent.putExtra(name, value)
            is Short -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is String -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is BooleanArray -> intent.putExtra(name, value)
            is ByteArray -> intent.putExtra(name, value)
            is ShortArray -> intent.putExtra(name, value)
            is CharArray -> intent.putExtra(name, value)
            is IntArray -> intent.putExtra(name, value)
            is LongArray -> intent.putExtra(name, value)
            is FloatArray -> intent.putExtra(name, value)
            is DoubleArray -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
            is Intent -> intent.putExtra(name, value as Parcelable)
            is Parcelable -> intent.putExtra(name, value)
            is Array<*> -> intent.putExtra(name, value as Serializable)
            is ArrayList<*> -> intent.putExtra(name, value as Serializable)
            is Serializable -> intent.putExtra(name, value)
          }
        }
        it.startActivity(intent)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // getStringExtra returns null when the activity was started without the extra, so the fragment
    // can receive null.
    replaceFragment(ChangePwdFragment.newInstance(intent.getStringExtra("extra_email")))
  }

  override fun titleText(): CharSequence = getString(R.string.app__s_change_password)
}
