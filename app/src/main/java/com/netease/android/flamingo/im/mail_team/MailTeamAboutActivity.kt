/*
 * Explains mail teams with an image scaled to the screen width and, when the caller asks for it, a
 * bottom button that creates a team for one mail. All input comes from intent extras: MID, TID and
 * NAME identify the mail, SENDER, RECEIVERS and CCS list its people, and SHOW_BTN toggles the
 * button. The button passes these values to the team service that ARouter looks up.
 */
package com.netease.android.flamingo.im.mail_team

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.language.LanguageKV
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.ActivityMailTeamAboutBinding
import com.netease.android.flamingo.im.ui.activity.BaseIMActivity

@Route(path = "/im/team/mail/about")
class MailTeamAboutActivity : BaseIMActivity<ActivityMailTeamAboutBinding>() {
    override fun initViewBinding(): ActivityMailTeamAboutBinding {
        return ActivityMailTeamAboutBinding.inflate(layoutInflater)
    }

    /**
     * Fits the image to the full screen width and sets the view height so the drawable keeps its
     * aspect ratio.
     */
    private fun configImg(resID: Int, imgView: ImageView) {
        val screenWidth = AppContext.screenWidth()
        imgView.setImageResource(resID)
        val drawable = getDrawable(resID)
        drawable?.let {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            // Multiplying before dividing keeps integer precision: a 750×1500 drawable on a
            // 1080-pixel screen gives 1080 * 1500 / 750 = 2160.
            val realHeight = screenWidth * height / width
            imgView.layoutParams.height = realHeight
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 标题
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.im__team_mail_about)

        findViewById<View>(R.id.navigation).setOnClickListener {
            onBackPressed()
        }

        binding.apply {
            val mid = intent.getStringExtra("MID")
            val tid = intent.getStringExtra("TID")
            val name = intent.getStringExtra("NAME")
            // A missing sender or list becomes an empty value, so createMailTeam always gets
            // non-null arguments.
            val sender = intent.getStringExtra("SENDER") ?: ""
            val receivers =
                intent.getStringArrayListExtra("RECEIVERS") ?: emptyList<String>()
            val ccs = intent.getStringArrayListExtra("CCS") ?: emptyList<String>()
            // Defaults to false, so callers that leave out the extra get no button.
            val showBtn = intent.getBooleanExtra("SHOW_BTN", false)
            if (!showBtn) {
                bottomContainer.autoVisibility(false)
            } else {
                btnBottom.setOnClickListener {
                    // While the IM privilege switch is off, a tap shows the banned toast and
                    // creates no team.
                    if (!IMPrivilegeManager.initializeSwitch) {
                        toast(getString(R.string.common__s_im_banned))
                        return@setOnClickListener
                    }
                    // Only mid, tid and name are required; if any of them is null or empty, the
                    // tap does nothing and shows no message.
                    if (!mid.isNullOrEmpty() && !tid.isNullOrEmpty() && !name.isNullOrEmpty()) {
                        (ARouter.getInstance().navigation(ITeamService::class.java) as ITeamService).createMailTeam(
                            this@MailTeamAboutActivity,
                            mid,
                            tid,
                            name,
                            sender,
                            receivers,
                            ccs
                        )
                    }
                }
            }
            // The Chinese picture is used only for Chinese; every other language gets the English
            // one.
            if (LanguageKV.currentLanguage == LanguageKV.Language.Chinese) {
                configImg(R.drawable.img, img4)
            } else {
                configImg(R.drawable.img_eng, img4)
            }
        }
    }

}
