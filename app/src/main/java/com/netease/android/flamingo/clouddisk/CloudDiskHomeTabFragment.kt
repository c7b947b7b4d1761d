/*
 * Builds the cloud disk home screen: a toolbar with a storage warning icon, entry tiles for the
 * personal and corporate spaces and for attachments, and a three-page pager kept in step with a
 * tab bar. Root info for both spaces is fetched through the view model, and each successful result
 * is posted on the "KEY_SHOW_DISK_VOLUME_REMINDER" bus. The fragment's own observer feeds those
 * posts into showDiskVolumeReminder, which caches the volumes and toggles the warning icon.
 * Account events re-run the fetch through startLoading. The bubble dialogs for storage, the guide
 * and the refresh tip are anchored to the reminder icon or the create button.
 */
package com.netease.android.flamingo.clouddisk

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.angcyo.tablayout.DslTabLayout
import com.netease.android.core.base.ui.HomeTab
import com.netease.android.core.base.ui.TabFragment
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder
import com.netease.android.flamingo.clouddisk.modeldata.DirInfoWithCode
import com.netease.android.flamingo.clouddisk.ui.activity.AttachmentActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudMoreOptionFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.CollectionFilesFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.CorporateSpaceFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.PersonalSpaceFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.ShareFilesFragment
import com.netease.android.flamingo.clouddisk.ui.view.RecentlyCreateGuideView
import com.netease.android.flamingo.clouddisk.ui.view.RefreshTipView
import com.netease.android.flamingo.clouddisk.ui.view.VolumeReminderView
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.export.clouddiskservice.CloudManager
import com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeArriveEvent
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.ToolbarMenuView
import com.netease.android.flamingo.common.ui.views.CreateActionView
import com.netease.android.flamingo.common.util.formatFileSizeWithDown
import com.netease.android.flamingo.resource.toast.showNoIconToast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Registered with ARouter under this path. It combines lazy loading with the fake status bar and
 * home tab behaviour, and the overrides at the bottom pick which supertype's implementation each
 * shared method uses.
 */
@Route(path = "/disk/home_fragment")
class CloudDiskHomeTabFragment : LazyLoadFragment(), FakeStatusBar, HomeTab {

    /**
     * Page indices of the pager. They equal the tab positions because initTab and initViewPager
     * sync the two by index.
     */
    private var RECENTLY_TAB = 0
    private val COLLECTION_TAB = 1
    private val SHARE_TAB = 2
    /**
     * Assigned in initViewPager, which onInflated runs last; the create button listener reads it
     * only after that.
     */
    private lateinit var adapter: CloudDocAdapter

    /**
     * Last root fetch result, including failures, kept so the space tiles can decide between a
     * no-privilege toast and opening the space. They stay null until the fetch returns.
     */
    private var personalRootInfo: DirInfoWithCode? = null
    private var corporateRootInfo: DirInfoWithCode? = null

    private val cloudDocListViewModel by viewModels<CloudDocViewModel>()

    /**
     * Supplies the three pager pages and records each created page in fragmentList so that other
     * code can reach the page's instance.
     */
    inner class CloudDocAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        // Indexed by tab position; it holds only pages the adapter has created in this fragment's
        // lifetime.
        val fragmentList: MutableList<BaseFragment> = mutableListOf()

        // Fixed at three pages: recent, collection and share.
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment {
            val fragment: CloudMoreOptionFragment

            // Each page is stored at its tab index so the create button can look it up by the
            // tab's current index. Lower slots not yet created are filled until their page is.
            if (position == RECENTLY_TAB) {
                fragment = RecentlyFilesFragment()
                placeAt(RECENTLY_TAB, fragment)
            } else if (position == COLLECTION_TAB) {
                fragment = CollectionFilesFragment()
                placeAt(COLLECTION_TAB, fragment)
            } else {
                fragment = ShareFilesFragment()
                placeAt(SHARE_TAB, fragment)
            }
            return fragment
        }

        // Example: if page 2 is created first on an empty list, the loop adds the share page three
        // times, giving size 3, and slot 2 is then set to it. When page 0 is created later, only
        // slot 0 is overwritten.
        private fun placeAt(index: Int, fragment: BaseFragment) {
            while (fragmentList.size <= index) {
                fragmentList.add(fragment)
            }
            fragmentList[index] = fragment
        }
    }

    /**
     * Every call, including each startLoading, first resets all four cached volumes to zero, which
     * hides the warning icon until fresh results arrive.
     */
    private fun initRoot() {
        var corporateVolumeTotal = 0L
        var corporateVolumeUsed = 0L
        var personalVolumeTotal = 0L
        var personalVolumeUsed = 0L

        // All four values are zero here and none is negative, so the cached fields become 0. The
        // check 0 > 0 * 0.9 is false, so the icon is hidden.
        showDiskVolumeReminder(
            corporateVolumeTotal,
            corporateVolumeUsed,
            personalVolumeTotal,
            personalVolumeUsed
        )

        // Observed with the fragment as lifecycle owner. On success only the personal half is
        // posted; the corporate half is sent as -1 so the receiver keeps its cached corporate
        // numbers.
        cloudDocListViewModel.fetchPersonalRootInfo().observe(this) {
            if (it.isSuccess) {
                personalVolumeTotal = it.data?.diskVolume?.sizeLimit ?: 0
                personalVolumeUsed = it.data?.diskVolume?.totalSize ?: 0

                LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER").post(
                    DiskVolumeReminder(
                        -1,
                        -1,
                        personalVolumeTotal,
                        personalVolumeUsed
                    )
                )
            }
            // Stored even on failure so the tile click can see the error code.
            personalRootInfo = DirInfoWithCode(it.data, it.code)
        }
        // Mirror of the personal fetch: the personal half is posted as -1 so only the corporate
        // cache changes.
        cloudDocListViewModel.fetchCorporateRootInfo().observe(this) {
            if (it.isSuccess) {
                corporateVolumeTotal = it.data?.diskVolume?.sizeLimit ?: 0
                corporateVolumeUsed = it.data?.diskVolume?.totalSize ?: 0
                LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER").post(
                    DiskVolumeReminder(
                        corporateVolumeTotal,
                        corporateVolumeUsed,
                        -1,
                        -1
                    )
                )
            }
            corporateRootInfo = DirInfoWithCode(it.data, it.code)
        }
    }

    /**
     * The pager only moves by tab selection; onPageSelected keeps the tab highlight and the create
     * button in step with it.
     */
    private fun initViewPager() {
        adapter = CloudDocAdapter(childFragmentManager, lifecycle)
        // Swiping is disabled, so pages change only through initTab's listener.
        requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    requireView().findViewById<DslTabLayout>(R.id.tab).setCurrentItem(position)
                    // The create button is offered only on the recent files page; showCreate also
                    // hides it when the whole cloud is closed.
                    showCreate(position == 0)
                }
            })
    }

    /**
     * Posted with a delay by showRefreshTip to dismiss the tip automatically.
     */
    private val runnable = Runnable {
        hideRefreshTip()
    }
    private var refreshDialog: CustomDialog? = null
    private var refreshDialogView: RefreshTipView? = null
    private var volumeDialog: CustomDialog? = null
    private var volumeReminderView: VolumeReminderView? = null
    private var guideDialog: CustomDialog? = null
    private var guideDialogView: RecentlyCreateGuideView? = null
    /**
     * Bound to the main looper so the auto-hide runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Last known volumes in bytes. showDiskVolumeReminder writes them, and the reminder check and
     * dialog read them.
     */
    private var personalDiskTotalVolume = 0L
    private var personalDiskUsedVolume = 0L
    private var corporateDiskTotalVolume = 0L
    private var corporateDiskUsedVolume = 0L

    /**
     * A negative argument means "unchanged": it is replaced by the cached value, and every
     * resolved value is written back to the cache. Posts that carry only one space's numbers
     * therefore leave the other space's numbers intact.
     */
    private fun showDiskVolumeReminder(
        corporateVolumeTotalIn: Long,
        corporateVolumeUsedIn: Long,
        personalVolumeTotalIn: Long,
        personalVolumeUsedIn: Long,
    ) {
        var corporateVolumeTotal = corporateVolumeTotalIn
        var corporateVolumeUsed = corporateVolumeUsedIn
        var personalVolumeTotal = personalVolumeTotalIn
        var personalVolumeUsed = personalVolumeUsedIn
        // Example: a corporate total of -1 with a cached total of 5000 resolves to 5000, and 5000
        // is written back.
        corporateVolumeTotal = if (corporateVolumeTotal < 0) corporateDiskTotalVolume else corporateVolumeTotal
        corporateDiskTotalVolume = corporateVolumeTotal
        corporateVolumeUsed = if (corporateVolumeUsed < 0) corporateDiskUsedVolume else corporateVolumeUsed
        corporateDiskUsedVolume = corporateVolumeUsed
        personalVolumeTotal = if (personalVolumeTotal < 0) personalDiskTotalVolume else personalVolumeTotal
        personalDiskTotalVolume = personalVolumeTotal
        personalVolumeUsed = if (personalVolumeUsed < 0) personalDiskUsedVolume else personalVolumeUsed
        personalDiskUsedVolume = personalVolumeUsed

        // Warns when either space is more than 90% full. Example: total 1000, used 950 gives 950 >
        // 900, so the icon shows; total 0, used 0 gives 0 > 0, so it stays hidden.
        val reminder =
            corporateVolumeUsed > corporateVolumeTotal * 0.9 || personalVolumeUsed > personalVolumeTotal * 0.9
        // The safe call on view makes this a no-op when the fragment has no view.
        view?.findViewById<ImageView>(R.id.toolbar_iv_reminder)?.visibility =
            if (reminder) View.VISIBLE else View.GONE
    }

    /**
     * Builds the bubble text from the cached volumes, one line for each space over 90%, and shows
     * it anchored to the view that was passed in. The reminder view is created once and reused.
     */
    private fun showDiskVolumeReminderDialog(it: View) {
        if (volumeReminderView == null) {
            volumeReminderView = VolumeReminderView(requireContext())
        }
        var corporateDiskStr: SpannableStringBuilder? = null
        var personalDiskStr: SpannableStringBuilder? = null
        var reminderShow = false
        // Same 90% rule as showDiskVolumeReminder, applied separately to each space; a space under
        // the limit passes null to setText.
        if (corporateDiskUsedVolume > corporateDiskTotalVolume * 0.9) {
            val corporateReminderStr = String.format(
                getString(R.string.t_corporate_space_reminder),
                formatFileSizeWithDown(corporateDiskUsedVolume), formatFileSizeWithDown(
                    corporateDiskTotalVolume
                )
            )
            corporateDiskStr = SpannableStringBuilder(corporateReminderStr)
            // The first nine characters are white and the rest red, so the formatted text needs at
            // least nine characters.
            corporateDiskStr.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                9,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            corporateDiskStr.setSpan(
                ForegroundColorSpan(Color.RED),
                9,
                corporateReminderStr.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            reminderShow = true

        }
        if (personalDiskUsedVolume > personalDiskTotalVolume * 0.9) {
            val personalReminderStr = String.format(
                getString(R.string.t_personal_space_reminder),
                formatFileSizeWithDown(personalDiskUsedVolume),
                formatFileSizeWithDown(personalDiskTotalVolume)
            )
            personalDiskStr = SpannableStringBuilder(personalReminderStr)
            personalDiskStr.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                9,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            personalDiskStr.setSpan(
                ForegroundColorSpan(Color.RED),
                9,
                personalReminderStr.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            reminderShow = true
        }

        // Neither space is over the limit, so no dialog is shown.
        if (!reminderShow) {
            return
        }

        volumeReminderView?.setText(corporateDiskStr, personalDiskStr)

        // Built on first use and reused afterwards; only its anchor changes on each call.
        if (volumeDialog == null) {
            volumeDialog =
                CustomDialog(requireContext()).setTransParentBackground().setOffsetX(0)
                    .setBubbleLayout(volumeReminderView!!).setThroughEvent(false, true)
                    .setPosition(
                        Position.UP_AND_DOWN
                    )
        }
        volumeDialog?.setClickedView(it)
        volumeDialog?.show()
    }

    /**
     * Shared by the title and the reminder icon clicks. The dialog is always anchored to the
     * reminder icon, whichever view was tapped.
     */
    private fun showReminder() {
        if (corporateDiskUsedVolume > corporateDiskTotalVolume * 0.9 || personalDiskUsedVolume > personalDiskTotalVolume * 0.9) {
            showDiskVolumeReminderDialog(requireView().findViewById(R.id.toolbar_iv_reminder))
        }
    }

    /**
     * Registered in onInflated. Logging in, switching user and updating the user re-fetch both
     * roots through startLoading; logging out only clears dataLoaded.
     */
    private val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            startLoading()
        }

        override fun onLogout(user: User) {
            super.onLogout(user)
            dataLoaded = false
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            startLoading()
        }

        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            startLoading()
        }
    }

    /**
     * Listeners are wired first and initRoot, initTab and initViewPager run last. The volume bus
     * observer is therefore registered before initRoot posts.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        AccountManager.addAccountListener(this, accountListener)

        // Receives the posts from initRoot, with -1 for the half that did not change.
        LiveEventBus.get("KEY_SHOW_DISK_VOLUME_REMINDER", DiskVolumeReminder::class.java)
            .observe(this) { reminder ->
                showDiskVolumeReminder(
                    reminder.corporateVolumeTotal,
                    reminder.corporateVolumeUsed,
                    reminder.personalVolumeTotal,
                    reminder.personalVolumeUsed
                )
            }

        // When privileges arrive, the create button's visibility is recomputed for the currently
        // selected tab.
        LiveEventBus.get("KEY_PRIVILEGE_ARRIVE", PrivilegeArriveEvent::class.java)
            .observe(this) { privilegeArriveEvent ->
                showCreate(requireView().findViewById<DslTabLayout>(R.id.tab).currentItemIndex == RECENTLY_TAB)
            }

        requireView().findViewById<ImageView>(R.id.doc_create).setOnClickListener {
            // Looks up the page at the selected tab index. Pages of types not listed below are
            // ignored.
            val fragment = adapter.fragmentList[requireView().findViewById<DslTabLayout>(R.id.tab).currentItemIndex]

            if (fragment is CorporateSpaceFragment) {
                fragment.showChooseFile()
            } else if (fragment is PersonalSpaceFragment) {
                fragment.showChooseFile()
            } else if (fragment is RecentlyFilesFragment) {
                fragment.showChooseFile()
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.personal_space).setOnClickListener {
            if (CloudManager.personalSpaceCanUse()) {
                // A null dirInfo together with code "10403" shows the no-privilege toast. Any
                // other result, including a fetch that has not returned yet, opens the space, with
                // rootId -1 when no directory is known.
                if (personalRootInfo?.dirInfo == null && personalRootInfo?.code == "10403") {
                    Toasty.normal(requireContext(), getString(R.string.t_privilege_no)).show()
                } else {
                    CloudDocSecondaryActivity.start(
                        requireContext(),
                        BizCode.PERSONAL,
                        -1,
                        rootId = personalRootInfo?.dirInfo?.dirId ?: -1,
                        title = getString(R.string.t_personal_space),
                        backHome = true
                    )
                }
            } else {
                Toasty.normal(requireContext(), getString(R.string.t_privilege_no)).show()
            }
        }

        // Same flow as the personal tile, checked against the corporate privilege and root info.
        requireView().findViewById<ConstraintLayout>(R.id.corporate_space).setOnClickListener {
            if (CloudManager.corpSpaceCanUse()) {
                if (corporateRootInfo?.dirInfo == null && corporateRootInfo?.code == "10403") {
                    Toasty.normal(requireContext(), getString(R.string.t_privilege_no)).show()
                } else {
                    CloudDocSecondaryActivity.start(
                        requireContext(),
                        BizCode.QIYE,
                        -1,
                        rootId = corporateRootInfo?.dirInfo?.dirId ?: -1,
                        title = getString(R.string.t_corporate_space),
                        backHome = true
                    )
                }
            } else {
                Toasty.normal(requireContext(), getString(R.string.t_privilege_no)).show()
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cloud_attachment).setOnClickListener {
            showNoIconToast(getString(R.string.t_please_expect))
        }

        requireView().findViewById<ConstraintLayout>(R.id.emails_attachment).setOnClickListener {
            AttachmentActivity.start(context)
        }

        requireView().findViewById<ImageView>(R.id.btn_search).setOnClickListener {
            SearchActivity.start(activity)
            EventTracker.trackEvent("click_search_titleBar", mapOf("module" to "disk"))
        }

        requireView().findViewById<TextView>(R.id.toolbar_tv_title).setOnClickListener {
            showReminder()
        }

        requireView().findViewById<ImageView>(R.id.toolbar_iv_reminder).setOnClickListener {
            showReminder()
        }

        // Opens the toolbar menu with a newly built create action view each time it is clicked.
        requireView().findViewById<ToolbarMenuView>(R.id.btn_menu).setOnClickListener {
            requireView().findViewById<ToolbarMenuView>(R.id.btn_menu)
                .showMenu("disk", CreateActionView.newView(requireContext()))
        }

        // An avatar fragment is added unless one is already in the container.
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            childFragmentManager.beginTransaction().add(
                R.id.avatar_container, AvatarFragment.newInstance("disk")
            ).commit()
        }

        initRoot()
        initTab()
        initViewPager()
    }

    /**
     * When the disk tab becomes active, the cached volumes are passed back in. None of them is
     * negative, so the icon is simply re-evaluated.
     */
    override fun onTabChanged(tag: String?, tabFragment: TabFragment) {
        if (tag == TabEnum.Disk.tag) {
            showDiskVolumeReminder(
                corporateDiskTotalVolume,
                corporateDiskUsedVolume,
                personalDiskTotalVolume,
                personalDiskUsedVolume
            )
        }
    }

    /**
     * Builds and shows the guide bubble only while guideDialogView is null. After the first call,
     * later calls show nothing. Tapping its confirm button hides the guide and calls action(true).
     */
    fun showGuide(action: (Boolean) -> Unit) {
        if (guideDialogView == null) {
            guideDialogView = RecentlyCreateGuideView(requireContext())
            guideDialogView?.setIKnowListener {
                hideGuide()
                action(true)
            }
            if (guideDialog == null) {
                guideDialog =
                    CustomDialog(requireContext()).setTransParentBackground().setOffsetX(16)
                        .setOffsetY(-4).setBubbleLayout(guideDialogView!!)
                        .setThroughEvent(false, true).setPosition(
                            Position.UP_AND_DOWN
                        )
            }

            // The guide is placed on the create button's screen position. Example: left 900 and
            // width 120 give x = 900 + 60 - 20 = 940, and y is the button's top edge.
            val locationArr = IntArray(2)
            requireView().findViewById<ImageView>(R.id.doc_create).getLocationOnScreen(locationArr)
            val receiveRect = Rect(
                0,
                0,
                requireView().findViewById<ImageView>(R.id.doc_create).width,
                requireView().findViewById<ImageView>(R.id.doc_create).height,
            )

            guideDialog?.setClickedPosition(
                locationArr[0] + receiveRect.right / 2 - 20,
                locationArr[1]
            )
            guideDialog?.show()
        }
    }

    fun hideGuide() {
        guideDialog?.dismiss()
    }

    /**
     * Shows a bottom, full-width tip with a refresh button that hides the tip and calls
     * action(true).
     */
    fun showRefreshTip(action: (Boolean) -> Unit) {

        val isShowing = refreshDialog?.isShowing ?: false
        // If the tip is already showing, the pending auto-hide is removed and not posted again, so
        // the tip stays up until it is dismissed.
        if (isShowing) {
            handler.removeCallbacks(runnable)
        } else {
            // A new view and dialog are built on every show, replacing the previous references.
            refreshDialogView = RefreshTipView(requireContext())
            refreshDialogView?.setRefreshListener {
                hideRefreshTip()
                action(true)
            }
            refreshDialog = CustomDialog(requireContext()).setTransParentBackground().setOffsetX(0)
                .setBubbleLayout(refreshDialogView!!).setThroughEvent(true, true).setPosition(
                    Position.UP_AND_DOWN
                )

            refreshDialog?.setClickedView(requireView().findViewById<ImageView>(R.id.doc_create))
            refreshDialog?.show()

            // Gravity, padding and size are applied to the window after show(): the window sits at
            // the bottom, 30 px in from each side, at full width.
            refreshDialog?.window?.setGravity(Gravity.BOTTOM)
            refreshDialog?.window?.decorView?.setPadding(30, 0, 30, 0)

            val layoutParams = refreshDialog?.window?.attributes

            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            refreshDialog?.window?.attributes = layoutParams
            // Auto-hides after 5000 ms unless it is cancelled on a repeat call.
            handler.postDelayed(runnable, 5000)
        }
    }

    private fun hideRefreshTip() {
        refreshDialog?.dismiss()
    }

    /**
     * Handles the tab side of the two-way sync: a selected tab index becomes the pager's current
     * item.
     */
    private fun initTab() {
        requireView().findViewById<DslTabLayout>(R.id.tab).configTabLayoutConfig {
            // Switch the pager to the selected tab
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                selectIndexList.firstOrNull()?.let {
                    requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = it
                }
            }
        }
    }

    /**
     * The qualified super call picks FakeStatusBar's implementation.
     */
    override fun fit(): Boolean {
        return super<FakeStatusBar>.fit()
    }

    override fun getLayoutResId(): Int {
        return R.layout.clouddisk__fragment_clouddisk_home
    }

    /**
     * The create button is visible only when requested and when CloudManager does not report the
     * whole cloud as closed.
     */
    fun showCreate(showCreateBtn: Boolean) {
        requireView().findViewById<ImageView>(R.id.doc_create).visibility =
            if (showCreateBtn && !CloudManager.wholeCloudClose()) View.VISIBLE else View.GONE
    }

    /**
     * The qualified super call picks HomeTab's implementation.
     */
    override fun onTabDoubleClicked(tag: String?, fragment: TabFragment?) {
        super<HomeTab>.onTabDoubleClicked(tag, fragment)
    }

    override fun statusBarColor(color: Int): Int {
        return super<FakeStatusBar>.statusBarColor(color)
    }

    /**
     * A reload here means re-fetching both space roots, which also resets the cached volumes.
     */
    override fun startLoading() {
        initRoot()
    }
}
