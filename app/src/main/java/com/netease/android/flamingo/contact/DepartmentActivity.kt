/*
 * Shows the contacts of one organizational unit in a list. start packs the unit id, display name
 * and a details flag into the intent. onCreate inflates the binding, attaches the adapter, reads
 * the extras and calls startLoad, which fetches contacts through the contact view model, then
 * fills the adapter and sets the title. Tapping a contact opens its details only while
 * enableDetails is true.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.databinding.ContactFragmentOrganizationBinding

class DepartmentActivity : SiriusTitleActivity() {

    private lateinit var mBinding: ContactFragmentOrganizationBinding
    @JvmField
    var enableDetails = true
    /**
     * The click lambda reads enableDetails at click time, so the value taken from the intent in
     * onCreate is the one that applies.
     */
    private val adapter: ContactListAdapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        ContactListAdapter(false, false, false, false, 0, false) { position: Int, data: ContactItemType, extra: Any? ->
            if (enableDetails) {
                ContactDetailsActivity.start(this@DepartmentActivity, data as Contact)
            }
        }
    }

    private fun startLoad(unitId: String) {
        performLoad(
            loadData = { ContactManager.getViewModel().listContactByUnitId(unitId) },
            updateUI = { contacts ->
                contacts?.let {
                    adapter.dataList = contacts
                    // For example, a unit named Sales with 12 contacts gets the title Sales(12人).
                    setTitleText("${intent.getStringExtra(NAME)}(${contacts.size}人)")
                }
            },
            showLoading = false
        )
    }

    companion object {
        const val ID = "ID"
        const val NAME = "NAME"
        const val ENABLE_DETAILS = "ENABLE_DETAILS"

        fun start(
            context: Context?,
            unitId: String,
            unitName: String,
            enableDetails: Boolean
        ) {
            // A null context starts nothing.
            context?.apply {
                val intent = Intent(this, DepartmentActivity::class.java)
                // starting from a non-activity context needs a new task
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra(ID, unitId)
                intent.putExtra(NAME, unitName)
                intent.putExtra(ENABLE_DETAILS, enableDetails)
                startActivity(intent)
            }
        }
    }

    override fun getContentView(): View {
        return mBinding.root
    }

    override fun titleText(): CharSequence {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because getContentView returns
        // mBinding.root, and reading the uninitialized lateinit earlier would throw.
        mBinding = ContactFragmentOrganizationBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        mBinding.contactListView.adapter = adapter
        // A missing id becomes an empty string and is still passed to the load.
        val unitId = intent.getStringExtra(ID).orEmpty()
        enableDetails = intent.getBooleanExtra(ENABLE_DETAILS, true)
        startLoad(unitId)
    }
}
