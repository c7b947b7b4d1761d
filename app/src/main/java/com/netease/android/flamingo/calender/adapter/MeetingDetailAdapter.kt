/*
 * Shows a room's time slots and lets the user pick one unbroken run of free slots (status 0).
 * setSelectRange stores the sequence numbers of a preset booking. setDataList then frees that
 * booking's slots whose end time has not passed, numbers each slot by its index, and widens any
 * preselected slots into one run. doBind draws free, selected, booked and expired slots
 * differently. Taps go to handleClick, which grows or shrinks the inclusive range minPos..maxPos,
 * rejects a range that includes a non-free slot, and rewrites every slot's select flag. Both paths
 * report selectList through OnItemClick.
 */
package com.netease.android.flamingo.calender.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.Occupy
import com.netease.android.flamingo.calender.ui.create.meetingroom.MeetingDetailActivity
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.toast
import java.text.SimpleDateFormat
import org.joda.time.DateTime

class MeetingDetailAdapter(val activity: MeetingDetailActivity) :
    BaseRecyclerAdapter<Occupy>() {

    /**
     * The listener receives the adapter's own selectList field rather than a copy, so a list it
     * keeps changes on the next selection.
     */
    interface OnItemClick {
        fun onItemClick(selectList: ArrayList<Occupy>)
    }

    private var onItemClick: OnItemClick? = null

    /**
     * Selected slots in list order; setDataList and handleClick both rebuild it from
     * minPos..maxPos.
     */
    private var selectList = ArrayList<Occupy>()
    /**
     * Inclusive index bounds of the selected run; -1 for both means nothing is selected, and such
     * a range matches no slot because every pos is at least 0.
     */
    private var minPos = -1
    private var maxPos = -1

    // 预设时间段的起止序号
    private var startSeqNo = ""
    private var endSeqNo = ""

    /**
     * A null list changes nothing; otherwise the list is prepared, shown with setData and its
     * selection reported.
     */
    @SuppressLint("SimpleDateFormat")
    fun setDataList(list: ArrayList<Occupy>?, orderId: String, date: String, isSameRoomId: Boolean) {
        if (list == null) {
            return
        }

        // Runs only after setSelectRange has set both sequence numbers; if a seq_no appears more
        // than once, the last matching index wins.
        if (startSeqNo.isNotEmpty() && endSeqNo.isNotEmpty()) {
            var sortIndex = -1
            var eortIndex = -1
            for (index in list.indices) {
                val item = list[index]
                if ("${item.seq_no}" == startSeqNo) {
                    sortIndex = index
                }
                if ("${item.seq_no}" == endSeqNo) {
                    eortIndex = index
                }
            }

            //起止序号有效时
            if (sortIndex != -1 && eortIndex != -1 && eortIndex >= sortIndex && list.size > eortIndex && sortIndex <= eortIndex) {
                for (index in sortIndex..eortIndex) {
                    val mItem: Occupy = list[index]
                    mItem.apply {
                        // Only slots in the same room that are held by orderId are freed; other
                        // bookings stay as they are.
                        if(isSameRoomId) {//同一会议室
                            if (status == 1 && order_id == orderId) {//已被预订且属于当前订单
                                // time_name is read as start~end, so for 09:00~09:30 the parsed
                                // text is the date followed by 09:30. A time_name without ~ or an
                                // unparsable date throws, is only logged, and leaves status at 1;
                                // a null parse result compares against 0 and also leaves it at 1.
                                try {
                                    val currentTime = DateTime.now(CalendarManager.TIME_ZONE).millis
                                    val dateText = "$date ${time_name?.split("~")?.get(1)}"
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    if (currentTime < simpleDateFormat.parse(dateText)?.time ?: 0L) {
                                        //当前时间早于该时段结束时间时，设为可选状态
                                        list[index].status = 0
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                    if (index == eortIndex) {
                        break
                    }
                }
            }
        }

        // pos must equal the slot's index, because handleClick indexes the data list with minPos,
        // maxPos and pos.
        for (index in list.indices) {
            val item = list[index]
            item.pos = index

            // Only the first and last preselected slots are used below, as the new bounds.
            if (item.select) {
                selectList.add(item)
            }
        }

        // With no preselected slot, minPos and maxPos keep the values they already had.
        if (selectList.isNotEmpty()) {
            minPos = selectList[0].pos
            maxPos = selectList[selectList.size - 1].pos
            selectList.clear()
        }

        // Fills the gaps: preselected slots at 2 and 5 make slots 2, 3, 4 and 5 selected, whatever
        // their status.
        list.forEach { item ->
            val pos = item.pos
            if (minPos <= pos && pos <= maxPos) {
                item.select = true
                list[item.pos] = item
                selectList.add(item)
            }
        }

        setData(list)

        // The listener is not called when no slot ends up selected.
        if (selectList.size > 0) {
            onItemClick?.onItemClick(selectList)
        }
    }

    fun setSelectRange(startSeqNo: String,endSeqNo: String) {
        this.startSeqNo = startSeqNo
        this.endSeqNo = endSeqNo
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.meeting_detail_list_item, parent)
    }

    /**
     * Free slots get a brand-filled or white outlined background depending on select. Every other
     * status gets a grey filled background and a visible status line.
     */
    override fun doBind(holder: BaseViewHolder, position: Int, itemData: Occupy, viewType: Int) {
        val detailBg = holder.getView<View>(R.id.meeting_detail_item_box_bg)
        val detailMark = holder.getView(R.id.tv_meeting_detail_item_box_mark) as ImageView
        holder.setText(R.id.tv_meeting_detail_item_time, itemData.time_name)
        if (itemData.status != 0) {
            holder.setTextColor(
                R.id.tv_meeting_detail_item_time,
                getColor(R.color.color_text_2)
            )

            holder.setVisible(R.id.tv_meeting_detail_item_status, true)
            detailMark.visibility = View.VISIBLE
            detailBg.visibility = View.VISIBLE
            var myDrawable: GradientDrawable? = GradientDrawable().apply {
                cornerRadius = 18.dp2px().toFloat()
                setColor(getColor(R.color.color_fill_4))
            }
            detailBg.background = myDrawable
            // A seven-letter name shows its first five letters followed by two dots.
            var userName = itemData.user_name ?: ""
            if (userName.length > 5) {
                userName = userName.substring(0, 5) + ".."
            }

            val text = String.format(AppContext.getString(R.string.calendar__s_has_book_by_s), userName)

            when (itemData.status) {
                1 -> {
                    val ss = SpannableString(text).apply {
                        // If the template holds one %s, the formatted text is longer than the
                        // template minus two characters exactly when userName is non-empty.
                        // Otherwise the whole line is grey and has no link.
                        if (text.length > AppContext.getString(R.string.calendar__s_has_book_by_s).length - 2) {
                            // In English the first part is grey and the last two characters are
                            // tappable. In other languages the first two and last two characters
                            // are grey and the part between them is tappable.
                            if (LanguageUtils.isEnglishLocal()) {
                                setSpan(
                                    ForegroundColorSpan(getColor(R.color.color_text_2)),
                                    0,
                                    text.length - 2,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                            } else {
                                setSpan(
                                    ForegroundColorSpan(
                                        getColor(R.color.color_text_2)
                                    ),
                                    0,
                                    2,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                setSpan(
                                    ForegroundColorSpan(
                                        getColor(R.color.color_text_2)
                                    ),
                                    text.length - 2,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            // Opens the contact details route for the booker only when an email is
                            // present; without one, the tap does nothing.
                            val urlSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (itemData.email.orEmpty().isNotEmpty()) {
                                        ARouter.getInstance().build("/contact/details")
                                            .withString("contact_extra_name", itemData.user_name)
                                            .withString("contact_extra_email", itemData.email.orEmpty())
                                            .navigation(activity)
                                    }
                                }

                                // Draws the link in the brand colour, with no underline and no
                                // shadow.
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color = getColor(R.color.color_brand_6)
                                    ds.isUnderlineText = false
                                    ds.clearShadowLayer()
                                }
                            }
                            if (LanguageUtils.isEnglishLocal()) {
                                setSpan(
                                    urlSpan,
                                    text.length - 2,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {

                                setSpan(urlSpan, 2, text.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            setSpan(
                                ForegroundColorSpan(getColor(R.color.color_text_2)),
                                0,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    holder.setText(R.id.tv_meeting_detail_item_status, ss)
                    val tvStatus = holder.getView(R.id.tv_meeting_detail_item_status) as TextView
                    // LinkMovementMethod is what lets the ClickableSpan inside this TextView
                    // receive taps.
                    tvStatus.movementMethod = LinkMovementMethod.getInstance()
                }
                else -> {
                    // Any status other than 0 or 1 shows the expired text in grey.
                    holder.setText(
                        R.id.tv_meeting_detail_item_status,
                        AppContext.getString(R.string.calendar__s_expired)
                    )

                    holder.setTextColor(
                        R.id.tv_meeting_detail_item_status,
                        getColor(R.color.color_text_2)
                    )
                }
            }
        } else {
            if (itemData.select) {
                detailMark.visibility = View.VISIBLE
                detailBg.visibility = View.VISIBLE
                val myDrawable: GradientDrawable? = GradientDrawable().apply {
                    cornerRadius = 18.dp2px().toFloat()
                    setColor(getColor(R.color.color_brand_6))
                }
                detailBg.background = myDrawable
            } else {
                detailMark.visibility = View.GONE
                detailBg.visibility = View.VISIBLE
                val myDrawable: GradientDrawable? = GradientDrawable().apply {
                    cornerRadius = 18.dp2px().toFloat()
                    // setStroke takes pixels, so this border is 2 px at every density, unlike the
                    // 18 dp corner radius.
                    setStroke(2, getColor(R.color.color_fill_5))
                    setColor(getColor(R.color.white))
                }
                detailBg.background = myDrawable
            }

            holder.setGone(R.id.tv_meeting_detail_item_status, true)
            holder.setTextColor(
                R.id.tv_meeting_detail_item_time,
                getColor(R.color.color_text_4)
            )
        }
        // The bound position becomes handleClick's minPos argument, the tapped slot's index.
        holder.itemView.setOnClickListener { view ->
            handleClick(
                itemData,
                this@MeetingDetailAdapter,
                position,
                view
            )
        }
    }

    fun setOnItemClick(onItemClick: OnItemClick? = null) {
        this.onItemClick = onItemClick
    }

    companion object {
        /**
         * Updates the selection range in place for a tap on slot minPos, checks that the new range
         * holds only free slots, then redraws the list and notifies the listener.
         */
        private fun handleClick(
            itemData: Occupy,
            adapter: MeetingDetailAdapter,
            minPos: Int,
            v: View
        ) {
            // Taps on slots that are not free are ignored.
            if (itemData.status != 0) {
                return
            }

            // The data list is edited in place, so the select flags set below stay in the
            // adapter's data.
            val dataList = adapter.getDataList() as MutableList<Occupy>
            if (dataList.isEmpty() || dataList.size <= minPos) {
                return
            }

            // 提前设置选中
            if (dataList[minPos].select) {
                // Deselecting: a lone selected slot clears the range. With range 3..6, tapping 3
                // gives 4..6, while tapping 5 or 6 cuts the end to 3..4 or 3..5.
                if (adapter.selectList.size < 2) {
                    adapter.minPos = -1
                    adapter.maxPos = -1
                } else {
                    if (adapter.minPos == minPos) {
                        adapter.minPos = minPos + 1
                    } else {
                        adapter.maxPos = minPos - 1
                    }
                }
            } else {
                // Selecting: the first tap starts a one-slot range. With range 3..4, tapping 1
                // gives 1..4 and tapping 7 gives 3..7.
                if (adapter.selectList.size == 0) {
                    adapter.minPos = minPos
                    adapter.maxPos = minPos
                } else {
                    if (minPos < adapter.minPos) {
                        adapter.minPos = minPos
                    } else {
                        adapter.maxPos = minPos
                    }
                }
            }

            // Every slot in the new range must be free. Indexes past the list and -1 are skipped,
            // so a cleared range of -1..-1 passes.
            var checkContinuous = true
            for (index in adapter.minPos..adapter.maxPos) {
                if (dataList.size <= index || index == -1) {
                    if (index == adapter.maxPos) {
                        break
                    }
                    continue
                }

                if (dataList[index].status != 0) {
                    checkContinuous = false
                    break
                }

                if (index == adapter.maxPos) {
                    break
                }
            }

            // On a non-free slot, the bounds go back to the previous selection still held in
            // selectList. With 3..4 selected and slot 5 booked, tapping 7 keeps 3..4 and shows the
            // toast.
            if (!checkContinuous) {
                if (adapter.selectList.isEmpty()) {
                    adapter.minPos = -1
                    adapter.maxPos = -1
                } else {
                    adapter.minPos = adapter.selectList[0].pos
                    adapter.maxPos = adapter.selectList[adapter.selectList.size - 1].pos
                }

                toast(AppContext.getString(R.string.calendar__s_please_select_continuous_time))
                return
            }

            // selectList is cleared only after the range is accepted, because the rollback above
            // reads it.
            adapter.selectList.clear()

            // Each slot is rewritten, so exactly the slots in minPos..maxPos are selected.
            for (index in dataList.indices) {
                val item = dataList[index]
                if (adapter.minPos <= index && index <= adapter.maxPos) {
                    item.select = true
                    dataList[index] = item
                    adapter.selectList.add(item)
                } else {
                    item.select = false
                    dataList[index] = item
                }
            }

            adapter.notifyDataSetChanged()
            // The listener is called even when the range was cleared, and then receives an empty
            // list.
            adapter.onItemClick?.onItemClick(adapter.selectList)
        }
    }
}
