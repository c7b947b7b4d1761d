/*
 * Screen that shows an intro page for the default Cc/Bcc setting, using its generated view binding
 * and a title string. The start helper opens it from any context.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.AppActDefaultCcBccIntroBinding

class DefaultCcBccIntroActivity : SiriusBindingTitleActivity<AppActDefaultCcBccIntroBinding>() {

    companion object {
        fun start(context: Context?) {
            // A null context means nothing is started.
            context?.apply {
                val i = Intent(this, DefaultCcBccIntroActivity::class.java)
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (context !is Activity) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(i)
            }
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActDefaultCcBccIntroBinding {
        return AppActDefaultCcBccIntroBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__s_default_cc_bcc)
    }
}
