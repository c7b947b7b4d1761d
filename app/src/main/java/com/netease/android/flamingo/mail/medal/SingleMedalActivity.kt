/*
 * Shows one medal passed in by intent and lets the user wear or remove its pendant as an avatar
 * decoration. `launch` packs the medal into the intent, and `onCreate` reads it back, wires the
 * click handlers and renders. `renderUI` checks `AccountManager` to see whether the user is a
 * winner and whether this pendant is already worn, and stores the latter in `hasDecorate`. It then
 * downloads the medal GIF and shows one still frame. The pendant button calls `setPendant` or
 * `cancelPendant` based on `hasDecorate`, and each result handler flips that flag and updates the
 * button label and preview visibility.
 */
package com.netease.android.flamingo.mail.medal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.extension.load
import com.netease.android.core.http.Resource
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailActivitySingleMedalBinding
import java.io.File
import java.io.FileInputStream
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifIOException

class SingleMedalActivity : BaseActivity() {

    /**
     * Inflated in `onCreate` before any other use, so every other method may touch it.
     */
    private lateinit var binding: MailActivitySingleMedalBinding

    private lateinit var medalDetails: MedalDetails

    /**
     * Built lazily by the factory on first access, which here happens only from the pendant
     * button's click handler.
     */
    private val medalViewModel by viewModels<MedalViewModel> {
        MedalViewModelFactory(MedalRepository(MedalOkHttpClient.medalApi))
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__activity_single_medal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFitStatusBar()
        setStatusBarDarkText()
        binding = MailActivitySingleMedalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()

        // `launch` always puts this extra; the cast assumes the activity was started with a
        // `MedalDetails` under this key.
        medalDetails = intent.getSerializableExtra(EXTRA_MEDAL_DETAILS) as MedalDetails

        setClickListener()
        renderUI(medalDetails)
    }

    private fun renderUI(medalDetails: MedalDetails) {
        // The pendant counts as worn when the user's current decoration URL equals this medal's
        // pendant URL.
        hasDecorate = AccountManager.currentUser?.decorateUrl == medalDetails.medal.pendantImageUrl

        // A null winners list is treated the same as an empty one, so the user is not a winner.
        val isWinner = medalDetails.winners?.any { it.email == AccountManager.email } ?: false

        binding.medalLogo.load(medalDetails.medal.imageUrl)
        binding.medalName.text = medalDetails.medal.name
        binding.medalDesc.text = medalDetails.medal.description
        binding.avatarDecorate.load(medalDetails.medal.pendantImageUrl)
        // A winner already wearing the pendant gets the cancel label and a hidden preview; a
        // winner not wearing it keeps the layout's defaults. For non-winners the button is made
        // INVISIBLE rather than GONE, so it still takes its space in the layout.
        if (isWinner) {
            if (hasDecorate) {
                binding.setupToDecorate.text = getString(R.string.mail__medal_cancel_profile_pendant)
                binding.avatarDecorate.visibility = View.GONE
            }
        } else {
            binding.setToAvatarBadge.visibility = View.INVISIBLE
        }

        // LoadGifData
        Glide.with(this)
            .downloadOnly()
            .load(medalDetails.medal.gifImageUrl)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide, and `medalLogo` keeps the
                    // static image loaded from `imageUrl`.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // `resource` is the GIF downloaded to a local file, since `downloadOnly` plus
                    // `preload` fetch the file without binding it to any view.
                    resource?.run {
                        try {
                            // The GIF is stopped and moved to frame 100 so the logo shows a still
                            // frame rather than an animation.
                            val d = GifDrawable(this)
                            d.stop()
                            d.seekToFrame(100)
                            binding.medalLogo.setImageDrawable(d)
                        } catch (e: GifIOException) {
                            FileInputStream(this).use {
                                binding.medalLogo.setImageDrawable(Drawable.createFromStream(it, ""))
                            }
                        }
                    }
                    // False lets Glide finish its normal handling after the drawable has been set
                    // here.
                    return false
                }
            })
            .preload()
    }

    /**
     * Toggle state read by the pendant button, set first by `renderUI` and then by each successful
     * set or cancel result.
     */
    private var hasDecorate = false

    /**
     * On success, reverts the UI to the "set as avatar badge" state and asks the account view
     * model to refetch user info. On failure it shows the server message, or a generic retry
     * message when there is none.
     */
    private fun onCancelDecorateResult(resource: Resource<*>) {
        if (resource.isSuccess) {
            this.hasDecorate = false
            toast(getString(R.string.mail__s_cancel_decorate_setup))
            AccountManager.accountViewModel.fetchUserInfo()
            binding.setupToDecorate.text = getString(R.string.mail__s_set_to_avatar_badge)
            binding.avatarDecorate.visibility = View.VISIBLE
        } else {
            toast(resource.message ?: getString(R.string.core__s_cancel_failure_please_retry))
        }
    }

    /**
     * Mirror of `onCancelDecorateResult`: on success it marks the pendant as worn, switches the
     * label to cancel and hides the preview.
     */
    private fun onSetPendantResult(resource: Resource<*>) {
        if (resource.isSuccess) {
            this.hasDecorate = true
            toast(getString(R.string.mail__s_setup_decorate_success))
            AccountManager.accountViewModel.fetchUserInfo()
            binding.setupToDecorate.text = getString(R.string.mail__medal_cancel_profile_pendant)
            binding.avatarDecorate.visibility = View.GONE
        } else {
            toast(resource.message ?: getString(R.string.core__s_setup_failure_please_retry))
        }
    }


    private fun setClickListener() {
        binding.navigation.setOnClickListener {
            onBackPressed()
        }

        binding.help.setOnClickListener {
            LxWebActivity.start(
                this,
                WebPageConfig.Builder("https://medal-help.example/static_html/praise_medal.html")
                    .setShowTitleBar(false)
                    .build()
            )
            EventTracker.trackEvent("view_howToAwardMedals")
        }

        // Chooses cancel or set from `hasDecorate` and observes the returned result for this
        // activity's lifecycle, routing it to the matching handler.
        binding.setToAvatarBadge.setOnClickListener {
            if (hasDecorate) {
                medalViewModel.cancelPendant(medalDetails.medal.id)
                    .observe(this, ::onCancelDecorateResult)
                EventTracker.trackEvent("click_readMail_medalDetailsPage_cancelAvatarPendant")
            } else {
                medalViewModel.setPendant(medalDetails.medal.id)
                    .observe(this, ::onSetPendantResult)
                EventTracker.trackEvent("click_readMail_medalDetailsPage_setAsAvatarPendant")
            }
        }
    }

    companion object {
        private const val EXTRA_MEDAL_DETAILS = "extra_medal_details"

        /**
         * A null context makes this a no-op, so nothing is started.
         */
        fun launch(context: Context?, medalDetails: MedalDetails) {
            if (context != null) {
                val intent = Intent(context, SingleMedalActivity::class.java)
                // A non-activity context needs a new task to start an activity
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra(EXTRA_MEDAL_DETAILS, medalDetails)
                context.startActivity(intent)
            }
        }
    }
}
