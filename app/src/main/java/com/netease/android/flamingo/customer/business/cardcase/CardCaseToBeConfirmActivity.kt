/*
 * Shows a list of scanned card results for review and turns them into cards in one step. The list
 * arrives as an intent extra, is copied into ocrResultList and shown through the adapter with
 * every item checked. Checking items, select-all, deleting and edits all change ocrResultList or
 * its items, and the adapter is refilled from it. Edits made in CardScanResultActivity come back
 * on the "EVENT_BUS_KEY_REFRESH_LIST" bus key and are matched by imgUrl. The title-bar button
 * sends ocrResultList to the view model, and on success it posts a refresh on that same key and
 * closes.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbActivityToBeConfirmCardCaseBinding
import java.io.Serializable
import com.jeremyliao.liveeventbus.LiveEventBus

class CardCaseToBeConfirmActivity : SiriusBindingTitleActivity<CusbActivityToBeConfirmCardCaseBinding>() {

    companion object {
        /**
         * A null context returns without starting anything.
         */
        fun start(context: Context?, ocrResultList: List<CardCaseModel>) {
            context ?: return
            val extras: List<Pair<String, *>> = arrayListOf(
                EXTRA_OCR_RESULT_LIST to ocrResultList,
            )
            val intent = Intent(context, CardCaseToBeConfirmActivity::class.java)
            // A context that is not an Activity has no task of its own, so the new activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            for (pair in extras) {
                val name = pair.first
                // Branch order matters: String must come before CharSequence, Intent before
                // Parcelable, and arrays and ArrayList before Serializable. A value that matches
                // no branch is left out of the intent, and onCreate then reads no extra and shows
                // an empty list.
                when (val value = pair.second) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                    is Parcelable -> intent.putExtra(name, value)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value)
                }
            }
            context.startActivity(intent)
        }

        const val EXTRA_OCR_RESULT_LIST = "EXTRA_OCR_RESULT_LIST"
    }

    private val viewModel: CardCaseViewModel by viewModels()

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): CusbActivityToBeConfirmCardCaseBinding {
        return CusbActivityToBeConfirmCardCaseBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use, which is the adapter assignment in onCreate on the main thread, so no
     * locking is used.
     */
    private val adapter: CardCaseToBeConfirmAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // onItemCheck enables the confirm button when any item is checked, and keeps the
        // select-all box checked only while every item is checked.
        CardCaseToBeConfirmAdapter(
            onItemCheck = { adapter, _ ->
                confirmView?.isEnabled = adapter.dataList.any { it.isChecked }
                if (adapter.dataList.all { it.isChecked }) {
                    contentViewBinding.selectAll.text = getString(R.string.cusb__s_unselect_all)
                    contentViewBinding.selectAll.isChecked = true
                } else {
                    contentViewBinding.selectAll.text = getString(R.string.core__s_all_select)
                    contentViewBinding.selectAll.isChecked = false
                }
            },
            onItemEditClick = { _, item ->
                CardScanResultActivity.startEditMode(this, item)
                EventTracker.trackEvent(
                    "app_waimao_customer_ocrResultListAction",
                    mapOf("action" to "edit"),
                )
            },
            onDeleteClick = { adapter, item ->
                ocrResultList.remove(item)
                if (ocrResultList.isEmpty()) {
                    finish()
                } else {
                    adapter.remove(item)
                }
                EventTracker.trackEvent(
                    "app_waimao_customer_ocrResultListAction",
                    mapOf("action" to "del"),
                )
            },
        )
    }

    /**
     * Created in addRightView, so it is null until onCreate runs.
     */
    private var confirmView: TextView? = null

    private fun addRightView() {
        val view = TextView(this)
        view.text = "一键转名片"
        view.setTextColor(
            ContextCompat.getColorStateList(
                this,
                R.color.bt_text_color,
            ),
        )
        view.textSize = 16f
        confirmView = view
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.gravity = Gravity.CENTER
        setRightView(view, layoutParams)
        // Each click sends the whole ocrResultList and observes the LiveData that addCard returns,
        // tied to this activity's lifecycle.
        confirmView?.setOnClickListener {
            viewModel.addCard(ocrResultList)
                .observe(this, ::onAddCardResult)

            // 前端埋点
            EventTracker.trackEvent(
                "app_waimao_customer_ocrResultListAction",
                mapOf("action" to "addCard"),
            )
        }
    }

    override fun titleText(): CharSequence {
        return "待确认"
    }

    /**
     * The working list that the adapter callbacks, refresh, select-all and addCard all read or
     * change.
     */
    private var ocrResultList: ArrayList<CardCaseModel> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // confirmView must exist before any adapter callback runs, because onItemCheck toggles
        // its enabled state.
        addRightView()

        // The cast is unchecked, and a missing extra gives an empty list.
        ocrResultList.addAll(intent.getSerializableExtra(EXTRA_OCR_RESULT_LIST) as List<CardCaseModel>? ?: listOf())

        contentViewBinding.rvCardCase.adapter = adapter
        // Every item starts selectable and checked, which matches the select-all box being set to
        // checked below.
        ocrResultList.forEach { item ->
            item.canSelect = true
            item.isChecked = true
        }
        adapter.setData(ocrResultList)

        contentViewBinding.selectAll.isChecked = true
        contentViewBinding.selectAll.setOnClickListener {
            // Toggles the selection. If every item is checked, this passes false and clears them
            // all. Otherwise it passes true and checks them all.
            selectAllCards(!adapter.dataList.all { it.isChecked })
        }

        LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST").observe(this) {
            onRefreshDetail(it)
        }

        EventTracker.trackEvent("app_waimao_customer_ocrResultList")
    }

    private fun onAddCardResult(res: Resource<List<CardCaseModel>>?) {
        // Only success is handled. A failed or null result leaves the screen and list as they are.
        if (res?.isSuccess == true) {
            toastSuccess("转名片成功")
            // This posts on the key this activity also observes. The payload is a plain Any, so
            // onRefreshDetail ignores it here.
            LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST").post(Any())
            finish()
        }
    }

    private fun onRefreshDetail(it: Any?) {
        // Anything that is not a CardCaseModel is ignored.
        val model = it as? CardCaseModel ?: return
        val result = arrayListOf<CardCaseModel>()
        val index = ocrResultList.indexOfFirst { item ->
            item.imgUrl == model.imgUrl
        }
        // Replaces the item in place, so the order stays the same. For example, [A, B, C] with an
        // edited B' that has B's imgUrl becomes [A, B', C]. If no imgUrl matches, the list is
        // unchanged but the adapter is still refilled.
        if (index != -1) {
            ocrResultList.removeAt(index)
            ocrResultList.add(index, model)
        }
        // The adapter gets a new ArrayList holding the same items, not ocrResultList itself.
        result.addAll(ocrResultList)
        adapter.setData(result)
    }

    private fun selectAllCards(isSelectAll: Boolean) {
        // The confirm button follows the new state: enabled after select-all and disabled after
        // clearing all.
        confirmView?.isEnabled = isSelectAll
        contentViewBinding.selectAll.text =
            getString(if (isSelectAll) R.string.cusb__s_unselect_all else R.string.core__s_all_select)
        contentViewBinding.selectAll.isChecked = isSelectAll
        val result = arrayListOf<CardCaseModel>()
        ocrResultList.forEach { item ->
            item.canSelect = true
            item.isChecked = isSelectAll
        }
        result.addAll(ocrResultList)
        adapter.setData(result)
    }

    /**
     * With no items left, back works as usual. Otherwise a bottom dialog warns that entered data
     * will be lost, and its action closes the screen.
     */
    override fun onBackPressed() {
        if (adapter.dataList.isEmpty()) {
            super.onBackPressed()
            return
        }
        val dialog = SiriusActionBottomDialog(this) {
            finish()
        }
        val title = "返回后录入的信息将会丢失"
        val action = "确认返回"
        val cancel = getString(R.string.core__cancel)
        dialog.setTitleText(title)
        dialog.setAction(action, R.color.c_F74F4F)
        dialog.setCancelText(cancel)
        dialog.show()
    }
}
