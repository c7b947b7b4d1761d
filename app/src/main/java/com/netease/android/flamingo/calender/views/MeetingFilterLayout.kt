/*
 * Shows a meeting room filter panel with a capacity tag group and an equipment tag group, and
 * reports the chosen codes to a MeetingOptionListener. setData fills the backing lists, stores the
 * selected codes and marks the matching tags. Confirm reads the tag groups' selections back into
 * those stored codes, while reset picks the first tag of each visible group; both then pass the
 * stored codes to the listener. The stored codes are marked on the tags again whenever the window
 * becomes visible.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.MeetingOptionsLayoutBinding
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class MeetingFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: MeetingOptionsLayoutBinding
    private var capacityAdapter: TagAdapter<Capacity>? = null
    private var instrumentAdapter: TagAdapter<Instrument>? = null

    /**
     * Code of the committed capacity, written by setData, reset and confirm, and read when
     * restoring selection and notifying the listener.
     */
    private var capacitySelectCode: String? = ""
    /**
     * The listener receives this same list object, so later confirm, reset or setData calls clear
     * and refill what it was given.
     */
    private val instrumentSelectCodeList = ArrayList<String>()
    /**
     * Refilled by setData; positions in the tag groups' selections index into these lists.
     */
    private val mCapacityVals = ArrayList<Capacity>()
    private val mInstrumentVals = ArrayList<Instrument>()
    private var meetingOptionListener: MeetingOptionListener? = null

    init {
        // The inflated layout is attached to this view before initData runs, because initData
        // assigns adapters to flowCount and flowDevice from the binding.
        binding = MeetingOptionsLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        initData()
        if (LanguageUtils.isEnglishLocal()) {
            binding.tvConfirm.textSize = 12f
            binding.tvReset.textSize = 12f
        }

        binding.tvReset.setOnClickListener {
            onResetClick()
        }
        binding.tvConfirm.setOnClickListener {
            onConfirmClick()
        }
    }

    /**
     * The null checks create each adapter only once; onResetClick relies on capacityAdapter being
     * assigned here during init.
     */
    private fun initData() {
        if (capacityAdapter == null) {
            capacityAdapter = object : TagAdapter<Capacity>(mCapacityVals) {
                override fun getView(parent: FlowLayout, position: Int): View {
                    var name = getItem(position)?.name.orEmpty()
                    // A capacity with no name gets the unlimited label instead of a blank tag,
                    // while a blank equipment name stays blank.
                    if (name.isEmpty()) {
                        name = getString(R.string.calendar__s_unlimited)
                    }
                    return createItemView(
                        R.color.color_text_5,
                        R.drawable.common_bg_round_rectangle_fill2,
                        name
                    )
                }

                override fun onSelected(position: Int, view: View) {
                    super.onSelected(position, view)
                    (view as TextView).apply {
                        setTextColor(getColor(R.color.color_brand_6))
                        setBackgroundResource(R.drawable.common_bg_round_rectangle_brand2)
                    }
                }

                override fun unSelected(position: Int, view: View?) {
                    super.unSelected(position, view)
                    (view as TextView).apply {
                        setTextColor(getColor(R.color.color_text_5))
                        setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
                    }
                }
            }
        }
        binding.flowCount.adapter = capacityAdapter
        if (instrumentAdapter == null) {
            instrumentAdapter = object : TagAdapter<Instrument>(mInstrumentVals) {
                override fun getView(parent: FlowLayout, position: Int): View {
                    return createItemView(
                        R.color.color_text_5,
                        R.drawable.common_bg_round_rectangle_fill2,
                        getItem(position)?.name.orEmpty()
                    )
                }

                override fun onSelected(position: Int, view: View) {
                    super.onSelected(position, view)
                    (view as TextView).apply {
                        setTextColor(getColor(R.color.color_brand_6))
                        setBackgroundResource(R.drawable.common_bg_round_rectangle_brand2)
                    }
                }

                override fun unSelected(position: Int, view: View?) {
                    super.unSelected(position, view)
                    (view as TextView).apply {
                        setTextColor(getColor(R.color.color_text_5))
                        setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
                    }
                }
            }
        }
        binding.flowDevice.adapter = instrumentAdapter
    }

    /**
     * Builds one fixed-size tag: 73 by 32 dp, a 10 dp top margin and an 8 dp end margin, with
     * centred 14 sp text; LayoutParams resolves to FrameLayout's through this class.
     */
    fun createItemView(@ColorRes textColorId: Int, @DrawableRes bgResId: Int, name: String): TextView {
        val textView = TextView(context)
        val layoutParams =
            LayoutParams(73.dp2px(), 32.dp2px())
                .apply {
                    topMargin = 10.dp2px()
                    marginEnd = 8.dp2px()
                }
        textView.apply {
            this.layoutParams = layoutParams
            gravity = Gravity.CENTER
            setTextColor(getColor(textColorId))
            setBackgroundResource(bgResId)
            textSize = 14f
            text = name
        }
        return textView
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // 窗口重新可见时恢复选中状态
        if (visibility == VISIBLE) {
            // Only the first capacity whose code matches is marked; if none matches,
            // setSelectedList is not called.
            for (i in 0 until mCapacityVals.size) {
                if (capacitySelectCode == mCapacityVals[i].code) {
                    capacityAdapter?.setSelectedList(i)
                    break
                }
            }
            // Every equipment position whose code is in the committed list is collected and passed
            // as one set, e.g. items a, b, c with committed [c, a] give {0, 2}.
            val set = HashSet<Int>()
            for (i in 0 until mInstrumentVals.size) {
                if (instrumentSelectCodeList.contains(mInstrumentVals[i].code)) {
                    set.add(i)
                }
            }
            instrumentAdapter?.setSelectedList(set)
        }
    }

    private fun onResetClick() {
        // Reset acts only on groups whose mark label setData made visible: the first capacity tag
        // is selected and its code stored, if any capacity exists.
        if (binding.tvCountMark.visibility == VISIBLE) {
            // The non-null assertion relies on initData having assigned capacityAdapter during
            // init.
            capacityAdapter!!.setSelectedList(0)
            if (mCapacityVals.size > 0) {
                capacitySelectCode = mCapacityVals[0].code
            }
        }
        // Equipment reset keeps only the first item's code, replacing all earlier codes, and the
        // listener is told at once without a confirm.
        if (binding.tvDeviceMark.visibility == VISIBLE) {
            instrumentAdapter?.setSelectedList(0)
            if (mInstrumentVals.size > 0) {
                instrumentSelectCodeList.clear()
                instrumentSelectCodeList.add(mInstrumentVals[0].code.orEmpty())
            }
        }
        meetingOptionListener?.optionChoose(capacitySelectCode.orEmpty(), instrumentSelectCodeList)
    }

    private fun onConfirmClick() {
        // With no listener set, nothing is read or tracked and the stored codes stay as they were.
        meetingOptionListener?.let {
            // Takes the first selected position that falls within mCapacityVals, stores its code
            // and tracks its name; with no such position the previous capacity code is kept.
            for (position in binding.flowCount.selectedList.orEmpty()) {
                if (mCapacityVals.size > position) {
                    capacitySelectCode = mCapacityVals[position].code
                    EventTracker.trackEvent(
                        "filter_people_num_select_meeting_room",
                        mapOf("category" to mCapacityVals[position].name.orEmpty())
                    )
                    break
                }
            }
            // Equipment codes are rebuilt from scratch, so an empty selection leaves an empty
            // list.
            instrumentSelectCodeList.clear()
            val equipmentParam = HashMap<String, String>()
            for (position in binding.flowDevice.selectedList.orEmpty()) {
                if (mInstrumentVals.size > position) {
                    instrumentSelectCodeList.add(mInstrumentVals[position].code.orEmpty())
                    // The map keeps one value per key, so the tracked category ends as the name of
                    // the last selected item iterated, and the event is sent even when nothing is
                    // selected.
                    equipmentParam.put("category", mInstrumentVals[position].name.orEmpty())
                }
            }
            EventTracker.trackEvent(
                "filter_equipment_select_meeting_room",
                equipmentParam
            )
            it.optionChoose(capacitySelectCode.orEmpty(), instrumentSelectCodeList)
        }
    }

    fun setData(
        capacityList: List<Capacity>,
        instruments: List<Instrument>,
        capacitySelectCode: String,
        instrumentCodeSelectList: List<String>
    ) {
        // An empty capacity list leaves earlier capacity items and code untouched; this block also
        // sets tvDeviceMark, but the equipment block runs later, so that visibility follows the
        // instrument list.
        if (capacityList.isEmpty()) {
            binding.tvCountMark.visibility = GONE
            binding.tvDeviceMark.visibility = GONE
        } else {
            binding.tvCountMark.visibility = VISIBLE
            binding.tvDeviceMark.visibility = VISIBLE
            mCapacityVals.clear()
            mCapacityVals.addAll(capacityList)
            binding.flowCount.adapter = capacityAdapter
            // The code is stored even when no item matches it, and each matching position is
            // passed to setSelectedList.
            this.capacitySelectCode = capacitySelectCode
            for (position in capacityList.indices) {
                if (capacitySelectCode == capacityList[position].code) {
                    capacityAdapter?.setSelectedList(position)
                }
            }
        }

        if (instruments.isEmpty()) {
            binding.tvDeviceMark.visibility = GONE
            binding.flowDevice.visibility = GONE
        } else {
            binding.tvDeviceMark.visibility = VISIBLE
            binding.flowDevice.visibility = VISIBLE
            mInstrumentVals.clear()
            mInstrumentVals.addAll(instruments)
            binding.flowDevice.adapter = instrumentAdapter
            // Looping over items first keeps stored codes in item order and drops requested codes
            // no item has, e.g. items a, b, c with requested [c, a, x] give codes [a, c] and
            // positions {0, 2}; a code requested twice is stored twice.
            val selectSet: MutableSet<Int> = mutableSetOf()
            instrumentSelectCodeList.clear()
            for (i in 0 until mInstrumentVals.size) {
                for (j in 0 until instrumentCodeSelectList.size) {
                    if (instrumentCodeSelectList[j] == mInstrumentVals[i].code) {
                        instrumentSelectCodeList.add(instruments[i].code.orEmpty())
                        selectSet.add(i)
                    }
                }
            }
            instrumentAdapter?.setSelectedList(selectSet)
        }
    }

    fun getShadowView(): View {
        return binding.meetingShapeHolder
    }

    fun setMeetingOptionListener(meetingOptionListener: MeetingOptionListener?) {
        this.meetingOptionListener = meetingOptionListener
    }

    /**
     * Called by both reset and confirm, with a null capacity code turned into an empty string.
     */
    interface MeetingOptionListener {
        fun optionChoose(capacityCode: String, instrumentCodeList: List<String>)
    }
}
