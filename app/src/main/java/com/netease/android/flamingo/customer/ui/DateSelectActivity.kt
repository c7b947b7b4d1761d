/*
 * Lets the user pick a date range, either one of the preset entries from a string array or a
 * custom range returned by DatePickActivity, and hands the choice back to the calling fragment as
 * an extra. The current choice lives in dateRange. It starts from the incoming extra or from the
 * fifth preset. A tap on a list row or a date-picker result replaces it. It is sent back only when
 * submit is pressed. The list's check marks and the custom-date label are kept in step by hand
 * each time dateRange changes.
 */
package com.netease.android.flamingo.customer.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.customer.R
import com.netease.android.flamingo.customer.databinding.CustomerActivityDateChooserBinding
import com.netease.android.flamingo.customer.databinding.CustomerItemDateRangeBinding
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel

class DateSelectActivity : BaseViewBindingActivity<CustomerActivityDateChooserBinding>() {


    companion object {
        const val EXTRA_DATE_RANGE_MODEL = "EXTRA_DATE_RANGE_MODEL"

        /**
         * Does nothing when fragment is null. The choice comes back to that fragment's
         * onActivityResult under requestCode, stored as EXTRA_DATE_RANGE_MODEL.
         */
        fun startForResult(fragment: Fragment?, model: DateRangeUiModel, requestCode: Int) {
            fragment?.let {
                val intent = Intent()
                intent.setClass(it.requireContext(), DateSelectActivity::class.java)
                intent.putExtra(EXTRA_DATE_RANGE_MODEL, model)
                it.startActivityForResult(intent, requestCode)
            }
        }
    }


    /**
     * The range that submit returns. It stays null only if no extra was passed and the string
     * array has fewer than five entries, because then no preset starts checked.
     */
    private var dateRange: DateRangeUiModel? = null

    lateinit var adapter: DateRangeAdapter


    override fun initViewBinding(): CustomerActivityDateChooserBinding =
        CustomerActivityDateChooserBinding.inflate(
            layoutInflater
        )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()

        dateRange = intent.getSerializableExtra(EXTRA_DATE_RANGE_MODEL) as? DateRangeUiModel

        val titles = resources.getStringArray(R.array.customer_date_range)
        // Each preset takes its array position as its index. The fifth entry (index 4) is checked
        // by default only when no range was passed in.
        val list = titles.mapIndexed { index, title ->
            DateRangeUiModel(
                name = title,
                index = index,
                isCheck = index == 4 && dateRange == null
            )
        }.toMutableList()

        if (dateRange == null) {
            dateRange = list.firstOrNull { it.isCheck }
        } else {
            // Matches by name, not index, so an incoming custom range named "custom" checks no
            // preset unless a preset title is exactly "custom".
            dateRange!!.name.let { name ->
                list.firstOrNull { it.name == name }?.apply { isCheck = true }
            }
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnSubmit.setOnClickListener {
            // Submit has no effect while no range is chosen.
            dateRange?.let {
                val data = Intent()
                data.putExtra(EXTRA_DATE_RANGE_MODEL, it)
                setResult(RESULT_OK, data)
                finish()
            }
        }

        // Index 100 marks a custom date range
        binding.customDate.setOnClickListener {
            if (dateRange?.index == 100) {
                DatePickActivity.start(this, dateRange!!.startTime, dateRange!!.endTime)
            } else {
                DatePickActivity.start(this)
            }
        }

        binding.rvDate.addItemDecoration(
            LineDividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL,
            ).apply {
                setMarginLeft(12.dp2px())
                AppContext.getDrawable(R.drawable.one_px_divider)?.let { setDrawable(it) }
            })

        // An incoming custom range shows its dates on the custom button, while a preset leaves the
        // button with its layout text.
        dateRange?.let {
            if (it.index == 100) {
                formatDate(it.startTime, it.endTime).also { customTimes ->
                    binding.customDate.text = customTimes
                }
            }
        }

        // A preset tap clears every check and marks the first item with the tapped name. It then
        // rebinds the list and restores the custom button's default label, since a preset replaces
        // any custom range.
        adapter = DateRangeAdapter {
            list.forEach { item -> item.isCheck = false }
            list.firstOrNull { item -> item.name == it.name }?.isCheck = true
            adapter.setData(list)
            dateRange = it
            binding.customDate.text = getString(R.string.customer__custom_date)
        }

        binding.rvDate.adapter = adapter
        adapter.setData(list)
    }

    /**
     * Only unchecks the presets and redraws them. The caller replaces dateRange itself.
     */
    private fun cleanQuickSelect() {
        adapter.dataList?.forEach {
            it.isCheck = false
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * Formats both ends with the same pattern and joins them with " ~ ", which gives the text
     * shown on the custom button.
     */
    private fun formatDate(startTime: Long, endTime: Long): String {
        val format = "yyy-MM-dd"
        val start = TimeFormatter.simpleDateFormatWithYear(startTime, format)
        val end = TimeFormatter.simpleDateFormatWithYear(endTime, format)
        return "$start ~ $end"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code is accepted, as long as the date picker's request comes back with data.
        if (requestCode == DatePickActivity.EXTRA_REQUEST_CODE && data != null) {
            cleanQuickSelect()
            // Index 100 is the value that onCreate and the custom button's click handler test to
            // recognise a custom range, so it must stay in step with them.
            dateRange = DateRangeUiModel(
                name = "custom",
                index = 100,
                isCheck = false,
            ).apply {
                // A missing extra falls back to the current time, so a result without either extra
                // gives a zero-length range at now.
                startTime = data.getLongExtra("extra|start_time", System.currentTimeMillis())
                endTime = data.getLongExtra("extra|end_time", System.currentTimeMillis())
            }
            binding.customDate.text = formatDate(dateRange!!.startTime, dateRange!!.endTime)
        }
    }

    class DateRangeAdapter(val onItemClick: (DateRangeUiModel) -> Unit) :
        BaseRecyclerAdapter<DateRangeUiModel>() {

        /**
         * The click listener is set again on each bind, so a recycled row reports the item it
         * currently shows.
         */
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: DateRangeUiModel, viewType: Int) {
            holder.setText(R.id.date_range, itemData.name)
            holder.setVisible(R.id.is_check, itemData.isCheck)
            holder.itemView.setOnClickListener {
                onItemClick.invoke(itemData)
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return CustomerItemDateRangeBinding.inflate(LayoutInflater.from(parent.context)).root
        }
    }

}
