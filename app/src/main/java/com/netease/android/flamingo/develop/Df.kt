/*
 * Wires the buttons of a debug panel in onInflated to actions: opening test screens, logging
 * cached Sentry breadcrumbs or the package name, clearing stored mail images, querying contacts
 * off the calling thread, recording an Oxpecker log entry, or loading local images. The layout
 * comes from initViewBinding. The image button runs loadFold, which picks an album and hands its
 * bucket id on to loadImgs.
 */
package com.netease.android.flamingo.develop

import android.os.Bundle
import android.util.Log
import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnQueryDataResultListener
import com.luck.picture.lib.loader.LocalMediaPageLoader
import com.netease.android.core.AppContext
import com.netease.android.core.apm.OxpeckerChecker
import com.netease.android.core.apm.breadcrumbcallfeed.LogFeedBackViewModel
import com.netease.android.core.apm.breadcrumbcallfeed.SentryBreadcrumbCache
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.http.host.HostSwitchManager
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.customer.CustomerSearchActivity
import com.netease.android.flamingo.customer.ui.CusTestActivity
import com.netease.android.flamingo.databinding.DBinding
import com.netease.android.flamingo.mail.message.receivermessage.debug.TestMenu
import com.netease.android.flamingo.resource.showcase.UIComponentActivity
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Df : BaseViewBindingFragment<DBinding>() {
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        HostSwitchManager.tryAddHostSwitch(viewBinding.switchContainer)
        viewBinding.ftDebug.setOnClickListener { TestMenu.showTestMenu(viewBinding.ftDebug) }
        viewBinding.btUi.setOnClickListener { UIComponentActivity.start(requireContext()) }
        // Passes the nullable context, which start tolerates by doing nothing, whereas btUi uses
        // requireContext, which throws when the fragment is detached.
        viewBinding.textMesure.setOnClickListener { MeasureTextActivity.start(context) }
        viewBinding.doSomething.setOnClickListener {
        }
        viewBinding.doSomethingElse.setOnClickListener {
            CustomerSearchActivity.start(context)
        }
        viewBinding.setHost.setOnClickListener {
        }
        viewBinding.restoreHost.setOnClickListener { _ ->
        }
        viewBinding.sentryCacheBreadcrumb.setOnClickListener {
            // The restored breadcrumbs arrive in the callback, and each one is serialised to JSON
            // and logged as its own line under the tag SentryBreadcrumbCache.
            SentryBreadcrumbCache.getInstance().restoreCachedBreadcrumbCache { list ->
                list.forEach {
                    Log.d("SentryBreadcrumbCache", "restore:${EasyJson.toJson(it)}")
                }
            }
        }
        viewBinding.triggerFeedBack.setOnClickListener {
            LogFeedBackViewModel.checkEnableUploadBreadcrumb()
        }
        viewBinding.fetchAppid.setOnClickListener {
            // Logs the package name read from applicationInfo, labelled appid.
            Log.d(
                "D.kt",
                "appid:${AppContext.application.applicationInfo.packageName}"
            )
        }
        viewBinding.clearMailImg.setOnClickListener {
            SiriusStorage.cleanMainImg()
        }
        viewBinding.btSearchContact.setOnClickListener {
            // The contact query runs inside a launched coroutine, so CusTestActivity.start below
            // is called at once without waiting for the query result.
            GlobalScope.launch {
                val listSimpleName =
                    ContactDatabase.get().contactDao()
                        .listSimpleContactByEmailsHasUserInfo(listOf("contact01@mail.example"))
                // one entry per main e-mail
                Log.d("D.kt", "userInfoList:${listSimpleName.distinctBy { it.mainEmail }}")
            }
            CusTestActivity.start(requireContext())
        }
        viewBinding.btUploadOxp.setOnClickListener {
            // The payload is a fixed string literal, the same on every click.
            OxpeckerChecker.recordLogData("{'xx':'xx'}")
        }
        viewBinding.btLoadImg.setOnClickListener {
            loadFold()
        }
        viewBinding.btLoadStar.setOnClickListener {
        }
    }

    override fun initViewBinding(): DBinding = DBinding.inflate(layoutInflater)

    private fun loadFold() {
        // Queries all image albums and continues only when more than one exists. For example,
        // three albums load from the bucketId at index 1, while a single album loads nothing.
        PictureSelector.create(this@Df).dataSource(SelectMimeType.ofImage())
            .buildMediaLoader().loadAllAlbum { if (it.size > 1) loadImgs(it[1].bucketId) }
    }

    /**
     * Creates a new loader on each call and requests page 1 with a page size of 20 from the given
     * bucket. The items arrive in onComplete together with the isHasMore flag.
     */
    private fun loadImgs(bucketId: Long) {
        // The loader is configured on creation. It shares the global selector config.
        val mediaData = LocalMediaPageLoader(
            AppContext.application, SelectorProviders.getInstance().selectorConfig
        )
        mediaData.loadPageMediaData(bucketId, 1, 20, object : OnQueryDataResultListener<LocalMedia>() {
            override fun onComplete(result: ArrayList<LocalMedia>, isHasMore: Boolean) {
            }
        })
    }

}
