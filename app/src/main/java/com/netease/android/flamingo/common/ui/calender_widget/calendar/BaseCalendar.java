/*
 * Pages through dates with a ViewPager whose adapter is rebuilt whenever the cell adapter, the
 * initial date or the date range is set, creating one CalendarView per page as the five abstract
 * page methods define. All page math counts from startDate, and each page carries its Integer
 * position as tag so the current page is found with findViewWithTag(getCurrentItem()). Selection
 * lives in one shared list that pages read when they bind. Jumps, clicks, swipes and
 * initialization reach the listeners through dispatchDateChange, which records lastDate and
 * notifies the cell adapter and three listeners. A jump to another page parks its date in the
 * pending fields until onPageSelected arrives.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.ui.calender_widget.constant.CheckModel;
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior;
import com.netease.android.flamingo.common.ui.calender_widget.listener.OnCalendarChangedListener;
import com.netease.android.flamingo.common.ui.calender_widget.listener.OnMWDateChangeListener;
import com.netease.android.flamingo.common.ui.calender_widget.listener.PageChangeListener;
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右翻页的日历，每页是一个 {@link CalendarView}，页面以位置作为 tag
 */
public abstract class BaseCalendar extends ViewPager {

    private static final String DEFAULT_START_DATE = "1901-02-01";
    private static final String DEFAULT_END_DATE = "2099-12-31";

    /**
     * Read once from the firstDayOfWeek attribute, defaulting to CalendarUtil.SUNDAY; subclasses
     * pass it to CalendarUtil so page dates start on that weekday.
     */
    protected final int firstDayOfWeek;
    private CalendarAdapterApi calendarAdapter;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    /**
     * The one selection list, cleared and refilled in place; getAllSelectListDate hands out this
     * same list, so pages and listeners see later changes.
     */
    private final List<LocalDate> allSelectListDate = new ArrayList<>();
    /**
     * Inclusive bounds checked by isAvailable; startDate is also the anchor that page 0 is counted
     * from, and endDate fixes the page count in rebuild.
     */
    private LocalDate startDate = new LocalDate(DEFAULT_START_DATE);
    private LocalDate endDate = new LocalDate(DEFAULT_END_DATE);
    /**
     * Page shown after each rebuild when it lies inside the range; otherwise startDate is used.
     */
    private LocalDate initializeDate = LocalDate.now();

    private OnCalendarChangedListener onCalendarChangedListener;
    private OnMWDateChangeListener onMWDateChangeListener;
    private PageChangeListener pageChangeListener;

    /** 翻页由 jump 或点击其他月日期引起时，翻到后要选中的日期及来源 */
    private LocalDate pendingDate;
    /**
     * When false, the parked jump turns the page without touching the selection.
     */
    private boolean pendingCheck;
    private DateChangeBehavior pendingBehavior;
    /** 重建页面期间的页面选择不作为翻页处理 */
    private boolean rebuilding;
    /** 上一次回调的日期，翻页时据此推算新页的默认日期 */
    LocalDate lastDate;

    /**
     * Kept in a field so rebuild can remove an earlier posted copy before posting again.
     */
    private final Runnable initializeRunnable = this::dispatchInitialize;

    public BaseCalendar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styled attributes are read once and recycled right after, since firstDayOfWeek is final.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        firstDayOfWeek = attributes.getInt(R.styleable.NCalendar_firstDayOfWeek, CalendarUtil.SUNDAY);
        attributes.recycle();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setCurrentItem inside rebuild can fire onPageSelected; the flag keeps that from
                // being handled as a page turn.
                if (!rebuilding) {
                    onPageChanged(position);
                }
            }
        });
    }

    /** 起始日期与日期之间相差的页数 */
    protected abstract int getTwoDateCount(LocalDate start, LocalDate date);

    /** 起始日期之后第 count 页的基准日期 */
    protected abstract LocalDate getIntervalDate(LocalDate start, int count);

    /** 一页的全部日期 */
    protected abstract List<LocalDate> getPageDates(LocalDate pagerInitialDate);

    /** 日期是否属于基准日期所在的页（月视图比较月份） */
    public abstract boolean isCurrentPage(LocalDate pagerInitialDate, LocalDate localDate);

    /** 翻页且未指定日期时默认选中的日期 */
    protected abstract LocalDate getPageDefaultDate(LocalDate pagerInitialDate, LocalDate lastDate);

    public void setCalendarAdapter(CalendarAdapterApi calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
        // Nothing is paged until a cell adapter is set, because rebuild returns early without one.
        rebuild();
    }

    public CalendarAdapterApi getCalendarAdapter() {
        return calendarAdapter;
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
    }

    public CheckModel getCheckMode() {
        return checkModel;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    public void setOnMWDateChangeListener(OnMWDateChangeListener onMWDateChangeListener) {
        this.onMWDateChangeListener = onMWDateChangeListener;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 首次显示的日期，格式 yyyy-MM-dd
     */
    public void setInitializeDate(String date) {
        // Parsed by Joda's LocalDate string constructor; rebuild then opens this date's page only
        // if it is inside the range.
        initializeDate = new LocalDate(date);
        rebuild();
    }

    public String getInitializeDate() {
        return initializeDate.toString("yyyy-MM-dd");
    }

    /**
     * 可选日期区间，格式 yyyy-MM-dd；区间外的日期不能点击
     */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        startDate = new LocalDate(startFormatDate);
        endDate = new LocalDate(endFormatDate);
        rebuild();
    }

    /**
     * 设置选中日期，不回调
     */
    public void setCheckData(LocalDate localDate) {
        // A null date leaves the selection empty; the pages held by the pager are rebound but no
        // listener is called.
        allSelectListDate.clear();
        if (localDate != null) {
            allSelectListDate.add(localDate);
        }
        notifyCalendar();
    }

    public List<LocalDate> getAllSelectListDate() {
        return allSelectListDate;
    }

    public boolean isAvailable(LocalDate localDate) {
        // Both ends inclusive: a date equal to startDate or endDate is available.
        return !localDate.isBefore(startDate) && !localDate.isAfter(endDate);
    }

    /** 当前页的全部日期 */
    public List<LocalDate> getCurrPagerDateList() {
        // Falls back to computing the dates when the current page view hasn't been created yet,
        // and returns null before the first rebuild.
        CalendarView view = findViewWithTag(getCurrentItem());
        if (view != null) {
            return view.getCurrPagerDateList();
        }
        return getAdapter() == null ? null : getPageDates(getIntervalDate(pageStartDate(), getCurrentItem()));
    }

    /** 当前页的第一天 */
    public LocalDate getFirstDate() {
        List<LocalDate> dates = getCurrPagerDateList();
        // An empty or missing list yields initializeDate instead.
        return dates == null || dates.isEmpty() ? initializeDate : dates.get(0);
    }

    /** 当前页基准行到顶部的距离 */
    public int getPivotDistanceFromTop() {
        CalendarView view = findViewWithTag(getCurrentItem());
        // Returns 0 while the current page view doesn't exist yet.
        return view == null ? 0 : view.getPivotDistanceFromTop();
    }

    /** 当前页中日期所在行到顶部的距离 */
    public int getDistanceFromTop(LocalDate localDate) {
        CalendarView view = findViewWithTag(getCurrentItem());
        return view == null ? 0 : view.getDistanceFromTop(localDate);
    }

    /** 重新绑定所有已创建的页面 */
    public void notifyCalendar() {
        // Only pages the pager currently holds as children are rebound; pages created later bind
        // themselves in the CalendarView constructor.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ICalendarView) {
                ((ICalendarView) child).notifyCalendarView();
            }
        }
    }

    public void toLastPager() {
        // No bounds check here; ViewPager clamps the index to the adapter's range.
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void toNextPager() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    /** 跳到某天并选中 */
    public void jumpDate(int year, int month, int day) {
        jump(new LocalDate(year, month, day), true, DateChangeBehavior.API);
    }

    /**
     * 跳到某天；isCheck 为 true 时选中它。behavior 原样交给回调
     */
    public void jump(LocalDate localDate, boolean isCheck, DateChangeBehavior behavior) {
        // Null and out-of-range dates are ignored with no callback.
        if (localDate == null || !isAvailable(localDate)) {
            return;
        }
        // getAdapter() stays null until rebuild has run, which needs a cell adapter.
        if (getAdapter() == null) {
            // 还没有页面：作为首次显示的日期
            initializeDate = localDate;
            if (isCheck) {
                setCheckData(localDate);
            }
            return;
        }
        // Page index is the number of months or weeks between startDate and the date, as the
        // subclass counts them.
        int position = getTwoDateCount(pageStartDate(), localDate);
        if (position != getCurrentItem()) {
            pendingDate = localDate;
            pendingCheck = isCheck;
            pendingBehavior = behavior;
            // Only CLICK_PAGE scrolls smoothly; other sources switch at once. The date is parked
            // first because onPageSelected, which reads it, can fire during this call.
            setCurrentItem(position, behavior == DateChangeBehavior.CLICK_PAGE);
        } else {
            if (isCheck) {
                setCheckData(localDate);
            }
            // Same page: no page turn will come, so select and notify here directly.
            dispatchDateChange(localDate, behavior);
        }
    }

    /** 格子被点击 */
    void onClickDate(LocalDate localDate) {
        if (!isAvailable(localDate)) {
            return;
        }
        // Base date of the current page, derived from startDate and the current index.
        LocalDate pagerInitialDate = getIntervalDate(pageStartDate(), getCurrentItem());
        // A neighbouring-month cell shown in a month grid fails this test and turns the page
        // instead, selecting that date once the turn lands.
        if (isCurrentPage(pagerInitialDate, localDate)) {
            setCheckData(localDate);
            dispatchDateChange(localDate, DateChangeBehavior.CLICK);
        } else {
            jump(localDate, true, DateChangeBehavior.CLICK_PAGE);
        }
    }

    private void onPageChanged(int position) {
        LocalDate date;
        DateChangeBehavior behavior;
        // A parked date from jump wins over the page default; it is cleared here so a later swipe
        // takes the default path.
        if (pendingDate != null) {
            date = pendingDate;
            behavior = pendingBehavior;
            if (pendingCheck) {
                allSelectListDate.clear();
                allSelectListDate.add(date);
            }
            pendingDate = null;
        } else {
            LocalDate pagerInitialDate = getIntervalDate(pageStartDate(), position);
            behavior = DateChangeBehavior.PAGE;
            // Swipes select the page's default date only in SINGLE_DEFAULT_CHECKED mode; otherwise
            // the selection is left alone and the page's base date is reported.
            if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
                date = getPageDefaultDate(pagerInitialDate, lastDate);
                allSelectListDate.clear();
                allSelectListDate.add(date);
            } else {
                date = pagerInitialDate;
            }
        }
        // Pages are rebound before the callbacks fire, so they already show the new selection.
        notifyCalendar();
        dispatchDateChange(date, behavior);
    }

    private void rebuild() {
        if (calendarAdapter == null) {
            return;
        }
        rebuilding = true;
        // Captured once, so every page of this adapter is computed from the same anchor.
        LocalDate start = pageStartDate();
        // Pages run from the start's page to endDate's page inclusive, hence +1: if
        // getTwoDateCount gives 5 there are 6 pages.
        final int count = getTwoDateCount(start, endDate) + 1;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                LocalDate pagerInitialDate = getIntervalDate(start, position);
                CalendarView view = new CalendarView(getContext(), BaseCalendar.this, pagerInitialDate, getPageDates(pagerInitialDate));
                // The tag is the boxed position, matching the Integer that
                // findViewWithTag(getCurrentItem()) boxes elsewhere.
                view.setTag(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // An initializeDate outside the range falls back to startDate, the same choice
        // dispatchInitialize makes.
        LocalDate date = isAvailable(initializeDate) ? initializeDate : startDate;
        setCurrentItem(getTwoDateCount(start, date), false);
        rebuilding = false;
        // A jump parked before the rebuild would point at an old page index, so it is dropped.
        pendingDate = null;
        // Several rebuilds in a row from the adapter, date and interval setters leave only one
        // initialize dispatch, which runs after the current message so the pages can exist.
        removeCallbacks(initializeRunnable);
        post(initializeRunnable);
    }

    private void dispatchInitialize() {
        LocalDate date = isAvailable(initializeDate) ? initializeDate : startDate;
        // Selection is seeded only when nothing is chosen yet, so a date set through setCheckData
        // before this runs survives.
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED && allSelectListDate.isEmpty()) {
            allSelectListDate.add(date);
        }
        notifyCalendar();
        dispatchDateChange(date, DateChangeBehavior.INITIALIZE);
    }

    private void dispatchDateChange(LocalDate localDate, DateChangeBehavior behavior) {
        // Set before the page lookup, so NCalendar's sync check and the week default-date logic
        // see this date even when the callbacks are deferred.
        lastDate = localDate;
        View view = findViewWithTag(getCurrentItem());
        if (view == null) {
            // 页面尚未布局，布局后再回调
            final DateChangeBehavior later = behavior;
            // If the page is still missing when this posted retry runs, the callbacks for this
            // change are dropped.
            post(() -> {
                if (findViewWithTag(getCurrentItem()) != null) {
                    dispatchDateChange(localDate, later);
                }
            });
            return;
        }
        ICalendarView calendarView = (ICalendarView) view;
        if (calendarAdapter != null) {
            // Order: the cell adapter learns the current page first, then the page listener, the
            // month/week sync listener and finally the public change listener.
            calendarAdapter.setICalendarView(calendarView);
        }
        if (pageChangeListener != null) {
            pageChangeListener.change(calendarView);
        }
        if (onMWDateChangeListener != null) {
            onMWDateChangeListener.onMwDateChange(this, localDate, allSelectListDate);
        }
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, localDate.getYear(), localDate.getMonthOfYear(), localDate, behavior);
        }
    }

    private LocalDate pageStartDate() {
        return startDate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a non-exact height, such as the WRAP_CONTENT NCalendar uses, is resolved here:
        // pages are measured at the inner width with unspecified height and the tallest wins.
        // Pages of 300 and 360 with 8 px top and bottom padding give an exact 376.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = 0;
            // With no pages yet the height is just the padding.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
