/*
 * Base fragment that builds its root from getRootView or getLayoutResId, hands bundle arguments to
 * initArgs in onCreate, and sends view setup to onInflated from a final onViewCreated. It also
 * owns an optional loading dialog that is dismissed and dropped when the view is destroyed.
 */
package com.netease.android.core.base.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.netease.android.core.dialog.IToast

abstract class BaseFragment : Fragment(), IToast {
    var loadingDialog: Dialog? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initArgs is skipped when no arguments were set.
        arguments?.let {
            initArgs(it)
        }
    }

    /**
     * 获取根视图
     *
     * @return view    根视图，为null时会通过 [.getLayoutResId]初始化
     */
    open fun getRootView(): View? {
        return null
    }

    /**
     * 获取根布局的Id
     *
     * @return
     */
    open fun getLayoutResId(): Int {
        return 0;
    }

    /**
     * 子类重写来初始化参数
     *
     * @param args 传递进来参数会回调的bundle，如果有其他数据源也可以同bundle的拓展处理
     */
    open fun initArgs(args: Bundle) {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = getRootView()?.apply {
            // A supplied root view gets MATCH_PARENT in both directions, replacing any params it
            // had.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        } ?: inflater.inflate(getLayoutResId(), container, false)
        // A clickable root consumes touches, so they do not reach views behind this fragment.
        rootView.isClickable = true
        return rootView
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
        // Cleared so the fragment no longer holds the dialog after its view is gone.
        loadingDialog = null
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Final, so subclasses hook in through onInflated instead.
        super.onViewCreated(view, savedInstanceState)
        onInflated(view, savedInstanceState)
    }

    /**
     * 视图初始化的回调，包括现在完善的view事件监听，数据初始化等。
     * @param view
     * @param savedInstanceState
     */
    abstract fun onInflated(
        view: View, savedInstanceState: Bundle?,
    )

    override fun shortToast(sequence: CharSequence) {
        super.shortToast(sequence)
    }

    override fun longToast(sequence: CharSequence) {
        super.longToast(sequence)
    }

 }
