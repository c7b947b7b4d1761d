/*
 * Runs the cloud-disk home tab: entry points to the personal and corporate spaces and to cloud and
 * mail attachments, a three-page ViewPager2 kept in step with a tab strip, and bubble dialogs for
 * a create guide and a refresh tip. initRoot fetches the root info of both spaces and the
 * cloud-attachment volume. Each successful result is posted as a DiskVolumeReminder on the
 * "KEY_SHOW_DISK_VOLUME_REMINDER" bus; the observer registered in onInflated passes it to
 * showDiskVolumeReminder, which merges it into six cached volume fields and shows the toolbar
 * reminder icon when any used volume is above 80% of its limit. onInflated must bind mBinding
 * before any of this runs, and must set the pager adapter before the create button is tapped.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.HomeTab
import com.netease.android.core.base.ui.TabFragment
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.SearchActivity
import com.netease.android.flamingo.clouddisk.databinding.ClouddiskFragmentClouddiskHomeBinding
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder
import com.netease.android.flamingo.clouddisk.modeldata.DirInfoWithCode
import com.netease.android.flamingo.clouddisk.ui.SpaceWarningDialog
import com.netease.android.flamingo.clouddisk.ui.activity.AttachmentActivity
import com.netease.android.flamingo.clouddisk.ui.activity.AttachmentCloudActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.view.RecentlyCreateGuideView
import com.netease.android.flamingo.clouddisk.ui.view.RefreshTipView
import com.netease.android.flamingo.clouddisk.vm.CloudAttachmentViewModel
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.export.clouddiskservice.CloudManager
import com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeArriveEvent
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.CreateActionView
import com.netease.android.flamingo.common.util.formatFileSizeDownRoundingMode
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList

@Route(path = "/disk/home_fragment")
class CloudDiskHomeTabFragment : LazyLoadFragment(), HomeTab, FakeStatusBar {

  /**
   * Pager positions, which are also the indexes into CloudDocAdapter.fragmentList, plus the usage
   * fraction above which a space counts as nearly full.
   */
  companion object {
    private const val RECENTLY_TAB = 0
    private const val COLLECTION_TAB = 1
    private const val SHARE_TAB = 2
    private const val CAPACITY_REMINDER_PERCENT = 0.8f // 容量提醒百分比
  }

  private val cloudDocListViewModel by viewModels<CloudDocViewModel>()

  private val cloudAttachmentViewModel by viewModels<CloudAttachmentViewModel>()

  internal var guideDialog: CustomDialog? = null // 气泡指引窗口

  internal var refreshDialog: CustomDialog? = null // 刷新提示窗口

  private var refreshDialogView: RefreshTipView? = null // 刷新提示窗口

  private var guideDialogView: RecentlyCreateGuideView? = null // 气泡窗口视图

  private val handler = Handler(Looper.getMainLooper())

  private val runnable = Runnable { hideRefreshTip() }

  /**
   * The six volume caches start at 0, so 0 > 0.8 * 0 stays false and no reminder shows until real
   * figures arrive.
   */
  private var corporateDiskTotalVolume = 0L

  private var corporateDiskUsedVolume = 0L

  private var personalDiskTotalVolume = 0L

  private var personalDiskUsedVolume = 0L

  private var cloudAttachmentUsedVolume = 0L

  private var cloudAttachmentTotalVolume = 0L

  /**
   * Stays null until its fetch returns; the click handlers then fall back to dirId -1.
   */
  private var corporateRootInfo: DirInfoWithCode? = null // 企业空间信息

  private var personalRootInfo: DirInfoWithCode? = null // 个人空间信息

  /**
   * Bound in onInflated; every method that touches views, initRoot included, needs it set first.
   */
  internal lateinit var mBinding: ClouddiskFragmentClouddiskHomeBinding
  private lateinit var adapter: CloudDocAdapter
  /**
   * Returns the child's index in parent, or parent.childCount when the view is not a direct child,
   * so the caller's sibling scan then finds nothing.
   */
  private fun indexOfViewInParent(view: View, parent: ViewGroup): Int {
    var index = 0
    val count = parent.childCount
    while (index < count) {
      val child = parent.getChildAt(index)
      if (child === view) {
        break
      }
      index++
    }
    return index
  }

  private fun initRoot() {
    // 重置tip红点
    showDiskVolumeReminder(0, 0, 0, 0, 0, 0)
    // A failed fetch posts no volume event but still stores the code, which the personal-space
    // click checks.
    cloudDocListViewModel.fetchPersonalRootInfo().observe(this) {
      if (it.isSuccess) {
        // Each event fills only its own pair of positions and puts -1 in the rest;
        // showDiskVolumeReminder treats any negative value as "keep the cached value".
        LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER")
          .post(
            DiskVolumeReminder(
              -1,
              -1,
              it.data?.diskVolume?.sizeLimit ?: 0,
              it.data?.diskVolume?.totalSize ?: 0,
              -1,
              -1
            )
          )
      }
      personalRootInfo = DirInfoWithCode(it.data, it.code)
    }
    cloudDocListViewModel.fetchCorporateRootInfo().observe(this) {
      if (it.isSuccess) {
        LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER")
          .post(
            DiskVolumeReminder(
              it.data?.diskVolume?.sizeLimit ?: 0,
              it.data?.diskVolume?.totalSize ?: 0,
              -1,
              -1,
              -1,
              -1
            )
          )
      }
      corporateRootInfo = DirInfoWithCode(it.data, it.code)
    }
    // The attachment result is not cached for clicks; it only feeds the volume reminder.
    cloudAttachmentViewModel.fetchCloudAttachmentInfo().observe(this) {
      if (it.isSuccess) {
        LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER")
          .post(
            DiskVolumeReminder(
              -1,
              -1,
              -1,
              -1,
              it.data?.diskVolume?.sizeLimit ?: 0,
              it.data?.diskVolume?.totalSize ?: 0,
            )
          )
      }
    }
  }

  /**
   * Swiping is off, so pages change only through the tab strip (initTab), and each change is
   * reflected back to the tab here.
   */
  private fun initViewPager() {
    adapter = CloudDocAdapter(childFragmentManager, lifecycle)
    mBinding.viewPager.isUserInputEnabled = false // 需要禁止左右滑动
    mBinding.viewPager.adapter = adapter
    mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        mBinding.tab.setCurrentItem(position)
        // 最近创建之外的tab页，不能创建
        showCreate(position == 0)
      }
    })
  }

  /**
   * Decides whether the view is hidden enough to skip the guide. Measuring always starts from
   * docCreate, whatever view is passed in. Example: a 100x100 view has 10000 px; if only 4000 px
   * are on screen, 4000 <= 5000 and it counts as covered. If 9000 px show, 1000 px are hidden, and
   * the scan continues up the ancestors. There, a later, visible sibling that overlaps 4000 px
   * gives 4000 + 1000 >= 9000 / 2, so the view again counts as covered.
   */
  private fun isShade(toBeDeterminedView: View): Boolean {
    if (toBeDeterminedView.visibility != View.VISIBLE) {
      return true
    }

    var view: View = mBinding.docCreate
    val rect = Rect()
    if (!view.getGlobalVisibleRect(rect)) {
      return true
    }
    val toBeDeterminedViewAera =
      toBeDeterminedView.measuredHeight * toBeDeterminedView.measuredWidth
    val shadeAera = rect.width() * rect.height()
    if (shadeAera <= toBeDeterminedViewAera / 2) {
      return true
    }
    val aera = toBeDeterminedViewAera - rect.width() * rect.height()
    while (view.parent is ViewGroup) {
      val parent = view.parent as ViewGroup
      if (parent.visibility != View.VISIBLE) {
        return true
      }

      // Siblings after the view's index are drawn above it, so only these can cover it; the inner
      // loop stops at the first sibling that is not visible.
      var next = indexOfViewInParent(view, parent) + 1
      val count = parent.childCount
      while (next < count) {
        val sibling = parent.getChildAt(next)
        if (sibling.visibility != View.VISIBLE) {
          break
        }
        val target = Rect()
        toBeDeterminedView.getGlobalVisibleRect(target)
        val current = Rect()
        sibling.getGlobalVisibleRect(current)
        // intersect reduces current to the overlap, so the area on the next line is the covered
        // part.
        if (current.intersect(target)) {
          if (current.width() * current.height() + aera >= target.width() * target.height() / 2) {
            return true
          }
        }
        next++
      }
      view = parent
    }
    return false
  }

  /**
   * Takes the six figures in the order total then used for each space. A negative argument keeps
   * the cached value, and zero or a positive value replaces it.
   */
  private fun showDiskVolumeReminder(
    corporateVolumeTotal: Long,
    corporateVolumeUsed: Long,
    personalVolumeTotal: Long,
    personalVolumeUsed: Long,
    cloudAttachmentTotal: Long,
    cloudAttachmentUsed: Long
  ) {
    corporateDiskTotalVolume = if (corporateVolumeTotal < 0) corporateDiskTotalVolume else corporateVolumeTotal
    corporateDiskUsedVolume = if (corporateVolumeUsed < 0) corporateDiskUsedVolume else corporateVolumeUsed
    personalDiskTotalVolume = if (personalVolumeTotal < 0) personalDiskTotalVolume else personalVolumeTotal
    personalDiskUsedVolume = if (personalVolumeUsed < 0) personalDiskUsedVolume else personalVolumeUsed
    cloudAttachmentUsedVolume = if (cloudAttachmentUsed < 0) cloudAttachmentUsedVolume else cloudAttachmentUsed
    cloudAttachmentTotalVolume = if (cloudAttachmentTotal < 0) cloudAttachmentTotalVolume else cloudAttachmentTotal

    // Example: a corporate total of 100 GB and 85 GB used gives 85 > 80, so the icon shows even if
    // the other spaces are fine. A total of 0 never triggers, because 0 > 0 is false.
    val needShow =
      cloudAttachmentUsedVolume > CAPACITY_REMINDER_PERCENT * cloudAttachmentTotalVolume ||
        corporateDiskUsedVolume > CAPACITY_REMINDER_PERCENT * corporateDiskTotalVolume ||
        personalDiskUsedVolume > CAPACITY_REMINDER_PERCENT * personalDiskTotalVolume
    mBinding.toolbar.toolbarIvReminder.visibility = if (needShow) View.VISIBLE else View.GONE
  }

  /**
   * Builds a line only for each space above the threshold and passes null for the others, then
   * opens the warning dialog and tracks the event only if at least one line exists.
   */
  private fun showDiskVolumeReminderDialog() {
    // A one-slot flag set by the corporate and personal checks. The attachment case is tested on
    // its own text in the condition below.
    val showOnce = BooleanArray(1)
    var corporateVolumeReminderText: String? = null
    if (corporateDiskUsedVolume > CAPACITY_REMINDER_PERCENT * corporateDiskTotalVolume) {
      showOnce[0] = true
      corporateVolumeReminderText = String.format(
        getString(R.string.cloud__t_corporate_space_reminder),
        corporateDiskUsedVolume.formatFileSizeDownRoundingMode(),
        corporateDiskTotalVolume.formatFileSizeDownRoundingMode()
      )
    }

    var personalDiskVolumeReminderText: String? = null
    if (personalDiskUsedVolume > CAPACITY_REMINDER_PERCENT * personalDiskTotalVolume) {
      showOnce[0] = true
      personalDiskVolumeReminderText = String.format(
        getString(R.string.cloud__t_personal_space_reminder),
        personalDiskUsedVolume.formatFileSizeDownRoundingMode(),
        personalDiskTotalVolume.formatFileSizeDownRoundingMode()
      )
    }

    var cloudAttachmentVolumeReminderText: String? = null
    if (cloudAttachmentUsedVolume > CAPACITY_REMINDER_PERCENT * cloudAttachmentTotalVolume) {
      cloudAttachmentVolumeReminderText = String.format(
        getString(R.string.cloud__t_cloud_space_reminder),
        cloudAttachmentUsedVolume.formatFileSizeDownRoundingMode(),
        cloudAttachmentTotalVolume.formatFileSizeDownRoundingMode()
      )
    }
    if (showOnce[0] || cloudAttachmentVolumeReminderText != null) {
      SpaceWarningDialog.show(
        childFragmentManager,
        personalDiskVolumeReminderText,
        corporateVolumeReminderText,
        cloudAttachmentVolumeReminderText
      )
      EventTracker.trackEvent("click_docs_capacity_limit")
    }
  }

  /**
   * Both the title and the reminder icon call this; it checks the same threshold as the dialog, so
   * a tap while every space is below 80% does nothing.
   */
  private fun showReminder() {
    if (corporateDiskUsedVolume > CAPACITY_REMINDER_PERCENT * corporateDiskTotalVolume ||
      personalDiskUsedVolume > CAPACITY_REMINDER_PERCENT * personalDiskTotalVolume ||
      cloudAttachmentUsedVolume > CAPACITY_REMINDER_PERCENT * cloudAttachmentTotalVolume
    ) {
      showDiskVolumeReminderDialog()
    }
  }

  override fun onInflated(view: View, savedInstanceState: Bundle?) {
    mBinding = ClouddiskFragmentClouddiskHomeBinding.bind(view)
    // The listener reloads the volume data after account changes; see accountListener.
    AccountManager.addAccountListener(this, accountListener)
    LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER")
      .observe(this) {
        showDiskVolumeReminder(
          it.corporateVolumeTotal,
          it.corporateVolumeUsed,
          it.personalVolumeTotal,
          it.personalVolumeUsed,
          it.cloudAttachmentTotal,
          it.cloudAttachmentUsed
        )
      }

    // A privilege change can open or close cloud access, so the create button state is computed
    // again for the current tab.
    LiveEventBus.get<PrivilegeArriveEvent>("KEY_PRIVILEGE_ARRIVE")
      .observe(this) {
        // Shows the create button only on the recent page; showCreate also hides it while cloud
        // access is wholly closed.
        showCreate(mBinding.tab.currentItemIndex == RECENTLY_TAB)
      }

    mBinding.docCreate.setOnClickListener {
      // The slot is null until the pager has created that page. A null or any other fragment type
      // matches no branch, and then the tap does nothing.
      val currentFragment = adapter.fragmentList[mBinding.tab.currentItemIndex]
      if (currentFragment is CorporateSpaceFragment) {
        currentFragment.showChooseFile()
      } else if (currentFragment is PersonalSpaceFragment) {
        currentFragment.showChooseFile()
      } else if (currentFragment is RecentlyFilesFragment) {
        currentFragment.showChooseFile()
      }
    }

    // 个人空间
    mBinding.personalSpace.setOnClickListener {
      EventTracker.trackEvent("app_disk_view_placeType", mapOf("type" to "personal"))
      if (CloudManager.personalSpaceCanUse()) {
        // Blocks entry only when the fetch came back without a directory and with code "10403". If
        // root info has not loaded yet, the activity opens with dirId -1.
        if (personalRootInfo?.dirInfo == null && personalRootInfo?.code == "10403") {
          Toasty.normal(requireContext(), getString(R.string.cloud__t_privilege_no)).show()
          return@setOnClickListener
        }
        CloudDocSecondaryActivity.start(
          requireContext(),
          BizCode.PERSONAL,
          -1,
          personalRootInfo?.dirInfo?.dirId ?: -1,
          getString(R.string.cloud__t_personal_space),
          true
        )
      } else {
        Toasty.normal(requireContext(), getString(R.string.cloud__t_privilege_no)).show()
      }
    }

    // 企业空间
    mBinding.corporateSpace.setOnClickListener {
      EventTracker.trackEvent("app_disk_view_placeType", mapOf("type" to "enterprise"))
      // Mirrors the personal-space handler, using the corporate privilege check, cached root info
      // and BizCode.QIYE.
      if (CloudManager.corpSpaceCanUse()) {
        if (corporateRootInfo?.dirInfo == null && corporateRootInfo?.code == "10403") {
          Toasty.normal(
            requireContext(),
            getString(R.string.cloud__t_privilege_no)
          ).show()
          return@setOnClickListener
        }
        CloudDocSecondaryActivity.start(
          requireContext(),
          BizCode.QIYE,
          -1,
          corporateRootInfo?.dirInfo?.dirId ?: -1,
          getString(R.string.cloud__cloud__t_corporate_space),
          true
        )
      } else {
        Toasty.normal(requireContext(), getString(R.string.cloud__t_privilege_no)).show()
      }
    }

    // 云文档附件
    mBinding.cloudAttachment.setOnClickListener {
      EventTracker.trackEvent("app_disk_view_placeType", mapOf("type" to "cloudAtt"))
      AttachmentCloudActivity.start(requireContext())
    }
    // 邮件附件
    mBinding.emailsAttachment.setOnClickListener {
      EventTracker.trackEvent("app_disk_view_placeType", mapOf("type" to "emailAtt"))
      AttachmentActivity.start(context)
    }
    // 搜索按钮
    mBinding.toolbar.btnSearch.setOnClickListener {
      SearchActivity.start(activity)
      EventTracker.trackEvent("click_search_titleBar", mapOf("module" to "disk"))
    }

    mBinding.toolbar.toolbarTvTitle.setOnClickListener {
      showReminder()
    }
    mBinding.toolbar.toolbarIvReminder.setOnClickListener {
      showReminder()
    }

    mBinding.toolbar.btnMenu.setOnClickListener {
        val actionView = CreateActionView.newView(requireContext())
        mBinding.toolbar.btnMenu.showMenu("disk", actionView)
    }

    // The child FragmentManager keeps fragments across re-creation, so the avatar fragment is
    // added only when the container is empty, which avoids a duplicate.
    if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
      childFragmentManager.beginTransaction()
        .add(R.id.avatar_container, AvatarFragment.newInstance("disk"))
        .commit()
    }
    // initRoot needs mBinding, set above, and the pager adapter must exist before the create
    // button's click handler reads it.
    initRoot()
    initTab()
    initViewPager()
  }

  /**
   * When the Disk tab is selected, the cached values are passed back in. None of them is negative,
   * so all are kept, and the icon is refreshed from them.
   */
  override fun onTabChanged(tag: String, tabFragment: TabFragment) {
    if (tag == TabEnum.Disk.tag) {
      showDiskVolumeReminder(
        corporateDiskTotalVolume,
        corporateDiskUsedVolume,
        personalDiskTotalVolume,
        personalDiskUsedVolume,
        cloudAttachmentTotalVolume,
        cloudAttachmentUsedVolume
      )
    }
  }

  /**
   * 显示指引
   */
  fun showGuide(action: (next: Boolean) -> Unit) {
    // Once the guide view has been built it is never cleared, so the guide shows at most once per
    // fragment instance. A call that bails out because the button is covered leaves it null, so a
    // later call can try again.
    if (guideDialogView != null) {
      return
    }
    // Posting waits until docCreate has been laid out, so its size and screen position are valid
    // below.
    mBinding.docCreate.post {
      if (isShade(mBinding.docCreate)) {
        // 被遮挡，不显示
        return@post
      }
      guideDialogView = RecentlyCreateGuideView(requireContext()).apply {
        iKnowListener = (object : RecentlyCreateGuideView.IKnowListener {
          override fun iKnow() {
            action.invoke(true)
            guideDialog?.dismiss()
          }
        })
      }

      // The dialog is built only once and reused. The guide view it wraps is the one built on the
      // first pass.
      if (guideDialog == null) {
        guideDialog = CustomDialog(requireContext())
          .setTransParentBackground()
          .setOffsetX(16) // 为了向右移动
          .setOffsetY(-4)
          .setBubbleLayout(guideDialogView!!)
          .setThroughEvent(false, true)
          .setPosition(Position.UP_AND_DOWN)
      }

      val location = IntArray(2)
      val dragImageLocationInWindow = IntArray(2)
      mBinding.docCreate.getLocationOnScreen(location)
      mBinding.docCreate.getLocationInWindow(dragImageLocationInWindow)
      val mDragViewWidth = mBinding.docCreate.width
      val mDragViewHeight = mBinding.docCreate.height
      val mDragViewPadding = Rect(0, 0, mDragViewWidth, mDragViewHeight)
      // 设置指引点，展示在气泡的中间
      val left = location[0] + mDragViewPadding.right.div(2)
      val top = location[1]
      guideDialog?.setClickedPosition(
        left - 20,
        top
      )
      guideDialog?.show()
    }
  }

  fun hideGuide() {
    guideDialog?.dismiss()
  }

  private fun hideRefreshTip() {
    refreshDialog?.dismiss()
  }

  /**
   * A call while the tip is already showing only cancels the pending auto-hide, so that tip then
   * stays until tapped or dismissed elsewhere. Otherwise a new dialog and view replace the old
   * references.
   */
  fun showRefreshTip(action: (next: Boolean) -> Unit) {
    if (refreshDialog?.isShowing == true) {
      handler.removeCallbacks(runnable)
      return
    }
    refreshDialogView = RefreshTipView(requireContext()).apply {
      refreshListener = (object : RefreshTipView.RefreshListener {
        override fun onRefresh() {
          action.invoke(true)
          refreshDialog?.dismiss()
        }
      })
    }

    refreshDialog = CustomDialog(requireContext())
      .setTransParentBackground()
      .setOffsetX(0)
      .setBubbleLayout(refreshDialogView!!)
      .setThroughEvent(true, true)
      .setPosition(Position.UP_AND_DOWN)

    refreshDialog?.setClickedView(mBinding.docCreate)
    refreshDialog?.show()
    // The window is adjusted after show(): pinned to the bottom, full width with 30 px side
    // padding, and height wrapped to its content.
    val refreshWindow = refreshDialog?.window
    refreshWindow?.setGravity(Gravity.BOTTOM)
    refreshWindow?.decorView?.setPadding(30, 0, 30, 0)
    val lp = refreshWindow?.attributes
    lp?.width = WindowManager.LayoutParams.MATCH_PARENT
    lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
    refreshWindow?.attributes = lp
    // The runnable dismisses the tip 5000 ms later on the main looper.
    handler.postDelayed(runnable, 5000)
  }

  override fun getLayoutResId(): Int {
    return R.layout.clouddisk__fragment_clouddisk_home
  }

  /**
   * Selecting a tab moves the pager, and the pager's page callback writes the index back to the
   * tab. first() throws if the selection list is ever empty.
   */
  private fun initTab() {
    mBinding.tab.configTabLayoutConfig {
      onSelectIndexChange = { _, selectIndexList, reselect, fromClick ->
        val index = selectIndexList.first()
        mBinding.viewPager.currentItem = index
      }
    }
  }

  /**
   * Reloads the root info and volume figures. The account listener also calls it after login,
   * after a user update and after a user switch.
   */
  override fun startLoading() {
    initRoot()
  }

  fun showCreate(showCreateBtn: Boolean) {
    // The button shows only when the caller asks for it and cloud access is not wholly closed.
    mBinding.docCreate.autoVisibility(showCreateBtn && CloudManager.wholeCloudClose().not(), true)
  }

  /**
   * Backs the three pages and records each created fragment so the create button can reach the
   * current one.
   */
  inner class CloudDocAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(
      fragmentManager,
      lifecycle
    ) {

    /**
     * Built from itemCount when the adapter is constructed. getItemCount returns the constant 3,
     * so the list always has three slots, each null until createFragment fills it.
     */
    val fragmentList: MutableList<BaseFragment?> = MutableList(itemCount) { null }

    override fun getItemCount(): Int {
      return 3
    }

    /**
     * Any position other than the first two falls to the else branch and fills the share slot.
     */
    override fun createFragment(position: Int): Fragment {
      val fragment = when (position) {
        RECENTLY_TAB -> {
          RecentlyFilesFragment().apply {
            // Each page takes its own slot, whatever order the pager builds them in.
            fragmentList[RECENTLY_TAB] = this
          }
        }

        COLLECTION_TAB -> {
          CollectionFilesFragment().apply {
            fragmentList[COLLECTION_TAB] = this
          }
        }

        else -> {
          ShareFilesFragment().apply {
            fragmentList[SHARE_TAB] = this
          }
        }
      }

      return fragment
    }
  }

  /**
   * Only login success, user update and user switch trigger a reload; the other callbacks just
   * call through to the defaults.
   */
  private val accountListener =
    object : AccountListener {

      //有新的账户登录回调本方法
      override fun onLoginSuccess(user: User) {
        super.onLoginSuccess(user)
        startLoading()
      }

      //token过期处理
      override fun onAuthExpired(reason: String) {
        super.onAuthExpired(reason)
      }

      //风险处理
      override fun onRisk(reason: String?) {
        super.onRisk(reason)
      }

      //修改密码处理
      override fun onChangePassword(reason: String) {
        super.onChangePassword(reason)
      }

      override fun onLogout(user: User) {
        super.onLogout(user)
        // Clearing this inherited flag marks the data as not loaded after a logout.
        isDataLoaded = false
      }

      override fun onAllUserLogout() {
        super.onAllUserLogout()
      }

      override fun onLoginCancel() {
        super.onLoginCancel()
      }

      override fun onPublicUserChanged() {
        super.onPublicUserChanged()
      }

      override fun onUserUpdate(user: User) {
        super.onUserUpdate(user)
        startLoading()
      }

      override fun onUserChanged(currentUser: User, oldUser: User) {
        super.onUserChanged(currentUser, oldUser)
        startLoading()
      }

      override fun onUserDeleted(user: User) {
        super.onUserDeleted(user)
      }

      override fun onLoginFail(
        errorCode: String,
        errMsg: String?,
        userInfo: UserInfo?
      ) {
        super.onLoginFail(errorCode, errMsg, userInfo)
      }

      override fun onContinueLogin() {
        super.onContinueLogin()
      }
    }
}
