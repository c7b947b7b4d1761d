/*
 * Builds one to three wheels for choosing a time within a range, as set by the type flags given to
 * Builder. The constructor rounds the range ends to the finest column's unit, then creates each
 * requested wheel and wires its selection listener. Every change, from a wheel or from
 * setSelectedDate, goes through select. select clamps the time to the range, snaps it to the
 * column steps, and rebuilds the hour and minute wheels so they offer only values valid on the
 * chosen day and hour. mSelected holds that shared current value, and the wheel listeners report
 * it through notifySelected.
 */
package com.netease.android.flamingo.common.ui.views.pickerview.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.android.flamingo.common.ui.views.pickerview.adapter.NumericWheelAdapter;
import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time wheels. The type is a set of column flags: TYPE_MIXED_DATE (or TYPE_DATE for a
 * date-only picker) gives one wheel of whole days, TYPE_HOUR a wheel of hours and TYPE_MINUTE a
 * wheel of minutes in steps of the minute offset. The selectable range bounds every wheel.
 */
public class TimePicker extends BasePicker {

    /** One wheel of days, for a picker without time wheels. */
    public static final int TYPE_DATE = 0x03;
    /**
     * Flags combine with |; for example, TYPE_MIXED_DATE | TYPE_HOUR | TYPE_MINUTE gives day, hour
     * and minute wheels.
     */
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;
    /** One wheel of days, shown beside the time wheels. */
    public static final int TYPE_MIXED_DATE = 0x20;

    /**
     * A nominal day; daysBetween rounds so that days made shorter or longer by a daylight-saving
     * shift still count as one.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    public interface Formatter {
        /**
         * @param type  the wheel's type flag
         * @param value the day's start in millis for a day wheel, else the hour or minute
         */
        CharSequence format(TimePicker picker, int type, int position, long value);
    }

    /**
     * Days as "yyyy-MM-dd EEE", hours and minutes as two digits.
     */
    public static class DefaultFormatter implements Formatter {
        /**
         * Formats in the default locale and time zone current when the formatter is made.
         */
        private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault());

        @Override
        public CharSequence format(TimePicker picker, int type, int position, long value) {
            if (type == TYPE_MIXED_DATE || type == TYPE_DATE) {
                return mDateFormat.format(new Date(value));
            }
            // Hours and minutes are padded to two digits, so 5 shows as 05.
            return String.format(Locale.getDefault(), "%02d", value);
        }
    }

    private final int mType;
    private final int mDateType;
    private final int mTimeMinuteOffset;
    private final OnTimeSelectListener mListener;
    private final Formatter mFormatter;
    /**
     * mStart and mEnd are the range ends after rounding to the columns' steps; select clamps every
     * selection between them.
     */
    private final Calendar mStart;
    private final Calendar mEnd;
    /**
     * Midnight of mStart's day: the day wheel's position 0 and the base for day indexes.
     */
    private final Calendar mStartDay;
    /**
     * Current value, shared by select and the wheel listeners.
     */
    private final Calendar mSelected = Calendar.getInstance();

    /**
     * Each wheel stays null when its flag is absent, and select skips it.
     */
    private PickerView<Long> mDatePicker;
    private PickerView<Integer> mHourPicker;
    private PickerView<Integer> mMinutePicker;

    private TimePicker(Builder builder) {
        super(builder.mContext);
        mType = builder.mType;
        // TYPE_MIXED_DATE wins; TYPE_DATE counts only when both of its bits are set; otherwise 0
        // means no day wheel.
        mDateType = (mType & TYPE_MIXED_DATE) != 0 ? TYPE_MIXED_DATE
            : ((mType & TYPE_DATE) == TYPE_DATE ? TYPE_DATE : 0);
        // At least 1, because the offset is a divisor in the minute math.
        mTimeMinuteOffset = Math.max(1, builder.mTimeMinuteOffset);
        mListener = builder.mListener;
        mFormatter = builder.mFormatter == null ? new DefaultFormatter() : builder.mFormatter;
        mInterceptor = builder.mInterceptor;
        mCheckedItemRes = builder.mCheckedItemRes;
        if (builder.mCheckedPosEnum != null) {
            mCheckedPosEnum = builder.mCheckedPosEnum;
        }

        // unit is the finest column's step, used to drop an excluded end. With minutes, a start of
        // 10:00 that is not contained becomes 10:01, which roundToStep with offset 15 lifts to
        // 10:15.
        long unit = (mType & TYPE_MINUTE) != 0 ? 60 * 1000L
            : ((mType & TYPE_HOUR) != 0 ? 60 * 60 * 1000L : DAY_MILLIS);
        mStart = Calendar.getInstance();
        mStart.setTimeInMillis(builder.mStartMillis + (builder.mContainsStartDate ? 0 : unit));
        roundToStep(mStart, true);
        mEnd = Calendar.getInstance();
        mEnd.setTimeInMillis(builder.mEndMillis - (builder.mContainsEndDate ? 0 : unit));
        roundToStep(mEnd, false);
        // If rounding and exclusion cross the ends, the range shrinks to the single instant
        // mStart.
        if (mEnd.before(mStart)) {
            mEnd.setTimeInMillis(mStart.getTimeInMillis());
        }
        mStartDay = dayStart(mStart.getTimeInMillis());

        if (mDateType != 0) {
            mDatePicker = createPickerView(mDateType);
            // Both ends count: a start on one day and an end two days later give 2 + 1 = 3 items.
            mDatePicker.setAdapter(new DayAdapter(daysBetween(mStartDay, dayStart(mEnd.getTimeInMillis())) + 1));
            // The wheel's own text is ignored; labels come from the formatter, given the item's
            // day-start millis.
            mDatePicker.setFormatter((pickerView, position, text) ->
                mFormatter.format(this, mDateType, position, mDatePicker.getAdapter().getItem(position)));
            mDatePicker.setOnSelectedListener((pickerView, position) -> {
                // Only the date changes and hour and minute are kept. select then clamps them, so
                // moving to the start day can raise the time to mStart.
                Calendar day = dayStart(mDatePicker.getAdapter().getItem(position));
                mSelected.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                select(mSelected.getTimeInMillis());
                notifySelected();
            });
        }
        if ((mType & TYPE_HOUR) != 0) {
            mHourPicker = createPickerView(TYPE_HOUR);
            mHourPicker.setFormatter((pickerView, position, text) ->
                mFormatter.format(this, TYPE_HOUR, position, mHourPicker.getAdapter().getItem(position)));
            mHourPicker.setOnSelectedListener((pickerView, position) -> {
                // Hour items are real hours, so the value is set directly; select then rebuilds
                // the minute wheel for that hour.
                mSelected.set(Calendar.HOUR_OF_DAY, mHourPicker.getAdapter().getItem(position));
                select(mSelected.getTimeInMillis());
                notifySelected();
            });
        }
        if ((mType & TYPE_MINUTE) != 0) {
            mMinutePicker = createPickerView(TYPE_MINUTE);
            mMinutePicker.setFormatter((pickerView, position, text) ->
                mFormatter.format(this, TYPE_MINUTE, position, mMinutePicker.getAdapter().getItem(position)));
            mMinutePicker.setOnSelectedListener((pickerView, position) -> {
                mSelected.set(Calendar.MINUTE, mMinutePicker.getAdapter().getItem(position));
                select(mSelected.getTimeInMillis());
                notifySelected();
            });
        }
        // The first value is now unless Builder.setSelectedDate gave one; no listener is called
        // here.
        select(builder.mSelectedMillis == null ? System.currentTimeMillis() : builder.mSelectedMillis);
    }

    /**
     * Minutes to add to the calendar's time to land on a multiple of the minute offset: forward
     * when isStart, backward otherwise; 0 when it already does.
     */
    public int getValidTimeOffset(Calendar calendar, boolean isStart) {
        // Only the MINUTE field is tested. Example with offset 15 and minute 37: the remainder is
        // 7, so a start gets +8 to reach 45 and an end gets -7 to reach 30.
        int remainder = calendar.get(Calendar.MINUTE) % mTimeMinuteOffset;
        if (remainder == 0) {
            return 0;
        }
        return isStart ? mTimeMinuteOffset - remainder : -remainder;
    }

    /**
     * Moves the wheels to the time, kept inside the range and rounded down to the minute offset.
     * The listener is not called.
     */
    public void setSelectedDate(long millis) {
        select(millis);
    }

    public Date getSelectedDate() {
        return mSelected.getTime();
    }

    private void roundToStep(Calendar calendar, boolean up) {
        // Rounding up first carries any seconds into the next minute, so 10:20:30 does not round
        // down to 10:20.
        if (up && (calendar.get(Calendar.SECOND) > 0 || calendar.get(Calendar.MILLISECOND) > 0)) {
            calendar.add(Calendar.MINUTE, 1);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if ((mType & TYPE_MINUTE) != 0) {
            calendar.add(Calendar.MINUTE, getValidTimeOffset(calendar, up));
        } else if ((mType & TYPE_HOUR) != 0) {
            // For hour pickers, rounding up moves a time with minutes to the next full hour (10:21
            // to 11:00), and rounding down simply truncates. With no hour or minute flag, the time
            // of day is left as it is.
            if (up && calendar.get(Calendar.MINUTE) > 0) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            calendar.set(Calendar.MINUTE, 0);
        }
    }

    private void select(long millis) {
        // Clamped first, then snapped down to the steps below.
        long value = Math.max(mStart.getTimeInMillis(), Math.min(mEnd.getTimeInMillis(), millis));
        mSelected.setTimeInMillis(value);
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        if ((mType & TYPE_MINUTE) != 0) {
            mSelected.add(Calendar.MINUTE, getValidTimeOffset(mSelected, false));
            // Snapping down can fall below mStart, which sits on a step itself, so one step up
            // brings the value back into range.
            if (mSelected.before(mStart)) {
                mSelected.add(Calendar.MINUTE, mTimeMinuteOffset);
            }
        } else if ((mType & TYPE_HOUR) != 0) {
            mSelected.set(Calendar.MINUTE, 0);
        } else {
            // Day-only pickers keep midnight.
            mSelected.set(Calendar.HOUR_OF_DAY, 0);
            mSelected.set(Calendar.MINUTE, 0);
        }
        Calendar day = dayStart(mSelected.getTimeInMillis());
        // The hour and minute wheels are narrowed only on the range's first and last days.
        boolean startDay = sameDay(day, mStart);
        boolean endDay = sameDay(day, mEnd);
        if (mDatePicker != null) {
            mDatePicker.setSelectedPosition(daysBetween(mStartDay, day));
        }
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);
        if (mHourPicker != null) {
            int minHour = startDay ? mStart.get(Calendar.HOUR_OF_DAY) : 0;
            int maxHour = endDay ? mEnd.get(Calendar.HOUR_OF_DAY) : 23;
            hour = Math.max(minHour, Math.min(maxHour, hour));
            // The hour wheel is rebuilt on each select because its bounds depend on the day. If
            // mStart is 09:30 on the chosen day, the wheel offers 9 to 23 and index 0 is hour 9.
            mHourPicker.setAdapter(new NumericWheelAdapter(minHour, maxHour));
            mHourPicker.setSelectedPosition(hour - minHour);
            mSelected.set(Calendar.HOUR_OF_DAY, hour);
        }
        if (mMinutePicker != null) {
            // Minute bounds narrow only in the first or last hour of the range.
            int minMinute = startDay && hour == mStart.get(Calendar.HOUR_OF_DAY) ? mStart.get(Calendar.MINUTE) : 0;
            int maxMinute = endDay && hour == mEnd.get(Calendar.HOUR_OF_DAY) ? mEnd.get(Calendar.MINUTE) : 59;
            // first rounds minMinute up to a step index and last rounds maxMinute down. Example
            // with offset 15, minMinute 20 and maxMinute 50: first = 34 / 15 = 2 and last = 50 /
            // 15 = 3, so the wheel shows 30 and 45. Math.max keeps at least one item.
            int first = (minMinute + mTimeMinuteOffset - 1) / mTimeMinuteOffset;
            int last = Math.max(first, maxMinute / mTimeMinuteOffset);
            int minute = Math.max(first, Math.min(last, mSelected.get(Calendar.MINUTE) / mTimeMinuteOffset));
            mMinutePicker.setAdapter(new StepAdapter(first, last, mTimeMinuteOffset));
            mMinutePicker.setSelectedPosition(minute - first);
            // The snapped minute is written back, so mSelected matches the minute wheel.
            mSelected.set(Calendar.MINUTE, minute * mTimeMinuteOffset);
        }
    }

    private void notifySelected() {
        if (mListener != null) {
            mListener.onTimeSelect(this, mSelected.getTime());
        }
    }

    /**
     * Returns a new Calendar in the default time zone, so callers may change it freely.
     */
    private static Calendar dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares year and DAY_OF_YEAR, which works because both calendars come from the default
        // calendar.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole days from one day start to another; rounding absorbs daylight-saving shifts. */
    private static int daysBetween(Calendar fromDay, Calendar toDay) {
        // Example: across a 23-hour day the difference is about 0.96 days, which rounds to 1.
        return (int) Math.round((toDay.getTimeInMillis() - fromDay.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    /** Day starts from the range's first day on. */
    private class DayAdapter implements BasePickerView.Adapter<Long> {
        private final int mCount;

        DayAdapter(int count) {
            mCount = count;
        }

        @Override
        public int getItemCount() {
            return mCount;
        }

        @Override
        public Long getItem(int index) {
            // Cloned so mStartDay stays unchanged; adding calendar days keeps each item at
            // midnight across daylight-saving changes.
            Calendar calendar = (Calendar) mStartDay.clone();
            calendar.add(Calendar.DAY_OF_MONTH, index);
            return calendar.getTimeInMillis();
        }
    }

    /** Multiples of step, from first * step to last * step. */
    private static class StepAdapter implements BasePickerView.Adapter<Integer> {
        private final int mFirst;
        private final int mLast;
        private final int mStep;

        StepAdapter(int first, int last, int step) {
            mFirst = first;
            mLast = last;
            mStep = step;
        }

        @Override
        public int getItemCount() {
            return mLast - mFirst + 1;
        }

        @Override
        public Integer getItem(int index) {
            // Example: first 2 and step 15 give 30 at index 0 and 45 at index 1.
            return (mFirst + index) * mStep;
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private OnTimeSelectListener mListener;
        /**
         * Both range ends are selectable unless turned off.
         */
        private boolean mContainsStartDate = true;
        private boolean mContainsEndDate = true;
        /**
         * Values below 1 are raised to 1 by the TimePicker constructor.
         */
        private int mTimeMinuteOffset = 1;
        private Interceptor mInterceptor;
        private Formatter mFormatter;
        private CheckedPosEnum mCheckedPosEnum;
        private Drawable mCheckedItemRes;
        private long mStartMillis;
        private long mEndMillis;
        /**
         * null means the current time when the picker is created.
         */
        private Long mSelectedMillis;

        /**
         * Without setRangDate the range runs from 1970-01-01 to the end of 2100.
         */
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mContext = context;
            mType = type;
            mListener = listener;
            Calendar calendar = Calendar.getInstance();
            // clear zeroes all fields, so the default start is local midnight and the default end
            // has 0 milliseconds.
            calendar.clear();
            calendar.set(1970, Calendar.JANUARY, 1);
            mStartMillis = calendar.getTimeInMillis();
            calendar.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            mEndMillis = calendar.getTimeInMillis();
        }

        public Builder setOnTimeSelectChangeListener(OnTimeSelectListener listener) {
            mListener = listener;
            return this;
        }

        /** Whether the range's first time can be picked. */
        public Builder setContainsStarDate(boolean containsStartDate) {
            mContainsStartDate = containsStartDate;
            return this;
        }

        /** Whether the range's last time can be picked. */
        public Builder setContainsEndDate(boolean containsEndDate) {
            mContainsEndDate = containsEndDate;
            return this;
        }

        /** Step of the minute wheel, in minutes. */
        public Builder setTimeMinuteOffset(int timeMinuteOffset) {
            mTimeMinuteOffset = timeMinuteOffset;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            mFormatter = formatter;
            return this;
        }

        public Builder setCheckedPosEnum(CheckedPosEnum checkedPosEnum) {
            mCheckedPosEnum = checkedPosEnum;
            return this;
        }

        public Builder setCheckedItemRes(Drawable checkedItemRes) {
            mCheckedItemRes = checkedItemRes;
            return this;
        }

        public Builder setRangDate(long startMillis, long endMillis) {
            mStartMillis = startMillis;
            mEndMillis = endMillis;
            return this;
        }

        public Builder setSelectedDate(long millis) {
            mSelectedMillis = millis;
            return this;
        }

        public TimePicker create() {
            // The picker copies the builder's values here, so later builder changes do not reach
            // it.
            return new TimePicker(this);
        }
    }
}
