/*
 * Shows a list of mail folders from PushFolderViewModel and lets the user pick some of them, then
 * saves the choice through setPushSwitchConfig. Each tap on a folder row or the select-all row
 * goes to the view model. The view model's itemList LiveData then refills both the main list and a
 * bottom sheet that shows only the selected folders. The sheet is moved only between hidden and
 * expanded through the shared behavior field, and the static click handlers in the companion all
 * read or change that field.
 */
package com.netease.android.flamingo.mail.pushsetting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.CommonListAdapter
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailActivityPushFolderSettingBinding
import kotlin.math.abs

@Route(path = "/mail/setting/pushfolder")
class PushFolderSettingActivity :
    BaseViewBindingActivity<MailActivityPushFolderSettingBinding>() {

    /**
     * Null until onCreate builds it. onBackPressed and the companion handlers use safe calls, so
     * they do nothing to the sheet before then.
     */
    private var behavior: BottomSheetBehavior<LinearLayout>? = null

    val viewModel: PushFolderViewModel by viewModels()

    override fun onBackPressed() {
        // Back first closes an open sheet and consumes the press. Only when the sheet is already
        // hidden, or was never built, does the activity handle back normally.
        if (behavior != null) {
            if (behavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
                behavior?.state = BottomSheetBehavior.STATE_HIDDEN
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFitStatusBar()
        setStatusBarDarkText()

        binding.apply {
            // One height is used for both the title bar and the sheet container margins, so both
            // sit the same distance below the status bar.
            val statusBarHeight = getStatusBarHeight()
            (findViewById<View>(R.id.titleBar).layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight

            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.mail__s_choose_file)
            findViewById<View>(R.id.navigation).setOnClickListener { onBackClick(this@PushFolderSettingActivity, it) }
            findViewById<View>(R.id.titleBar).setBackgroundColor(AppContext.getColor(R.color.white))

            statusLayout.setContentView(statusContent)
            viewModel.pageStatus.observe(this@PushFolderSettingActivity) {
                onPageStatusChanged(this, it)
            }

            // Both adapters share actionOnItem, so a tap in either list reaches the same view
            // model calls.
            val selectedAdapter = CommonListAdapter(actionOnItem)
            bottomSheet.selectedList.adapter = selectedAdapter

            val listAdapter = CommonListAdapter(actionOnItem)
            folderList.adapter = listAdapter

            viewModel.itemList.observe(this@PushFolderSettingActivity) {
                listAdapter.submitList(it)

                // The sheet list is derived on each emission. For example, a select-all row plus
                // three folders, two of them selected, gives the sheet just those two rows,
                // because non-folder items are filtered out.
                val selectedList = it.filter { item ->
                    item is PushFolderItem && item.selected
                }
                selectedAdapter.submitList(selectedList)
                // The count text comes from viewModel.selectedCount(), not from the filtered
                // list's size.
                selectedCount.text = String.format(getString(R.string.mail__s_selected_dir_format), viewModel.selectedCount())
            }

            (bottomSheetContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
            // Starting hidden, with skipCollapsed and a zero peek height, keeps the sheet moving
            // only between hidden and expanded.
            behavior = BottomSheetBehavior.from(bottomSheet.root).apply {
                state = BottomSheetBehavior.STATE_HIDDEN
                skipCollapsed = true
                peekHeight = 0

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Hides the container and the outside area again once the sheet is fully
                        // hidden, undoing what onToggleSheetClick showed.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetContainer.autoVisibility(false)
                            touchOutside.autoVisibility(false, true)
                        }
                        // Any state other than hidden turns the arrow to 180 degrees, including
                        // dragging and settling, and it animates over 300 ms.
                        binding.arrow.animate()?.rotation(if (newState == BottomSheetBehavior.STATE_HIDDEN) 0f else 180f)?.setDuration(300)?.start()
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // The outside area fades with the slide. abs keeps alpha non-negative for
                        // the negative offsets reported below the collapsed position.
                        touchOutside.alpha = abs(slideOffset)
                    }
                })
            }
            bottomSheet.closeSheet.setOnClickListener { onCloseSheetClick(this@PushFolderSettingActivity, it) }
            selectedCount.setOnClickListener { onToggleSheetClick(this@PushFolderSettingActivity, this, it) }
            // The arrow toggles the sheet the same way as the selected count
            arrow.setOnClickListener { triggerSelectedCountClick(this, it) }
            touchOutside.setOnClickListener { onCollapseClick(this@PushFolderSettingActivity, it) }
            btnOk.setOnClickListener { onSaveClick(this@PushFolderSettingActivity, it) }
        }
    }

    /**
     * The lambda ignores its map argument and any item type other than the two handled here.
     */
    private val actionOnItem: (ListItem, Map<String, Any?>) -> Unit by lazy {
        { item, _ ->
            when (item) {
                is SelectAllItem -> {
                    viewModel.onSelectAllClick()
                }

                is PushFolderItem -> {
                    viewModel.toggleItem(item.folder)
                }

                else -> {}
            }
        }
    }

    override fun initViewBinding(): MailActivityPushFolderSettingBinding {
        return MailActivityPushFolderSettingBinding.inflate(layoutInflater)
    }

    companion object {
        private fun onToggleSheetClick(
            activity: PushFolderSettingActivity,
            binding: MailActivityPushFolderSettingBinding,
            v: View
        ) {
            // The container and the outside area are made visible before expanding, because the
            // hidden callback left them invisible.
            if (activity.behavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                binding.bottomSheetContainer.autoVisibility(true)
                binding.touchOutside.autoVisibility(true)
                activity.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                activity.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        private fun onBackClick(activity: PushFolderSettingActivity, v: View) {
            activity.onBackPressed()
        }

        /**
         * Other PageStatus values leave the status layout as it is.
         */
        private fun onPageStatusChanged(
            binding: MailActivityPushFolderSettingBinding,
            it: PageStatus
        ) {
            when (it) {
                PageStatus.Empty -> binding.statusLayout.showEmpty()
                PageStatus.Idle -> binding.statusLayout.showContent()
                PageStatus.Loading -> binding.statusLayout.showLoading()
                is PageStatus.Error -> binding.statusLayout.showError()
                else -> {}
            }
        }

        private fun triggerSelectedCountClick(
            binding: MailActivityPushFolderSettingBinding,
            it: View?
        ) {
            // Routing through performClick gives the arrow the same toggle path as the count text.
            binding.selectedCount.performClick()
        }

        private fun onCloseSheetClick(activity: PushFolderSettingActivity, v: View) {
            // Only the state changes here. Hiding the container and the outside area is left to
            // the callback in onCreate.
            activity.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        private fun onCollapseClick(activity: PushFolderSettingActivity, v: View) {
            activity.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        private fun onSaveClick(activity: PushFolderSettingActivity, v: View) {
            // When offline, no dialog is shown and no request is made, only a toast.
            if (!checkNetAvailable()) {
                toast(activity.getString(R.string.core__s_save_fail_for_net_exception))
                return
            }
            activity.showLoadingDialog(activity.getString(R.string.core__saving))
            // Each tap adds a new observer on a fresh LiveData, tied to the activity's lifecycle.
            activity.viewModel.setPushSwitchConfig().observe(activity) {
                onSaveResult(activity, it)
            }
        }

        private fun onSaveResult(activity: PushFolderSettingActivity, it: Boolean) {
            // The dialog is dismissed on both outcomes. Success returns RESULT_OK and closes the
            // screen, while failure keeps it open so the user can try again.
            activity.dismissLoadingDialog()
            if (it) {
                activity.setResult(RESULT_OK)
                activity.finish()
            } else {
                toastFailure(activity.getString(R.string.core__s_save_fail))
            }
        }
    }
}
