/*
 * Renders a RecyclerView list of calendar schedule entries and placeholder rows for days that have
 * no entries, using data from ScheduleRealItem objects. getItemViewType picks one of two layouts,
 * and doBind fills whichever layout was chosen. For a schedule row, doBind sets the date column,
 * title, time and location. It then hands styling of the card, text and stripe to joinStatus,
 * notOperatedStatus or refuseStatus, based on who organizes the event and how the current user
 * responded. Clicking a placeholder row opens schedule creation for that day, and clicking a
 * schedule row opens its detail screen.
 */
package com.netease.android.flamingo.calender.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.End;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.model.Start;
import com.netease.android.flamingo.calender.ui.create.CreateCalendarActivity;
import com.netease.android.flamingo.calender.ui.detail.CalendarDetailActivity;
import com.netease.android.flamingo.calender.ui.home.CalenderHomeFragment;
import com.netease.android.flamingo.calender.utils.DataHelper;
import com.netease.android.flamingo.common.ui.calender_widget.model.CalendarDate;
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.track.EventTracker;

import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Holds the fragment so click handlers can reach its activity. The font and the two pixel margins
 * are computed once here and reused for every bind instead of being rebuilt per row.
 */
public class CalendarHomeAdapter extends BaseRecyclerAdapter<ScheduleRealItem> {
    public CalenderHomeFragment calenderHomeFragment;
    public Typeface tf;
    public int dp4;
    public int dp15;

    public CalendarHomeAdapter(CalenderHomeFragment calenderHomeFragment) {
        this.calenderHomeFragment = calenderHomeFragment;
        // The constructor reads the context from the fragment, so the fragment must already be
        // attached when the adapter is created.
        tf = Typeface.createFromAsset(calenderHomeFragment.getContext().getAssets(), "fonts/DIN_Alternate.ttf");
        // dp4 is the title's left margin when the recurrence marker is shown, and dp15 is the
        // margin when it is hidden; the status methods switch between them.
        dp4 = DensityUtils.dip2px(calenderHomeFragment.getContext(), 4);
        dp15 = DensityUtils.dip2px(calenderHomeFragment.getContext(), 15);
    }

    public final int TYPE_NORMAL = 0x100;
    public final int TYPE_EMPTY = 0x101;

    /**
     * A position past the end of the data list, or an item flagged as empty data, gets the
     * placeholder layout; everything else gets the schedule layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (getDataList().size() > position) {
            if (getDataList().get(position).isEmptyData()) {
                return TYPE_EMPTY;
            }
        } else {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return inflate(R.layout.schedule_list_empty_item, parent);
        }
        return inflate(R.layout.schedule_list_item, parent);
    }

    @Override
    @SuppressLint({"DefaultLocale", "ResourceType"})
    public void doBind(BaseViewHolder holder, int position, ScheduleRealItem item, int viewType) {
        ScheduleListItem itemData = item.getItem();
        Start start = itemData.getStart();
        End end = itemData.getEnd();
        int year = start.getY();
        int month = start.getM();
        int day = start.getD();
        // The model's month is 1-based, but GregorianCalendar wants a 0-based month. For example,
        // month 3 becomes index 2, which is March.
        GregorianCalendar gDate = new GregorianCalendar(year, month - 1, day);
        LocalDate localDate = LocalDate.fromCalendarFields(gDate);
        // calendarDate supplies the lunar-calendar text shown under the day number.
        CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
        Resources resources = holder.itemView.getContext().getResources();

        //如果有空日期需要单独处理
        if (viewType == TYPE_EMPTY) {

            // The placeholder row shows the weekday, the day of month in the custom font, and the
            // lunar text.
            holder.setText(R.id.item_empty_tv_week, DataHelper.getWeek(localDate.getDayOfWeek()));
            TextView textView = holder.getView(R.id.item_empty_tv_solar);
            textView.setText(String.valueOf(localDate.getDayOfMonth()));
            textView.setTypeface(tf);
            holder.setText(R.id.item_empty_tv_lunar, calendarDate.lunar.lunarOnDrawStr);
            holder.setText(R.id.test_time, year + "-" + month + "-" + day);
            LocalDate nowLocalDate = LocalDate.now();
            // Today is built as midnight in UTC, so startDayMillis has to be stored the same way
            // for the today highlight to match. The color is set in both branches because recycled
            // rows keep whatever color they had before.
            long todayTime = new DateTime(nowLocalDate.getYear(), nowLocalDate.getMonthOfYear(), nowLocalDate.getDayOfMonth(), 0, 0, 0, DateTimeZone.UTC).getMillis();
            if (item.getStartDayMillis() == todayTime) {
                holder.setTextColor(R.id.item_empty_tv_week, resources.getColor(R.color._386EE7));
                holder.setTextColor(R.id.item_empty_tv_solar, resources.getColor(R.color._386EE7));
                holder.setTextColor(R.id.item_empty_tv_lunar, resources.getColor(R.color._386EE7));
            } else {
                holder.setTextColor(R.id.item_empty_tv_week, resources.getColor(R.color.c_262A33));
                holder.setTextColor(R.id.item_empty_tv_solar, resources.getColor(R.color.c_262A33));
                holder.setTextColor(R.id.item_empty_tv_lunar, resources.getColor(R.color.c_262A33));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.INSTANCE.trackEvent("create_schedule_in_blank");
                    DateTime dateTime = DateTime.now();
                    int hourOfDay = dateTime.getHourOfDay();
                    int minuteOfHour = dateTime.getMinuteOfHour();
                    int secondOfMinute = dateTime.getSecondOfMinute();
                    // The new schedule starts on this row's date, at the current hour, minute and
                    // second, in the default time zone.
                    long startDateTime = new DateTime(year, month, day, hourOfDay, minuteOfHour, secondOfMinute).getMillis();
                    CreateCalendarActivity.Companion.start(calenderHomeFragment.getActivity(), startDateTime);
                }
            });
            // Returning here keeps the schedule-only views below from being looked up in the
            // placeholder layout, which does not contain them.
            return;
        }
        TextView dayWeek = holder.getView(R.id.item_tv_week);
        TextView dayNumber = holder.getView(R.id.item_tv_solar);
        TextView dayLunar = holder.getView(R.id.item_tv_lunar);
        View cardView = holder.getView(R.id.item_card_view);
        View line = holder.getView(R.id.item_line);
        TextView tvTitle = holder.getView(R.id.item_tv_title);
        TextView tvTime = holder.getView(R.id.item_tv_time);
        TextView tvDes = holder.getView(R.id.item_tv_des);
        View mDesView = holder.getView(R.id.des_block_wave);
        TextView newDateMonth = holder.getView(R.id.item_top_date);
        RelativeLayout.LayoutParams tvTitleParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();

        // The year-month header appears only on rows the data model marks as the first of a month.
        // On other rows it is hidden explicitly, so a recycled row does not keep an old header.
        if (item.isShowMonthTime()) {
            newDateMonth.setText(String.format("%d年%d月", year, month));
            newDateMonth.setVisibility(View.VISIBLE);
            newDateMonth.setTypeface(tf);
        } else {
            holder.setGone(R.id.item_top_date, true);
        }

        // The weekday, day number and lunar column are shown only on the first entry of a day.
        // Later entries of the same day hide them so they line up as one group.
        if (item.isShowDayTime()) {
            dayWeek.setVisibility(View.VISIBLE);
            dayNumber.setVisibility(View.VISIBLE);
            dayLunar.setVisibility(View.VISIBLE);
            dayWeek.setText(DataHelper.getWeek(localDate.getDayOfWeek()));
            dayNumber.setText(DataHelper.transform00(localDate.getDayOfMonth()));
            dayNumber.setTypeface(tf);
            dayLunar.setText(String.valueOf(calendarDate.lunar.lunarOnDrawStr));
        } else {
            dayWeek.setVisibility(View.GONE);
            dayNumber.setVisibility(View.GONE);
            dayLunar.setVisibility(View.GONE);
        }
        int i = DensityUtils.dip2px(holder.itemView.getContext(), 18);

        // The 18dp top gap is added only when a new day starts without a month header above it. A
        // month header already separates the rows, and rows that continue the same day stay tight.
        if (item.isShowDayTime()) {
            if (item.isShowMonthTime()) {
                holder.getView(R.id.all_item).setPadding(0, 0, 0, 0);
            } else {
                holder.getView(R.id.all_item).setPadding(0, i, 0, 0);
            }
        } else {
            holder.getView(R.id.all_item).setPadding(0, 0, 0, 0);
        }


        String title;
        String greeting = "";
        // An empty summary falls back to the "无主题" (no subject) placeholder.
        if (TextUtils.isEmpty(itemData.getSummary())) {
            title = "无主题";
        } else {
            title = itemData.getSummary();
        }
        //日程归属人非自己的情况下在标题前加上创建人昵称
        String extNickname = itemData.getCreator().getExtNickname();
        // The creator's nickname is added in front only when a nickname exists and the owner's
        // extDesc differs from the logged-in account's email. For example, with creator nickname
        // "A", the title becomes "A，Meeting".
        if (!TextUtils.isEmpty(extNickname) && !AccountManager.INSTANCE.getEmail().equals(itemData.getBelonger().getExtDesc())) {
            greeting = extNickname + "，";
        }

        // Privilege 2 hides the real subject and shows only the optional prefix followed by "忙碌"
        // (busy). Cases 3 and 4 and every other value show the prefix plus the title.
        switch (itemData.getPrivilege()) {
            case 2: {
                tvTitle.setText(String.format("%s忙碌", greeting));
            }
            break;
            case 3:
            case 4: {
                tvTitle.setText(String.format("%s%s", greeting, title));
            }
            break;
            default:
                tvTitle.setText(String.format("%s%s", greeting, title));
                break;
        }

        // 设置地点/时间
        String subTitle = "";
        String location = itemData.getLocation();
        // A missing location leaves the subtitle empty, so a recycled row does not keep the
        // previous row's location.
        subTitle = TextUtils.isEmpty(location) ? subTitle : location;
        tvDes.setText(subTitle);

        // allDay == 1 shows "全天" (all day). Otherwise the text is start hour:minute - end
        // hour:minute, with each part formatted through DataHelper.transform00.
        if (itemData.getAllDay() == 1) {
            tvTime.setText("全天");
        } else {
            tvTime.setText(String.format("%s:%s - %s:%s",
                    DataHelper.transform00(start.getHr()), DataHelper.transform00(start.getMin()),
                    DataHelper.transform00(end.getHr()),
                    DataHelper.transform00(end.getMin())));
        }
        LocalDate nowLocalDate = LocalDate.now();
        long todayTime = new DateTime(nowLocalDate.getYear(), nowLocalDate.getMonthOfYear(), nowLocalDate.getDayOfMonth(), 0, 0, 0, DateTimeZone.UTC).getMillis();
        // Compared with today's UTC midnight, the date column is blue for today, dark for future
        // days and a faded variant for past days.
        if (item.getStartDayMillis() == todayTime) {
            dayWeek.setTextColor(resources.getColor(R.color._386EE7));
            dayNumber.setTextColor(resources.getColor(R.color._386EE7));
            dayLunar.setTextColor(resources.getColor(R.color._386EE7));
        } else if (item.getStartDayMillis() > todayTime) {
            dayWeek.setTextColor(resources.getColor(R.color.c_262A33));
            dayNumber.setTextColor(resources.getColor(R.color.c_262A33));
            dayLunar.setTextColor(resources.getColor(R.color.c_262A33));
        } else {
            dayWeek.setTextColor(resources.getColor(R.color.c_262A33_40));
            dayNumber.setTextColor(resources.getColor(R.color.c_262A33_40));
            dayLunar.setTextColor(resources.getColor(R.color.c_262A33_40));
        }

        // 删除线状态
        //   未操作：灰色底
        //   已拒绝：无色
        //   已同意：有色底，正常
        //  partStat: 3 - 拒绝；1、4 - 未操作；其他 - 正常
        int partStat = itemData.getPartStat();
        // Only invitee type 2 looks at the response. If the organizer's email matches the current
        // account, the row always gets the normal colored style. For other invitees, partStat 3
        // gets refuseStatus, partStat 1 and 4 get notOperatedStatus, and any other value gets
        // joinStatus.
        if (itemData.getInviteeType() == 2) {
            if (itemData.getOrganizer().getExtDesc().equals(AccountManager.INSTANCE.getEmail())) {
                // 处理组织者
                joinStatus(itemData.getColor(), itemData.getRecurrenceId() > 0, itemData.getAllDay() == 1, resources, tvTitle, tvTime, tvDes, line, cardView, mDesView, start, end, tvTitleParams);
            } else {
                // 参与者
                if (partStat == 3) {
                    refuseStatus(resources, tvTitle, tvTime, tvDes, line, cardView, mDesView, tvTitleParams);
                } else if (partStat == 1 || partStat == 4) {
                    notOperatedStatus(resources, tvTitle, tvTime, tvDes, line, cardView, mDesView, tvTitleParams);
                } else if (partStat == 2) {
                    joinStatus(itemData.getColor(), itemData.getRecurrenceId() > 0, itemData.getAllDay() == 1, resources, tvTitle, tvTime, tvDes, line, cardView, mDesView, start, end, tvTitleParams);
                } else {
                    joinStatus(itemData.getColor(), itemData.getRecurrenceId() > 0, itemData.getAllDay() == 1, resources, tvTitle, tvTime, tvDes, line, cardView, mDesView, start, end, tvTitleParams);
                }
            }
        } else {
            // Entries whose invitee type is not 2 always get the normal colored style.
            joinStatus(itemData.getColor(), itemData.getRecurrenceId() > 0, itemData.getAllDay() == 1, resources, tvTitle, tvTime, tvDes, line, cardView, mDesView, start, end, tvTitleParams);
        }


        // This must run after the status methods, because those call setFlags with a full value.
        // That replaces every paint flag, including anti-alias.
        tvTitle.getPaint().setAntiAlias(true);// 抗锯齿
        tvTime.getPaint().setAntiAlias(true);
        tvDes.getPaint().setAntiAlias(true);

        //获取当前时间
        LocalDate nowDate = LocalDate.now();
        // Today is built as local midnight, the same way as gDate above. That makes the comparison
        // below a whole-day comparison in the default time zone.
        GregorianCalendar nowGDate = new GregorianCalendar(nowDate.getYear(), nowDate.getMonthOfYear() - 1, nowDate.getDayOfMonth());

        //日程在当前时间之前的颜色进行特殊处理
        if (gDate.getTimeInMillis() < nowGDate.getTimeInMillis()) {
            cardView.setAlpha((float) 0.6);
            tvTitle.setAlpha((float) 0.6);
            tvTime.setAlpha((float) 0.6);
            tvDes.setAlpha((float) 0.6);
        } else {
            cardView.setAlpha((float) 1);
            tvTitle.setAlpha((float) 1);
            tvTime.setAlpha((float) 1);
            tvDes.setAlpha((float) 1);
        }
        // The detail screen is opened with the catalog, schedule and recurrence ids plus two -1
        // arguments.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDetailActivity.Companion.start(v.getContext(),
                        itemData.getCatalogId(),
                        itemData.getScheduleId(),
                        itemData.getRecurrenceId(),
                        -1, -1);
            }
        });
    }

    /**
     * Applies the normal colored style: a stripe in the event color, a tinted card and the
     * recurrence marker. Parsing problems, including a null colorCode, are caught as
     * RuntimeException and replaced with fixed fallback colors.
     */
    @SuppressLint("SetTextI18n")
    private void joinStatus(String colorCode, boolean isRecurrence, boolean isAllDay, Resources resources, TextView title, TextView time, TextView des, View leftLine, View cardView, View pointer, Start start, End end, RelativeLayout.LayoutParams tvTitleParams) {

        try {
            // The left stripe uses the event color as given, or blue if it does not parse.
            leftLine.setBackgroundColor(Color.parseColor(colorCode));
        } catch (RuntimeException e) {
            leftLine.setBackgroundColor(resources.getColor(R.color._386EE7));
            e.printStackTrace();
        }

        // The card background must be a GradientDrawable, or this cast fails. Changes to it show
        // up on that row's card.
        GradientDrawable gradientDrawable = (GradientDrawable) cardView.getBackground();
        try {
            // A translucent fill and border are made by putting an alpha byte in front of the hex
            // color. For example, "#386EE7" gives fill "#1E386EE7" and stroke "#33386EE7". A color
            // string that already has eight hex digits becomes ten digits here, fails to parse and
            // falls through to the fixed values.
            String color = colorCode.replace("#", "");
            int fillColor = Color.parseColor("#1E" + color);
            gradientDrawable.setStroke(1, Color.parseColor("#33" + color));
            gradientDrawable.setColor(fillColor);
        } catch (RuntimeException e) {
            gradientDrawable.setStroke(1, Color.parseColor("#1E386EE7"));
            gradientDrawable.setColor(Color.parseColor("#33386EE7"));
        }

        try {
            // Recurring entries show the marker view and move the title close to it with dp4.
            // One-off entries hide the marker and use the wider dp15 margin.
            if (isRecurrence) {
                pointer.setVisibility(View.VISIBLE);
                tvTitleParams.leftMargin = dp4;
            } else {
                tvTitleParams.leftMargin = dp15;
                pointer.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // All-day entries color the title, time and location text with the event color, each with
        // its own gray fallback. Timed entries always use gray.
        if (isAllDay) {
            try {
                title.setTextColor(Color.parseColor(colorCode));
            } catch (RuntimeException e) {
                title.setTextColor(resources.getColor(R.color.c_51555C));
                e.printStackTrace();
            }
            try {
                time.setTextColor(Color.parseColor(colorCode));
            } catch (RuntimeException e) {
                time.setTextColor(resources.getColor(R.color.c_51555C));
                e.printStackTrace();
            }
            try {
                des.setTextColor(Color.parseColor(colorCode));
            } catch (RuntimeException e) {
                des.setTextColor(resources.getColor(R.color.c_51555C));
                e.printStackTrace();
            }
        } else {
            title.setTextColor(resources.getColor(R.color.c_51555C));
            time.setTextColor(resources.getColor(R.color.c_51555C));
            des.setTextColor(resources.getColor(R.color.c_51555C));
        }
        // Clearing the flags removes any strike-through left by refuseStatus on a recycled row.
        title.getPaint().setFlags(0);
        time.getPaint().setFlags(0);
        des.getPaint().setFlags(0);

    }

    /**
     * Style for an invitation with no response yet: a white card, gray border and stripe, no
     * recurrence marker and no strike-through.
     */
    private void notOperatedStatus(Resources resources, TextView title, TextView time, TextView des, View leftLine, View cardView, View pointer, RelativeLayout.LayoutParams tvTitleParams) {
        // 未操作：灰色底
        pointer.setVisibility(View.GONE);
        // The margin is reset to dp15 because the marker is hidden, matching the non-recurring
        // layout in joinStatus.
        tvTitleParams.leftMargin = dp15;
        leftLine.setBackgroundColor(resources.getColor(R.color.c_7D8085_60));
        title.setTextColor(resources.getColor(R.color.c_262A33));
        time.setTextColor(resources.getColor(R.color.c_51555C_80));
        des.setTextColor(resources.getColor(R.color.c_51555C_80));
        GradientDrawable gradientDrawable = (GradientDrawable) cardView.getBackground();
        gradientDrawable.setStroke(1, resources.getColor(R.color.c_A8AAAD));
        gradientDrawable.setColor(resources.getColor(R.color.white));
        title.getPaint().setFlags(0);
        time.getPaint().setFlags(0);
        des.getPaint().setFlags(0);
    }

    /**
     * Style for a declined invitation: a strike-through on all three texts, plus muted gray colors
     * for the card, stripe and text.
     */
    private void refuseStatus(Resources resources, TextView title, TextView time, TextView des, View leftLine, View cardView, View pointer, RelativeLayout.LayoutParams tvTitleParams) {
        // 已拒绝：无色
        pointer.setVisibility(View.GONE);
        tvTitleParams.leftMargin = dp15;
        // setFlags replaces the whole flag set instead of adding to it. doBind turns anti-alias
        // back on after this method returns.
        title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        des.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        leftLine.setBackgroundColor(resources.getColor(R.color.c_A8AAAD_40));
        GradientDrawable gradientDrawable = (GradientDrawable) cardView.getBackground();
        gradientDrawable.setStroke(1, resources.getColor(R.color.c_D4D4D6));
        gradientDrawable.setColor(resources.getColor(R.color.c_F4F4F5));
        time.setTextColor(resources.getColor(R.color.c_7D8085_60));
        title.setTextColor(resources.getColor(R.color.c_7D8085));
        des.setTextColor(resources.getColor(R.color.c_7D8085_60));
    }
}
