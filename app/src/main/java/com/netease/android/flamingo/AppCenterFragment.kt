/*
 * Shows the app center tab: a toolbar with an avatar, a carousel banner ad and a list of content
 * ad rows, both loaded through AdManager. The page first shows a loading state, then loadData
 * starts two separate requests whose listeners each set their own failure flag. Either success
 * shows the content, and the empty state appears only once both have failed. A change of account
 * reruns loadData.
 */
package com.netease.android.flamingo

import android.os.Bundle
import android.view.View
import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdManager
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.bean.AdvertItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.load
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.databinding.AppFragmentAppCenterBinding
import com.netease.android.flamingo.databinding.AppItemCenterAdFlowBinding
import kotlin.LazyThreadSafetyMode

@Route(path = "/appcenter/home_fragment")
class AppCenterFragment : BaseViewBindingFragment<AppFragmentAppCenterBinding>(), FakeStatusBar {

    /**
     * Set when the banner request fails and read by the content-ad error path, so the empty page
     * needs both failures.
     */
    private var noBanner = false
    /**
     * The content-ad request's failure flag, read by the banner error path.
     */
    private var noFlow = false

    /**
     * Built without locking the first time an error path shows the empty state.
     */
    private val pageConfig by lazy(mode = LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = "暂无内容",
            imageResId = R.drawable.page_status_img_hope,
        )
    }

    private fun initToolBar() {
        val tabEnum = TabEnum.AppCenter

        viewBinding.toolbar.toolbarTvTitle.text = tabEnum.tabName
        // The child fragment manager restores its fragments when this fragment is recreated, so
        // the avatar is added only to an empty container to avoid a second copy.
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            val avatarFragment = AvatarFragment.newInstance(tabEnum.tag)
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, avatarFragment).commit()
        }
    }

    private fun loadData() {
        // Cleared before each reload so an earlier failure cannot pair with one new failure to
        // show the empty page.
        noBanner = false
        noFlow = false
        AdManager.instance
            .loadCarouselBannerAd(
                AdConfig.Builder()
                    .setSpaceId(
                        if (AppContext.isDebug()) "7099" else {
                            "466"
                        }
                    )
                    .setExpectWidth(AppContext.screenWidth() - 32.dp2px())
                    .setExpectHeight(120.dp2px())
                    .hideAdClose()
                    .setClickIntercept()
                    .build(),
                viewBinding.adView,
                object : AdvertListener.CarouselBannerAdListener {
                    override fun onAdClicked(adItem: AdvertItem) {
                        adItem.clickUrl?.let {
                            LxWebActivity.start(context, it)
                        }
                    }

                    override fun onAdLoad(adItem: AdvertItem) {
                        noBanner = false
                        viewBinding.adView.visibility = View.VISIBLE
                        viewBinding.statusLayout.showContent()
                    }

                    override fun onAdRenderSuccess() {
                    }

                    // If the content request has already failed, this is the second failure and
                    // the empty state replaces the page; if it is still pending, its own error
                    // path makes that check.
                    override fun onError(code: Int, message: String?) {
                        noBanner = true
                        viewBinding.adView.visibility = View.GONE
                        if (noFlow) {
                            viewBinding.statusLayout.showEmpty(pageConfig)
                        }
                    }

                    override fun onAdDismiss() {
                    }

                    override fun onAdRenderSuccess(position: Int) {
                    }
                }
            )
        // The order in which the two listeners fire does not matter. For example, if the banner
        // fails first, noBanner becomes true and noFlow is still false, so nothing changes; when
        // the content request then fails, it sees noBanner is true and shows the empty page.
        AdManager.instance.loadAdContent(
            AdConfig.Builder().setSpaceId(
                if (AppContext.isDebug()) "901" else {
                    "477"
                }
            ).build(),
            object : AdvertListener.AdContentListener {
                override fun onAdLoad(adItemList: List<AdvertItem>) {
                    noFlow = false
                    renderFlowAd(adItemList)
                    viewBinding.statusLayout.showContent()
                }

                override fun onError(code: Int, message: String?) {
                    noFlow = true
                    if (noBanner) {
                        viewBinding.statusLayout.showEmpty(pageConfig)
                    }
                    viewBinding.topApp.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Clearing the container first keeps a reload from adding a second set of rows.
     */
    private fun renderFlowAd(adItemList: List<AdvertItem>) {
        viewBinding.topApp.visibility = View.VISIBLE
        viewBinding.adContainer.removeAllViews()

        // Each row is inflated straight into adContainer, opens its URL and reports the click when
        // tapped, and is reported as viewed once added.
        adItemList.forEach { adItem ->
            val view: AppItemCenterAdFlowBinding = AppItemCenterAdFlowBinding.inflate(
                layoutInflater,
                viewBinding.adContainer,
                true
            )

            view.logo.load(adItem.imageUrl)
            view.title.text = adItem.title ?: ""
            view.subtitle.text = adItem.descrition
            view.btnAction.text = adItem.clickContent
            view.root.setOnClickListener {
                LxWebActivity.start(context, adItem.clickUrl ?: "")
                adItem.trackClick()
            }
            adItem.trackView()
        }
    }

    override fun initViewBinding(): AppFragmentAppCenterBinding {
        return AppFragmentAppCenterBinding.inflate(layoutInflater)
    }

    /**
     * The loading state stays until a listener shows the content or the empty page.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initToolBar()
        viewBinding.statusLayout.showLoading()
        loadData()
        AccountManager.addAccountListener(this, object : AccountListener {
            override fun onUserChanged(currentUser: User, oldUser: User) {
                super.onUserChanged(currentUser, oldUser)
                loadData()
            }
        })
    }
}
