/*
 * Lets the user pick one alert time from a fixed list and returns the chosen index to the caller.
 * launch sends the current index and an all-day flag, and onCreate reads them back. onCreate then
 * picks the all-day or the timed tip list and fills TimeAdapter with TimeItems that mark the
 * current index. A tap in the adapter updates the marks and calls the listener, which sets
 * RESULT_OK with the tapped index under KET_INDEX and finishes. finish then plays the closing
 * animation.
 */
package com.netease.android.flamingo.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskActivityAlertTimeBinding

class AlertTimeChooseActivity : BaseTaskActivity<TaskActivityAlertTimeBinding>() {

    private var selectedIndex = -1
    private var allDay : Boolean = true

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        allDay = intent.getBooleanExtra(KET_ALL_DAY, true)
        // A missing extra selects index 0, not the field default of -1, and an index beyond the
        // list leaves no row marked.
        this.selectedIndex = intent.getIntExtra(KET_INDEX, 0)
        binding.run {
            close.setOnClickListener { onBackPressed() }
            itemList.adapter = TimeAdapter(
                selected = selectedIndex,
                object : OnItemSelectedListener {
                    override fun onItemClick(index: Int) {
                        selectedIndex = index
                        Intent().apply {
                            putExtra(KET_INDEX, selectedIndex)
                        }.run {
                            setResult(Activity.RESULT_OK, this)
                        }
                        finish()
                    }
                }).apply {
                // The returned index is a position in whichever list was shown here, so it only
                // makes sense against the same allDay choice.
                val list = if(allDay) Constants.TodoDetail.ALERT_TIP_ALL_DAY else Constants.TodoDetail.ALERT_TIP
                // For example, selectedIndex 2 gives selected true only to the third TimeItem and
                // false to all others.
                setData(list.mapIndexed { index, s -> TimeItem(s, index == selectedIndex) })
            }
        }
    }

    override fun initViewBinding(): TaskActivityAlertTimeBinding {
        return TaskActivityAlertTimeBinding.inflate(layoutInflater)
    }

    class TimeItem(var title: String, var selected: Boolean) : BaseModel

    interface OnItemSelectedListener {
        fun onItemClick(index: Int)
    }

    companion object {

        /**
         * The same key carries the starting index in the launch Intent and the chosen index in the
         * result Intent.
         */
        const val KET_INDEX = "KET_INDEX"
        const val KET_ALL_DAY = "KET_ALL_DAY"

        fun launch(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            index: Int,
            allDay: Boolean = true
        ) {
            Intent().run {
                putExtra(KET_INDEX, index)
                putExtra(KET_ALL_DAY, allDay)
                setClass(
                    activity, AlertTimeChooseActivity::class.java
                )
                launcher.launch(this)
            }
            // This plays the opening animation for the new screen, and finish in this activity
            // plays the matching close.
            activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }

        class TimeAdapter(
            var selected: Int = -1,
            var itemListener: OnItemSelectedListener
        ) : BaseRecyclerAdapter<TimeItem>() {
            override fun getView(parent: ViewGroup, viewType: Int): View {
                return inflate(R.layout.layout_alert_time_item, parent)
            }

            override fun doBind(
                holder: BaseViewHolder,
                position: Int,
                itemData: TimeItem,
                viewType: Int
            ) {
                holder.run {
                    setText(R.id.title, itemData.title)
                    // The check-mark view is shown only on the selected row and hidden on all
                    // others.
                    if (itemData.selected) {
                        setGone(R.id.select, false)
                    } else {
                        setGone(R.id.select, true)
                    }
                    // On a click the bound position becomes the only selected item and the whole
                    // list is redrawn. The listener is then told that position, and in this
                    // activity the listener ends the screen.
                    itemView.setOnClickListener {
                        selected = position
                        for ((i, item) in dataList.withIndex()) {
                            item.selected = i == selected
                        }
                        notifyDataSetChanged()
                        itemListener.onItemClick(selected)
                    }
                }
            }
        }
    }
}
