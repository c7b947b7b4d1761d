/*
 * Hosts the meeting room picker. The launch helpers put a start date, a time, optional meeting
 * info and a select mode into the intent, and onCreate reads them back before it builds the pages.
 * In ORDINARY mode the pager holds two pages, available rooms first and all rooms second, under a
 * visible tab bar. In LOOP mode it holds only the available-rooms page and the tabs are hidden.
 * Tab taps and pager swipes each set the other's index, and through PageOwner a child page can
 * jump to the all-rooms tab or read the page count.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.ActivityMeetingRoomBinding
import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.TimeInfo
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import org.joda.time.LocalDate

class MeetingRoomActivity : SiriusBindingTitleActivity<ActivityMeetingRoomBinding>(), PageOwner {

    private var meetingInfo: MeetingInfo? = null
    /**
     * Stays ORDINARY unless the intent carries EXTRA_MEETING_MODE.
     */
    private var meetingSelectMode: MeetingSelectMode = MeetingSelectMode.ORDINARY
    /**
     * Today in CalendarManager.TIME_ZONE until EXTRA_INIT_DATE replaces it.
     */
    private var localDate: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)
    private var timeInfo: TimeInfo = TimeInfo()

    /**
     * Travels through the intent via putExtra and comes back via getSerializableExtra.
     */
    enum class MeetingSelectMode : BaseModel {
        LOOP,
        ORDINARY
    }

    companion object {
        const val EXTRA_INIT_DATE = "EXTRA_INIT_DATE"
        const val EXTRA_MEETING_MODE = "EXTRA_MEETING_MODE"
        const val EXTRA_TIME_INFO = "EXTRA_TIME"
        const val EXTRA_MEETING_INFO = "EXTRA_MEETING_INFO"

        //打开选择会议界面， 周期会议
        fun startForLoop(context: Activity, meetingInfo: MeetingInfo?, time: TimeInfo, fromDateFields: LocalDate) {
            val intent = Intent(context, MeetingRoomActivity::class.java).apply {
                putExtra(EXTRA_INIT_DATE, fromDateFields)
                putExtra(EXTRA_MEETING_MODE, MeetingSelectMode.LOOP)
                putExtra(EXTRA_MEETING_INFO, meetingInfo)
                putExtra(EXTRA_TIME_INFO, time)
            }
            context.startActivity(intent)
            // The caller stays silent while this screen opens, and finish() plays the matching
            // close animation.
            context.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }

        //打开选择会议界面， 普通日程
        fun startForOrdinary(context: Activity?, fromDateFields: LocalDate, time: TimeInfo, meetingInfo: MeetingInfo?) {
            // A null context starts nothing, and the transition call below is skipped through the
            // safe call as well.
            context?.let {
                val intent = Intent(context, MeetingRoomActivity::class.java).apply {
                    putExtra(EXTRA_INIT_DATE, fromDateFields)
                    putExtra(EXTRA_TIME_INFO, time)
                    putExtra(EXTRA_MEETING_MODE, MeetingSelectMode.ORDINARY)
                    putExtra(EXTRA_MEETING_INFO, meetingInfo)
                }
                context.startActivity(intent)
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the close transition takes the place of the default one.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()
        // initData must come first, because the title, tabs and pages are chosen from the mode,
        // date and time it reads.
        initData()
        initView()
    }

    override fun getWindowBgColor(): Int {
        return R.color.white
    }

    private fun initData() {
        // Each extra is optional, and an absent one leaves the field at its default. A present
        // extra of a different type makes the cast throw.
        intent.getSerializableExtra(EXTRA_MEETING_MODE)?.let {
            meetingSelectMode = it as MeetingSelectMode
        }

        intent.getSerializableExtra(EXTRA_INIT_DATE)?.let {
            localDate = it as LocalDate
        }

        intent.getSerializableExtra(EXTRA_MEETING_INFO)?.let {
            meetingInfo = it as MeetingInfo
        }

        intent.getSerializableExtra(EXTRA_TIME_INFO)?.let {
            timeInfo = it as TimeInfo
        }
    }

    private fun initView() {
        configTopLayout()
        configViewPager()
        configTabLayout()
        // The banner is only ever made visible here; otherwise it keeps the visibility set in the
        // layout.
        if (ConfigManager.tagConfig.meetingRoom()) {
            contentViewBinding.freeLimitedTop.visibility = View.VISIBLE
        }
    }

    private fun configTabLayout() {
        contentViewBinding.topTabLayout.configTabLayoutConfig {
            // Only the first selected index is used. It moves the pager, whose callback then sets
            // the tab to that same position.
            onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                contentViewBinding.meetViewPage.currentItem = selectIndexList.first()
            }
        }
    }

    private fun configViewPager() {
        val pageItemList = mutableListOf<MeetingRoomPageItem>()
        when (meetingSelectMode) {
            MeetingSelectMode.ORDINARY -> {
                // The add order fixes the indexes. Position 0 is the AVAILABLE page and position 1
                // is the ALl page that gotoAllTab targets.
                val all = MeetingRoomPageItem.obtainAvailable(localDate, meetingInfo, timeInfo)
                val available = MeetingRoomPageItem.obtainAll(localDate, meetingInfo, timeInfo)
                pageItemList.add(all)
                pageItemList.add(available)
            }
            MeetingSelectMode.LOOP -> {
                // LOOP mode gets a single AVAILABLE page, which fits the tab bar that
                // configTopLayout hides.
                val all = MeetingRoomPageItem.obtainAvailable(localDate, meetingInfo, timeInfo)
                pageItemList.add(all)
            }
        }

        // Fragments are owned by this activity's fragment manager and follow its lifecycle.
        val adapter = MeetingRoomViewPageAdapter(pageItemList, supportFragmentManager, lifecycle)
        contentViewBinding.meetViewPage.adapter = adapter
        contentViewBinding.meetViewPage.isUserInputEnabled = true
        // Keeps the highlighted tab in step with swipes.
        contentViewBinding.meetViewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                contentViewBinding.topTabLayout.setCurrentItem(position)
            }
        })
    }

    private fun configTopLayout() {
        if (meetingSelectMode == MeetingSelectMode.LOOP) {
            setTitleText(getString(R.string.calendar__s_available_room_text))
            contentViewBinding.topTabLayout.visibility = View.GONE
        } else {
            setTitleText(getString(R.string.calendar__s_choose_meeting))
            contentViewBinding.topTabLayout.visibility = View.VISIBLE
        }

        // For English, both indicator labels shrink to size 13.
        if (LanguageUtils.isEnglishLocal()) {
            contentViewBinding.availableIndicator.setTextSize(13f)
            contentViewBinding.allIndicator.setTextSize(13f)
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityMeetingRoomBinding {
        return ActivityMeetingRoomBinding.inflate(layoutInflater)
    }

    /**
     * Supplies the base title. configTopLayout then replaces it with the title for the current
     * mode.
     */
    override fun titleText(): String {
        return getString(R.string.calendar__s_choose_meeting)
    }

    /**
     * Selects index 1 with animation, which is the all-rooms page in ORDINARY mode.
     */
    override fun gotoAllTab() {
        contentViewBinding.topTabLayout.setCurrentItem(1, true)
    }

    override fun pageCount(): Int {
        // Returns 0 before an adapter is set. After that it is 2 in ORDINARY mode and 1 in LOOP
        // mode.
        return contentViewBinding.meetViewPage.adapter?.itemCount ?: 0
    }
}
