/*
 * The starting label ids are kept in selectedIds, which loadLabels applies to each freshly fetched
 * list. After a successful delete, selectedIds is rebuilt and the list is fetched again. The OK
 * button's enabled state goes through submitEnable, which loadLabels calls and which is also part
 * of the adapter's ActionListener.
 */
package com.netease.android.flamingo.client.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Status
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientLabelAdapter
import com.netease.android.flamingo.client.databinding.ClientActivityLabelBinding
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.repository.ClientListRepository
import com.netease.android.flamingo.client.viewmodels.ClientLabelListViewModel

/**
 * Lists the customer labels from the server with the given label ids checked; a label can be
 * toggled or deleted, and OK (enabled while any label is checked) closes the screen.
 */
class ClientLabelActivity : BaseViewBindingActivity<ClientActivityLabelBinding>(),
    ClientLabelAdapter.ActionListener {

    companion object {
        private const val LABEL_IDS = "LABEL_IDS"

        /**
         * Passes the ids as a string-array extra under LABEL_IDS, the key onCreate reads them back
         * from.
         */
        @JvmStatic
        fun start(context: Context, ids: ArrayList<String>) {
            val intent = Intent()
            intent.putStringArrayListExtra(LABEL_IDS, ids)
            intent.setClass(context, ClientLabelActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<ClientLabelListViewModel> {
        viewModelFactory { initializer { ClientLabelListViewModel(ClientListRepository()) } }
    }

    private val labelAdapter by lazy { ClientLabelAdapter() }

    /**
     * Set in onCreate before loadLabels first reads it, and replaced after each successful delete.
     */
    private lateinit var selectedIds: Set<String>

    override fun initViewBinding() = ClientActivityLabelBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty set, which leaves nothing checked and OK disabled.
        // Repeated ids collapse into one.
        selectedIds = intent.getStringArrayListExtra(LABEL_IDS)?.toSet() ?: emptySet()

        binding.titleBar.titleName.text = getString(R.string.cusb__s_customer_label)
        binding.titleBar.rightTv.visibility = View.GONE
        binding.titleBar.titleBack.setOnClickListener { onBackPressed() }

        labelAdapter.setActionListener(this)
        binding.labelRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.labelRecyclerView.adapter = labelAdapter
        binding.labelOK.isEnabled = selectedIds.isNotEmpty()
        binding.labelOK.setOnClickListener { finish() }

        loadLabels()
    }

    private fun loadLabels() {
        viewModel.getLabelList().observe(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                val labels = resource.data ?: emptyList()
                // For example, selectedIds {a, c} against fetched labels a and b checks only a,
                // and c is ignored because it is not in the list.
                labels.forEach { it.checked = it.label_id in selectedIds }
                labelAdapter.setData(labels)
                // This is derived from the fetched list, not from selectedIds, so in that example
                // a alone enables OK, and ids the server no longer returns never enable it.
                submitEnable(labels.any { it.checked })
            } else {
                // Any status other than SUCCESS leaves the shown list unchanged.
                checkNetAndShowErrorToast()
            }
        }
    }

    /**
     * The project has no screen for editing a label, so there is nothing to open here.
     */
    override fun edit(label: ClientLabelModel) {
    }

    /**
     * Sends a one-element id list to the view model's delete. On failure, selectedIds and the list
     * stay as they were.
     */
    override fun delete(labelId: String) {
        viewModel.deleteLabel(listOf(labelId)).observe(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                // Keeps what is checked now when the list is fetched again.
                selectedIds = labelAdapter.dataList.filter { it.checked && it.label_id != labelId }
                    .map { it.label_id }.toSet()
                // Reloading reruns submitEnable, so OK turns off if the deleted label was the only
                // checked one.
                loadLabels()
            } else {
                checkNetAndShowErrorToast()
            }
        }
    }

    override fun submitEnable(hasSelect: Boolean) {
        binding.labelOK.isEnabled = hasSelect
    }
}
