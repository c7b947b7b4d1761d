/*
 * Shows one colleague's name, email, department and avatar, loads the calendars that colleague
 * offers for subscription, and lets the signed-in user subscribe to or unsubscribe from each one.
 * onCreate reads the intent extras, asks SubscribeListViewModel for the list, and observes three
 * LiveData streams that drive the screen. Tapping a row stores its position and sends a subscribe
 * or unsubscribe request; handleSubStatus later uses that stored position to update the row's
 * subscribeStatus and redraw. The canClick flag, set by the view model and reset by
 * handleSubStatus, decides whether taps are acted on.
 */
package com.netease.android.flamingo.calender.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DensityUtils
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.SubscribeCalendarAdapter
import com.netease.android.flamingo.calender.databinding.CalendarSubscribeBinding
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeRequestBody
import com.netease.android.flamingo.calender.model.SubscribeStateEnum
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.SubscribeListViewModel
import com.netease.android.flamingo.calender.viewmodels.SubscribeListViewModelFactory
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.LetterBitmap

class SubscribeCalendarActivity : SiriusBindingTitleActivity<CalendarSubscribeBinding>() {

    /**
     * Read by the item click listener. The view model can turn it off through its canClick
     * LiveData, and handleSubStatus sets it back to true after every result, success or failure.
     */
    private var canClick: Boolean = true
    /**
     * Adapter row that the next subscribe status result applies to. It stays INVALID_POINTER until
     * the first tap, so a result arriving before any tap changes no row.
     */
    private var subPosition: Int = INVALID_POINTER
    /**
     * Colleague email taken from EXTRA_EMAIL. While it is empty, no list request is sent from
     * initData or from the refresh button.
     */
    private var email: String = ""

    /**
     * The factory builds the view model with a new CalendarRepository.
     */
    private val subscribeListViewModel: SubscribeListViewModel by viewModels {
        SubscribeListViewModelFactory(CalendarRepository())
    }

    private val subscribeCalendarAdapter: SubscribeCalendarAdapter by lazy {
        SubscribeCalendarAdapter(this)
    }

    companion object {
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_EMAIL = "extra_email"
        const val EXTRA_DEPARTMENT = "extra_department"

        const val INVALID_POINTER = -1

        /**
         * Does nothing when the context is null. Null extras are still put into the intent and are
         * read back as empty strings in initView.
         */
        fun start(mContext: Context?, name: String?, email: String?, department: String?) {
            mContext?.run {
                val intent = Intent(this, SubscribeCalendarActivity::class.java)
                intent.putExtra(EXTRA_NAME, name)
                intent.putExtra(EXTRA_EMAIL, email)
                intent.putExtra(EXTRA_DEPARTMENT, department)
                startActivity(intent)
            }
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): CalendarSubscribeBinding {
        return CalendarSubscribeBinding.inflate(layoutInflater)
    }

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    override fun titleText(): String {
        return getString(R.string.calendar__s_subscribe_calendar)
    }

    /**
     * Sends the same list request as initData. The refresh button is shown only after a list
     * result that is neither SUCCESS nor ERROR.
     */
    private fun handleRefreshClick(it: View) {
        if (email.isNotEmpty()) {
            val body = SubscribeListRequestBody(email)
            subscribeListViewModel.getSubscribeList(AccountManager.email, body)
        }
    }

    private fun handleCanClick(state: Boolean) {
        canClick = state
    }

    /**
     * On success, sets the stored row's subscribeStatus to 1 when the result status is SUBSCRIBE
     * and to 0 otherwise. On failure, logs the status and response fields to LinkTracker and shows
     * an error toast.
     */
    private fun handleSubStatus(state: SubscribeListViewModel.SubscribeStatusResult) {
        val resource = state.resource
        val status = state.status
        val otherUserId = state.otherUserId
        val dataList = subscribeCalendarAdapter.getDataList()
        if (resource.status == Status.SUCCESS) {
            val msg = getString(R.string.core__s_operate_success)
            showSuccessInfo(msg)

            // Bounds guard. With subPosition 3 and a three-item list, the data is left unchanged
            // and only the redraw happens.
            if (dataList.size > subPosition && subPosition != INVALID_POINTER) {
                val item = dataList[subPosition]
                if (status == SubscribeStateEnum.SUBSCRIBE) {
                    item.subscribeStatus = 1
                } else {
                    item.subscribeStatus = 0
                }
            }
        } else {
            LinkTracker.track(
                "calendar_module",
                "subscribe()-state:" +
                        "${state.status}-msg:${state.resource.message} |code:${state.resource.code} | data:${state.resource.data}"

            )
            // When the colleague is the signed-in account itself, a dedicated message is shown
            // instead of the generic failure text.
            if (AccountManager.email == otherUserId) {
                val msg = getString(R.string.calendar__s_un_subscribe_myself)
                showFailInfo(msg)
            } else {
                val msg = getString(R.string.core__s_operate_fail)
                showFailInfo(msg)
            }
        }
        // Both branches end here: taps are re-enabled and the whole list is redrawn so the changed
        // row shows its new state.
        canClick = true
        subscribeCalendarAdapter.notifyDataSetChanged()
    }

    /**
     * Handles three cases. Success with items fills the adapter. Success with a null or empty list
     * shows the empty view without a refresh button. Any other status hides the list and shows the
     * empty view in one of two styles.
     */
    private fun handleSubscribeList(resource: Resource<List<SubscribeListItem>>) {
        if (resource.status == Status.SUCCESS) {
            val dataList = resource.data
            if (dataList.isNullOrEmpty()) {
                contentViewBinding.subscribeRv.visibility = View.GONE
                contentViewBinding.subscribeEmptyView.visibility = View.VISIBLE
                contentViewBinding.subscribeEmptyViewRefresh.visibility = View.GONE
                contentViewBinding.subscribeEmptyViewTips.text = getString(R.string.calendar__s_useless_calendar)
                contentViewBinding.ivSubscribeEmptyView.setImageResource(R.drawable.page_status_img_load_empty)
            } else {
                contentViewBinding.subscribeRv.visibility = View.VISIBLE
                contentViewBinding.subscribeEmptyView.visibility = View.GONE
                subscribeCalendarAdapter.setData(dataList)
            }
        } else {
            contentViewBinding.subscribeRv.visibility = View.GONE
            contentViewBinding.subscribeEmptyView.visibility = View.VISIBLE
            // ERROR shows the server message, falling back to a default string, with no refresh
            // button. Any other non-success status shows the network-error image and the refresh
            // button.
            if (resource.status == Status.ERROR) {
                contentViewBinding.subscribeEmptyViewTips.text =
                    resource.message ?: getString(R.string.calendar__s_load_error_wait_try)
                contentViewBinding.ivSubscribeEmptyView.setImageResource(R.drawable.page_status_img_load_empty)
                contentViewBinding.subscribeEmptyViewRefresh.visibility = View.GONE
            } else {
                contentViewBinding.subscribeEmptyViewTips.text =
                    getString(R.string.core__s_net_exception_wait_retry)
                contentViewBinding.ivSubscribeEmptyView.setImageResource(R.drawable.page_status_img_net_error)
                contentViewBinding.subscribeEmptyViewRefresh.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView must run first because it fills email, which initData checks before requesting
        // the list.
        initView()
        initData()
        initObserver()

        // The free-limited banner is made visible only when the tag config enables
        // subscribeCalendar. Otherwise it keeps its visibility from the layout.
        if (ConfigManager.tagConfig.subscribeCalendar())
            contentViewBinding.freeLimitedTop.visibility = View.VISIBLE
    }

    private fun initView() {
        val extraName = intent.getStringExtra(EXTRA_NAME) ?: ""
        email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        // Every slash becomes a dash for display, so "A/B/C" shows as "A-B-C".
        var department = intent.getStringExtra(EXTRA_DEPARTMENT) ?: ""
        if (department.contains("/")) {
            department = department.replace("/", "-")
        }

        contentViewBinding.subscribeName.text = extraName
        contentViewBinding.subscribeEmail.text = email
        contentViewBinding.subscribeDepartment.text = department

        contentViewBinding.subscribeRv.adapter = subscribeCalendarAdapter

        // Draws a 64dp-square letter avatar from the colleague's name and email.
        LetterBitmap.setLetterBitmap(
            contentViewBinding.subscribeAvatar,
            MailAddress(extraName, email),
            DensityUtils.dip2px(this, 64f),
            DensityUtils.dip2px(this, 64f),
            true
        )

        contentViewBinding.subscribeEmptyViewRefresh.setOnClickListener { handleRefreshClick(it) }

    }

    private fun initData() {
        if (email.isNotEmpty()) {
            val body = SubscribeListRequestBody(email)
            subscribeListViewModel.getSubscribeList(AccountManager.email, body)
        }

        // The status passed in is the row's current state. A row reported as SUBSCRIBE is
        // unsubscribed, and any other row is subscribed. Both calls identify the caller by the
        // signed-in account's email.
        subscribeCalendarAdapter.setOnItemClick(object : SubscribeCalendarAdapter.OnItemClick {
            override fun onItemClick(
                otherAccountId: String,
                otherUserId: String,
                otherCatalogId: String,
                status: SubscribeStateEnum,
                position: Int
            ) {
                // Taps are dropped while the view model has disabled clicking.
                if (!canClick) return
                if (status == SubscribeStateEnum.SUBSCRIBE) {
                    subscribeListViewModel.unSubscribe(
                        AccountManager.email,
                        otherUserId,
                        UnSubscribeRequestBody(otherAccountId, otherCatalogId)
                    )
                } else {
                    subscribeListViewModel.subscribe(
                        AccountManager.email,
                        otherUserId,
                        SubscribeRequestBody(otherAccountId, otherCatalogId)
                    )
                }
                // Stored after the request is sent, and read by handleSubStatus to locate the row
                // to update.
                subPosition = position
            }
        })
    }

    /**
     * All three observers are tied to this activity's lifecycle, so results only reach the
     * handlers while the activity is active.
     */
    private fun initObserver() {
        subscribeListViewModel.canClick.observe(this) { handleCanClick(it) }
        subscribeListViewModel.subStatusLiveData.observe(this) { handleSubStatus(it) }
        subscribeListViewModel.subscribeListLiveData.observe(this) { handleSubscribeList(it) }
    }
}
