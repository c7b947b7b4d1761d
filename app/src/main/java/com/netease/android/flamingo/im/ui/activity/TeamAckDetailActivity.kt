/*
 * Shows which team members have and have not read a given message, on two pages behind a two-tab
 * filter bar. onCreate reads the message from the intent, sets up the tabs and title, attaches a
 * pager adapter with no pages, then observes the ack list from MessageAckDetailViewModel. When a
 * result arrives, onAckInfoResult adds counts to the tab labels and appends two fragments to the
 * shared fragments list, which the adapter uses for both its page count and its pages. Selecting a
 * tab is the only way to move the pager.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.databinding.ActivityTeamAckDetailBinding
import com.netease.android.flamingo.im.ui.fragment.TeamAckDetailFragment
import com.netease.android.flamingo.im.viewmodel.MessageAckDetailViewModel
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo

class TeamAckDetailActivity : BaseIMActivity<ActivityTeamAckDetailBinding>() {

    /**
     * Starts empty, so the pager has no pages until onAckInfoResult fills it. Index 0 holds the
     * read list and index 1 the unread list, matching the order of tabTitle.
     */
    private val fragments = mutableListOf<TeamAckDetailFragment>()
    private lateinit var pagerAdapter: ViewPagerAdapter
    private lateinit var imMessage: IMMessage
    /**
     * Labels are resolved once when the activity is built; onAckInfoResult changes these entries
     * in place by appending a count.
     */
    private val tabTitle = arrayOf(
        AppContext.getString(
            R.string.common__t_already_read
        ), AppContext.getString(
            R.string.common__t_unread
        )
    )

    companion object {
        private const val KEY_PARAM = "message"
        // Puts the message in the intent as a Serializable extra under KEY_PARAM; onCreate reads
        // it back with getSerializableExtra.
        fun start(
            context: Context,
            message: IMMessage
        ) {
            val intent = Intent(context, TeamAckDetailActivity::class.java).apply {
                putExtra(KEY_PARAM, message)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getSerializableExtra(KEY_PARAM) as IMMessage?
        if (message == null) {
            finish()
            return
        }
        imMessage = message
        initTab()
        initTitle()
        pagerAdapter = ViewPagerAdapter(this)
        // Swiping is turned off, so pages change only through the tab callback, which keeps the
        // tab styling and the visible page in step.
        binding.vpAckDetail.isUserInputEnabled = false
        binding.vpAckDetail.adapter = pagerAdapter
        binding.vpAckDetail.offscreenPageLimit = 1
        initData()
    }

    override fun initViewBinding(): ActivityTeamAckDetailBinding {
        return ActivityTeamAckDetailBinding.inflate(LayoutInflater.from(this))
    }

    private fun initTitle() {
        binding.vgTitleAckDetail.ivTitleBack.setOnClickListener {
            onBackPressed()
        }
        binding.vgTitleAckDetail.tvTitleName.text =
            AppContext.getString(R.string.im__team_ack_title)
    }

    private fun updateTitle() {
        binding.filterBar.tvFirst.text = tabTitle[0]
        binding.filterBar.tvSecond.text = tabTitle[1]
    }

    private fun initTab() {
        updateTitle()
        updateStyle()
        binding.filterBar.tabLayout.configTabLayoutConfig {
            // Switch the page only when a single tab was selected by the user
            onSelectIndexChange = { idx, selectIndexList, _, isFirstClick ->
                if (idx >= 0 && isFirstClick && selectIndexList.size == 1) {
                    binding.vpAckDetail.setCurrentItem(selectIndexList[0])
                    updateStyle()
                }
            }
        }
    }

    private fun getCurrentTabIndex(): Int {
        return binding.filterBar.tabLayout.currentItemIndex
    }

    /**
     * Highlights the tab at currentItemIndex. Index 1 gets the brand colour and bold text on the
     * second label; any other value, including the state before any selection, highlights the
     * first label.
     */
    fun updateStyle() {
        if (getCurrentTabIndex() == 1) {
            binding.filterBar.tvFirst.setTextColor(getColor(R.color.color_text_4))
            binding.filterBar.tvSecond.setTextColor(getColor(R.color.color_brand_6))
            binding.filterBar.tvFirst.setTypeface(null, Typeface.NORMAL)
            binding.filterBar.tvSecond.setTypeface(null, Typeface.BOLD)
        } else {
            binding.filterBar.tvFirst.setTextColor(getColor(R.color.color_brand_6))
            binding.filterBar.tvSecond.setTextColor(getColor(R.color.color_text_4))
            binding.filterBar.tvFirst.setTypeface(null, Typeface.BOLD)
            binding.filterBar.tvSecond.setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun initData() {
        MessageAckDetailViewModel.getAckList(imMessage).observe(this, ::onAckInfoResult)
    }

    private fun onAckInfoResult(result: LiveDataResult<TeamMsgAckInfo>) {
        val ackInfo = result.data
        // A result with no data is only logged, and the pager stays without pages.
        if (ackInfo == null) {
            Log.d("CHAT_PAGE", "TeamMsgAckInfo is null")
            return
        }
        Log.d(
            "CHAT_PAGE",
            "TeamMsgAckInfo: , msgid: ${ackInfo.msgId}, ackCount: ${ackInfo.ackCount}" +
                    ", ackListSize: ${ackInfo.ackAccountList?.size ?: 0}" +
                    ", unAckCount: ${ackInfo.unAckCount}" +
                    ", unAckListSize: ${ackInfo.unAckAccountList?.size ?: 0}"
        )
        // For example, ackCount 3 turns the read label into that label followed by " 3".
        tabTitle[0] = tabTitle[0] + " " + ackInfo.ackCount
        tabTitle[1] = tabTitle[1] + " " + ackInfo.unAckCount
        updateTitle()
        val ackList = ackInfo.ackAccountList
        // The boolean separates the two lists: false for the read accounts and true for the unread
        // ones. The lists are passed on as given, even if null.
        fragments.add(TeamAckDetailFragment(ackList, false))
        val unAckList = ackInfo.unAckAccountList
        fragments.add(TeamAckDetailFragment(unAckList, true))
        // The adapter queries getItemCount again, which now returns 2, and creates both pages.
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * An inner class, so it reads the activity's fragments list directly. createFragment returns
     * the stored instances rather than building new fragments.
     */
    inner class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

}
