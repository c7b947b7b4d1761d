/*
 * Binds the calendar home list, where each ScheduleRealItem becomes either an empty-day row or an
 * event row. getItemViewType picks the row type from isEmptyData, and both onCreateItemView and
 * onBindItem branch on that type. onBindItem turns the item's start y/m/d into a date, fills the
 * weekday, day and lunar labels, and colours today's labels. For event rows it builds the title,
 * time and location text and then calls one of the three style helpers. Because rows are recycled,
 * each helper sets every colour, visibility and paint flag it touches. Tapping an empty row opens
 * event creation for that day, and tapping an event opens its detail screen.
 */
package com.netease.android.flamingo.calender;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.util.DimenUtils;
import com.netease.android.flamingo.common.ui.calender_widget.model.CalendarDate;
import com.netease.android.flamingo.calender.create.ui.CreateCalendarActivity;
import com.netease.android.flamingo.calender.detail.ui.CalendarDetailActivity;
import com.netease.android.flamingo.calender.model.Creator;
import com.netease.android.flamingo.calender.model.End;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.model.Start;
import com.netease.android.flamingo.calender.util.CalendarTextFormatter;
import com.netease.android.flamingo.calender.widget.util.CalendarDateConverter;
import com.netease.android.flamingo.common.account.AccountManager;

import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class CalendarHomeAdapter extends BaseRecyclerAdapter<ScheduleRealItem> {

  /**
   * Used only to get the activity when launching event creation from an empty row.
   */
  public CalenderHomeFragment fragment;
  public CalendarHomeAdapter(CalenderHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getItemViewType(int position) {
    // A position beyond the current data size falls back to the empty-row type rather than failing
    // on the list lookup.
    if (getData().size() > position) {
      ScheduleRealItem item = getData().get(position);
      if (item.isEmptyData()) {
        return 257;
      } else {
        return 256;
      }
    }
    return 257;
  }

  @Override
  public View onCreateItemView(ViewGroup parent, int viewType) {
    // The type returned by getItemViewType selects the layout, and onBindItem relies on the same
    // value to know which views exist.
    if (viewType == 257) {
      return inflate(R.layout.schedule_list_empty_item, parent);
    }
    return inflate(R.layout.schedule_list_item, parent);
  }

  @Override
  @SuppressLint({"DefaultLocale", "ResourceType"})
  public void onBindItem(BaseViewHolder holder,
      int position,
      ScheduleRealItem item,
      int viewType) {
    // Both row types read the start date from the wrapped ScheduleListItem, so empty rows must
    // also carry an item with a start.
    ScheduleListItem listItem = item.getItem();
    Start start = listItem.getStart();
    End end = listItem.getEnd();
    int y = start.getY();
    int m = start.getM();
    int d = start.getD();

    // Start months are 1-based while GregorianCalendar months are 0-based, hence m - 1; for
    // example, m = 1 becomes month 0, January.
    GregorianCalendar gregorianCalendar = new GregorianCalendar(y, m - 1, d);
    LocalDate startDate = LocalDate.fromCalendarFields(gregorianCalendar);
    CalendarDate calendarDate = CalendarDateConverter.toCalendarDate(startDate);
    Resources resources = holder.itemView.getContext().getResources();
    if (viewType == 257) {
      holder.setText(R.id.item_empty_tv_week, CalendarTextFormatter.getWeekDayText(startDate.getDayOfWeek()));
      holder.setText(R.id.item_empty_tv_solar,
          String.valueOf(startDate.getDayOfMonth()));
      holder.setText(R.id.item_empty_tv_lunar, calendarDate.lunar.lunarOnDrawStr);
      // Written unpadded as year-month-day, so month 3, day 5 ends in "-3-5".
      holder.setText(R.id.test_time, y + "-" + m + "-" + d);
      LocalDate now = LocalDate.now();
      // Today's midnight is built in UTC, so the highlight matches only when getStartDayMillis
      // holds the row's day at UTC midnight.
      long todayMillis =
          new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0, 0,
              DateTimeZone.UTC).getMillis();
      // Both branches set all three colours, so a recycled row never keeps the previous row's
      // highlight.
      if (item.getStartDayMillis() == todayMillis) {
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
          DateTime currentTime = DateTime.now();
          int hours = currentTime.getHourOfDay();
          int mins = currentTime.getMinuteOfHour();
          int s = currentTime.getSecondOfMinute();
          // Combines the tapped row's date with the current local hour, minute and second; tapping
          // at 14:07:30 proposes 14:07:30 on that row's day.
          long time = new DateTime(y, m, d, hours, mins, s).getMillis();
          CreateCalendarActivity.launcher.start(fragment.getActivity(), time);

        }
      });
    } else {
      TextView tvWeek = (TextView) holder.getView(R.id.item_tv_week);
      TextView tvSolar = (TextView) holder.getView(R.id.item_tv_solar);
      TextView tvLunar = (TextView) holder.getView(R.id.item_tv_lunar);
      View vLeftBlock = holder.getView(R.id.item_left_block);
      View vDesBlock = holder.getView(R.id.des_block);
      View vLine = holder.getView(R.id.item_line);
      TextView tvTitle = (TextView) holder.getView(R.id.item_tv_title);
      TextView tvTime = (TextView) holder.getView(R.id.item_tv_time);
      TextView tvDes = (TextView) holder.getView(R.id.item_tv_des);
      View vDesBlockWave = holder.getView(R.id.des_block_wave);

      // The month header shows as "y年m月" only on rows flagged to start a month.
      if (item.isShowMonthTime()) {
        holder.setGone(R.id.item_top_date, false);
        holder.setText(R.id.item_top_date, String.format("%d年%d月", y, m));
      } else {
        holder.setGone(R.id.item_top_date, true);
      }

      if (item.isShowDayTime()) {
        tvWeek.setVisibility(View.VISIBLE);
        tvSolar.setVisibility(View.VISIBLE);
        tvLunar.setVisibility(View.VISIBLE);
        tvWeek.setText(CalendarTextFormatter.getWeekDayText(startDate.getDayOfWeek()));
        tvSolar.setText(CalendarTextFormatter.formatNumber(startDate.getDayOfMonth()));
        tvLunar.setText(String.valueOf(calendarDate.lunar.lunarOnDrawStr));
      } else {
        tvWeek.setVisibility(View.GONE);
        tvSolar.setVisibility(View.GONE);
        tvLunar.setVisibility(View.GONE);
      }

      // The 18dp top padding applies only when the day labels show without a month header; every
      // other combination gets zero padding.
      int padding = DimenUtils.dp2px(holder.itemView.getContext(), 18.0f);
      if (item.isShowDayTime()) {
        if (item.isShowMonthTime()) {
          holder.getView(R.id.all_item).setPadding(0, 0, 0, 0);
        } else {
          holder.getView(R.id.all_item).setPadding(0, padding, 0, 0);
        }
      } else {
        holder.getView(R.id.all_item).setPadding(0, 0, 0, 0);
      }

      //title
      String title = TextUtils.isEmpty(listItem.getSummary()) ? "无主题" : listItem.getSummary();
      // A creator prefix is shown only when the nickname is non-empty, the creator's extDesc
      // differs from the signed-in email and partStat is 0 or less. The prefix then gets a
      // full-width comma; in every other case it is empty.
      String extName = "";
      Creator creator = listItem.getCreator();
      if (creator != null) {
        creator = listItem.getCreator();
        extName = creator.getExtNickname();
        if (!TextUtils.isEmpty(extName) &&
            !AccountManager.INSTANCE.getEmail().equals(creator.getExtDesc())
            && listItem.getPartStat() <= 0) {
          extName += "，";
        } else {
          extName = "";
        }
      } else {
        extName = "";
      }
      // Privilege 2 replaces the summary with the prefix followed by the busy label; any other
      // value shows the prefix followed by the summary, or "无主题" when the summary is empty.
      int priviledge = listItem.getPrivilege();
      if (priviledge == 2) {
        tvTitle.setText(String.format("%s忙碌", extName));
      } else {
        if (priviledge == 3
            || priviledge == 4) {
          tvTitle.setText(String.format("%s%s", extName, title));
        } else {
          tvTitle.setText(String.format("%s%s", extName, title));
        }
      }
      String location = listItem.getLocation();
      tvDes.setText(TextUtils.isEmpty(location) ? "" : location);

      //time
      if (listItem.getAllDay() == 1) {
        tvTime.setText("全天");
      } else {
        String startHr = CalendarTextFormatter.formatNumber(start.getHr());
        String startMin = CalendarTextFormatter.formatNumber(start.getMin());
        String endHr = CalendarTextFormatter.formatNumber(end.getHr());
        String endMin = CalendarTextFormatter.formatNumber(end.getMin());
        tvTime.setText(String.format("%s:%s - %s:%s", startHr, startMin, endHr, endMin));
      }

      LocalDate now = LocalDate.now();
      long todayMillis =
          new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0, 0,
              DateTimeZone.UTC).getMillis();
      if (item.getStartDayMillis() == todayMillis) {
        tvWeek.setTextColor(resources.getColor(R.color._386EE7));
        tvSolar.setTextColor(resources.getColor(R.color._386EE7));
        tvLunar.setTextColor(resources.getColor(R.color._386EE7));
      } else {
        tvWeek.setTextColor(resources.getColor(R.color.c_262A33));
        tvSolar.setTextColor(resources.getColor(R.color.c_262A33));
        tvLunar.setTextColor(resources.getColor(R.color.c_262A33));
      }

      // Only rows with invitee type 2 whose creator is not the signed-in account are styled by
      // partStat: 3 gives strikethrough, 1 or 4 gives the neutral style, and any other value gives
      // the colour style. Every other row gets the colour style. Throughout, a recurrenceId above
      // 0 turns on the wave marker.
      int partStat = listItem.getPartStat();
      if (listItem.getInviteeType() == 2) {
        if (creator != null
            && AccountManager.INSTANCE.getEmail().equals(creator.getExtDesc())) {
          //主动发起重复日常
          if (listItem.getRecurrenceId() > 0) {
            applyColorStyle(listItem.getColor(), true, listItem.getAllDay() == 1,
                resources,
                tvTitle, tvTime, tvDes,
                vLine, vDesBlock, vDesBlockWave,
                start, end);
          } else {
            //主动发起单次日常
            applyColorStyle(listItem.getColor(), false, listItem.getAllDay() == 1,
                resources,
                tvTitle, tvTime, tvDes,
                vLine, vDesBlock, vDesBlockWave,
                start, end);
          }
        } else {
          //被邀请的
          if (listItem.getRecurrenceId() > 0) {
            //被邀请的重复日程
            if (partStat == 3) {
              applyStrikeStyle(resources, tvTitle, tvTime, tvDes, vLine, vDesBlock,
                  vDesBlockWave);
            } else if (partStat == 1
                || partStat == 4) {
              applyNormalStyle(resources, tvTitle, tvTime, tvDes, vLine, vDesBlock, vDesBlockWave);
            } else if (partStat == 2) {
              applyColorStyle(listItem.getColor(), true,
                  listItem.getAllDay() == 1,
                  resources,
                  tvTitle, tvTime, tvDes,
                  vLine, vDesBlock, vDesBlockWave,
                  start, end);
            } else {
              applyColorStyle(listItem.getColor(), true,
                  listItem.getAllDay() == 1,
                  resources,
                  tvTitle, tvTime, tvDes,
                  vLine, vDesBlock, vDesBlockWave,
                  start, end);
            }
          } else {
            //被邀请的单次日程
            if (partStat == 3) {
              applyStrikeStyle(resources, tvTitle, tvTime, tvDes, vLine, vDesBlock,
                  vDesBlockWave);
            } else if (partStat == 1
                || partStat == 4) {
              applyNormalStyle(resources, tvTitle, tvTime, tvDes, vLine, vDesBlock, vDesBlockWave);
            } else if (partStat == 2) {
              applyColorStyle(listItem.getColor(), false,
                  listItem.getAllDay() == 1,
                  resources,
                  tvTitle, tvTime, tvDes,
                  vLine, vDesBlock, vDesBlockWave,
                  start, end);
            } else {
              applyColorStyle(listItem.getColor(), false,
                  listItem.getAllDay() == 1,
                  resources,
                  tvTitle, tvTime, tvDes,
                  vLine, vDesBlock, vDesBlockWave,
                  start, end);
            }
          }
        }
      } else {
        if (listItem.getRecurrenceId() > 0) {
          applyColorStyle(listItem.getColor(), true, listItem.getAllDay() == 1,
              resources,
              tvTitle, tvTime, tvDes,
              vLine, vDesBlock, vDesBlockWave,
              start, end);
        } else {
          applyColorStyle(listItem.getColor(), false, listItem.getAllDay() == 1,
              resources,
              tvTitle, tvTime, tvDes,
              vLine, vDesBlock, vDesBlockWave,
              start, end);
        }
      }


      // This must run after the style helpers, because Paint.setFlags replaces the whole flag set;
      // their setFlags(0) or setFlags(STRIKE_THRU) clears anti-aliasing, and these calls restore
      // it.
      tvTitle.getPaint().setAntiAlias(true);
      tvTime.getPaint().setAntiAlias(true);
      tvDes.getPaint().setAntiAlias(true);
      LocalDate localDateNow = LocalDate.now();
      GregorianCalendar calNow = new GregorianCalendar(localDateNow.getYear(),
          localDateNow.getMonthOfYear() - 1, localDateNow.getDayOfMonth());
      // Both dates are midnight in the default time zone, so every row dated before today is
      // dimmed to 0.7 alpha, including today's row? No: today's row compares equal and stays at
      // full alpha.
      if (gregorianCalendar.getTimeInMillis() < calNow.getTimeInMillis()) {
        vLeftBlock.setAlpha(0.7f);
        vLine.setAlpha(0.7f);
        vDesBlock.setAlpha(0.7f);
      } else {
        vLeftBlock.setAlpha(1.0f);
        vLine.setAlpha(1.0f);
        vDesBlock.setAlpha(1.0f);
      }

      // Opens the detail screen with the catalog, schedule and recurrence ids; the last two
      // arguments are always -1 here.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CalendarDetailActivity.Companion
              .start(v.getContext(),
                  listItem.getCatalogId(), listItem.getScheduleId(), listItem.getRecurrenceId(),
                  -1, -1);
        }
      });
    }
  }

  /**
   * Sets a neutral look: the wave is hidden, the line is grey, the block is white and all text
   * paint flags are cleared, which undoes any earlier strikethrough on a recycled row.
   */
  public final void applyNormalStyle(Resources resources, TextView tvTitle, TextView tvTime,
      TextView tvDes, View vLine, View vDesBlock, View vDesBlockWave) {
    vDesBlockWave.setVisibility(View.GONE);
    vLine.setBackgroundColor(resources.getColor(R.color.c_7D8085_60));
    vDesBlock.setBackgroundColor(resources.getColor(R.color.white));
    tvTitle.setTextColor(resources.getColor(R.color.c_262A33));
    tvTime.setTextColor(resources.getColor(R.color.c_51555C_80));
    tvDes.setTextColor(resources.getColor(R.color.c_51555C_80));
    tvTitle.getPaint().setFlags(0);
    tvTime.getPaint().setFlags(0);
    tvDes.getPaint().setFlags(0);
  }

  /**
   * setFlags replaces every paint flag with strikethrough alone, which is why onBindItem turns
   * anti-aliasing back on afterwards.
   */
  public final void applyStrikeStyle(Resources resources, TextView tvTitle, TextView tvTime,
      TextView tvDes, View vLine, View vDesBlock, View vDesBlockWave) {
    vDesBlockWave.setVisibility(View.GONE);
    tvTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    tvTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    tvDes.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    vLine.setBackgroundColor(resources.getColor(R.color.c_A8AAAD_40));
    vDesBlock.setBackgroundColor(resources.getColor(R.color.c_F4F4F5));
    tvTime.setTextColor(resources.getColor(R.color.c_7D8085_60));
    tvTitle.setTextColor(resources.getColor(R.color.c_7D8085_60));
    tvDes.setTextColor(resources.getColor(R.color.c_7D8085_60));
  }

  /**
   * Tints the line and block with the item's colour string and falls back to a fixed blue when
   * Color.parseColor throws, for example on a null or malformed value. Text takes the item colour
   * only for all-day rows; timed rows use a fixed grey.
   */
  public final void applyColorStyle(String color, boolean isRecurrence, boolean isAllDay,
      Resources resources, TextView tvTitle, TextView tvTime, TextView tvDes,
      View vLine, View vDesBlock, View vDesBlockWave, Start start, End end) {
    try {
      vLine.setBackgroundColor(Color.parseColor(color));
    } catch (RuntimeException e) {
      vLine.setBackgroundColor(resources.getColor(R.color._386EE7));
      e.printStackTrace();
    }

    try {
      // The wave visibility is set before parsing, so it stays correct even when the colour string
      // is invalid and the catch branch runs.
      if (isRecurrence) {
        vDesBlockWave.setVisibility(View.VISIBLE);
      } else {
        vDesBlockWave.setVisibility(View.GONE);
      }
      vDesBlock.setBackgroundColor(Color.parseColor(color));
    } catch (RuntimeException e) {
      vDesBlock.setBackgroundColor(resources.getColor(R.color._386EE7));
      e.printStackTrace();
    }
    // An alpha of 12 out of 255 leaves the block at about 5% opacity, a faint tint of the line
    // colour, whichever branch set the colour.
    vDesBlock.getBackground().setAlpha(12);

    if (isAllDay) {
      try {
        // Each text view parses the colour separately, so one failure falls back to grey for that
        // view while the others are still tried.
        tvTitle.setTextColor(Color.parseColor(color));
      } catch (RuntimeException e) {
        tvTitle.setTextColor(resources.getColor(R.color.c_51555C));
        e.printStackTrace();
      }

      try {
        tvTime.setTextColor(Color.parseColor(color));
      } catch (RuntimeException e) {
        tvTime.setTextColor(resources.getColor(R.color.c_51555C));
        e.printStackTrace();
      }

      try {
        tvDes.setTextColor(Color.parseColor(color));
      } catch (RuntimeException e) {
        tvDes.setTextColor(resources.getColor(R.color.c_51555C));
        e.printStackTrace();
      }
    } else {
      tvTitle.setTextColor(resources.getColor(R.color.c_51555C));
      tvTime.setTextColor(resources.getColor(R.color.c_51555C));
      tvDes.setTextColor(resources.getColor(R.color.c_51555C));
    }
    // Clears any strikethrough left on a recycled row.
    tvTitle.getPaint().setFlags(0);
    tvTime.getPaint().setFlags(0);
    tvDes.getPaint().setFlags(0);
  }

}
