/*
 * A FrameLayout that switches between a content view and lazily inflated empty, error,
 * network-error and loading views, showing one state view at a time. Each show call inflates its
 * ViewStub on first use, applies an optional PageStatusConfig to that view, hides every known
 * view, makes the chosen one visible and records pageStatus. Taps on the empty, error and
 * network-error views call reload(), which forwards to the listener set through
 * setPageStatusChangeListener; that listener is dropped when the view leaves the window. In debug
 * builds, the configured show calls throw unless a content view was found by id or set.
 */
package com.netease.android.core.base.ui.page_state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.netease.android.core.AppContext
import com.netease.android.core.R

class PageStatusLayout : FrameLayout, IPageStatus {

    /**
     * Starts as EMPTY before anything has been shown; only the show methods change it.
     */
    var pageStatus: PageStatus = PageStatus.EMPTY
        private set
    private var content: View? = null
    private var empty: View? = null
    private var error: View? = null
    private var loading: View? = null
    private var netError: View? = null
    private var pageStatusLayoutActionListener: PageStatusLayoutActionListener? = null

    constructor(context: Context) : super(context) {
        // Each constructor inflates the shared status layout, whose ViewStubs are later found by
        // id, directly into this FrameLayout.
        View.inflate(context, R.layout.core__ui_status_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        View.inflate(context, R.layout.core__ui_status_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.core__ui_status_view, this)
    }

    /**
     * 按配置更新状态视图的样式
     */
    private fun changeStyleByConfig(
        root: View?,
        config: PageStatusConfig? = null
    ) {
        // This check runs before the null-root return, so a debug build fails whenever content is
        // missing, even if root is null.
        if (AppContext.isDebug && content == null) {
            throw IllegalStateException("PageStatusLayout has no content, please give it a id 'page_status_content' or call setContentView()")
        }
        // A null config is replaced by a default PageStatusConfig, so the message and action text
        // visibility still follow that default.
        val tempConfig = config ?: PageStatusConfig()
        root ?: return
        val iv = root.findViewById<ImageView>(R.id.page_status_image)
        val tvMessage = root.findViewById<TextView>(R.id.page_status_message)
        val tvActionTxt = root.findViewById<TextView>(R.id.page_status_action_text)
        val customerViewContainer    = root.findViewById<ViewGroup>(R.id.page_status_custom_view_container)

        tempConfig.topPadding?.let {
            // Only the top padding comes from the config; left, right and bottom are read from
            // this layout, not from root.
            root.setPadding(paddingLeft, it, paddingRight, paddingBottom)
        }
        tempConfig.backgroundColor?.let {
            root.setBackgroundColor(it)
        }
        tempConfig.imageResId?.let {
            iv?.setImageResource(it)
        }

        // A null message or action text hides that view, so text from an earlier call does not
        // linger.
        tempConfig.tipsMsg?.let {
            tvMessage?.text = it
            tvMessage?.isVisible = true
        } ?: run { tvMessage?.isVisible = false }

        tempConfig.actionText?.let {
            tvActionTxt?.text = it
            tvActionTxt?.isVisible = true
        } ?: run { tvActionTxt?.isVisible = false }

        tempConfig.customView?.let {
            // The container holds at most one custom view; any previous one is replaced.
            customerViewContainer.removeAllViews()
            customerViewContainer.addView(it)
        }

        // Without actionText the state view keeps whatever click handler it already had, such as
        // the reload handler set when its stub was inflated. The loading view gets no handler.
        if (tempConfig.actionText != null && root !== loading) {
            // 点击状态页面时执行配置的 action，未配置则重新加载
            root.setOnClickListener {
                // A null action falls back to reload().
                val action = tempConfig.action
                if (action == null) reload() else action.invoke()
            }
        }
    }

    private fun hideAll() {
        empty?.isInvisible = true
        error?.isInvisible = true
        netError?.isInvisible = true
        loading?.isInvisible = true
        content?.isInvisible = true
    }

    private fun reload() {
        pageStatusLayoutActionListener?.reload()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, reload taps do nothing until a listener is set again.
        pageStatusLayoutActionListener = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the XML children exist; without this id, setContentView must be called before
        // the show methods.
        val id = R.id.page_status_content
        findViewById<View?>(id)?.let {
            setContentView(it)
        }
    }

    override fun setPageStatusChangeListener(statusLayoutActionListener: PageStatusLayoutActionListener) {
        this.pageStatusLayoutActionListener = statusLayoutActionListener
    }

    override fun currentPageStatus() = pageStatus

    /**
     * 修改loading 视图
     * @param loadingView
     */
    override fun setLoadingView(loadingView: View) {
        // Keeps a single loading child. Because loading is now non-null, showLoading will not
        // inflate the stub and will style this view instead.
        loading?.let {
            removeView(it)
        }
        loadingView.isInvisible = true
        loading = loadingView
        addView(loadingView)
    }

    /**
     * 设置内容视图，只记录引用，不改变各视图的显示状态。
     * @param content
     */
    fun setContentView(content: View) {
        this.content = content
    }


    override fun showContent() {
        // Hiding everything first makes sure content is the only visible view.
        hideAll()
        content?.isVisible = true
        pageStatus = PageStatus.CONTENT
    }

    /**
     * 显示自定义的空view
     * @param customeView
     */
    override fun showCustomerEmpty(customeView: View) {
        // Shares the empty stub with showEmpty; the casts below require the stub's root to be a
        // LinearLayout.
        if (empty == null) {
            val viewStub = findViewById<ViewStub>(R.id.stub_state_empty).inflate()
            empty = viewStub
        }
        (empty as LinearLayout).removeAllViews()
        (empty as LinearLayout).addView(customeView)

        hideAll()
        empty?.isVisible = true
        // The empty listener replaces the reload handler, and later showEmpty calls do not restore
        // it because empty is already non-null.
        empty?.setOnClickListener { }
        pageStatus = PageStatus.EMPTY
    }

    override fun showEmpty(config: PageStatusConfig?) {
        if (empty == null) {
            val viewStub = findViewById<ViewStub>(R.id.stub_state_empty).inflate()
            empty = viewStub
            // The reload handler is attached only on first inflation; a config with actionText may
            // replace it later.
            empty?.setOnClickListener {
                reload()
            }
        }

        changeStyleByConfig(empty, config)
        hideAll()
        empty?.isVisible = true
        pageStatus = PageStatus.EMPTY
    }

    override fun showError(config: PageStatusConfig?) {
        if (error == null) {
            val viewStub = findViewById<ViewStub>(R.id.stub_state_error).inflate()
            error = viewStub

            error?.setOnClickListener {
                reload()
            }
        }
        changeStyleByConfig(error, config)
        hideAll()
        error?.isVisible = true
        pageStatus = PageStatus.ERROR
    }

    override fun showLoading(config: PageStatusConfig?) {
        if (loading == null) {
            // The loading view gets no click handler, neither here nor from changeStyleByConfig.
            val viewStub = findViewById<ViewStub>(R.id.stub_state_loading).inflate()
            loading = viewStub
        }
        changeStyleByConfig(loading, config)
        hideAll()
        loading?.isVisible = true
        pageStatus = PageStatus.LOADING
    }

    override fun showNetError(config: PageStatusConfig?) {
        if (netError == null) {
            val viewStub = findViewById<ViewStub>(R.id.stub_state_net_error).inflate()
            netError = viewStub

            netError?.setOnClickListener {
                reload()
            }
        }
        changeStyleByConfig(netError, config)
        hideAll()
        netError?.isVisible = true
        pageStatus = PageStatus.NET_ERROR
    }

}
