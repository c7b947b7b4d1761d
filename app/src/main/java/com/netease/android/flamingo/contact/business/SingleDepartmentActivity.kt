/*
 * Shows the contacts of one organisational unit in a list and titles the screen with the unit name
 * and the member count. start() packs the unit id, name and details flag into intent extras.
 * onCreate reads them back, sets enableDetails and then observes listContactByUnitId. The
 * adapter's click handler opens contact details only when enableDetails is true, and it checks the
 * flag at click time.
 */
package com.netease.android.flamingo.contact.business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.databinding.CbFragmentOrganizationBinding
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

class SingleDepartmentActivity : SiriusBindingTitleActivity<CbFragmentOrganizationBinding>() {

    /**
     * Defaults to true and is overwritten in onCreate from ENABLE_DETAILS before any row can be
     * clicked.
     */
    private var enableDetails = true

    /**
     * Unsynchronised lazy init; the adapter is touched from onCreate and from UI callbacks on the
     * main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactAdapter {
            if (enableDetails) {
                ARouter.getInstance()
                ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_id", it.qiyeAccountId)
                    .navigation(this)
            }
        }
    }

    override fun titleText(): CharSequence = ""

    override fun provideContentViewBinding(layoutInflater: LayoutInflater)
            = CbFragmentOrganizationBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewBinding.contactListView.adapter = adapter
        // A missing ID extra becomes an empty string, which is still passed to startLoad.
        val id = intent.getStringExtra(ID) ?: ""
        enableDetails = intent.getBooleanExtra(ENABLE_DETAILS, true)
        startLoad(id)
    }

    private fun startLoad(unitId: String) {
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        ContactManager.viewModel.listContactByUnitId(unitId).observe(this) {
            // A null result, and any status other than SUCCESS or NET_ERROR, leaves the list and
            // title unchanged.
            when (it?.status) {
                Status.SUCCESS -> {
                    it.data?.let { data ->
                        adapter.submitList(data)
                        // The title combines the NAME extra with the list size; for example,
                        // "Sales" with 12 contacts gives "Sales(12人)".
                        setTitleText(intent.getStringExtra(NAME) + "(${data.count()}人)")
                    }
                }
                Status.NET_ERROR -> {
                    // On a network error, the current list stays as it is and only a retry toast
                    // is shown.
                    UIThreadHelper.toast(AppContext.getString(R.string.core__s_net_exception_wait_retry))
                }
                else -> {}
            }
        }
    }
    
    companion object {
        /**
         * Extra keys shared by start() and onCreate; the two must match.
         */
        const val ID = "ID"
        const val NAME = "NAME"
        const val ENABLE_DETAILS = "ENABLE_DETAILS"

        /**
         * Does nothing when context is null.
         */
        fun start(
            context: Context?,
            unitId: String,
            unitName: String,
            enableDetails: Boolean
        ) {
            if (context != null) {
                // The pairs hold mixed value types, so each one is dispatched by runtime type
                // below.
                val list = listOf(ID to unitId, NAME to unitName, ENABLE_DETAILS to enableDetails)
                val intent = Intent(context, SingleDepartmentActivity::class.java)
                // Starting an activity from a non-Activity context, such as an application
                // context, needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // put each value with the matching extra type
                for (pair in list) {
                    val first = pair.first
                    // Branch order matters: String is tested before CharSequence, Intent before
                    // Parcelable, and Serializable last, because the earlier types also match the
                    // later checks. Values of any other type are skipped. Here only the String and
                    // Boolean branches are reached.
                    when (val second = pair.second) {
                        is Int -> intent.putExtra(first, second)
                        is Byte -> intent.putExtra(first, second)
                        is Char -> intent.putExtra(first, second)
                        is Short -> intent.putExtra(first, second)
                        is Boolean -> intent.putExtra(first, second)
                        is Long -> intent.putExtra(first, second)
                        is Float -> intent.putExtra(first, second)
                        is Double -> intent.putExtra(first, second)
                        is String -> intent.putExtra(first, second)
                        is CharSequence -> intent.putExtra(first, second as CharSequence)
                        is BooleanArray -> intent.putExtra(first, second)
                        is ByteArray -> intent.putExtra(first, second)
                        is ShortArray -> intent.putExtra(first, second)
                        is CharArray -> intent.putExtra(first, second)
                        is IntArray -> intent.putExtra(first, second)
                        is LongArray -> intent.putExtra(first, second)
                        is FloatArray -> intent.putExtra(first, second)
                        is DoubleArray -> intent.putExtra(first, second)
                        is Bundle -> intent.putExtra(first, second as Bundle)
                        is Intent -> intent.putExtra(first, second as Parcelable)
                        is Parcelable -> intent.putExtra(first, second as Parcelable)
                        is Array<*> -> intent.putExtra(first, second as Serializable)
                        is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                        is Serializable -> intent.putExtra(first, second)
                        else -> Unit
                    }
                }
                context.startActivity(intent)
            }
        }
    }
}
