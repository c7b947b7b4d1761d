/*
 * Builds and maintains the ordered, day-by-day list behind a calendar schedule list. splitToDay
 * clips each ScheduleListItem to a requested region, and commonSplit cuts it into one piece per
 * day. createRealData wraps the pieces as ScheduleRealItem with UTC millisecond fields, and sort
 * orders them and sets the day and month header flags. operate applies add, update, delete and
 * status events to an existing list through addScheduleItem and deleteScheduleItem; for recurring
 * items it may call the ForceRefreshListener instead. Other helpers find insertion indexes for
 * placeholders and paged data, work out the month to request next, and format a time range as
 * Chinese text.
 */
package com.netease.android.flamingo.calender.utils;

import android.annotation.SuppressLint;

import com.netease.android.flamingo.calender.event.OperateStatusEnum;
import com.netease.android.flamingo.calender.event.ScheduleStatusEvent;
import com.netease.android.flamingo.calender.model.EmptyIndexModel;
import com.netease.android.flamingo.calender.model.End;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.model.Start;
import com.netease.android.flamingo.calender.utils.callback.ForceRefreshListener;
import com.netease.android.flamingo.calender.viewmodels.RequestState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class DataHelper {


    /**
     * 86,400,000 ms. Dividing a UTC millisecond value by it gives a whole-day count, which
     * splitToDay uses to number days.
     */
    public static final long ONE_DAY = 86400 * 1000L;

    /**
     * 加减日程后，重新排序显示
     */
    public static ArrayList<ScheduleRealItem> addScheduleItem(
            ArrayList<ScheduleRealItem> data,
            Start startRegion, End endRegion, ScheduleListItem item,
            ForceRefreshListener refreshListener) {
        // Recurring instances are not inserted locally. The listener is asked to reload, and the
        // list is returned unchanged and unsorted.
        if (item.getRecurrenceId() > 0) {
            refreshListener.forceRefresh();
        } else {
            List<ScheduleListItem> list = new ArrayList<>();
            list.add(item);
            // The single item is wrapped in a list so that splitToDay can clip it to the region
            // and cut it per day. The pieces are appended and the whole list is re-sorted, which
            // also recomputes every header flag.
            List<ScheduleListItem> temp = splitToDay(list, startRegion, endRegion);

            data.addAll(createRealData(temp));
            //列表重新排序
            return sort(data);
        }
        return data;
    }

    /**
     * 对数据进行拆分，根据开始、结束时间戳进行割开
     */
    public static void commonSplit(ArrayList<ScheduleListItem> resultList,
                                   ScheduleListItem temp,
                                   Start start,
                                   End end,
                                   long startDayCount,
                                   long endDayCount) {
        // Midnight UTC of the clipped start day. It moves forward one day after each first or
        // middle piece, so it always holds the day of the piece being built. Example: an event
        // from 2 Mar 10:00 to 4 Mar 09:00 gives three day counts. The pieces are 2 Mar
        // 10:00–23:59:59, then 3 Mar 00:00:00–23:59:59 as all-day, then 4 Mar 00:00:00–09:00.
        DateTime startTime = new DateTime(start.getY(), start.getM(), start.getD(),
                0, 0, 0, DateTimeZone.UTC);
        // Both bounds are inclusive. If startDayCount is greater than endDayCount, the loop does
        // not run and nothing is added.
        for (long i = startDayCount; i <= endDayCount; i++) {
            // An event inside a single day is added unchanged rather than copied. A single day
            // whose start was clipped to the region start is cut like a last day below.
            if (i == startDayCount && startDayCount == endDayCount && start.equals(temp.getStart())) {
                resultList.add(temp);
                break;
            }
            // First piece of a multi-day event: it keeps the real start time and ends at 23:59:59
            // of that day.
            if (i == startDayCount && i != endDayCount) {
                int isAllDay = temp.getAllDay();
                // A first piece that starts exactly at midnight covers the whole day, so it is
                // marked all-day even when the event itself is not.
                if (start.getHr() == 0 && start.getMin() == 0 && start.getSec() == 0) {
                    isAllDay = 1;
                }
                // Start and End constructors take day, hour, month, minute, second and year in
                // that order, as every call in this file shows.
                Start stemp = new Start(start.getD(), start.getHr(),
                        start.getM(), start.getMin(),
                        start.getSec(), start.getY());
                End etemp = new End(startTime.getDayOfMonth(), 23, startTime.getMonthOfYear(), 59,
                        59, startTime.getYear());
                // The piece is a copy of temp with only its Start and End replaced. The start and
                // end millisecond values passed in are still those of the whole event, not the
                // slice.
                resultList.add(new ScheduleListItem(temp.getUniqueId(), temp.getRange(), isAllDay,
                        temp.getBelonger(), temp.getCatalogId(), temp.getCatalogStatus(),
                        temp.getClazz(), temp.getColor(), temp.getCreateTime(), temp.getCreator(),
                        temp.getDescription(), etemp, temp.getInstanceId(),
                        temp.getInviteeType(), temp.getInvitees(),
                        temp.getLocation(), temp.getOrganizer(), temp.getPartStat(),
                        temp.getPriority(), temp.getPrivilege(), temp.getRecurrenceId(),
                        temp.getReminders(), temp.getScheduleId(), temp.getSequence(),
                        stemp, temp.getStatus(),
                        temp.getSummary(), temp.getTransp(), temp.getUid(),
                        temp.getStartTimeMillis(), temp.getEndTimeMillis()));
                startTime = startTime.plusDays(1);
            } else if (i == endDayCount) {
                // The last piece is added only if the end is not exactly 00:00:00 of this day.
                // Otherwise an event ending at 4 Mar 00:00:00 would get an empty 00:00–00:00 piece
                // on 4 Mar.
                if (end.getY() != startTime.getYear()
                        || end.getM() != startTime.getMonthOfYear()
                        || end.getD() != startTime.getDayOfMonth()
                        || end.getHr() != 0
                        || end.getMin() != 0
                        || end.getSec() != 0) {
                    // The last piece starts at midnight, keeps the real end time, and takes the
                    // event's own all-day flag.
                    Start stemp = new Start(startTime.getDayOfMonth(), 0,
                            startTime.getMonthOfYear(), 0, 0, startTime.getYear());
                    End etemp = new End(end.getD(), end.getHr(), end.getM(),
                            end.getMin(), end.getSec(), end.getY());
                    resultList.add(new ScheduleListItem(temp.getUniqueId(), temp.getRange(),
                            temp.getAllDay(),
                            temp.getBelonger(), temp.getCatalogId(), temp.getCatalogStatus(),
                            temp.getClazz(), temp.getColor(), temp.getCreateTime(),
                            temp.getCreator(), temp.getDescription(), etemp,
                            temp.getInstanceId(), temp.getInviteeType(), temp.getInvitees(),
                            temp.getLocation(), temp.getOrganizer(),
                            temp.getPartStat(), temp.getPriority(), temp.getPrivilege(),
                            temp.getRecurrenceId(),
                            temp.getReminders(), temp.getScheduleId(), temp.getSequence(),
                            stemp, temp.getStatus(),
                            temp.getSummary(), temp.getTransp(), temp.getUid(),
                            temp.getStartTimeMillis(),
                            temp.getEndTimeMillis()));
                }
            } else {
                // Each middle day is a full 00:00:00–23:59:59 piece and is always forced to
                // all-day (1).
                Start stemp = new Start(startTime.getDayOfMonth(), 0,
                        startTime.getMonthOfYear(), 0, 0, startTime.getYear());
                End etemp = new End(startTime.getDayOfMonth(), 23, startTime.getMonthOfYear(), 59,
                        59, startTime.getYear());
                resultList.add(new ScheduleListItem(temp.getUniqueId(), temp.getRange(), 1,
                        temp.getBelonger(), temp.getCatalogId(), temp.getCatalogStatus(),
                        temp.getClazz(), temp.getColor(), temp.getCreateTime(), temp.getCreator(),
                        temp.getDescription(), etemp, temp.getInstanceId(),
                        temp.getInviteeType(), temp.getInvitees(),
                        temp.getLocation(), temp.getOrganizer(), temp.getPartStat(),
                        temp.getPriority(), temp.getPrivilege(), temp.getRecurrenceId(),
                        temp.getReminders(), temp.getScheduleId(), temp.getSequence(),
                        stemp, temp.getStatus(),
                        temp.getSummary(), temp.getTransp(), temp.getUid(), temp.getStartTimeMillis(),
                        temp.getEndTimeMillis()));
                startTime = startTime.plusDays(1);
            }
        }
    }


    /**
     * Returns a new formatter on each call with the default locale, so callers never share one
     * SimpleDateFormat instance.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat create(String fmt) {
        return new SimpleDateFormat(fmt);
    }

    /**
     * 创建空的Item模型
     */
    public static EmptyIndexModel createEmpty(LocalDate time,
                                              int index,
                                              DateTime dateTime) {
        // An index of -1 means the day already exists in the list (see getInsertIndex), so no
        // placeholder is built.
        if (index == -1) {
            return null;
        }
        ScheduleRealItem model = new ScheduleRealItem();
        ScheduleListItem data = new ScheduleListItem();
        // The placeholder's start is 00:01 of the given day, going by the argument order hour 0,
        // minute 1.
        data.setStart(new Start(time.getDayOfMonth(), 0,
                time.getMonthOfYear(), 1, 0, time.getYear()));
        model.setItem(data);
        model.setEmptyData(true);
        // The caller passes midnight UTC, the same scale createRealData uses for startDayMillis.
        // This lets sort and getInsertIndex compare placeholders with real items.
        model.setStartDayMillis(dateTime.getMillis());
        // A placeholder shows its day header but never the month header.
        model.setShowDayTime(true);
        model.setShowMonthTime(false);
        return new EmptyIndexModel(index, model);
    }

    /**
     * 转换 ScheduleListItem 为 scheduleRealItem
     */
    public static ArrayList<ScheduleRealItem> createRealData(List<ScheduleListItem> data) {
        ArrayList<ScheduleRealItem> resultList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ScheduleListItem bean = data.get(i);
            Start start = bean.getStart();
            End end = bean.getEnd();

            ScheduleRealItem model = new ScheduleRealItem();
            // Every field is read in UTC, so the millisecond values mirror the stored wall-clock
            // fields without any zone shift.
            long startTime = new DateTime(start.getY(), start.getM(), start.getD(),
                    start.getHr(), start.getMin(),
                    start.getSec(), DateTimeZone.UTC).getMillis();
            long finalEndTime = new DateTime(end.getY(), end.getM(), end.getD(),
                    end.getHr(), end.getMin(),
                    end.getSec(), DateTimeZone.UTC).getMillis();
            // startMonthTime is the 1st of the start month and startDayTime is midnight of the
            // start day. sort uses both to group items and to decide which headers to show.
            long startMonthTime = new DateTime(start.getY(), start.getM(), 1,
                    0, 0, 0, DateTimeZone.UTC).getMillis();
            long startDayTime = new DateTime(start.getY(), start.getM(), start.getD(),
                    0, 0, 0, DateTimeZone.UTC).getMillis();
            model.setItem(bean);
            model.setStartTimeMillis(startTime);
            model.setEndTimeMillis(finalEndTime);
            // Example: a piece from 10:00 to 11:30 gives 5,400,000 ms. sort places longer pieces
            // first among items with equal start times.
            model.setDurationMillis(finalEndTime - startTime);
            model.setStartMonthMillis(startMonthTime);
            model.setStartDayMillis(startDayTime);
            // Header flags start false here; sort is what sets them.
            model.setShowMonthTime(false);
            model.setShowDayTime(false);
            model.setEmptyData(false);
            resultList.add(model);
        }
        return resultList;
    }

    /**
     * 从给定的集合中删除一个ITEM
     */
    public static void deleteScheduleItem(ArrayList<ScheduleRealItem> targetData,
                                          ScheduleListItem currentItem) {
        long id = currentItem.getScheduleId();
        // Matches are collected first and removed afterwards, so removal does not shift indexes
        // during the scan.
        List<ScheduleRealItem> deleteItems = new ArrayList<>();
        // For a recurring item, range 1 removes the pieces whose schedule id and recurrence id
        // both match, which is every day slice of that one occurrence. Range 3 removes every piece
        // with the schedule id. Any other range removes nothing.
        if (currentItem.getRecurrenceId() > 0) {
            if (currentItem.getRange() == 1) {
                // 删除这一场
                for (int i = 0; i < targetData.size(); i++) {
                    ScheduleRealItem item = targetData.get(i);
                    ScheduleListItem temp = item.getItem();
                    if (temp.getScheduleId() == id
                            && temp.getRecurrenceId() == currentItem.getRecurrenceId()) {
                        deleteItems.add(item);
                    }
                }
            } else if (currentItem.getRange() == 3) {
                // 删除这一系列
                for (int i = 0; i < targetData.size(); i++) {
                    ScheduleRealItem item = targetData.get(i);
                    ScheduleListItem temp = item.getItem();
                    if (temp.getScheduleId() == id) {
                        deleteItems.add(item);
                    }
                }
            }
            for (int i = 0; i < deleteItems.size(); i++) {
                ScheduleRealItem item = deleteItems.get(i);
                // remove(Object) removes the first element equal to item, using ScheduleRealItem's
                // equals.
                if (targetData.contains(item)) {
                    targetData.remove(item);
                }
            }
        } else {
            // A non-recurring item loses every piece that has its schedule id, which covers all of
            // its day slices.
            for (int i = 0; i < targetData.size(); i++) {
                ScheduleRealItem item = targetData.get(i);
                ScheduleListItem temp = item.getItem();
                if (temp.getScheduleId() == id) {
                    deleteItems.add(item);
                }
            }
            for (int i = 0; i < deleteItems.size(); i++) {
                ScheduleRealItem item = deleteItems.get(i);
                if (targetData.contains(item)) {
                    targetData.remove(item);
                }
            }
        }
    }

    /**
     * 此方法根据毫秒时间戳获取对应的 Calendar
     *
     * @return Calendar
     */
    public static Calendar getCalendar(long days) {
        // Uses the default time zone and locale, unlike the UTC Joda times used elsewhere in this
        // class.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(days);
        return calendar;
    }

    /**
     * 此方法获取月份的天数
     *
     * @param year           年
     * @param month          月
     * @return 该月天数
     */
    public static int getDayOfMonth(int year , int month) {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar months are 0-based, so a 1-based month here names the following month. Day 0
        // then rolls back to the last day of the wanted month. Example: (2024, 2) sets 0 March,
        // which becomes 29 Feb, so the result is 29.
        mCalendar.set(year , month , 0);
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 此方法获取两个时间的相隔天数（第一个时间早于第二个时间时为负数）
     *
     * @param startTime 指定的第一个时间
     * @param endTime   指定的第二个时间
     * @return 相隔天数
     */
    public static int getDayOffset(long startTime , long endTime) {
        // Only the earlier timestamp is cut back to midnight, and integer division then truncates
        // toward zero. Example: start 3 Mar 08:00 and end 1 Mar 20:00 turns the end into 1 Mar
        // 00:00, a gap of 2 days 8 hours, so the result is 2. Swapping the two arguments gives -2.
        if (startTime > endTime) {
            endTime = getDayStartTime(getCalendar(endTime)).getTimeInMillis();
        } else {
            startTime = getDayStartTime(getCalendar(startTime)).getTimeInMillis();
        }
        return (int) ((startTime - endTime) / (ONE_DAY));
    }

    /**
     * 此方法获取传入日期的 0 点的毫秒时间戳
     * @param mCalendar 指定天Calendar
     */
    public static Calendar getDayStartTime(Calendar mCalendar) {
        // Changes the passed Calendar in place and returns that same object.
        mCalendar.set(Calendar.HOUR_OF_DAY , 0);
        mCalendar.set(Calendar.MINUTE , 0);
        mCalendar.set(Calendar.SECOND , 0);
        mCalendar.set(Calendar.MILLISECOND , 0);
        return mCalendar;
    }

    /**
     * 获取给定时间在列表中的占位符的位置
     */
    public static EmptyIndexModel getInsertIndex(List<ScheduleRealItem> data,
                                                 LocalDate time) {
        // Midnight UTC of the target day, on the same scale as every item's startDayMillis.
        DateTime dateTime = new DateTime(time.getYear(),
                time.getMonthOfYear(),
                time.getDayOfMonth(),
                0, 0, 0, DateTimeZone.UTC);
        int index = 0;
        // An empty list, or one holding only a placeholder, gets the placeholder at index 0.
        if (data == null || data.size() == 0 || (data.size() == 1 && data.get(0).isEmptyData())) {
            index = 0;
            //数据为空，第一个位置
            return createEmpty(time, index, dateTime);

        } else if (data.size() == 1 && !data.get(0).isEmptyData()) {
            //只有一个非空的位置
            long sourceTime = data.get(0).getStartDayMillis();
            // With one real item: a later day goes to index 1, an earlier day to index 0, and the
            // same day gives -1, which makes createEmpty return null.
            long currentTime = dateTime.getMillis();
            if (currentTime > sourceTime)
                index = 1;
            else if (currentTime < sourceTime)
                index = 0;
            else index = -1;
            return createEmpty(time, index, dateTime);
        }

        // 未找到插入位置时（该日期已存在），不插入占位符
        index = -1;
        // Walks adjacent pairs and expects the list sorted by startDayMillis. Example: days [1
        // Mar, 1 Mar, 3 Mar] with target 2 Mar gives 2. Target 4 Mar gives 3 at the last pair.
        // Target 1 Mar or 3 Mar gives -1.
        for (int i = 0; i < data.size() - 1; i++) {
            long pre = data.get(i).getStartDayMillis();
            long next = data.get(i + 1).getStartDayMillis();
            long current = dateTime.getMillis();
            if (pre == current) {
                index = -1;
                break;
            } else {
                if (i == 0 && current < pre) {
                    index = i;
                    break;
                } else if (pre < current && current < next) {
                    index = i + 1;
                    break;
                }
            }
            // Checked only at the last pair, after the between test fails, so a target after the
            // last day appends at data.size().
            if (i == data.size() - 2 && current > next) {
                index = data.size();
                break;
            }
        }
        return createEmpty(time, index, dateTime);
    }

    /**
     * 根据请求状态，查询请求的数据区间
     */
    public static org.joda.time.LocalDate getRequestLocalData(RequestState requestState,
                                                              ArrayList<ScheduleRealItem> currentData) {
        org.joda.time.LocalDate requestLocalDate;
        // Needs a non-empty list, since get(0) is read. REFRESH goes two months back from the
        // first item's month; the other state goes to the month after the last item. Example:
        // first item 15 May gives 1 Mar, and last item 15 May gives 1 Jun. GregorianCalendar
        // months are 0-based, hence the -1.
        if (requestState == RequestState.REFRESH) {
            requestLocalDate = org.joda.time.LocalDate.fromCalendarFields(
                    new GregorianCalendar(currentData.get(0).
                            getItem().getStart().getY(),
                            currentData.get(0).getItem().getStart().getM() - 1, 1))
                    .minusMonths(2);
        } else {
            requestLocalDate = org.joda.time.LocalDate.fromCalendarFields(
                    new GregorianCalendar(currentData.get(currentData.size() - 1).getItem()
                            .getStart().getY(), currentData.get(currentData.size() - 1)
                            .getItem().getStart().getM() - 1, 1)).plusMonths(1);
        }
        return requestLocalDate;
    }

    /**
     * Both ends are End values. The Joda times use the default zone and are used only for weekday
     * and day-of-year lookups.
     */
    public static String getRuleTime(End start, End end, boolean allDay) {
        DateTime startTime = new DateTime(start.getY(), start.getM(), start.getD(),
                start.getHr(), start.getMin(),
                start.getSec());
        DateTime endTime = new DateTime(end.getY(), end.getM(), end.getD(),
                end.getHr(), end.getMin(),
                end.getSec());
        StringBuilder sb = new StringBuilder();
        // Within one year the year is left out when it is the current year, giving
        // "03月05日(weekday)"; otherwise the year is prepended.
        if (start.getY() == end.getY()) {
            String time = start.getY() == new DateTime().getYear()
                    ? (transform00(start.getM()) + "月" + transform00(start.getD()) + "日")
                    : (start.getY() + "年" + transform00(start.getM()) + "月" + transform00(start.getD()) + "日");
            sb.append(time).append("(").append(getWeek(startTime.getDayOfWeek())).append(")");
            // For an all-day range the end is read as exclusive, so one day is subtracted.
            // Example: 3 Mar to 5 Mar 00:00 shows 03月03日 to 03月04日. A one-day event (end 4 Mar
            // 00:00) shows only the start date.
            if (allDay) {
                DateTime realTime = new DateTime(end.getY(),
                        end.getM(), end.getD(),
                        end.getHr(), end.getMin(), end.getSec()).minusDays(1);
                if (startTime.getDayOfYear() != realTime.getDayOfYear()) {
                    String time1 = "-" + transform00(realTime.getMonthOfYear()) + "月"
                            + transform00(realTime.getDayOfMonth()) + "日("
                            + getWeek(realTime.getDayOfWeek()) + ")";
                    sb.append(time1);
                }
            } else if (start.getM() == end.getM() && start.getD() == end.getD()) {
                sb.append(transform00(start.getHr())).append(":").append(transform00(start.getMin()))
                        .append("-").append(transform00(end.getHr())).append(":").append(transform00(end.getMin()));
            } else {
                sb.append(transform00(start.getHr())).append(":").append(transform00(start.getMin()))
                        .append("-").append(transform00(end.getM())).append("月")
                        .append(transform00(end.getD())).append("日").append("(")
                        .append(getWeek(endTime.getDayOfWeek())).append(")")
                        .append(transform00(end.getHr())).append(":").append(transform00(end.getMin()));
            }
        } else {
            // Across years both dates carry their year, for all-day and timed ranges alike.
            String time = (start.getY() + "年" + transform00(start.getM())
                    + "月" + transform00(start.getD()) + "日") + "(" + getWeek(startTime.getDayOfWeek()) + ")";

            if (allDay) {
                DateTime realTime = new DateTime(end.getY(), end.getM(),
                        end.getD(), end.getHr(),
                        end.getMin(), end.getSec()).minusDays(1);
                String timeEnd = "-" + realTime.getYear() + "年"
                        + transform00(realTime.getMonthOfYear()) + "月"
                        + transform00(realTime.getDayOfMonth()) + "日"
                        + "(" + getWeek(realTime.getDayOfWeek()) + ")";
                sb.append(time).append(timeEnd);
            } else {
                sb.append(time)
                        .append(transform00(start.getHr()))
                        .append(":").append(transform00(start.getMin()))
                        .append("-")
                        .append(end.getY())
                        .append("年").append(transform00(end.getM()))
                        .append("月").append(transform00(end.getD()))
                        .append("日")
                        .append("(")
                        .append(getWeek(endTime.getDayOfWeek()))
                        .append(")")
                        .append(transform00(end.getHr()))
                        .append(":")
                        .append(transform00(end.getMin()));

            }
        }
        return sb.toString();
    }

    public static String transform00(int num) {
        // Pads 0–9 to two digits, such as 7 to "07". Negative numbers and numbers of 10 or more
        // are returned unchanged.
        if (num < 10 && num > -1) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * 日历的操作，如新增、修改、删除等操作后，日历列表的数据进行调整
     *
     * @param operate 日历操作相关
     * @param source  原始数据
     */
    public static ArrayList<ScheduleRealItem> operate(ScheduleStatusEvent operate,
                                                      ArrayList<ScheduleRealItem> source,
                                                      Start startRegion, End endRegion,
                                                      ForceRefreshListener refreshListener) {
        // A null event or item returns null, not the source list.
        if (operate == null || operate.getItem() == null) {
            return null;
        }
        OperateStatusEnum status = operate.getStatusEnum();
        ScheduleListItem item = operate.getItem();
        // Each branch except the last changes source in place; addScheduleItem sorts and returns
        // that same list.
        if (status == OperateStatusEnum.NEW) {
            //增加
            return addScheduleItem(source, startRegion, endRegion, item, refreshListener);
        } else if (status == OperateStatusEnum.UPDATE) {
            //修改，需要重新进行一次排序
            if (item.getRecurrenceId() > 0) {
                // Only a single-occurrence update (range 1) is patched locally. Because
                // addScheduleItem forwards any item with a recurrence id to forceRefresh, the
                // occurrence is removed here and a reload is requested rather than re-added. Other
                // ranges only refresh.
                if (item.getRange() == 1) {
                    deleteScheduleItem(source, item);
                    addScheduleItem(source, startRegion, endRegion, item, refreshListener);
                } else {
                    refreshListener.forceRefresh();
                }
            } else {
                // A non-recurring update drops all old day pieces by schedule id and then splits
                // and inserts the new version.
                deleteScheduleItem(source, item);
                addScheduleItem(source, startRegion, endRegion, item, refreshListener);
            }
        } else if (status == OperateStatusEnum.DELETE) {
            //删除
            deleteScheduleItem(source, item);
        } else {
            //操作，需要重新调整状态
            long id = item.getScheduleId();
            // Any other status copies only the outer list; items are shared, so the setPartStat
            // calls also change the objects held in source. The returned list is a different
            // ArrayList from source.
            ArrayList<ScheduleRealItem> safeList =
                    new ArrayList<>(Collections.synchronizedList(source));
            for (int i = 0; i < safeList.size(); i++) {
                ScheduleRealItem temp = safeList.get(i);
                if (id == temp.getItem().getScheduleId()) {
                    temp.getItem().setPartStat(item.getPartStat());
                    safeList.set(i, temp);
                }
            }
            return safeList;
        }
        return source;
    }


    public static ArrayList<ScheduleRealItem> sort(ArrayList<ScheduleRealItem> data) {
        // Order: start day ascending, then start time ascending, then longer duration first, then
        // create time ascending. A comparison that throws counts as equal (0).
        Collections.sort(data, new Comparator<ScheduleRealItem>() {
            @Override
            public int compare(ScheduleRealItem o1, ScheduleRealItem o2) {
                try {
                    long monthTime1 = o1.getStartDayMillis();
                    long monthTime2 = o2.getStartDayMillis();
                    //先对开始的日期进行比较
                    if (monthTime1 > monthTime2)
                        return 1;
                    else if (monthTime1 < monthTime2)
                        return -1;
                    else {
                        if (o1.getStartTimeMillis() > o2.getStartTimeMillis())
                            return 1;
                        else if (o1.getStartTimeMillis() < o2.getStartTimeMillis())
                            return -1;
                        else {
                            if (o1.getDurationMillis() > o2.getDurationMillis())
                                return -1;
                            else if (o1.getDurationMillis() < o2.getDurationMillis())
                                return 1;
                            else {
                                if (o1.getItem().getCreateTime() > o2.getItem().getCreateTime())
                                    return 1;
                                else if (o1.getItem().getCreateTime() < o2.getItem().getCreateTime())
                                    return -1;
                                else return 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        //重新排序后，需要调整数据显示
        if (data.size() > 0) {
            // The first item always shows both the day and the month header.
            data.get(0).setShowDayTime(true);
            data.get(0).setShowMonthTime(true);
        }
        // An item shows the day header only when its day differs from the previous item's, and the
        // month header likewise. Example: 31 Mar, 1 Apr, 1 Apr gives the second both headers and
        // the third neither.
        for (int i = 1; i < data.size(); i++) {
            ScheduleRealItem currentItem = data.get(i);
            ScheduleRealItem originItem = data.get(i - 1);
            if (currentItem.getStartDayMillis() == originItem.getStartDayMillis()) {
                currentItem.setShowDayTime(false);
            } else {
                currentItem.setShowDayTime(true);
            }

            if (currentItem.getStartMonthMillis() == originItem.getStartMonthMillis()) {
                currentItem.setShowMonthTime(false);
            } else {
                currentItem.setShowMonthTime(true);
            }
        }
        return data;
    }

    /**
     * 对集合中的每一个日程进行拆分成以天为单位的日程进行显示
     *
     * @param source 原始集合
     * @return 新的集合
     */
    public static List<ScheduleListItem> splitToDay(List<ScheduleListItem> source,
                                                    Start startRegion, End endRegion) {
        // 当前Frag 所涉及的时间
        long requestStartTime = new DateTime(startRegion.getY(), startRegion.getM(), startRegion.getD(),
                startRegion.getHr(), startRegion.getMin(),
                startRegion.getSec(), DateTimeZone.UTC).getMillis();
        // Region bounds in UTC millis, on the same scale as each event's start and end below.
        long requestEndTime = new DateTime(endRegion.getY(), endRegion.getM(), endRegion.getD(),
                endRegion.getHr(), endRegion.getMin(),
                endRegion.getSec(), DateTimeZone.UTC).getMillis();

        ArrayList<ScheduleListItem> resultList = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            ScheduleListItem temp = source.get(i);
            Start start = temp.getStart();
            End end = temp.getEnd();
            long startDateTime = new DateTime(start.getY(), start.getM(), start.getD(),
                    start.getHr(), start.getMin(),
                    start.getSec(), DateTimeZone.UTC).getMillis();
            long endDateTime = new DateTime(end.getY(), end.getM(), end.getD(),
                    end.getHr(), end.getMin(),
                    end.getSec(), DateTimeZone.UTC).getMillis();

            // An event start equal to the region start takes the region start, which is the same
            // instant. An event wholly outside the region on other days gets a start day count
            // above its end day count, so commonSplit adds nothing for it.
            if (startDateTime > requestStartTime) {
                // 事件开始时间在请求时间内
                if (endDateTime < requestEndTime) {
                    // 事件开始时间和结束时间在请求事件内部
                    commonSplit(resultList, temp, start, end,
                            startDateTime / ONE_DAY, endDateTime / ONE_DAY);
                } else {
                    // 事件开始时间在内部，结束时间在外部
                    commonSplit(resultList, temp, start, endRegion,
                            startDateTime / ONE_DAY, requestEndTime / ONE_DAY);
                }
            } else {
                // 事件开始时间在请求时间外部
                if (endDateTime < requestEndTime) {
                    // 事件开始时间在外部，结束时间在内部
                    commonSplit(resultList, temp, startRegion, end,
                            requestStartTime / ONE_DAY, endDateTime / ONE_DAY);
                } else {
                    // 事件开始时间和结束时间在请求事件外部
                    commonSplit(resultList, temp, startRegion, endRegion,
                            requestStartTime / ONE_DAY, requestEndTime / ONE_DAY);
                }
            }
        }
        return resultList;
    }

    /**
     * 此方法获取传入时间所在月份最后一天 23:59:59 的结束时间
     */
    public static End transformEnd(DateTime time) {
        // Last day of the time's month at 23:59:59, found with getMaximumValue. Example: any time
        // in Feb 2024 gives 29 Feb 23:59:59.
        End end = new End(time.dayOfMonth().getMaximumValue(),
                23,
                time.getMonthOfYear(),
                59,
                59,
                time.getYear());
        return end;
    }

    /**
     * The 1st of the time's month at 00:00:00. Paired with transformEnd, it bounds a whole month
     * in the Start/End form that splitToDay takes as a region.
     */
    public static Start transformStart(DateTime time) {
        Start start = new Start(1,
                0,
                time.getMonthOfYear(),
                0,
                0,
                time.getYear());
        return start;
    }

    /**
     * 获取最后一个显示item在列表中的插入位置
     *
     * @param currentData   当前数据源
     * @param responseData  数据请求返回的数据源
     * @return 本次请求的数据适合在当前数据源插入的位置
     */
    public static int getInsertIndex(RequestState requestState,
                                     ArrayList<ScheduleRealItem> currentData,
                                     List<? extends ScheduleRealItem> responseData) {
        int insertIndex = 0;
        // REFRESH inserts before the first current item whose day is after the last response
        // item's day, or at 0 if there is none. Example: current days [5, 6, 8] with last response
        // day 6 gives 2. responseData must be non-empty.
        if (requestState == RequestState.REFRESH) {
            //向上刷新的插入，判断上方
            ScheduleRealItem lastItem = responseData.get(responseData.size() - 1);
            for (int i = 0; i < currentData.size(); i++) {
                if (lastItem.getStartDayMillis() < currentData.get(i).getStartDayMillis()) {
                    insertIndex = i;
                    break;
                }
            }
        } else {
            //向下刷新的插入，判断下方
            insertIndex = currentData.size();
            ScheduleRealItem firstItem = responseData.get(0);
            for (int i = currentData.size() - 1; i >= 0; i--) {
                if (currentData.get(i).getStartDayMillis() < firstItem.getStartDayMillis()) {
                    insertIndex = (i + 1);
                    break;
                }
            }
        }
        return insertIndex;
    }

    /**
     * 根据对应的值，转换为中文日期
     */
    public static String getWeek(int type) {
        String mWeek = "";
        // Joda's getDayOfWeek returns ISO values, with 1 for Monday through 7 for Sunday, which
        // matches this mapping. Any other value gives an empty string.
        if (type == 1) {
            mWeek = "周一";
        } else if (type == 2) {
            mWeek = "周二";
        } else if (type == 3) {
            mWeek = "周三";
        } else if (type == 4) {
            mWeek = "周四";
        } else if (type == 5) {
            mWeek = "周五";
        } else if (type == 6) {
            mWeek = "周六";
        } else if (type == 7) {
            mWeek = "周日";
        }
        return mWeek;
    }


}
