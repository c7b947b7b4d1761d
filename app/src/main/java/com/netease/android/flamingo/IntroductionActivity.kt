/*
 * Shows an intro screen where a welcome video plays behind a swipeable pager of title and
 * description pages, with a login fragment in a bottom sheet that starts hidden. onCreate inflates
 * the binding and attaches or reuses the LoginFragment in scBase. It then wires the bottom sheet
 * and starts playback, either at once or from the protocol dialog's callback. Content stays
 * transparent until the video view reports it visible; that fades the content in and posts a
 * VideoStartEvent on LiveEventBus. The sheet's state drives the system bars, and onDestroy
 * releases the player and removes the callbacks added in onCreate.
 */
package com.netease.android.flamingo

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.util.hideSoftInput
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.databinding.ActivityIntroductionBinding
import com.netease.android.flamingo.databinding.ItemIntroductionLayoutBinding
import com.netease.android.flamingo.login.LoginFragment
import com.jeremyliao.liveeventbus.LiveEventBus

@StabilityInferred(parameters = 0)
class IntroductionActivity : BaseActivity() {

    companion object {

        const val EVENT_VIDEO_START = "EVENT_VIDEO_START"

        /**
         * Time of the last accepted launch in milliseconds, kept in the companion object so all
         * callers share it; -1 means no launch yet.
         */
        var lastStart: Long = -1L

        /** 启动引导页 */
        @JvmStatic
        fun start(activity: Activity) {
            // Drops repeat launches within 1000 ms of the last one, for example a second call 600
            // ms later does nothing, while one 1200 ms later starts the screen again.
            if (lastStart < 0 || System.currentTimeMillis() - lastStart > 1000) {
                lastStart = System.currentTimeMillis()
                activity.startActivity(
                    Intent(
                        activity,
                        IntroductionActivity::class.java
                    )
                )
                activity.overridePendingTransition(
                    R.anim.empty,
                    R.anim.empty
                )
            }
        }

    }

    /**
     * Assigned only near the end of onCreate, after the listeners that read it are registered;
     * they read it when they fire, not when they are registered.
     */
    private lateinit var mBinding: ActivityIntroductionBinding
    // 登录登录的容器
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Passes the current page and the fraction scrolled toward the next one, so the
            // indicator follows the finger; position 1 with offset 0.5 is halfway between pages 1
            // and 2.
            mBinding.animateIndicator.setIndicator(position, positionOffset)
        }
    }

    /**
     * Either created in onCreate or, after recreation, the instance the fragment manager already
     * holds in scBase.
     */
    private var loginFragment: LoginFragment? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the hidden and expanded states are handled; dragging and settling change
            // nothing here.
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // 关闭输入法
                    hideSoftInput(mBinding.root.windowToken)
                    ViewCompat.getWindowInsetsController(window.decorView)
                        ?.hide(WindowInsetsCompat.Type.systemBars())
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Moves focus to the email input once the sheet is fully open.
                    loginFragment?.activeEmailInput()
                    ViewCompat.getWindowInsetsController(window.decorView)
                        ?.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    private val orientationManager: OrientationManager by lazy {
        // Lazy, so it is only built when the first configuration change arrives.
        OrientationManager(this)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so closing uses the same empty transition that start() uses
        // for opening.
        overridePendingTransition(R.anim.empty, R.anim.empty)
    }

    private fun hideLogin() {
        //收回键盘
        hideSoftInput(mBinding.root.windowToken)
        ViewCompat.getWindowInsetsController(window.decorView)
            ?.hide(WindowInsetsCompat.Type.systemBars())

        //收回sheet
        window.decorView.postDelayed({
            // Posted 200 ms later on the decor view, so the keyboard and system bars are told to
            // hide before the sheet is hidden.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }, 200L)
    }

    /**
     * Showing fades alpha to 1 over 100 ms, while hiding sets alpha to 0 at once with no
     * animation.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            mBinding.root.animate().alpha(1f).setDuration(100L).start()
        } else {
            mBinding.root.alpha = 0f
        }
    }

    override fun onBackPressed() {
        // Back closes an expanded login sheet instead of leaving the screen; in any other sheet
        // state the default back handling runs.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideLogin()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns 0 because the content view is set from the view binding in onCreate.
     */
    override fun getLayoutResId() = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientationManager.onConfigurationChanged(newConfig)
        // Lays out the video view again after the orientation manager has handled the new
        // configuration.
        mBinding.videoView.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setFitStatusBar()
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        // The splash drawable stays visible behind the content while its alpha is 0.
        window.setBackgroundDrawableResource(R.drawable.splash)
        // Paired with WelcomeVideoPlayer.release() in onDestroy.
        WelcomeVideoPlayer.prepare()
        val binding = ActivityIntroductionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager already has a LoginFragment in scBase, so it is
        // reused instead of adding a second one.
        val loginFragmentTemp =
            supportFragmentManager.findFragmentById(binding.scBase.id) as LoginFragment?
        if (loginFragmentTemp == null) {
            loginFragment =
                LoginFragment.newInstance(AccountManager.getAccountName(), false, false, true)
            replaceFragment(binding.scBase.id, loginFragment!!)
        } else {
            loginFragment = loginFragmentTemp
        }
        binding.videoView.setCallback(object : WelcomeVideoView.IPlayCallback {
            override fun onVideoVisible(visible: Boolean) {
                setContentVisible(visible)
                mBinding.videoView.requestLayout()
                // The start event is posted only when the video becomes visible, not when it is
                // hidden.
                if (visible) {
                    LiveEventBus.get<Any>(EVENT_VIDEO_START).post(VideoStartEvent())
                }
            }
        })
        binding.viewPager.adapter = TitleAdapter()
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        val startColor = resources.getColor(R.color.black_10)
        val endColor = resources.getColor(R.color.black_40)
        // Top-to-bottom gradient between the two color resources, drawn over bgView.
        binding.bgView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor)
        )

        // Top padding equal to the status bar height keeps the sheet's content below the status
        // bar.
        binding.scBase.setPadding(0, getStatusBarHeight(), 0, 0)

        binding.loginBtn.setOnClickListener {
            //展开登录页
            mBinding.scBase.visibility = View.VISIBLE
            // Expands only from the hidden state; a tap while the sheet is in any other state
            // changes nothing.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Bottom Sheet
        // 设置初始状态
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scBase)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        // With skipCollapsed set, hiding goes straight from expanded to hidden without stopping at
        // the collapsed height.
        bottomSheetBehavior.skipCollapsed = true
        // 设置状态变化监听
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        mBinding = binding

        //隐藏系统栏
        ViewCompat.getWindowInsetsController(window.decorView)
            ?.hide(WindowInsetsCompat.Type.systemBars())

        // Keeps the content transparent until the video view reports itself visible through the
        // callback above.
        setContentVisible(false)
        //未弹出隐私协议弹窗时直接播放动画
        val showDialog = Protocol.showUserProtocolDialog(this, true) {
            mBinding.videoView.startPlay()
        }
        if (!showDialog) {
            mBinding.videoView.startPlay()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        hideSoftInput(mBinding.root.windowToken)
        WelcomeVideoPlayer.release()
        mBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
    }

    override fun onPause() {
        super.onPause()
        // A hidden sheet's container is made invisible on pause; the login button sets it visible
        // again before expanding.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            mBinding.scBase.visibility = View.INVISIBLE
        }
    }

    inner class TitleAdapter :
        RecyclerView.Adapter<ViewPagerViewHolder>() {

        private val mData: Array<String>

        private val mDataDescription: Array<String>

        /**
         * Both arrays are indexed by the same position, and the item count comes from the title
         * array. The description array therefore needs at least as many entries as the titles.
         */
        init {
            mData = resources.getStringArray(R.array.app__introduction_title_array)
            mDataDescription = resources.getStringArray(R.array.app__introduction_dec_array)
        }

        override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
            holder.bind(mData[position], mDataDescription[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = ViewPagerViewHolder(
            ItemIntroductionLayoutBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )

        override fun getItemCount() = mData.size
    }

    // 通知video播放
    class VideoStartEvent

    @StabilityInferred(parameters = 0)
    class ViewPagerViewHolder(private val binding: ItemIntroductionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String, dec: String) {
            binding.title.text = title
            binding.description.text = dec
        }
    }
}
