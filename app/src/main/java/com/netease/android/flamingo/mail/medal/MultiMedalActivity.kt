/*
 * Shows a person's medal wall: a swipeable card carousel of medals, with details and praise
 * letters for the card in the centre. The activity reads an account id from the intent and asks
 * MedalViewModel for that account's medals. It fills the carousel when the observed result
 * arrives. Each page selection reads the same cached medal list on the view model by position to
 * refresh the name, count, description, letter list and pendant button. When viewing your own
 * medals, the pendant button sets or cancels a medal as your profile pendant and updates the
 * cached flags. initView must run before initData so the page callback exists before the adapter
 * is set.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.ExpandTextViewWithArrow
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.mail.MedalAwardedInfo
import com.netease.android.flamingo.common.export.mail.PraiseLetter
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.ActivityMultiMedalBinding
import com.netease.android.flamingo.mail.databinding.MedalPraiseLetterItemLayoutBinding
import kotlin.math.abs
import kotlin.math.max

/**
 * Reachable through the ARouter path or through start(); both paths pass the account id under the
 * "ACCOUNT_ID_EXTRA" key that onCreate reads.
 */
@Route(path = "/commend/medals")
class MultiMedalActivity : BaseViewBindingActivity<ActivityMultiMedalBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, accountId: String) {
            val intent = Intent()
            intent.setClass(context, MultiMedalActivity::class.java)
            intent.putExtra("ACCOUNT_ID_EXTRA", accountId)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate before any UI work; it is an empty string when the extra is missing. It is
     * compared with the signed-in user's qiyeAccountId to decide whether pendant controls appear.
     */
    lateinit var accountId: String
    /**
     * No layout resource id is given; the content view comes from the binding built in
     * initViewBinding.
     */
    override fun getLayoutResId(): Int = 0

    /**
     * Built lazily with a factory that wires the repository to the medal API. Its awardInfos is
     * the shared medal list read by position in changeUIByPagePosition, handlePendant and
     * setOrCancelOneMedalAsPendant.
     */
    private val medalViewModel: MedalViewModel by viewModels {
        MedalViewModelFactory(MedalRepository(MedalOkHttpClient.medalApi))
    }

    override fun initViewBinding(): ActivityMultiMedalBinding {
        return ActivityMultiMedalBinding.inflate(layoutInflater)
    }

    /**
     * Returns early when no medal data is cached yet. Unearned medals (count 0 or less) show the
     * not-earned label and hide the count and the letter area. Earned ones show the count only
     * above 1: count 3 shows the formatted count text, while count 1 hides it.
     */
    private fun changeUIByPagePosition(position: Int) {
        val medalInfo = medalViewModel.awardInfos?.data?.medals?.get(position) ?: return
        if (medalInfo.count <= 0) {
            binding.medalName.text = medalInfo.name
            binding.medalDes.text = medalInfo.description
            binding.medalNotGet.visibility = View.VISIBLE
            binding.bottomContainer.visibility = View.GONE
            binding.medalCount.visibility = View.GONE
            return
        }
        binding.medalNotGet.visibility = View.GONE
        binding.medalName.text = medalInfo.name
        if (medalInfo.count > 1) {
            binding.medalCount.visibility = View.VISIBLE
            binding.medalCount.text = AppContext.getString(R.string.mail__commend_medal_count_format).format(medalInfo.count)
        } else {
            binding.medalCount.visibility = View.GONE
        }
        binding.medalDes.text = medalInfo.description
        binding.bottomContainer.visibility = View.VISIBLE
        // A fresh adapter is created on every page change, bound to that medal's own praise
        // letters.
        val adapter = PraiseLetterAdapter(medalInfo.praiseLetters)
        binding.rvLetters.adapter = adapter

        // Pendant controls appear only on your own medal wall. A medal already used as pendant
        // hides the preview image and offers cancel; otherwise the pendant image is previewed and
        // set is offered.
        if (accountId == AccountManager.currentUser?.qiyeAccountId) {
            if (medalInfo.asPendant) {
                binding.setProfilePendant.visibility = View.VISIBLE
                binding.setProfilePendantIv.visibility = View.GONE
                binding.setProfilePendantTv.text = getString(R.string.mail__medal_cancel_profile_pendant)
            } else {
                binding.setProfilePendant.visibility = View.VISIBLE
                binding.setProfilePendantIv.visibility = View.VISIBLE
                // show medal state-normal image
                Glide.with(this).load(medalInfo.pendantImageUrl).into(binding.setProfilePendantIv)
                binding.setProfilePendantTv.text = getString(R.string.mail__medal_set_profile_pendant)
            }
        } else {
            binding.setProfilePendant.visibility = View.GONE
        }
    }

    /**
     * The position is captured at click time. The async result may arrive after the user swiped,
     * so the button is only redrawn if that page is still current. The cached flags are updated
     * either way, so returning to the page later shows the new state.
     */
    private fun handlePendant() {
        val position = binding.multiViewpager.mViewPager.currentItem
        val medalInfo = medalViewModel.awardInfos?.data?.medals?.get(position) ?: return
        if (medalInfo.asPendant) {
            // Each click observes a new result stream from the view model, tied to this activity's
            // lifecycle.
            medalViewModel.cancelPendant(medalInfo.id).observe(this) { resource ->
                if (resource.status == Status.SUCCESS) {
                    toastSuccess(getString(R.string.mail__medal__profile_pendant_cancel_success))
                    if (binding.multiViewpager.mViewPager.currentItem == position) {
                        binding.setProfilePendantIv.visibility = View.VISIBLE
                        Glide.with(this).load(medalInfo.pendantImageUrl).into(binding.setProfilePendantIv)
                        binding.setProfilePendantTv.text = getString(R.string.mail__medal_set_profile_pendant)
                    }
                    setOrCancelOneMedalAsPendant(position, false)
                    // Refreshes the account's user info after the server change.
                    AccountManager.accountViewModel.fetchUserInfo()
                } else {
                    toastFailure(getString(R.string.mail__medal__profile_pendant_cancel_fail))
                }
            }
            // Tracked when the click happens, whatever the request outcome.
            EventTracker.trackEvent("click_contactsDetailPage_medalWall_cancelAvatarPendant")
        } else {
            medalViewModel.setPendant(medalInfo.id).observe(this) {
                if (it.status == Status.SUCCESS) {
                    toastSuccess(getString(R.string.mail__medal__profile_pendant_set_success))
                    if (binding.multiViewpager.mViewPager.currentItem == position) {
                        binding.setProfilePendantIv.visibility = View.GONE
                        binding.setProfilePendantTv.text = getString(R.string.mail__medal_cancel_profile_pendant)
                    }
                    setOrCancelOneMedalAsPendant(position, true)
                    AccountManager.accountViewModel.fetchUserInfo()
                } else {
                    toastFailure(getString(R.string.mail__medal__profile_pendant_set_fail))
                }
            }
            EventTracker.trackEvent("click_contactsDetailPage_medalWall_setAsAvatarPendant")
        }
    }

    /**
     * Keeps the cached pendant flags in step with the server. Setting clears every flag first, so
     * with A marked and B set, A becomes false and B true. Cancelling only clears the given index.
     * Does nothing when no data is cached.
     */
    private fun setOrCancelOneMedalAsPendant(index: Int, asPending: Boolean) {
        medalViewModel.awardInfos?.data?.medals?.let {
            if (asPending) {
                it.forEach { medal ->
                    medal.asPendant = false
                }
                it[index].asPendant = asPending
            } else {
                it[index].asPendant = asPending
            }
        }
    }

    /**
     * Registers the result observer, then starts the fetch and shows the loading overlay. The
     * retry button calls this again. On success the carousel gets its adapter, and the first
     * medal's name, count and pendant controls are filled in directly.
     */
    private fun initData() {
        medalViewModel.awardedMedalListFlow.observe(this) { resource ->
            if (resource.isSuccess) {
                showContent()
                resource.data?.let { data ->
                    binding.medalNotGet.visibility = View.GONE
                    binding.bottomContainer.visibility = View.VISIBLE
                    binding.multiViewpager.visibility = View.VISIBLE
                    binding.multiViewpager.setAdapter(ViewPagerAdapter(data.medals, this))

                    binding.medalName.text = data.medals[0].name
                    if (data.medals[0].count > 1) {
                        binding.medalCount.visibility = View.VISIBLE
                        binding.medalCount.text = AppContext.getString(R.string.mail__commend_medal_count_format).format(data.medals[0].count)
                    } else {
                        binding.medalCount.visibility = View.GONE
                    }

                    // Same own-profile pendant logic as changeUIByPagePosition, applied to the
                    // first medal.
                    if (accountId == AccountManager.currentUser?.qiyeAccountId) {
                        if (data.medals[0].asPendant) {
                            binding.setProfilePendant.visibility = View.VISIBLE
                            binding.setProfilePendantIv.visibility = View.GONE
                            binding.setProfilePendantTv.text = getString(R.string.mail__medal_cancel_profile_pendant)
                        } else {
                            binding.setProfilePendant.visibility = View.VISIBLE
                            binding.setProfilePendantIv.visibility = View.VISIBLE
                            // show medal state-normal image
                            Glide.with(this).load(data.medals[0].pendantImageUrl).into(binding.setProfilePendantIv)
                            binding.setProfilePendantTv.text = getString(R.string.mail__medal_set_profile_pendant)
                        }
                    } else {
                        binding.setProfilePendant.visibility = View.GONE
                    }
                }
            } else {
                // Failure shows the error overlay and the not-earned label and hides the letter
                // area.
                showError()
                binding.medalNotGet.visibility = View.VISIBLE
                binding.bottomContainer.visibility = View.GONE
            }
        }
        // The request is sent only after the observer is in place, so the result is not missed.
        medalViewModel.getAwardedMedalsInfo(accountId)
        showLoading()

    }

    private fun showContent() {
        binding.loading.visibility = View.GONE
        binding.error.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.error.visibility = View.GONE
    }

    private fun showError() {
        binding.loading.visibility = View.GONE
        binding.error.visibility = View.VISIBLE
        // Retrying reruns the whole fetch path, including showLoading.
        binding.retryBtn.setOnClickListener {
            initData()
        }
    }


    private fun initView() {
        // The title bar's top margin is set to the status bar height so it sits below the status
        // bar.
        val statusBarHeight = getStatusBarHeight()
        val lp = binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = statusBarHeight
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.tips.setOnClickListener {
            LxWebActivity.start(this, WebPageConfig.Builder("https://help.example/static_html/praise_medal.html").setShowTitleBar(false).build())
            EventTracker.trackEvent("view_howToAwardMedals")
        }
        // Every page goes through CardTransformer, which fades and shrinks the cards beside the
        // centre one.
        binding.multiViewpager.setPageTransformer(CompositePageTransformer().also {
            it.addTransformer(CardTransformer())
        })
        // Layout settings of the custom carousel view, used as they are.
        binding.multiViewpager.visibleItem = 3
        binding.multiViewpager.edgeRatio = 1.2
        // Page selection is the only path to changeUIByPagePosition; it runs whenever the centred
        // card changes.
        binding.multiViewpager.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeUIByPagePosition(position)
            }
        })
        binding.setProfilePendant.setOnClickListener {
            handlePendant()
        }
    }

    /**
     * accountId must be read before initView and initData, since both the fetch and the
     * own-profile check use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setFitStatusBar()
        accountId = intent.getStringExtra("ACCOUNT_ID_EXTRA") ?: ""
        initView()
        initData()
        EventTracker.trackEvent("view_medalWall")
    }

    /**
     *
     * ViewPager2适配器
     */
    class ViewPagerAdapter(
        val list: List<MedalAwardedInfo>,
        val mContext: Context
    ) : RecyclerView.Adapter<ViewPagerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.multi_medal_item_layout, parent, false)
            return ViewPagerViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
            val medal = list[position]
            // Earned medals (count above 0) load the colour image, and unearned ones load the gray
            // image.
            if (medal.count > 0) {
                Glide.with(holder.itemView).load(medal.imageUrl).into(holder.imgView)
            } else {
                Glide.with(holder.itemView).load(medal.grayImageUrl).into(holder.imgView)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    class ViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Caches the medal icon view so binding does not search the view tree again.
         */
        var imgView: ImageView = itemView.findViewById(R.id.medal_icon)
    }

    /**
     * Sets alpha and scale from the page's offset from centre (0 is centred, ±1 is one page away).
     * At 0 a page has alpha 1 and scale 1. At -0.5 alpha is 0.5 + 0.5 × 0.5 = 0.75, and scale is
     * max(0.64, 0.5) = 0.64. At 0.2 alpha is 0.9 and scale is 0.8. Beyond ±1 the values are fixed
     * at 0.5 and 0.64.
     */
    class CardTransformer : ViewPager2.PageTransformer {
        companion object {
            private const val TARGET_SCALE = 0.64f
            private const val TARGET_ALPHA = 0.5f
        }

        override fun transformPage(page: View, position: Float) {
            if (position < -1 || position > 1) {
                page.alpha = TARGET_ALPHA
                page.scaleX = TARGET_SCALE
                page.scaleY = TARGET_SCALE
            } else { // [-1,1]
                if (position <= 0.0f) { // [-1,0]
                    page.alpha = TARGET_ALPHA + (1 + position) * (1 - TARGET_ALPHA)
                } else { // (0,1]
                    // Fade the page out.
                    page.alpha = TARGET_ALPHA + (1 - position) * (1 - TARGET_ALPHA)
                }
                // Scale follows 1 - |offset| but is held at TARGET_SCALE, so side cards never
                // shrink below 0.64.
                var scaleFactor = max(TARGET_SCALE, 1 - abs(position))
                // scale the page down, but not below TARGET_SCALE
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }
        }
    }

    class LetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the item layout once per holder and keeps direct references to the fields filled
         * in onBindViewHolder.
         */
        val binding: MedalPraiseLetterItemLayoutBinding = MedalPraiseLetterItemLayoutBinding.bind(itemView)
        val time: TextView = binding.letterTime
        val commendPersonCon: TextView = binding.letterCommendPersonContent
        val commendWordCon: ExpandTextViewWithArrow = binding.letterCommendWordsContent
        val commendOperatorConName: TextView = binding.optName
        val commendOperatorConEmail: TextView = binding.optEmail
    }

    /**
     * RecyclerView 适配器
     */
    class PraiseLetterAdapter(
        val data: List<PraiseLetter>
    ) : RecyclerView.Adapter<LetterViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder {
            return LetterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.medal_praise_letter_item_layout, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The time is shown relative to now using the medal formatter. The operator's email is
         * inserted into a string-resource format through the imported getString extension, since
         * this nested class has no activity reference.
         */
        override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
            val item = data[position]
            holder.time.text = TimeFormatter.timeDescriptionFromNowForMedal(item.timestamp)
            holder.commendPersonCon.text = item.presenter
            holder.commendOperatorConName.text = item.operator.name
            holder.commendOperatorConEmail.text =
                String.format(getString(R.string.mail__commend_operator_email_format), item.operator.email)
            holder.commendWordCon.text = item.presentationWords
        }
    }
}
