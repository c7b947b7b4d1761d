/*
 * Lays out one page of date cells in a seven-column grid, creating one adapter cell per date and
 * binding each through the owning calendar's adapter with a shared CalendarHelper. Clicks go back
 * to BaseCalendar.onClickDate with the cell's date. onMeasure fixes a common row height that
 * getDistanceFromTop uses to report how far a date's row sits from the page top, which NCalendar
 * uses to slide the month view when collapsing.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历的一页：按 7 列排列适配器创建的格子
 */
@SuppressLint("ViewConstructor")
public class CalendarView extends ViewGroup implements ICalendarView {

    private static final int COLUMNS = 7;

    private final BaseCalendar baseCalendar;
    private final CalendarHelper calendarHelper;
    private final List<LocalDate> dateList;
    private final List<View> itemViews = new ArrayList<>();
    private int rowHeight;

    public CalendarView(Context context, BaseCalendar baseCalendar, LocalDate pagerInitialDate, List<LocalDate> dateList) {
        super(context);
        this.baseCalendar = baseCalendar;
        this.dateList = dateList;
        this.calendarHelper = new CalendarHelper(baseCalendar, pagerInitialDate, dateList);
        CalendarAdapterApi adapter = baseCalendar.getCalendarAdapter();
        // Without an adapter the page stays empty and notifyCalendarView does nothing.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < dateList.size(); i++) {
            View itemView = adapter.getCalendarItemView(context);
            // A null cell is simply not added.
            if (itemView == null) {
                continue;
            }
            final LocalDate date = dateList.get(i);
            // Each listener captures its own date, so no lookup is needed on click.
            itemView.setOnClickListener(v -> this.baseCalendar.onClickDate(date));
            itemViews.add(itemView);
            addView(itemView);
        }
        // Bound once at creation; BaseCalendar.notifyCalendar rebinds after later changes.
        notifyCalendarView();
    }

    @Override
    public LocalDate getPagerInitialDate() {
        return calendarHelper.getPagerInitialDate();
    }

    public List<LocalDate> getCurrPagerDateList() {
        return dateList;
    }

    @Override
    public void notifyCalendarView() {
        CalendarAdapterApi adapter = baseCalendar.getCalendarAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            adapter.onBindView(calendarHelper, i, itemViews.get(i), dateList.get(i));
        }
    }

    @Override
    public void notify(List<String> dots) {
        // Dots are stored in the helper before rebinding, so onBindView can read them.
        calendarHelper.setDotList(dots);
        notifyCalendarView();
    }

    private int getRows() {
        // Rounds up: 42 dates give 6 rows, 35 give 5, 36 give 6.
        return (dateList.size() + COLUMNS - 1) / COLUMNS;
    }

    /**
     * 日期所在行的顶部到这一页顶部的距离；不在这一页时为 0
     */
    public int getDistanceFromTop(LocalDate localDate) {
        int index = dateList.indexOf(localDate);
        // rowHeight comes from the last onMeasure, so this returns 0 before the first measure.
        // With rowHeight 100, index 16 sits in row 2 and gives 200.
        return index < 0 ? 0 : index / COLUMNS * rowHeight;
    }

    /**
     * 基准行（选中日期、今天或当月 1 号所在行）到顶部的距离
     */
    public int getPivotDistanceFromTop() {
        return getDistanceFromTop(getPivotDate());
    }

    private LocalDate getPivotDate() {
        LocalDate pagerInitialDate = getPagerInitialDate();
        // The first selected date that is on this page and in the page's own month wins, so a
        // neighbouring-month date in the grid is skipped; then today under the same test; then the
        // page base date.
        for (LocalDate selected : baseCalendar.getAllSelectListDate()) {
            if (dateList.contains(selected) && baseCalendar.isCurrentPage(pagerInitialDate, selected)) {
                return selected;
            }
        }
        LocalDate today = LocalDate.now();
        if (dateList.contains(today) && baseCalendar.isCurrentPage(pagerInitialDate, today)) {
            return today;
        }
        return pagerInitialDate;
    }

    /**
     * 这一页第一天（周视图即该周第一天）
     */
    public LocalDate getFirstDate() {
        return dateList.isEmpty() ? getPagerInitialDate() : dateList.get(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 703 gives 100 px cells, leaving 3 px unused on the right in
        // onLayout.
        int cellWidth = width / COLUMNS;
        int maxHeight = 0;
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View itemView : itemViews) {
            itemView.measure(cellWidthSpec, unspecified);
            maxHeight = Math.max(maxHeight, itemView.getMeasuredHeight());
        }
        // Cells are measured twice, first unconstrained to find the tallest, then forced to that
        // height so every row is equal. With no cells or zero heights a row is as tall as a cell
        // is wide.
        rowHeight = maxHeight > 0 ? maxHeight : cellWidth;
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
        for (View itemView : itemViews) {
            itemView.measure(cellWidthSpec, rowHeightSpec);
        }
        int contentHeight = rowHeight * getRows();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : contentHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            // Cells fill row by row: index 9 lands in row 1, column 2.
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = column * cellWidth;
            int top = row * rowHeight;
            itemView.layout(left, top, left + cellWidth, top + rowHeight);
        }
    }

}
