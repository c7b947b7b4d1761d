/*
 * Hosts a TemplateFragment on a white-titled screen, opened plainly through start or from the
 * compose page through startForCompose for a result. onCreate reads back the extras that
 * startForCompose sets, passes them to the fragment, and switches the title to the choose-template
 * string.
 */
package com.netease.android.flamingo.mail.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.R

class TemplateActivity : SiriusTitleActivity() {

    companion object {
        const val USE_TEMPLATE_CODE = 808

        fun start(context: Context?) {
            context?.let {
                val intent = Intent(context, TemplateActivity::class.java)
                // A non-Activity context has no task to launch into, so NEW_TASK is added; a null
                // context launches nothing.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        fun startForCompose(activity: Activity, requestCode: Int, hasContent: Boolean = false) {
            val intent = Intent(activity, TemplateActivity::class.java)
            // These keys must match the ones read in onCreate, or the fragment gets false
            // defaults.
            intent.putExtra("FROM_COMPOSE_PAGE", true)
            intent.putExtra("EXTRA_HAS_CONTENT", hasContent)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fromComposePage = intent.getBooleanExtra("FROM_COMPOSE_PAGE", false)
        val hasEditContent = intent.getBooleanExtra("EXTRA_HAS_CONTENT", false)
        replaceFragment(TemplateFragment.newInstance(fromComposePage, hasEditContent))

        // Without the compose flag the title stays the one returned by titleText.
        if (fromComposePage) {
            setTitleText(getString(R.string.mail__s_choose_template))
        }
        setStatusBarColorResId(R.color.white)
        setTitleBarColor(R.color.white)
    }

    override fun titleText(): CharSequence {
        return getString(R.string.mail__t_mail_template)
    }

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }
}
