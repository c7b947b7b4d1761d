/*
 * Shows a title bar and hosts TeamSettingFragment for a single team. The team ID is read from the
 * launching intent in onCreate and handed to the fragment, which supplies the rest of the screen.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.ActivityTeamWithFragmentBinding
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment

class TeamSettingActivity : BaseIMActivity<ActivityTeamWithFragmentBinding>() {

    companion object {

        private const val EXTRA_ID = "EXTRA_ID"

        @JvmStatic
        fun start(context: Context, tid: String?) {
            val intent = Intent().apply {
                putExtra(EXTRA_ID, tid)
                setClass(context, TeamSettingActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()

        window.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_fill_2)))

        // This is null when the activity is started without the extra, and it is passed to the
        // fragment without a check.
        val teamId = intent.getStringExtra(EXTRA_ID)

        binding.run {
            titleBar.run {
                titleName.text = getString(R.string.im__team_manager)
                titleBack.setOnClickListener { onBackPressed() }
            }
            // Runs on every onCreate, including recreation, without looking at savedInstanceState.
            replaceFragment(
                R.id.container_team_fragment,
                TeamSettingFragment.newInstance(teamId)
            )
        }
    }

    override fun initViewBinding(): ActivityTeamWithFragmentBinding {
        return ActivityTeamWithFragmentBinding.inflate(layoutInflater)
    }
}
