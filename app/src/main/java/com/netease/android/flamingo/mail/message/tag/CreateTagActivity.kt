/*
 * Screen for creating a new tag, or editing one when a TagModel arrives in the launch intent.
 * onCreate picks the title from that model, places a CreateTagFragment built from the same model,
 * then adds a Save text button to the title bar that starts disabled and dimmed.
 * changeButtonSaveEnable switches that button on or off. A click asks the fragment to save and
 * records a tracking event. The companion start method packs extras by their runtime type and
 * launches the screen.
 */
package com.netease.android.flamingo.mail.message.tag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.R
import java.io.Serializable

/**
 *  新建标签/编辑标签 Activity
 */

class CreateTagActivity : SiriusTitleActivity() {

    /**
     * Assigned only in onCreate; calling changeButtonSaveEnable before that throws, since the
     * lateinit is still unset.
     */
    private lateinit var rightView: TextView

    /**
     * Uses the same 0.3 alpha as the initial disabled state in onCreate, so the enabled and
     * disabled looks stay in step; with no argument it disables.
     */
    fun changeButtonSaveEnable(isEnable: Boolean = false) {
        rightView.alpha = if (isEnable) 1.0f else 0.3f
        rightView.isEnabled = isEnable

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast means a missing or null extra yields null, which selects create mode
        // instead of throwing.
        val tagModel = intent?.getSerializableExtra("EXTRA_TAG_MODEL") as TagModel?
        setTitleText(
            if (tagModel == null) {
                getString(R.string.core__s_new_tag)
            } else {
                getString(R.string.core__s_edit_tag)
            }
        )

        // The same possibly-null model goes to the fragment, so its mode matches the title just
        // set.
        val fragment = CreateTagFragment.newInstance(tagModel)
        replaceFragment(fragment)

        rightView = TextView(this).apply {
            text = getString(R.string.core__save)
            setTextColor(AppContext.getColor(R.color.app_color))
            textSize = 16f
            gravity = Gravity.CENTER
            isEnabled = false
            setPadding(16.dp2px(), 0, 16.dp2px(), 0)
            alpha = 0.3f
            // pageName records whether the save came from the create or the edit page, judged by
            // the same null check as the title.
            setOnClickListener {
                fragment.performSave()
                EventTracker.trackEvent(
                    "click_save_addNewTagPageOrEditTagPage",
                    mapOf("pageName" to if (tagModel == null) "新建标签页" else "修改标签页")
                )
            }
        }
        setRightView(
            rightView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun titleText(): CharSequence {
        return ""
    }

    companion object {
        /**
         * A null context returns without launching anything.
         */
        fun start(context: Context?, tagModel: TagModel? = null) {
            if (context == null) return
            // When tagModel is null the value matches no branch below and no extra is put, so
            // onCreate reads null and opens in create mode.
            val params = arrayListOf<Pair<String, Any?>>("EXTRA_TAG_MODEL" to tagModel)
            val intent = Intent(context, CreateTagActivity::class.java)
            // Starting from a non-activity context needs a new task
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            for ((name, value) in params) {
                // Branch order matters: String precedes CharSequence and Intent precedes
                // Parcelable, so the more specific putExtra overload is chosen first.
                when (value) {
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
                    else -> Unit
                }
            }
            context.startActivity(intent)
        }
    }
}
