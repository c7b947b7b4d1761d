/*
 * Shows one person's calendar page, with a header built from the name, email and department passed
 * in the intent and a list of calendars that the current account can subscribe to or unsubscribe
 * from. The email extra drives loadSubscribeList, whose LiveData fills the adapter or switches to
 * an empty or error panel. A row tap goes through the adapter listener to subscribe or unsubscribe
 * and records the row index. The result LiveData then uses that index to flip the row's status and
 * redraw the list. The clickEnabled flag is shared by the listener, the clickable-state observer
 * and the result observer to block taps while a request is pending.
 */
package com.netease.android.flamingo.calender

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.http.Status
import com.netease.android.core.views.DrawableCenterTextView
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeRequestBody
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.viewmodels.SubscribeListViewModel
import com.netease.android.flamingo.calender.viewmodels.SubscribeListViewModelFactory
import com.netease.android.flamingo.calender.viewmodels.SubscribeState
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

import com.netease.android.core.http.Resource
import com.netease.android.core.util.DimenUtils
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import lib.mail.base.main.R
import lib.mail.base.main.ui.avatar.AvatarUtils

class SubscribeCalendarActivity : SiriusTitleActivity() {
  companion object {
    /**
     * Does nothing when context is null; null values are still put as extras, and initViews reads
     * them back under the same keys.
     */
    fun start(context: Context?, name: String?, email: String?, department: String?) {
      context?.let {
        val intent = Intent(it, SubscribeCalendarActivity::class.java)
        intent.putExtra("extra_name", name)
        intent.putExtra("extra_email", email)
        intent.putExtra("extra_department", department)
        it.startActivity(intent)
      }
    }
  }

  /**
   * Read by the row listener; written from the view model's clickable-state LiveData and set back
   * to true after every subscribe result.
   */
  private var clickEnabled = true
  /**
   * Index of the row last tapped; -1 means no row yet, and the result observer skips its list
   * update in that case.
   */
  private var selectedPosition = -1

  /**
   * The viewModels delegate creates the view model lazily, and the factory wraps a repository over
   * the CalenderDatabase singleton.
   */
  private val viewModel: SubscribeListViewModel by viewModels {
    SubscribeListViewModelFactory(
      CalenderRepository(
        CalenderDatabase.getInstance()
      )
    )
  }

  private val adapter: SubscribeCalendarAdapter by lazy { SubscribeCalendarAdapter(this) }

  override fun getLayoutId(): Int {
    return R.layout.calendar_subscribe
  }

  override fun getDefaultTitle(): CharSequence {
    return "日历详情页"
  }

  override fun isTitleBarEnabled(): Boolean {
    return true
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setBackgroundColorRes(R.color.c_F5F5F5)
    initViews()

  }

  private fun initViews() {
    // Missing or empty extras become "", so the views never show null; for example, a missing name
    // yields the title "的日历详情页".
    val extraName = if (TextUtils.isEmpty(intent.getStringExtra("extra_name"))) "" else intent.getStringExtra("extra_name").orEmpty()
    val extraEmail = if (TextUtils.isEmpty(intent.getStringExtra("extra_email"))) "" else intent.getStringExtra("extra_email").orEmpty()
    val extraDepartment = if (TextUtils.isEmpty(intent.getStringExtra("extra_department"))) "" else intent.getStringExtra("extra_department").orEmpty()

    setTitleText("${extraName}的日历详情页")

    findViewById<TextView>(R.id.subscribe_name).text = extraName
    findViewById<TextView>(R.id.subscribe_email).text = extraEmail
    findViewById<TextView>(R.id.subscribe_department).text = extraDepartment

    AvatarUtils.loadAvatar(
      findViewById<QMUIRadiusImageView>(R.id.subscribe_avatar),
      extraName,
      DimenUtils.dp2px(this, 64.0f),
      DimenUtils.dp2px(this, 64.0f)
    )
    val recyclerView: RecyclerView = findViewById(R.id.subscribe_rv)

    recyclerView.adapter = adapter
    adapter.setListener(object : SubscribeCalendarAdapter.SubscribeListener {
      override fun onSubscribeAction(
        calendarId: String?,
        calendarEmail: String?,
        name: String?,
        state: SubscribeState?,
        position: Int
      ) {
        // Ignore clicks while a previous request is still running
        if (!clickEnabled) return
        // A row whose state is SUBSCRIBE sends an unsubscribe request; any other state, including
        // null, sends a subscribe request, both for the current account.
        if (state == SubscribeState.SUBSCRIBE) {
          viewModel.unsubscribe(AccountManager.getCurrentEmail(), calendarEmail, UnSubscribeRequestBody(calendarId, name))

        } else {
          viewModel.subscribe(AccountManager.getCurrentEmail(), calendarEmail, SubscribeRequestBody(calendarId, name))
        }
        // Set right after the request is issued, so the result observer can find which row to
        // update when the response arrives.
        selectedPosition = position

      }


    })

    viewModel.getClickableState().observe(this, {
      clickEnabled = it
    })

    // Shows a toast for each result, and on success rewrites the tapped row's subscribe status
    // before redrawing.
    viewModel.getSubscribeResult().observe(this, Observer<SubscribeListViewModel.SubscribeResult> {
      val response = it.getResponse()
      val state = it.getState()
      val caldendarEmail = it.getCalendarEmail()
      val lists = adapter.getDataList()
      if (response.getStatus() == Status.SUCCESS) {
        toastSuccess("操作成功")
        // Guards the index: with 3 items, a selectedPosition of 3 or -1 leaves the list untouched.
        if (lists.size > selectedPosition && selectedPosition != -1) {
          val item = lists[selectedPosition]
          // The state carried by the result picks the new status, 1 for SUBSCRIBE and 0 otherwise.
          if (state == SubscribeState.SUBSCRIBE) {
            item.setSubscribeStatus(1)
          } else {
            item.setSubscribeStatus(0)
          }
          lists[selectedPosition] = item
        }

      } else {
        // On failure, a calendar email equal to the current account gets a specific message; all
        // other failures get the generic one.
        if (AccountManager.getCurrentEmail() == caldendarEmail) {
          toastFailure("不能订阅自己的日历")
        } else {
          toastFailure("操作失败")
        }

      }
      // Taps are re-enabled whatever the outcome, and the whole list is redrawn rather than only
      // the changed row.
      clickEnabled = true
      adapter.notifyDataSetChanged()

    })

    // SUCCESS with items shows the list. SUCCESS with null or no items shows the empty panel
    // without a refresh button, and ERROR shows an error message without one. Any other status
    // shows the no-network message and image with the refresh button visible.
    viewModel.getSubscribeList().observe(this, Observer<Resource<List<SubscribeListItem>?>> {
      if (it.getStatus() == Status.SUCCESS) {
        val datas = it.getData()
        if (datas != null && datas.size > 0) {
          findViewById<RecyclerView>(R.id.subscribe_rv).visibility = View.VISIBLE
          findViewById<LinearLayout>(R.id.subscribe_emptyView).visibility = View.GONE
          adapter.setDataList(datas)

        } else {
          findViewById<RecyclerView>(R.id.subscribe_rv).visibility = View.GONE
          findViewById<LinearLayout>(R.id.subscribe_emptyView).visibility = View.VISIBLE
          findViewById<DrawableCenterTextView>(R.id.subscribe_emptyView_tips).text = "暂无可订阅的日历"
          findViewById<DrawableCenterTextView>(R.id.subscribe_emptyView_tips).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            resources.getDrawable(R.drawable.page_status_img_load_empty),
            null,
            null
          )
          findViewById<TextView>(R.id.subscribe_emptyView_refresh).visibility = View.GONE
        }

      } else {
        findViewById<RecyclerView>(R.id.subscribe_rv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.subscribe_emptyView).visibility = View.VISIBLE
        if (it.getStatus() == Status.ERROR) {
          findViewById<DrawableCenterTextView>(R.id.subscribe_emptyView_tips).text =
            "加载出错，请稍后重试"
          findViewById<DrawableCenterTextView>(R.id.subscribe_emptyView_tips)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
              null,
              resources.getDrawable(R.drawable.page_status_img_load_empty),
              null,
              null
            )
          findViewById<TextView>(R.id.subscribe_emptyView_refresh).visibility = View.GONE
        } else {
          findViewById<DrawableCenterTextView>(R.id.subscribe_emptyView_tips).text =
            "网络不可用，请稍后重试"
          findViewById<DrawableCenterTextView>(R.id.subscribe_emptyView_tips).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            resources.getDrawable(R.drawable.no_net),
            null,
            null
          )
          findViewById<TextView>(R.id.subscribe_emptyView_refresh).visibility = View.VISIBLE
        }

      }
    })

    // The refresh button repeats the initial load for the same extraEmail and does nothing when
    // that email is empty.
    findViewById<TextView>(R.id.subscribe_emptyView_refresh).setOnClickListener{
      if (!TextUtils.isEmpty(extraEmail)) {
        viewModel.loadSubscribeList(AccountManager.getCurrentEmail(), SubscribeListRequestBody(extraEmail!!))
      }
    }
    // Runs the first load once all observers are registered; with no email no request is made, and
    // the page keeps the layout's default visibility.
    if (!TextUtils.isEmpty(extraEmail)) {
      viewModel.loadSubscribeList(AccountManager.getCurrentEmail(), SubscribeListRequestBody(extraEmail!!))
    }

  }


}
