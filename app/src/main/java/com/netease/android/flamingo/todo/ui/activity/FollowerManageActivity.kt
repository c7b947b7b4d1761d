/*
 * Shows a list of follower contacts and, in edit mode, lets the user change it. The list is passed
 * in and out through the companion's static followerList field rather than through intent extras.
 * launch stores the caller's list and starts the screen with the mode flag, and onCreate copies
 * that list into contactList and clears the field. The selector callback and deleteContact each
 * change contactList and then call updatePageStatus. On back press the current list is copied into
 * followerList before RESULT_OK is set, so the caller reads the result from that field.
 */
package com.netease.android.flamingo.todo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.task.BaseTaskActivity
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.FollowerAdapter
import com.netease.android.flamingo.todo.databinding.TaskAddFollowerActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowerManageActivity : BaseTaskActivity<TaskAddFollowerActivityBinding>() {

    /**
     * Set from the intent in onCreate; the lazy adapter and empty config read it on first use,
     * which comes after that assignment.
     */
    private var editMode = false

    /**
     * 关注人列表适配器
     */
    private val followerAdapter: FollowerAdapter by lazy {
        // Each row's delete action removes that contact through deleteContact.
        FollowerAdapter(editMode) { item ->
            deleteContact(item)
        }
    }

    /**
     * 页面中的关注人数据
     */
    private val contactList: MutableList<ContactUiModel> by lazy {
        mutableListOf()
    }

    /**
     * 空页面
     */
    private val emptyConfig by lazy {
        PageStatusConfig(
            tipsMsg = getString(R.string.task__no_follower_added),
            actionText = if (editMode) getString(R.string.task__go_add) else null,
            customView = View.inflate(this, R.layout.task__follower_empty, null).apply {
                // Tapping anywhere on the empty view opens the contact selector, in either mode.
                setOnClickListener {
                    startContactSelect()
                }
            },
        )
    }

    private var needFinishOnContactGet = false

    companion object {

        /**
         * Shared handoff slot: it holds the input list between launch and onCreate, then the
         * result list after back press.
         */
        var followerList: ArrayList<ContactUiModel>? = null

        fun launch(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            contactList: ArrayList<ContactUiModel>,
            editMode: Boolean = false
        ) {
            followerList = contactList
            val intent = Intent()
            intent.putExtra(KEY_MODE, editMode)
            intent.setClass(activity, FollowerManageActivity::class.java)
            launcher.launch(intent)
        }

        private const val KEY_MODE = "mode"
    }

    override fun initViewBinding(): TaskAddFollowerActivityBinding {
        return TaskAddFollowerActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editMode = intent.getBooleanExtra(KEY_MODE, false)
        // A null slot gives an empty page; the slot is cleared right after copying so the input
        // list is not read again as a result.
        contactList.addAll(followerList ?: emptyList())
        followerList = null

        binding.run {
            // Inside binding.run, followerList resolves to the binding's list view, not the
            // companion field.
            statusLayout.setContentView(followerList)

            close.setOnClickListener { onBackPressed() }
            rightTv.setOnClickListener { startContactSelect() }
            rightTv.autoVisibility(editMode, true)

            followerList.adapter = followerAdapter
            followerList.itemAnimator?.changeDuration = 0
        }
        updatePageStatus()
        // In edit mode an empty starting list opens the selector at once.
        if (contactList.isEmpty() && editMode) {
            startContactSelect()
            needFinishOnContactGet = true
        }
    }

    fun deleteContact(contact: ContactUiModel) {
        contactList.remove(contact)
        updatePageStatus()
    }

    fun startContactSelect() {
        // The emails already in the list are passed as preselected, and the selection is capped at
        // 500.
        val params = ContactSelector.SelectParams.Builder()
            .setMaxSelectCount(500)
            .setSelectedEmailList(contactList.map { it.mainEmail })
            .build()
        ContactSelector.startSelect(
            this,
            params
        ) { selectedData, _, _, _, limitReached ->
            if (limitReached) {
                showIKnownDialog(
                    activity = this,
                    title = getString(R.string.task__todo_count_exceed_limit),
                    message = String.format(
                        resources.getQuantityString(
                            R.plurals.task_follower_count_limit,
                            500,
                            500
                        ),
                        500
                    ),
                    touchOutsideClose = true
                )
                return@startSelect
            }
            dismissLoadingDialog()
            // The selection replaces the whole list instead of merging with it, since the selector
            // started with the current emails preselected.
            contactList.clear()
            contactList.addAll(selectedData.orEmpty())
            updatePageStatus()
        }
    }

    /**
     * Switches between the empty state, which uses emptyConfig, and the content view, which
     * submits the current list.
     */
    private fun updatePageStatus() {
        if (contactList.isEmpty()) {
            binding.statusLayout.showEmpty(emptyConfig)
        } else {
            binding.statusLayout.showContent()
            followerAdapter.submitList(contactList)
        }
    }

    override fun onBackPressed() {
        // Builds a new ArrayList from contactList and publishes it before the screen closes. Only
        // then does it set RESULT_OK and go back on the main thread, so the caller finds the
        // result ready.
        lifecycleScope.launch(Dispatchers.IO) {
            val newList = arrayListOf<ContactUiModel>()
            contactList.forEach {
                newList.add(it)
            }
            followerList = newList
            withContext(Dispatchers.Main) {
                setResult(Activity.RESULT_OK)
                super.onBackPressed()
            }
        }
    }
}
