/*
 * Shows a template preview screen by hosting a TemplatePreviewFragment. Two start overloads build
 * the launching intent, one with a template id and two flags, the other with a full
 * TemplateDetails object. onCreate reads the same companion keys back and hands them to the
 * fragment. Only one overload's extras are present per launch, so the fragment receives null or
 * false for the rest.
 */
package com.netease.android.flamingo.mail.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.template.model.TemplateDetails

import java.io.Serializable

class TemplatePreviewActivity : SiriusTitleActivity() {

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    override fun titleText(): CharSequence {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackIconResource(R.drawable.daohanglan_guanbi_24)
        // Absent extras fall back to defaults: after an id launch the details are null, and after
        // a details launch the id is null and both flags are false. The nullable cast accepts the
        // missing-details case.
        replaceFragment(
            TemplatePreviewFragment.newInstance(
                intent.getStringExtra(EXTRA_TEMPLATE_ID),
                intent.getSerializableExtra(EXTRA_TEMPLATE_DETAILS) as TemplateDetails?,
                intent.getBooleanExtra(FROM_COMPOSE_PAGE, false),
                intent.getBooleanExtra(EXTRA_HAS_CONTENT, false)
            )
        )
    }

    companion object {
        fun start(
            context: Context?,
            templateId: String,
            fromComposePage: Boolean,
            hasContent: Boolean
        ) {
            // A null context turns the call into a silent no-op, and no activity is started.
            if (context == null) return
            val extras = listOf(
                Pair(EXTRA_TEMPLATE_ID, templateId),
                Pair(FROM_COMPOSE_PAGE, fromComposePage),
                Pair(EXTRA_HAS_CONTENT, hasContent)
            )
            val intent = Intent(context, TemplatePreviewActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context keeps the screen in
            // the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            putExtras(intent, extras)
            context.startActivity(intent)
        }

        /**
         * onCreate reads this object back with getSerializableExtra, so it has to land in the
         * intent through a Serializable-compatible putExtra overload.
         */
        fun start(context: Context?, templateDetails: TemplateDetails) {
            if (context == null) return
            val extras = arrayListOf(Pair(EXTRA_TEMPLATE_DETAILS, templateDetails))
            val intent = Intent(context, TemplatePreviewActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            putExtras(intent, extras)
            context.startActivity(intent)
        }

        // Copies each pair into the intent using the putExtra overload matching the value's type;
        // values of unsupported types are skipped.
        private fun putExtras(intent: Intent, extras: List<Pair<String, Any?>>) {
            for (pair in extras) {
                val first = pair.first
                // Branch order matters because the first match wins. String precedes CharSequence
                // so strings use the String overload, and Intent is matched before Parcelable.
                // Arrays and ArrayLists are cast to Serializable, and Serializable comes last as
                // the widest case. A null value matches nothing and lands in else. Example:
                // Pair(FROM_COMPOSE_PAGE, true) hits the Boolean branch, giving putExtra(String,
                // Boolean).
                when (val second = pair.second) {
                    is Int -> intent.putExtra(first, second)
                    is Byte -> intent.putExtra(first, second)
                    is Char -> intent.putExtra(first, second)
                    is Short -> intent.putExtra(first, second)
                    is Boolean -> intent.putExtra(first, second)
                    is Long -> intent.putExtra(first, second)
                    is Float -> intent.putExtra(first, second)
                    is Double -> intent.putExtra(first, second)
                    is String -> intent.putExtra(first, second)
                    is CharSequence -> intent.putExtra(first, second)
                    is BooleanArray -> intent.putExtra(first, second)
                    is ByteArray -> intent.putExtra(first, second)
                    is ShortArray -> intent.putExtra(first, second)
                    is CharArray -> intent.putExtra(first, second)
                    is IntArray -> intent.putExtra(first, second)
                    is LongArray -> intent.putExtra(first, second)
                    is FloatArray -> intent.putExtra(first, second)
                    is DoubleArray -> intent.putExtra(first, second)
                    is Bundle -> intent.putExtra(first, second)
                    is Intent -> intent.putExtra(first, second as Parcelable)
                    is Parcelable -> intent.putExtra(first, second)
                    is Array<*> -> intent.putExtra(first, second as Serializable)
                    is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                    is Serializable -> intent.putExtra(first, second)
                    else -> Unit
                }
            }
        }

        /**
         * These keys are shared by both start overloads and onCreate, so each one must stay
         * identical on the writing and reading sides.
         */
        private const val EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID"
        private const val EXTRA_TEMPLATE_DETAILS = "EXTRA_TEMPLATE_DETAILS"
        private const val FROM_COMPOSE_PAGE = "FROM_COMPOSE_PAGE"
        private const val EXTRA_HAS_CONTENT = "EXTRA_HAS_CONTENT"
    }
}
