/*
 * Shows one cloud-disk directory in a hosted CloudDocDirFragment, choosing it from whichever input
 * the launch intent carries. The two companion start overloads put the directory either as a
 * ListShowItem or as an id/name pair, along with biz code, share type and the load-parent flag. A
 * LinkParseResponse can also arrive under "cloud_preview_extra". init reads these extras on create
 * and again on every new intent, builds a fresh fragment and wires the title-bar buttons. System
 * back goes to the fragment first, and showSearch and setTitle let other code adjust the title
 * bar.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.SearchActivity
import com.netease.android.flamingo.clouddisk.databinding.ActivityDocDirBinding
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocDirFragment
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.innershare.LinkParseResponse

/**
 * Launches by this route path are read through the same extra keys in init as launches by start.
 */
@Route(path = "/cloud_disk/dir_preview")
class CloudDocSecondaryActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val NEED_LOAD_PARENT = "NEED_LOAD_PARENT"
        const val LIST_ITEM = "list_item"
        const val KEY_DIR_ID = "KEY_DIR_ID"
        const val KEY_DIR_NAME = "KEY_DIR_NAME"
        /**
         * init picks this item over every other extra.
         */
        fun start(
            context: Context,
            bizCode: BizCode,
            shareType: Int,
            listItem: ListShowItem,
            loadParent: Boolean = false
        ) {
            val intent = Intent(context, CloudDocSecondaryActivity::class.java)
            intent.putExtra(LIST_ITEM, listItem)
            // The "biz_code" and "share_type" keys are literal strings that must match the ones
            // read in init.
            intent.putExtra("biz_code", bizCode)
            intent.putExtra(NEED_LOAD_PARENT, loadParent)
            intent.putExtra("share_type", shareType)
            context.startActivity(intent)
        }

        /**
         * This id/name form is used only when the intent carries no ListShowItem and no link
         * content.
         */
        fun start(
            context: Context,
            bizCode: BizCode,
            shareType: Int,
            id: Long,
            name: String,
            loadParent: Boolean = false
        ) {
            val intent = Intent(context, CloudDocSecondaryActivity::class.java)
            intent.putExtra(KEY_DIR_ID, id)
            intent.putExtra(KEY_DIR_NAME, name)
            intent.putExtra("biz_code", bizCode)
            intent.putExtra(NEED_LOAD_PARENT, loadParent)
            intent.putExtra("share_type", shareType)
            context.startActivity(intent)
        }
    }

    /**
     * This is set by each init call, and onBackPressed relies on init having run.
     */
    private lateinit var cloudDocDirFragment: CloudDocDirFragment

    //获取是否需要查询二级目录
    private var needLoadParent = false

    //获取目录的空间类型
    private var currentBizCode: BizCode? = BizCode.QIYE

    //获取目录的分享类型
    private var currentShareType = 0

    // 如果linkParseResponse不为null，则代表从链接进来浏览目录
    private var linkParseResponse: LinkParseResponse? = null

    //二级页面profile信息
    var listShowItem: ListShowItem? = null

    private lateinit var mBinding: ActivityDocDirBinding
    private fun init() {
        needLoadParent = intent.getBooleanExtra(NEED_LOAD_PARENT, false)
        // The cast is nullable, so a missing extra sets null here and replaces the QIYE field
        // default.
        currentBizCode = intent.getSerializableExtra("biz_code") as BizCode?
        currentShareType = intent.getIntExtra("share_type", 0)
        // Neither start overload writes this key, so it is null for their launches.
        linkParseResponse = intent.getSerializableExtra("cloud_preview_extra") as LinkParseResponse?
        listShowItem = intent.getSerializableExtra(LIST_ITEM) as ListShowItem?
        val secondFragment = if (listShowItem != null) {
            CloudDocDirFragment.newInstance(
                currentBizCode,
                currentShareType, listShowItem!!, needLoadParent
            )
        } else if (linkParseResponse?.content != null) {
            val listItem = linkParseResponse!!.toListShowItem()
            // The link branch ignores the intent's share type and load-parent flag, passing 0 and
            // false. It takes the biz code from the converted item.
            CloudDocDirFragment.newInstance(listItem!!.bizCode, 0, listItem, false)
        } else {
            // A missing id reads as -1, and a missing name is passed on as "".
            val id = intent.getLongExtra(KEY_DIR_ID, -1)
            val name = intent.getStringExtra(KEY_DIR_NAME)
            CloudDocDirFragment.newInstance(
                currentBizCode,
                currentShareType,
                id, name ?: "", needLoadParent
            )
        }
        cloudDocDirFragment = secondFragment
        // Replacing the container means onNewIntent swaps out the previous directory's fragment.
        replaceFragment(R.id.fContainer, secondFragment)

        mBinding.navigation.setOnClickListener(this)
        mBinding.search.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // When the fragment reports canPop, the press ends here and the activity stays open;
        // otherwise default back handling runs.
        if (cloudDocDirFragment.canPop()) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v) {
            // The navigation button finishes the activity directly and skips the fragment's canPop
            // check, unlike system back.
            mBinding.navigation -> {
                finish()
            }
            mBinding.search -> {
                enterSearch()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(AppContext.getColor(R.color.white)))
        setStatusBarDarkText()
        mBinding = ActivityDocDirBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // init must follow inflation because it sets click listeners on mBinding.
        init()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before init so that init reads the new extras rather than the
        // original launch's.
        setIntent(intent)
        init()
    }

    fun showSearch(show: Boolean) {
        if (show) {
            mBinding.search.visibility = View.VISIBLE
        } else {
            // GONE removes the search button from layout as well as hiding it.
            mBinding.search.visibility = View.GONE
        }
    }

    private fun enterSearch() {
        SearchActivity.start(this)
    }

    fun setTitle(title: String) {
        mBinding.tvTitle.text = title
    }

}
