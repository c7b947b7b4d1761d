/*
 * Hosts the template-editing screen. The activity reads a template id, template details, a
 * from-compose flag and a mode number from its launching intent, builds an EditTemplateFragment
 * from them and places it in a generic fragment container. Two companion start overloads build
 * that intent, one keyed by template id and one carrying details and the compose flag, and each
 * copies its key/value pairs into extras by runtime type. The extra key strings written in start
 * must match the ones read in onCreate, and back presses go to the fragment, which decides whether
 * the screen closes.
 */
package com.netease.android.flamingo.mail.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import java.io.Serializable

class EditTemplateActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any back press can reach onBackPressed; as lateinit, reading it
     * earlier would throw.
     */
    private lateinit var editTemplateFragment: EditTemplateFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColorResId(R.color.color_fill_2)
        // Absent extras come back as null for the id and details, false for the flag and 0 for the
        // mode. The id overload of start never sets details or the flag, and the details overload
        // never sets the id, so the fragment gets nulls for whichever side was not used.
        editTemplateFragment = EditTemplateFragment.Companion.newInstance(
            intent.getStringExtra("EXTRA_TEMPLATE_ID"),
            intent.getSerializableExtra("EXTRA_TEMPLATE_DETAILS") as TemplateDetails?,
            intent.getBooleanExtra("FROM_COMPOSE_PAGE", false),
            intent.getIntExtra("EXTRA_MODE", 0)
        )
        // Clearing the container background lets the window background from getWindowBgColor show
        // through.
        findViewById<View>(R.id.fContainer).background = null
        replaceFragment(R.id.fContainer, editTemplateFragment)
    }

    override fun getLayoutResId(): Int {
        // The layout must contain a view with id fContainer, because onCreate looks it up and
        // replaces its content.
        return R.layout.core__activity_fragment_container
    }

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    /**
     * super is not called, so the activity only finishes if the fragment itself finishes it.
     */
    override fun onBackPressed() {
        editTemplateFragment.onBackPressed()
    }

    companion object {

        /**
         * Opens the editor for an existing template by id; a null context makes the call return
         * without doing anything.
         */
        fun start(
            context: Context?,
            templateId: String,
            mode: Int
        ) {
            if (context == null) {
                return
            }
            val pairs = listOf(
                "EXTRA_TEMPLATE_ID" to templateId,
                "EXTRA_MODE" to mode
            )
            val intent = Intent(context, EditTemplateActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Values of unsupported types are skipped
            for (p in pairs) {
                val (k, v) = p
                // Dispatch is by runtime type: for example, a templateId of "abc" takes the String
                // branch and a mode of 2 takes the Int branch, so both reach onCreate under the
                // keys it reads.
                when (v) {
                    is Int -> intent.putExtra(k, v)
                    is Byte -> intent.putExtra(k, v)
                    is Char -> intent.putExtra(k, v)
                    is Short -> intent.putExtra(k, v)
                    is Boolean -> intent.putExtra(k, v)
                    is Long -> intent.putExtra(k, v)
                    is Float -> intent.putExtra(k, v)
                    is Double -> intent.putExtra(k, v)
                    is String -> intent.putExtra(k, v)
                    is CharSequence -> intent.putExtra(k, v as CharSequence)
                    else -> when (v) {
                        is BooleanArray -> intent.putExtra(k, v)
                        is ByteArray -> intent.putExtra(k, v)
                        is ShortArray -> intent.putExtra(k, v)
                        is CharArray -> intent.putExtra(k, v)
                        is IntArray -> intent.putExtra(k, v)
                        is LongArray -> intent.putExtra(k, v)
                        is FloatArray -> intent.putExtra(k, v)
                        is DoubleArray -> intent.putExtra(k, v)
                        is Bundle -> intent.putExtra(k, v as Bundle)
                        is Intent -> intent.putExtra(k, v as Parcelable)
                        is Parcelable -> intent.putExtra(k, v as Parcelable)
                        is Array<*> -> intent.putExtra(k, v as Serializable)
                        is ArrayList<*> -> intent.putExtra(k, v as Serializable)
                        is Serializable -> intent.putExtra(k, v)
                        else -> Unit
                    }
                }
            }
            // Both extras have been written, so the started activity sees the id and the mode.
            context.startActivity(intent)
        }

        /**
         * templateDetails and fromComposePage have defaults but mode does not, so callers that
         * skip the defaults must pass mode by name.
         */
        fun start(
            context: Context?,
            templateDetails: TemplateDetails? = null,
            fromComposePage: Boolean = false,
            mode: Int
        ) {
            if (context == null) {
                return
            }
            val pairs = listOf(
                "EXTRA_TEMPLATE_DETAILS" to templateDetails,
                "FROM_COMPOSE_PAGE" to fromComposePage,
                "EXTRA_MODE" to mode
            )
            val intent = Intent(context, EditTemplateActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Null values and values of unsupported types are skipped
            for (p in pairs) {
                val (k, v) = p
                // A null templateDetails matches no branch and lands in the final else, so no
                // extra is written and onCreate reads null. The details extra is read back with
                // getSerializableExtra, so it must be stored through a Serializable branch to be
                // found.
                when (v) {
                    is Int -> intent.putExtra(k, v)
                    is Byte -> intent.putExtra(k, v)
                    is Char -> intent.putExtra(k, v)
                    is Short -> intent.putExtra(k, v)
                    is Boolean -> intent.putExtra(k, v)
                    is Long -> intent.putExtra(k, v)
                    is Float -> intent.putExtra(k, v)
                    is Double -> intent.putExtra(k, v)
                    is String -> intent.putExtra(k, v)
                    is CharSequence -> intent.putExtra(k, v as CharSequence)
                    else -> when (v) {
                        is BooleanArray -> intent.putExtra(k, v)
                        is ByteArray -> intent.putExtra(k, v)
                        is ShortArray -> intent.putExtra(k, v)
                        is CharArray -> intent.putExtra(k, v)
                        is IntArray -> intent.putExtra(k, v)
                        is LongArray -> intent.putExtra(k, v)
                        is FloatArray -> intent.putExtra(k, v)
                        is DoubleArray -> intent.putExtra(k, v)
                        is Bundle -> intent.putExtra(k, v as Bundle)
                        is Intent -> intent.putExtra(k, v as Parcelable)
                        is Parcelable -> intent.putExtra(k, v as Parcelable)
                        is Array<*> -> intent.putExtra(k, v as Serializable)
                        is ArrayList<*> -> intent.putExtra(k, v as Serializable)
                        is Serializable -> intent.putExtra(k, v)
                        else -> Unit
                    }
                }
            }
            // The intent holds only the extras whose values matched a branch.
            context.startActivity(intent)
        }
    }
}
