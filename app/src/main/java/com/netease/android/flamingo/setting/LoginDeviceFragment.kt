/*
 * Shows the account's logged-in devices in a pull-to-refresh list and lets the user remove any
 * device other than the one running the app. Both startLoading and a pull on the refresh layout
 * call loadData, which asks the view model for the devices as of the current date and the account
 * email. It then switches the page to content, empty or an error state. Each row's delete button
 * calls back into the fragment, which asks the view model to delete that device and, on success,
 * drops the model from the adapter. onInflated reads the lateinit binding, so onContentInflated
 * must have set it first.
 */
package com.netease.android.flamingo.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.getString
import com.netease.android.core.log.Logger
import com.netease.android.core.util.DeviceInfo
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.commweb.DevicesModel
import com.netease.android.flamingo.common.ext.getColor
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.databinding.LoginDeviceLayoutBinding
import java.util.Date

class LoginDeviceFragment : AsyncLoadFragment() {

    private lateinit var viewBinding: LoginDeviceLayoutBinding

    private val loginDevicesViewModel by viewModels<LoginDevicesViewModel>()

    /**
     * Built with the fragment, so the callback always targets this fragment's view model. The
     * click is tracked right after the delete starts, whatever its outcome.
     */
    private val loginDeviceAdapter = LoginDeviceAdapter {
        performDelete(it)
        EventTracker.trackEvent("click_deleteEquipment_loginEquipmentPage")
    }

    companion object {

        fun newInstance(): LoginDeviceFragment {
            return LoginDeviceFragment()
        }
    }

    private fun loadData() {
        Logger.e("deviceId-----:${DeviceInfo.deviceId}")
        performLoad(
            {
                // The date sent with the query is today's date, as formatted by TimeFormatter from
                // the current time.
                val currentDate = TimeFormatter.dateToString(Date(System.currentTimeMillis()))
                loginDevicesViewModel.listLoginDevice(currentDate, AccountManager.email)
            },
            { result ->
                viewBinding.refreshLayout.finishRefresh()
                // A null result only stops the refresh spinner and leaves the page in whatever
                // state it already had.
                result?.let {
                    // Comparing with true treats a missing suc flag the same as false.
                    if (it.suc == true) {
                        if (it.loginDeviceList.isNullOrEmpty()) {
                            showEmpty()
                        } else {
                            showContent()
                            loginDeviceAdapter.setData(result.loginDeviceList)
                        }
                    } else {
                        // Retrying goes through startLoading, so the base class resets the page
                        // before loadData runs again.
                        showError(PageStatusConfig(action = {
                            startLoading()
                        }))
                    }
                }
            },
            { _, _ ->
                viewBinding.refreshLayout.finishRefresh()
                // Each failure path stops the refresh spinner first, so a pull-to-refresh never
                // stays stuck spinning.
                showError(PageStatusConfig(action = {
                    startLoading()
                }))
            },
            {
                viewBinding.refreshLayout.finishRefresh()
                // Network failures get their own state with a retry prompt, distinct from
                // server-side errors.
                showNetError(PageStatusConfig(tipsMsg = getString(R.string.core__s_net_exception_click_retry),
                    action = {
                        startLoading()
                    })
                )
            },
            withLoadingDialog = false
        )
    }


    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        viewBinding = LoginDeviceLayoutBinding.bind(view)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        viewBinding.refreshHeader.setLoadingViewCircleColor(getColor(R.color.color_fill_2))
        // Only pull-to-refresh is enabled, because the whole list comes back in one request.
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        viewBinding.recyclerView.adapter = loginDeviceAdapter
    }

    override fun startLoading() {
        super.startLoading()
        loadData()
    }

    private fun performDelete(model: DevicesModel) {

        // Unlike the list load, deletion shows a loading dialog. On failure it only toasts and
        // keeps the current list and page state.
        performLoad(
            {
                loginDevicesViewModel.deleteLoginDevice(model.deviceId, AccountManager.email)
            },
            {
                it?.let {
                    if (it.suc == true) {
                        // Only the deleted row is removed locally, and the list is not fetched
                        // again.
                        loginDeviceAdapter.remove(model)
                    } else {
                        toast(getString(R.string.core__s_delete_fail))
                    }
                }
            },
            { _, _ ->
                toast(getString(R.string.core__s_delete_fail))
            },
            withLoadingDialog = true
        )
    }

    /**
     * Receives the delete action as a lambda, so the adapter itself never calls the view model.
     */
    class LoginDeviceAdapter(private val onDelClick: (DevicesModel) -> Unit) :
        BaseRecyclerAdapter<DevicesModel>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.item_login_device, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: DevicesModel,
            viewType: Int
        ) {
            // The device in use is marked as current and cannot be deleted
            if (itemData.deviceId == DeviceInfo.deviceId) {
                holder.setGone(R.id.currentDevice, false)
                holder.setGone(R.id.delete, true)
            } else {
                holder.setGone(R.id.currentDevice, true)
                holder.setGone(R.id.delete, false)
            }
            holder.setText(R.id.device, itemData.deviceName)
            // Each label is joined to its value with a full-width colon.
            holder.setText(
                R.id.os,
                getString(R.string.app__s_system) + "\uff1a" + itemData.formatSystemName()
            )
            holder.setText(
                R.id.loginDate,
                getString(R.string.app__s_login_time) + "\uff1a" + TimeFormatter.simpleDateFormatYMDHHMMSS(
                    itemData.loginTime
                )
            )
            // The listener is set again on every bind, so a recycled row deletes the item it
            // currently shows.
            holder.getView<View>(R.id.delete).setOnClickListener {
                onDelClick.invoke(itemData)
            }
        }

    }

    override fun getContentLayoutResId(): Int {
        return R.layout.login__device_layout
    }

    /**
     * Any config passed in is ignored, and the empty page always shows the no-login-devices
     * message without a retry action.
     */
    override fun showEmpty(config: PageStatusConfig?) {
        super.showEmpty(
            PageStatusConfig(
                tipsMsg = getString(R.string.app__no_login_devices)
            )
        )
    }
}
