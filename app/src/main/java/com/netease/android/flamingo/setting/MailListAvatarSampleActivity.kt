/*
 * Shows a titled screen that inflates the avatar switch intro layout and takes its title from the
 * mail list show avatar string, with start launching it from any context.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.AppActivityAvatarSwitchIntroBinding

class MailListAvatarSampleActivity : SiriusBindingTitleActivity<AppActivityAvatarSwitchIntroBinding>() {
    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityAvatarSwitchIntroBinding {
        return AppActivityAvatarSwitchIntroBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__s_mail_list_show_avatar)
    }

    companion object {
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, MailListAvatarSampleActivity::class.java)
                // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK
                // is needed; a null context launches nothing.
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }
}
