/*
 * Shows a task card for a task id inside a FrameLayout that the host can reuse. bindTaskId records
 * a start time and hands the id to a TaskCardViewModel scoped to this view. The view watches that
 * model's detail and failure LiveData, and swaps in a creator, executor or follower card, or a
 * not-found layout. The card buttons call back into the view, which shows a loading dialog, starts
 * a view-model action and waits on the LiveData it returns to dismiss the dialog and toast the
 * outcome. Construction throws unless the context is both a LifecycleOwner and a
 * ViewModelStoreOwner.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.export.todo.ITaskCard
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.executorTypeName
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.common.model.isExecutor
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskCardNotFoundBinding
import com.netease.android.flamingo.todo.videomodel.ActionResult
import com.netease.android.flamingo.todo.videomodel.FailResult
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel
import com.netease.android.core.log.Logger

class TaskCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ITaskCard {

    /**
     * The handlers take the view as an explicit argument, so the observers in init and the click
     * methods pass `this` in.
     */
    companion object {
        private fun handleFailure(
            view: TaskCardView,
            context: Context,
            result: FailResult,
        ) {
            // Every failure is logged, but only the code checked below changes what is shown. Any
            // other failure leaves the current card in place.
            Logger.error("failed ${result.tip}  ${result.code}")
            // the task no longer exists
            if (result.code == "104103") {
                view.removeAllViews()
                view.addView(
                    TaskCardNotFoundBinding.inflate(LayoutInflater.from(context)).root,
                    LayoutParams(-1, -2)
                )
            }
        }

        /**
         * Each new detail removes all children and inflates a fresh card, so the card is rebuilt
         * rather than updated.
         */
        private fun renderTodoDetail(
            view: TaskCardView,
            context: Context,
            model: TodoDetailModel?,
        ) {
            Logger.debug("inflateTaskCardIfNeeded TaskCardView ${view.viewModel}  $view")
            // A null detail keeps whatever card is already showing.
            if (model == null) return
            // The render time is reported once per bind. Clearing timeOfBindId means later
            // refreshes, such as those after contact changes, don't report again.
            view.timeOfBindId.takeIf { it != null }?.let {
                ApmDotClient.dotValue(
                    "task_card_render_time", value = System.currentTimeMillis() - it
                )
                view.timeOfBindId = null
            }
            when {
                isCreator(model.userType)  -> {
                    view.removeAllViews()
                    val card = CreatorTaskCard(context)
                    card.bindData(
                        model = model, onMarkClick = { view.onMarkClick() },
                        onMarkMeClick = { view.onMarkMeClick() }, onUrgeClick = {
                            view.onUrgeClick()
                        })
                    view.addView(card, LayoutParams(-1, -2))
                }
                isExecutor(model.userType) -> {
                    view.removeAllViews()
                    val card = ExecutorTaskCard(context)
                    card.bindData(
                        model = model,
                        onMarkClick = { view.onMarkMeClick() },
                    )
                    view.addView(card, LayoutParams(-1, -2))
                }
                else                       -> {
                    view.removeAllViews()
                    val card = FollowerTaskCard(context)
                    card.bindData(model = model)
                    view.addView(card, LayoutParams(-1, -2))
                }
            }
        }

        /**
         * The loading dialog is dismissed whatever the result. Success shows a fixed string, and
         * failure shows the server message.
         */
        private fun handleUrgeResult(view: TaskCardView, result: ActionResult) {
            view.dismissLoading()
            if (result.success) {
                toastSuccess(getString(R.string.task__card_btn_urge_success))
            } else toastFailure(result.message)
        }

        /**
         * Success produces no toast; only a failure message is shown.
         */
        private fun handleMarkMeResult(
            view: TaskCardView,
            result: ActionResult,
        ) {
            view.dismissLoading()
            if (!result.success) toastFailure(result.message)
        }

        private fun handleMarkResult(view: TaskCardView, result: ActionResult) {
            view.dismissLoading()
            if (!result.success) toastFailure(result.message)
        }
    }

    private val lifecycleOwner: LifecycleOwner
    internal val viewModel: TaskCardViewModel
    /**
     * Set by bindTaskId and cleared after the first rendered detail; it stays null while no render
     * time is pending.
     */
    private var timeOfBindId: Long? = null

    private val contactListener = object : ContactManager.OnContactChangeListener {
        override fun onContactChanged() {
            // A refetch happens only when a detail has already loaded, reusing its id.
            viewModel.todoDetail.value?.let { viewModel.fetchDetail(it.id) }
        }
    }

    init {
        if (context !is LifecycleOwner) throw IllegalArgumentException("context must be lifecycleOwner")
        lifecycleOwner = context

        if (context !is ViewModelStoreOwner) throw IllegalArgumentException("context must be ViewModelStoreOwner")
        // The view model is keyed by this view's string form rather than the default class key, so
        // several cards in one activity don't share a single TaskCardViewModel.
        viewModel = ViewModelProvider(context).get(toString(), TaskCardViewModel::class.java)

        // The observers follow the context's lifecycle, not whether this view is attached.
        viewModel.failure.observe(
            lifecycleOwner,
            Observer { handleFailure(this, context, it) }
        )

        viewModel.todoDetail.observe(
            lifecycleOwner,
            Observer { renderTodoDetail(this, context, it) }
        )

        ContactManager.addOnContactChangeListener(lifecycleOwner, contactListener)
    }

    //<editor-fold desc="feature: create">
    // 标记完成
    private fun onMarkClick() {
        // The loading dialog is shown before the request, and the matching result handler
        // dismisses it.
        showLoading()
        viewModel.onMarkClick().observe(lifecycleOwner, Observer { handleMarkResult(this, it) })
    }

    // 标记完成
    private fun onMarkMeClick() {
        showLoading()
        viewModel.onMarkMeClick()
            .observe(lifecycleOwner, Observer { handleMarkMeResult(this, it) })
    }

    private fun dismissLoading() {
        // showLoading and dismissLoading do nothing unless the context is a BaseActivity.
        if (context is BaseActivity) (context as BaseActivity).dismissLoadingDialog()
    }

    private fun showLoading() {
        if (context is BaseActivity) (context as BaseActivity).showLoadingDialog()
    }

    // 催一下
    private fun onUrgeClick() {
        showLoading()
        // The click is tracked only when a detail is loaded. A null userType is reported as role
        // 0.
        viewModel.todoDetail.value?.also {
            EventTracker.trackEvent(
                "click_button_taskMailDetailPage", mapOf(
                    "buttonName" to "催促一下",
                    "role" to executorTypeName(it.userType ?: 0)
                )
            )
        }
        viewModel.onUrgeClick()
            .observe(lifecycleOwner, Observer { handleUrgeResult(this, it) })
    }
    //</editor-fold>

    override fun bindTaskId(taskId: Long) {
        // This is the start time for the render-time metric that renderTodoDetail reports.
        timeOfBindId = System.currentTimeMillis()
        viewModel.bindTaskId(taskId)
    }

    /**
     * taskStatus and userType stay null until the detail has loaded.
     */
    override val taskStatus: Int? get() = viewModel.todoDetail.value?.status

    override val userType: Int? get() = viewModel.todoDetail.value?.userType
}
