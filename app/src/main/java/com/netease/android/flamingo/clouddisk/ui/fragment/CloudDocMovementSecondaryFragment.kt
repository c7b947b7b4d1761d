/*
 * Hosts a stack of folder-listing child fragments for picking where to move a cloud-disk item.
 * newInstance packs the arguments that initArgs reads back. startLoading pushes the first
 * CloudDocMovementListFragment if a resource was passed, and pushFragment(item) pushes deeper
 * folders after updating dirName and dirId. Back presses pop the child stack until one page is
 * left, and then the press goes to the activity. After each pop, resetCurrentFragment re-points
 * currentFragment, which the move-here and create-folder buttons call into. The host activity must
 * be a CloudMovementActivity, because it is cast directly.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentMoveSecondBinding
import com.netease.android.flamingo.clouddisk.modeldata.DirForOperation
import com.netease.android.flamingo.clouddisk.ui.activity.CloudMovementActivity
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

class CloudDocMovementSecondaryFragment : AsyncLoadFragment() {
    companion object {
        fun newInstance(
            bizCode: String, dirId: Long, dirName: String, item: ListShowItem
        ): CloudDocMovementSecondaryFragment {
            return CloudDocMovementSecondaryFragment().apply {
                arguments = Bundle().apply {
                    putString("biz_code", bizCode)
                    putString("dir_name", dirName)
                    putSerializable("resource", item)
                    putLong("dir_id", dirId)
                }
            }
        }
    }

    private var resource: ListShowItem? = null
    private var dirName: String = ""
    private var bizCode: String = BizCode.QIYE.code
    private var dirId: Long = -1

    private lateinit var mBinding: ClouddocFragmentMoveSecondBinding

    /**
     * The callback is enabled from the start, and while several child pages are stacked each press
     * pops one. On the root page it disables itself before calling the activity's onBackPressed,
     * so this same callback does not catch the press again.
     */
    private val mBackDispatcher = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!canBack()) {
                isEnabled = false
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Returns true only after popping a page. For example, 3 entries pop to 2 and return true,
     * while 1 entry keeps the root listing and returns false.
     */
    fun canBack(): Boolean {
        return if (isAdded && childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
            resetCurrentFragment()
            true
        } else {
            false
        }
    }

    private var currentFragment: CloudDocMovementListFragment? = null
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        this.resource = args.getSerializable("resource") as ListShowItem?
        this.dirName = args.getString("dir_name") ?: ""
        this.bizCode = args.getString("biz_code") ?: BizCode.QIYE.code
        // getLong yields 0 when the key is absent, not this field's default of -1.
        this.dirId = args.getLong("dir_id")
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_fragment_move_second
    }

    private fun checkArgs(): Boolean {
        return resource != null
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        mBinding = ClouddocFragmentMoveSecondBinding.bind(view)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, mBackDispatcher)
        mBinding.moveBottomMoveHere.setOnClickListener {
            moveToHere()
        }
        mBinding.moveBottomCreateDir.setOnClickListener {
            createNewFolder()
        }

        (activity as CloudMovementActivity).showRight()
    }

    private fun createNewFolder() {
        if (resource != null) {
            (currentFragment as CloudDocMovementListFragment).createNewFolder()
        }
    }

    private fun pushFragment() {
        // Reads the current bizCode, dirId and dirName, so pushFragment(item) must set these
        // first. The resource!! relies on startLoading having passed checkArgs.
        val f = CloudDocMovementListFragment.newInstance(bizCode, dirId, dirName, resource!!)
        currentFragment = f
        val manager = childFragmentManager

        if (currentFragment != null) {
            // Each page is added on top rather than replaced, and it is recorded on the back stack
            // that canBack counts.
            manager.beginTransaction().add(R.id.page_status_content, f).addToBackStack(null)
                .commit()
        }
    }

    override fun startLoading() {
        if (checkArgs()) {
            pushFragment()
        }
    }

    fun pushFragment(item: DirForOperation) {
        dirName = item.name
        dirId = item.id
        pushFragment()
    }

    private fun moveToHere() {
        currentFragment?.moveToHere()
    }

    // Picks the visible child page after a pop and syncs the activity title with it
    private fun resetCurrentFragment() {
        val allFragment = childFragmentManager.fragments
        val n = allFragment.size
        // If more than one child is visible, the last one in the list becomes currentFragment.
        for (i in 0 until n) {
            val temp = allFragment[i]
            if (temp != null && temp.isAdded && !temp.isDetached && temp.isVisible) {
                currentFragment = temp as CloudDocMovementListFragment
                (activity as CloudMovementActivity).updateTitle(currentFragment!!.dirName)
                (activity as CloudMovementActivity).updateTitleBarColor(R.color.white)
            }
        }
    }

    /**
     * Valid only after onContentInflated has bound mBinding, since the field is lateinit.
     */
    fun hideBottom() {
        mBinding.moveBottomOpt.visibility = View.GONE
    }

    fun showBottom() {
        mBinding.moveBottomOpt.visibility = View.VISIBLE
    }
}
