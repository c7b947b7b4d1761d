/*
 * Hosts a fragment flow over cloud directories for one ListShowItem passed under EXTRA_RESOURCE.
 * onCreate picks the first page from the item's biz code: QIYE opens a secondary fragment at the
 * corporate root, and any other code opens the home fragment. pushFragment drills into a
 * RecentlyUseDir with a back-stack entry, so the navigation button's onBackPressed returns one
 * level at a time. The right-hand view finishes outright. Title text, title-bar colour and that
 * view's visibility are set from outside through public methods.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocMovementActivityBinding
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyUseDir
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocMovementHomeFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocMovementSecondaryFragment
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.ui.SiriusBaseActivity

class CloudMovementActivity : SiriusBaseActivity() {

    companion object {
        const val EXTRA_DIR_ID = "dir_id"
        const val EXTRA_DIR_NAME = "dir_name"
        const val EXTRA_RESOURCE = "resource"

        /**
         * The item may be null; resource is then null and onCreate shows no page.
         */
        fun start(context: Context, item: ListShowItem?) {
            val intent = Intent()
            intent.putExtra(EXTRA_RESOURCE, item)
            intent.setClass(context, CloudMovementActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ClouddocMovementActivityBinding
    private var resource: ListShowItem? = null

    private var currentFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFitStatusBar()
        val statusBarHeight = getStatusBarHeight()
        mBinding = ClouddocMovementActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The title container grows by the status-bar height while the statusBar view is set to
        // exactly that height. For example, a 56 px title with a 24 px status bar becomes 80 px.
        mBinding.titleContainer.layoutParams.height += statusBarHeight
        mBinding.statusBar.layoutParams.height = statusBarHeight
        //获取传过来的动作,选择对应的目录
        resource = intent.getSerializableExtra(EXTRA_RESOURCE) as ListShowItem?
        resource?.let {
            if (it.bizCode == BizCode.QIYE) {
                showCorporate()
            } else {
                showHome()
            }
        }
        // Back goes through onBackPressed, so entries added by pushFragment pop before the
        // activity closes. rightView instead finishes immediately.
        mBinding.navigation.setOnClickListener { onBackPressed() }
        mBinding.rightView.setOnClickListener { finish() }
    }

    fun updateTitle(title: String) {
        mBinding.titleTextView.text = title
    }

    fun updateTitleBarColor(@ColorRes color: Int) {
        // The colour arrives as a resource id and is resolved before it is applied.
        mBinding.titleContainer.setBackgroundColor(com.netease.android.core.extension.getColor(color))
    }



    private fun showHome() {
        resource?.let {
            currentFragment = CloudDocMovementHomeFragment.newInstance(it)
            // No back-stack entry is added here, so this first page is the root and back from it
            // leaves the activity.
            supportFragmentManager.beginTransaction().replace(
                R.id.page_status_content,
                currentFragment!!
            ).commit()
        }
    }

    private fun showCorporate() {
        resource?.let {
            // -1L is passed as the directory id for the corporate root, with the localized
            // corporate-space title.
            currentFragment = CloudDocMovementSecondaryFragment.newInstance(
                BizCode.QIYE.code,
                -1L,
                getString(R.string.cloud__cloud__t_corporate_space), it
            )
            supportFragmentManager.beginTransaction().replace(
                R.id.page_status_content,
                currentFragment!!
            ).commit()
        }
    }

    //一级目录点击跳转二级目录
    fun pushFragment(data: RecentlyUseDir) {
        // Each call adds a back-stack entry, and a null resource makes the call do nothing.
        resource?.let {
            currentFragment = CloudDocMovementSecondaryFragment.newInstance(
                data.bizCode,
                data.resourceId,
                data.resourceName, it
            )
            supportFragmentManager.beginTransaction().replace(
                R.id.page_status_content,
                currentFragment!!
            ).addToBackStack(null).commit()
        }
    }

    //显示右边的取消按钮
    fun showRight() {
        mBinding.rightView.visibility = View.VISIBLE
        mBinding.rightView.isClickable = true
    }

    //隐藏右边取消按钮
    fun hideRight() {
        // INVISIBLE keeps the view's layout space, so the title does not shift. Clicks are
        // disabled as well.
        mBinding.rightView.visibility = View.INVISIBLE
        mBinding.rightView.isClickable = false
    }

}
