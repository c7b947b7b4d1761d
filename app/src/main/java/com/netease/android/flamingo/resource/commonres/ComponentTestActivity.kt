/*
 * A demo screen that exercises shared UI components: two progress bars, a breadcrumb layout and a
 * NoticePrompt. onCreate sets the status bar mode, inflates the view binding, and wires the plus
 * and minus buttons to move both bars by 5 while pushing or popping a breadcrumb. It also wires a
 * button that installs three parent crumbs, then calls testNotice to hook buttons mark1 to mark6
 * to NoticePrompt setters and show toasts for its callbacks. start launches the screen from any
 * Context.
 */
package com.netease.android.flamingo.resource.commonres

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.flamingo.resource.R
import com.netease.android.flamingo.resource.breadcrumbs.BreadItem
import com.netease.android.flamingo.resource.breadcrumbs.OnCrumbItemClick
import com.netease.android.flamingo.resource.databinding.CommonResourceActivityComponentTestBinding
import com.netease.android.flamingo.resource.notice.NoticePrompt

class ComponentTestActivity: AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so every click handler can read it.
     */
    lateinit var mBinding: CommonResourceActivityComponentTestBinding

    /**
     * Each mark2 click appends the string to itself, so its length doubles on every press: 6
     * characters, then 12, then 24.
     */
    var noticeTipText = "测试多行通知"

    /**
     * On M and later, this sets or clears only the light-status-bar flag and keeps the other
     * flags. Below M, a light request instead turns on system bar background drawing and sets a
     * fixed status bar color. LAYOUT_STABLE is added in every case.
     */
    private fun setStatusBarMode(lightStatusBar: Boolean) {
        val decorView: View = window.decorView
        var vis = decorView.systemUiVisibility
        vis = vis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vis = if (lightStatusBar) {
                vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // ANDing with the inverted flag clears only that bit.
                vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else {
            if (lightStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#44000000")
            }
        }
        decorView.systemUiVisibility = vis
    }

    private fun testNotice() {
        mBinding.mark1.setOnClickListener {
            mBinding.noticePrompt.setLeftIcon()
        }
        mBinding.mark2.setOnClickListener {
            noticeTipText += noticeTipText
            mBinding.noticePrompt.setTipContent(noticeTipText, R.color.white)
        }
        mBinding.mark3.setOnClickListener {
            mBinding.noticePrompt.setClickBtn("")
        }
        mBinding.mark4.setOnClickListener {
            mBinding.noticePrompt.setRightIcon()
        }
        mBinding.mark5.setOnClickListener {
            mBinding.noticePrompt.setBottomAction1Text()
        }
        mBinding.mark6.setOnClickListener {
            mBinding.noticePrompt.setBottomAction2Text()
        }

        // Each callback runs the interface's default body first, then shows a toast naming the
        // callback.
        mBinding.noticePrompt.setActionListener(object : NoticePrompt.ActionListener {
            override fun btnClick() {
                super.btnClick()
                Toast.makeText(this@ComponentTestActivity, "btnClick", Toast.LENGTH_SHORT).show()
            }

            override fun rightIconClick() {
                super.rightIconClick()
                Toast.makeText(this@ComponentTestActivity, "rightIconClick", Toast.LENGTH_SHORT).show()
            }

            override fun bottomActionClick() {
                super.bottomActionClick()
                Toast.makeText(this@ComponentTestActivity, "bottomActionClick", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This works on window.decorView, so it does not depend on setContentView having run.
        setStatusBarMode(true)
        mBinding = CommonResourceActivityComponentTestBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.plus.setOnClickListener {
            // ProgressBar clamps progress to its range. The crumb therefore uses progressBar1's
            // value after clamping: for example, 10 becomes 15 and adds the crumb "15级部门" with id
            // 15L and data 15.
            mBinding.progressBar1.progress += 5
            mBinding.progressBar2.progress += 5
            mBinding.breadCrumbsLayout.put("${mBinding.progressBar1.progress}级部门",
                mBinding.progressBar1.progress.toLong(), mBinding.progressBar1.progress)
        }
        mBinding.substract.setOnClickListener {
            // Subtraction is clamped at the bar's minimum, and removeLast drops the most recently
            // added crumb.
            mBinding.progressBar1.progress -= 5
            mBinding.progressBar2.progress -= 5
            mBinding.breadCrumbsLayout.removeLast()
        }
        mBinding.breadCrumbsLayout.setOnTabItemClick(object : OnCrumbItemClick {
            override fun onItemClick(item: BreadItem) {
                Toast.makeText(this@ComponentTestActivity, "${item.name}被点击", Toast.LENGTH_SHORT).show()
            }
        })
        mBinding.breadCrumbsButton.setOnClickListener {
            // Three parents with ids 1 to 3 are passed in this order, each with an empty data
            // string.
            mBinding.breadCrumbsLayout.putParent(
                listOf(
                    ParentImp("父目录1", 1L, ""),
                    ParentImp("父目录2", 2L, ""),
                    ParentImp("父目录3", 3L, "")
                )
            )
        }
        testNotice()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ComponentTestActivity::class.java))
        }
    }
}
