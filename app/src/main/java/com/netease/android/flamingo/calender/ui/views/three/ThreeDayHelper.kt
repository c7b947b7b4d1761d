/*
 * Lays out a three-day calendar grid: splits each day's schedule items into all-day and timed
 * lists, then gives each timed item a column slot and an on-screen rectangle. toRenderData resets
 * every item's collision state and groups items by day on a background coroutine, then hands the
 * timed lists to generateNotAllData. That method groups overlapping items, assigns slot indices
 * using the previous group, records the largest overlap count per item, and computes rectangles.
 * Results arrive later through the returned LiveData. The items are mutated in place, so the same
 * ScheduleRealItem objects are shared by the input lists, the groups and the output.
 */
package com.netease.android.flamingo.calender.ui.views.three

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.calender.model.MyRectF
import com.netease.android.flamingo.calender.model.ScheduleRealItem

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

object ThreeDayHelper {
    /**
     * Added to every computed top and bottom, so minute 0 sits half a left-label height below the
     * grid's origin.
     */
    private val halfWordHight = ThreeDayConfig.threeDayLeftWordHeight / 2 //一般制式下文字高度的一半

    //同组id
    private fun findInCollideGroupPos(
        collideGroup: MutableList<ScheduleRealItem>,
        item: ScheduleRealItem
    ): Int {
        // Matches by uniqueId, not object identity, and returns the slot of the first match; a
        // match whose own slot is still -1 also yields -1.
        collideGroup.forEach {
            if (it.item?.uniqueId == item.item?.uniqueId) {
                return it.threeEventRect.inCollideGroupPos
            }
        }
        //返回-1，代表没有相同组,需要新建一组
        return -1
    }

    /**
     * Index of the first element with the same uniqueId, or -1; used to find an item's entry in
     * the day's list.
     */
    private fun findInListPos(list: List<ScheduleRealItem>, item: ScheduleRealItem): Int {
        list.forEachIndexed { index, realItem ->
            if (realItem.item?.uniqueId == item.item?.uniqueId) {
                return index
            }
        }
        return -1
    }

    /**
     * Intervals that only touch do not collide: (10,20) and (20,30) fail all four tests, while
     * (10,20) and (15,30) pass the third. A zero-length interval such as (10,10) collides with
     * nothing, not even itself.
     */
    private fun isCollide(item: Pair<Long, Long>, otherItem: Pair<Long, Long>): Boolean {
        return (otherItem.first <= item.first && item.first <= otherItem.second - 1 ||
                otherItem.first + 1 <= item.second && item.second <= otherItem.second) ||
                (item.first <= otherItem.first && otherItem.first <= item.second - 1 ||
                        item.first + 1 <= otherItem.second && otherItem.second <= item.second)
    }

    /**
     * Locks on the object, so concurrent callers run one at a time. The returned list is a new
     * list, but it holds the same TripleModel objects as the input, and their items are mutated.
     */
    @Synchronized
    fun generateNotAllData(
        notAllModelList: List<TripleModel>,
        itemWidth: Float,
    ): MutableList<TripleModel> {
        val renderDataList: MutableList<TripleModel> = mutableListOf()
        renderDataList.addAll(notAllModelList)
        // 通过事件的时间来判断事件间的关系，是否是同组或是不同组
        renderDataList.forEachIndexed { renderDataIndex, modelData ->
            try {
                // Each day is handled on its own; an exception inside one day is logged in the
                // catch below and the loop moves on to the next day.
                val data = modelData.triple.third
                if (data.isEmpty()) return@forEachIndexed
                //group1[date1[group1[event1,event2],group2[event3,event4]],date2[],date3[]]
                val group1 = mutableListOf<List<ScheduleRealItem>>()
                // For every item, gathers the items that overlap it and also overlap the running
                // intersection, so each group shares at least one common moment.
                data.forEachIndexed { index, sameEvent ->
                    val group2 = mutableListOf<ScheduleRealItem>()

                    // The item is compared with itself too, so a group normally contains its own
                    // seed item.
                    val sameEventGroup = Pair(sameEvent.startTimeMillis, sameEvent.endTimeMillis)
                    var preGroup: Pair<Long, Long> =
                        Pair(sameEvent.startTimeMillis, sameEvent.endTimeMillis)
                    //同组
                    data.forEachIndexed { diffIndex, diffEvent ->
                        val diffEventGroup =
                            Pair(diffEvent.startTimeMillis, diffEvent.endTimeMillis)
                        if (isCollide(sameEventGroup, diffEventGroup)
                            && isCollide(diffEventGroup, preGroup)
                        ) {
                            //有序取最小和最大的时间点
                            val max1 = max(sameEventGroup.first, diffEventGroup.first)
                            val max2 = max(max1, preGroup.first)
                            val min1 = min(sameEventGroup.second, diffEventGroup.second)
                            val min2 = min(min1, preGroup.second)
                            // The window narrows to the intersection; for example (9:00,11:00),
                            // then (10:00,12:00), gives (10:00,11:00), and a later item must
                            // overlap that window.
                            preGroup = Pair(max2, min2)

                            // uniqueId is the MD5 of catalogId, scheduleId and recurrenceId. Later
                            // lookups in this method compare only this value.
                            diffEvent.item?.uniqueId = DigestUtil.md5(
                                diffEvent.item?.catalogId.toString() +
                                        diffEvent.item?.scheduleId + diffEvent.item?.recurrenceId
                            ).toString()
                            group2.add(diffEvent)
                        }
                    }

                    //不同组加入到组中
                    group1.add(group2)

                    //继续生成该事件的唯一id
                    sameEvent.item?.uniqueId = DigestUtil.md5(
                        sameEvent.item?.catalogId.toString() +
                                sameEvent.item?.scheduleId + sameEvent.item?.recurrenceId
                    ).toString()
                }

                // toSet keeps one copy of each group that is equal element by element, in
                // first-seen order, so seeds with the same overlap set produce one group.
                val distinctGroup = group1.toSet().toMutableList()
                //group2[date1[group1[event1,event2],group2[event3,event4]]]

                /**
                 * 1.生成组进行颜色分配：
                 * 逻辑：初始inCollideGroupPos是-1，先取第一组进行颜色分配，不够的颜色往上加，后续每组都与前一组进行对比后填补颜色
                 */
                val group2 = mutableListOf<MutableList<ScheduleRealItem>>()
                // Each group after the first takes slots from the group added just before it, so
                // an item that appears in both keeps the same slot.
                distinctGroup.forEachIndexed { index, events ->
                    val group3 = mutableListOf<ScheduleRealItem>()
                    //组内颜色分配
                    if (index == 0) {
                        // The first group gets slots 0, 1, 2… in list order.
                        events.forEachIndexed { index1, event ->
                            event.threeEventRect.inCollideGroupPos = index1
                            group3.add(event)
                        }
                        group2.add(group3)
                        return@forEachIndexed
                    }
                    //非首个组
                    val preIndex = group2.size - 1
                    // This is the last group written to the slot-assigned list, not the previous
                    // raw group.
                    val preGroup = group2[preIndex]

                    //颜色索引
                    val consecutiveList = (0 until events.size).toMutableList()

                    //是否需要新分组,
                    // true:和当前组有相同id，需要往上填颜色
                    // false:和当前组没有相同id，还是用当前组的颜色即可，从零开始，（其实是用的分组的颜色）
                    var needNewColor = false
                    //从尾部开始，不需要重复换颜色
                    events.reversed().forEachIndexed { reversedIndex, event ->
                        //和上一组一样，直接赋值即可，防止出现一段日期两组事件并少颜色
                        val pos = findInCollideGroupPos(preGroup, event)
                        // Walking from the end, a matched item reuses its earlier slot. If that
                        // slot is outside this group's size, it takes the highest index still left
                        // in consecutiveList, and that index is used up.
                        if (pos != -1) {
                            event.threeEventRect.inCollideGroupPos =
                                if (pos >= events.size || pos >= consecutiveList.size) {
                                    //移除超出的最后一个
                                    consecutiveList.removeAt(consecutiveList.lastIndex)
                                } else {
                                    pos
                                }
                            needNewColor = true
                        }
                    }

                    //不需要分配颜色
                    if (!needNewColor) {
                        events.forEachIndexed { index1, event ->
                            event.threeEventRect.inCollideGroupPos = index1
                            group3.add(event)
                        }
                        group2.add(group3)
                        return@forEachIndexed
                    }

                    /**
                     * 先按已分配的pos占位，再把未分配pos的事件依次填入空位
                     * 如果此时不是初始-1，而是相同pos的事件，则覆盖
                     */
                    for (i in events.indices) {
                        // Placeholders of the group's size. A slot counts as free while its
                        // occupant's inCollideGroupPos is -1.
                        group3.add(ScheduleRealItem())
                    }
                    // Items that already have a slot, whether from this pass or an earlier group,
                    // are placed first. A later item with the same slot overwrites an earlier one,
                    // and out-of-range slots are dropped.
                    events.filter {
                        it.threeEventRect.inCollideGroupPos != -1
                    }.forEach { event ->
                        val pos = event.threeEventRect.inCollideGroupPos
                        if (pos < group3.size) group3[pos] = event
                    }
                    // Items without a slot fill the free places in order; for example, slots
                    // [0,-,2] and one new item gives it slot 1.
                    val newPosEvents = events.filter {
                        it.threeEventRect.inCollideGroupPos == -1
                    }.toMutableList()
                    group3.forEachIndexed { index2, event ->
                        //前面的时间位置还是没有被占用的，需要用来记录另外时间的id
                        if (event.threeEventRect.inCollideGroupPos == -1 && newPosEvents.size > 0) {
                            val otherTimeEvent = newPosEvents.removeAt(0)
                            otherTimeEvent.threeEventRect.inCollideGroupPos = index2
                            group3[index2] = otherTimeEvent
                        }
                    }
                    //新的分组final结果，位置等于分配的pos
                    val finalGroup = group3.filter { it.threeEventRect.inCollideGroupPos != -1 }
                    // Unfilled placeholders and overwritten items are filtered out, so the stored
                    // group can be smaller than the input group.
                    group2.add(finalGroup.toMutableList())
                }

                /**
                 * 2.更新组外，所有共同时间的，而且不在组里面的元素的时间范围，获取每个点的最大组数
                 */
                data.forEach { sameEvent ->
                    val sameGroupPos = mutableSetOf<List<String>>()
                    // maxCollideCount becomes the size of the largest group holding this uniqueId,
                    // and collideSet collects the uniqueId lists of all such groups.
                    var maxGroup = 1
                    group2.forEachIndexed { groupIndex, events ->
                        //所有不同组里面，相同和不同事件的数量
                        val ids = events.map { it.item?.uniqueId }
                        if (ids.contains(sameEvent.item?.uniqueId)) {
                            val count = events.size
                            maxGroup = max(maxGroup, count)
                            sameGroupPos.add(events.map {
                                it.item?.uniqueId ?: ""
                            })
                        }
                    }
                    // Without a containing group, the count stays 1.
                    sameEvent.threeEventRect.maxCollideCount = maxGroup
                    sameEvent.threeEventRect.collideSet.addAll(sameGroupPos)
                }

                /**
                 * 重新分配组，把碰撞的组都更新组id,此时需要将相同的组id都更新一下，主要是结合组外的更新，还有子任务删除的情况
                 */
                group2.forEach { events ->
                    // 更新分组
                    events.forEach { event ->
                        val sameEventPos = findInListPos(data, event)
                        // Copies the counts from the day-list entry with the same uniqueId onto
                        // group members, which covers members that are distinct objects with an
                        // equal id.
                        if (sameEventPos != -1) {
                            val eventBean = data[sameEventPos].threeEventRect
                            //新id
                            event.threeEventRect.collideSet = eventBean.collideSet
                            event.threeEventRect.maxCollideCount = eventBean.maxCollideCount
                        }
                    }
                }


                /**
                 * 3.现在计算每一个新组的宽度
                 * 特殊情况，需要单独在上面去分组，比如H。N事件交替，同时还有一个W一直在里面，此时会变成三组[H-W],[W],[N-W]
                 */
                group2.forEach { events ->
                    var totalWidth = 0f
                    // The widest overlap among members sets the column width for the whole group.
                    val maxGroup = events.map {
                        it.threeEventRect.maxCollideCount
                    }.toMutableList().maxOrNull() ?: 1

                    // For example, itemWidth 300 and maxGroup 3 give 100 per column.
                    val blockWidth = itemWidth / (maxGroup)
                    events.forEachIndexed { eventIndex, event ->
                        val sameEventPos = findInListPos(data, event)
                        if (sameEventPos != -1) {
                            val rectF = data[sameEventPos].threeEventRect.rectF
                            // Only an empty rectangle is filled, so an item in several groups
                            // keeps the layout from the first group that reaches it.
                            if (rectF.isEmpty) {
                                rectF.left = totalWidth
                                rectF.right = totalWidth + blockWidth

                                // 两个事件会有3像素左右的间距
                                if ((rectF.right - 3f) > totalWidth) {
                                    // The 3-pixel gap is taken only when the block is wider than
                                    // 3, so a narrow block keeps its full width.
                                    rectF.right = rectF.right - 3f
                                }

                                // The vertical position comes from hour*60+minute; for example,
                                // 9:30 is 570 minutes times oneMinuteHeight, plus the half-label
                                // offset.
                                event.item?.start?.let {
                                    rectF.top = ((it.hr * 60 + it.min) * ThreeDayConfig.oneMinuteHeight + halfWordHight)
                                }
                                event.item?.end?.let {
                                    rectF.bottom = (((it.hr * 60 + it.min) * ThreeDayConfig.oneMinuteHeight) + halfWordHight)
                                }

                                // 两个事件会有3像素左右的间距
                                if ((rectF.bottom - 3f) > rectF.top) {
                                    rectF.bottom = rectF.bottom - 3f
                                }
                            }
                            // The horizontal offset comes from the item's order in the group
                            // rather than its slot index. Items not found in the day list do not
                            // advance it: with columns of 100, the third listed item starts at
                            // 200.
                            totalWidth += blockWidth
                        }
                    }
                }
            } catch (e: Exception) {
                // The log gets the day key and the stack trace. Items already changed for this day
                // stay as they are.
                LinkTracker.track(
                    "calendar_module_three_day_parse",
                    "generateNotAllData-----------:" +
                            renderDataList[renderDataIndex].triple.first.toString() +
                            " || " + e.stackTraceToString()
                )
            }
        }
        return renderDataList
    }

    /**
     * Compares with equals. Duplicates in the argument are counted against the size check but need
     * only one match each.
     */
    fun ArrayList<ScheduleRealItem>.includeAll(list: ArrayList<ScheduleRealItem>): Boolean {
        return this.size >= list.size && list.all { this.contains(it) }
    }


    /**
     * 获取needDateTime所在的索引下标(day)，找不到时返回0
     */
    fun getSomeDayPos(
        list: CopyOnWriteArrayList<TripleModel>,
        needDateTime: DateTime = toFormat(DateTime.now())
    ): Int {
        // Joda DateTime equality needs the same instant and chronology, so a key in another time
        // zone does not match.
        list.forEachIndexed { index, model ->
            if (needDateTime == model.triple.first) {
                return index
            }
        }
        // A miss gives 0, the same result as a match on the first day.
        return 0
    }


    //转渲染数据
    fun toRenderData(
        modelList: List<TripleModel>,
        data: List<ScheduleRealItem>
    ): LiveData<Triple<List<TripleModel>, MutableList<TripleModel>, MutableList<TripleModel>>> {

        //转渲染数据时，过滤非日程插入
        val newModelList = ArrayList<TripleModel>()

        val allDayDataLive =
            MutableLiveData<Triple<List<TripleModel>, MutableList<TripleModel>, MutableList<TripleModel>>>()
        // The LiveData is returned at once and is empty until postValue runs; observers get the
        // result on the main thread.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val allDayData: CopyOnWriteArrayList<TripleModel> = CopyOnWriteArrayList()
                val notAllDayData: CopyOnWriteArrayList<TripleModel> = CopyOnWriteArrayList()

                // Clears collision state on every item. Without this, slots and rectangles from an
                // earlier layout would be kept, because generateNotAllData only fills empty
                // rectangles and keeps any slot that is not -1.
                data.forEach {
                    //初始化碰撞数据，init才会触发置空数据，下面的clear只是为了过滤非日程而已
                    it.threeEventRect.maxCollideCount = 1
                    it.threeEventRect.rectF = MyRectF()
                    it.threeEventRect.collideSet = mutableSetOf()
                    it.threeEventRect.inCollideGroupPos = -1
                }

                // Items belong to a day when their startDayMillis, as a DateTime, equals the
                // model's day key.
                modelList.forEach { model ->
                    //把相同时间段的放到一起
                    val currentData =
                        data.filter { model.triple.first == DateTime(it.startDayMillis) }
                            .toMutableList()

                    // 分成当天的全天事件
                    val currentAllDayData =
                        currentData.filter {
                            it.threeEventRect.threeTypeIsAllDay
                        }.toMutableList()

                    // Longer all-day items (larger noofday) come first, and equal lengths keep
                    // their input order because the sort is stable.
                    currentAllDayData.sortWith { o1, o2 ->
                        when {
                            o1.threeEventRect.noofday > o2.threeEventRect.noofday -> {
                                -1
                            }
                            o1.threeEventRect.noofday < o2.threeEventRect.noofday -> {
                                1
                            }
                            else -> 0
                        }
                    }
                    // The middle element of the Triple is always null here.
                    allDayData.add(TripleModel(Triple(model.triple.first, null, currentAllDayData)))

                    // 分成当天的非全天事件
                    val currentNotAllDayData =
                        currentData.filter {
                            !it.threeEventRect.threeTypeIsAllDay
                        }.toMutableList()
                    notAllDayData.add(
                        TripleModel(Triple(model.triple.first, null, currentNotAllDayData))
                    )

                    //添加数据前先剔除不是日程的数据
                    val modelItems = model.triple.third as MutableList<ScheduleRealItem>
                    // Replaces the caller's per-day list in place with the items that matched this
                    // day, so modelList is changed as a side effect.
                    modelItems.clear()
                    modelItems.addAll(currentData)
                }

                // The usable column width is the day width minus the item margin.
                val list = generateNotAllData(
                    notAllDayData, ThreeDayConfig.threeDayItemWidth - ThreeDayConfig.itemMargin
                )

                // A new list that holds the same, already mutated, TripleModel objects.
                newModelList.addAll(modelList)

                // Posts, in order, the day models, the all-day lists by day and the laid-out timed
                // lists.
                allDayDataLive.postValue(
                    Triple(newModelList, allDayData, list)
                )
            }
        }

        return allDayDataLive
    }


    /**
     * 把时、分、秒置0
     */
    fun toFormat(dateTime: DateTime): DateTime {
        // Keeps the date and clears the time, in the default time zone.
        return DateTime(dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth, 0, 0, 0)
    }

    /**
     * 把日置1，时、分置0
     */
    fun DateTime.toMonFormat(): DateTime {
        // Uses the same default-zone midnight rule, on the first day of the month.
        return DateTime(this.year, this.monthOfYear, 1, 0, 0)
    }


}
