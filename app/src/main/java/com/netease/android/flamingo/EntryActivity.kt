/*
 * Launch screen that decides where the app goes next. Logged-in users start contact, push and
 * authority syncs and may first see a cached launch picture with a countdown and a skip button.
 * Everyone else is routed at once. Every exit goes through task, and taskHasRun makes
 * routeToNextPage run at most once, even if the countdown, skip and picture click all fire.
 * onResume starts the countdown from holdSecondsLeft and onPause cancels it, so returning to the
 * screen picks up from the seconds left.
 */
package com.netease.android.flamingo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.PadUtils
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.push.BusinessPush
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.databinding.ActivityEntryBinding
import com.netease.android.flamingo.login.verify.MultiAccountLoginActivity
import java.io.File
import java.util.concurrent.TimeUnit
import com.jeremyliao.liveeventbus.LiveEventBus

class EntryActivity : BaseActivity() {

  companion object {

    private const val COUNTDOWN_INTERVAL = 1000L // 1 second

    /**
     * A null context does nothing. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    fun start(context: Context?) {
      context?.let {
        val intent = Intent(context, EntryActivity::class.java)
        if (context !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
      }
    }
  }

  private var mBinding: ActivityEntryBinding? = null
  /**
   * Set from the launch picture and lowered on each tick. While it is 0, onResume routes right
   * away unless routing has already run.
   */
  private var holdSecondsLeft = 0
  private var countDownTimer: CountDownTimer? = null
  private var taskHasRun = false
  private val task = Runnable {
    if (taskHasRun) return@Runnable
    taskHasRun = true
    routeToNextPage()
  }

  override fun ignoreWatermark(): Boolean {
    return true
  }

  private fun doOnLoginStatus() {
    ContactManager.syncContactForLoginUserIncrement()
    BusinessPush.uploadPushAccountInfo()
    AuthorityManager.syncAuthority()
    // The picture is shown only when one is cached and holdSeconds is positive.
    val launchPicture = LaunchPageManager.getLaunchPicture()
    if (launchPicture != null && launchPicture.holdSeconds > 0) { // 展示开屏图
      val binding = ActivityEntryBinding.inflate(LayoutInflater.from(this))
      val rootView = binding.root
      setContentView(rootView)
      // Stays hidden until the picture file is known to exist and the device is not a tablet.
      rootView.visibility = View.INVISIBLE
      mBinding = binding
      // Set before onResume runs, so the countdown starts there. If task runs first, because the
      // file is missing or the device is a tablet, taskHasRun makes that countdown do nothing.
      holdSecondsLeft = launchPicture.holdSeconds
      var succeed: Boolean
      // A null picPath counts as success. Only a path whose file is missing fails.
      launchPicture.picPath?.let {
        if (!File(it).exists()) {
          succeed = false
        } else {
          LaunchPageManager.loadPicture(it, binding.image)
          succeed = true
        }
      } ?: run {
        succeed = true
      }
      // An unreadable picture clears the cached launch data and routes at once.
      if (!succeed) {
        // 开屏图资源文件无法读取
        LaunchPageManager.clear()
        task.run()
      } else {
        if (PadUtils.isTabletDevice()) { // 不展示开屏图（大图）
          task.run()
          return
        }
        window.decorView.setBackgroundResource(R.color.white)
        rootView.visibility = View.VISIBLE
        // A missing banner file falls back to the default drawable. A null path leaves the
        // layout's banner as it is.
        launchPicture.bannerPath?.let { path ->
          if (!File(path).exists()) {
            succeed = false
          } else {
            LaunchPageManager.loadPicture(path, binding.banner)
            succeed = true
          }
        } ?: run {
          succeed = true
        }
        if (!succeed) { // banner 图资源文件无法读取，使用默认图
          binding.banner.setImageResource(R.drawable.launch_default_banner)
        }
        // The click is set only for a non-empty jumpUrl. It routes first, then opens the page on
        // top of the next screen.
        launchPicture.jumpUrl?.takeIf {
          it.isNotEmpty()
        }?.let {
          // 点击图片跳转
          binding.image.setOnClickListener {
            task.run()
            SiriusWebViewActivity.start(this, launchPicture.jumpUrl)
          }
        }
        // 倒计时跳过
        val skipTip = binding.skipTip
        skipTip.setOnClickListener { task.run() }
        // Shows the full holdSeconds until the first tick updates it.
        skipTip.text = String.format(
          getString(R.string.app_splash_skip), launchPicture.holdSeconds
        )
        skipTip.clipToRoundCorner() // 裁剪成 Round 圆角矩形
        // 平板横屏时固定图片区域宽度
        if (PadUtils.isTabletDevice() && PadUtils.isDeviceLandscape(this)) {
          (binding.image.parent as View).apply {
            layoutParams.width = 420.dp2px()
          }
        }
      }
    } else { // 不展示开屏图
      task.run()
    }
  }

  private fun routeToNextPage() {
    when {
      // A logged-in user goes to MainActivity. A known but logged-out account goes to
      // multi-account login. Otherwise, IntroductionActivity starts, and this screen finishes only
      // when EVENT_VIDEO_START is posted, so it stays underneath until the intro video begins.
      AccountManager.isLogin -> MainActivity.start(this).apply {
        finish()
      }
      AccountManager.hasUser() -> MultiAccountLoginActivity.start(
        this, AccountManager.getAccountName()
      ).apply {
        finish()
      }
      else -> IntroductionActivity.start(this).apply {
        LiveEventBus.get<IntroductionActivity.VideoStartEvent>("EVENT_VIDEO_START")
          .observe(
            this@EntryActivity,
            Observer<IntroductionActivity.VideoStartEvent> {
              finish()
            }
          )
      }
    }
  }

  private fun startCountDown(sec: Int) {
    // No timer when nothing is left or routing already ran. The zero case routes now.
    if (sec <= 0 || taskHasRun) {
      if (!taskHasRun) {
        task.run()
      }
      return
    }
    val sec2ms = TimeUnit.SECONDS.toMillis(sec.toLong())
    countDownTimer = object : CountDownTimer(sec2ms, COUNTDOWN_INTERVAL) {
      override fun onFinish() = task.run()
      override fun onTick(millisUntilFinished: Long) {
        // Seconds are floored: 2500 ms left stores 2 and shows 3, because of the + 1. After a
        // pause at that point, the resumed countdown runs 2 seconds.
        holdSecondsLeft = (millisUntilFinished / TimeUnit.SECONDS.toMillis(1L)).toInt()
        mBinding?.skipTip?.let { skipTip ->
          skipTip.text = String.format(getString(R.string.app_splash_skip), holdSecondsLeft + 1)
        }
      }
    }.also { it.start() }
  }

  /**
   * No layout resource. The view is inflated from the binding only when a launch picture is shown.
   */
  override fun getLayoutResId(): Int {
    return 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setFitStatusBar()
    super.onCreate(savedInstanceState)
    // 设置默认窗口背景
    window.decorView.setBackgroundResource(R.drawable.splash)
    if (AccountManager.isLogin) {
      doOnLoginStatus()
    } else {
      task.run()
    }
    // Referring to the object on its own is enough to initialize it.
    ApmDotClient
  }

  /**
   * Back is ignored, so the user cannot leave before routing.
   */
  override fun onBackPressed() {
    // 不允许返回
  }

  override fun onPause() {
    super.onPause()
    // holdSecondsLeft keeps its last value, so onResume restarts from there.
    countDownTimer?.cancel()
    countDownTimer = null
  }

  override fun onResume() {
    super.onResume()
    startCountDown(holdSecondsLeft)
  }
}
