/*
 * Turns a NewScheduleModel into an iCalendar REQUEST file named calendar.ics in the app's external
 * cache directory, and can read that file back and log its events. createIcsFile builds one VEVENT
 * and fills in the times, organizer, uid, status and transparency itself. It passes recurrence,
 * attendees and alarms to addRRule, addAttendee and addReminder, then validates the calendar,
 * deletes the previous file and writes the new one. createIcFileAsyn does this work on a
 * background thread and hands the path and uid to a listener. The output path is fixed, so every
 * call overwrites the same file, and both createIcsFile and parseIcsFile set the same ical4j
 * system properties before using the library.
 */
package com.netease.android.flamingo.calender.utils;

import android.annotation.SuppressLint;
import android.support.v4.media.TextBuilders;
import android.text.TextUtils;
import android.util.Log;

import com.netease.android.core.AppContext;
import com.netease.android.core.log.LinkTracker;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam;
import com.netease.android.flamingo.calender.model.Reminder;
import com.netease.android.flamingo.calender.model.TimeInfo;
import com.netease.android.flamingo.calender.model.VTime;
import com.netease.android.flamingo.common.KtExtKt;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.SchedulerLayoutInterface;
import com.netease.android.flamingo.common.model.MailAddress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.CalendarOutputter;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.TimeZoneRegistry;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;
import net.fortuna.ical4j.model.component.CalendarComponent;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.component.VTimeZone;
import net.fortuna.ical4j.model.parameter.Cn;
import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Created;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.LastModified;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Method;
import net.fortuna.ical4j.model.property.Organizer;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Status;
import net.fortuna.ical4j.model.property.Summary;
import net.fortuna.ical4j.model.property.Transp;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Each call writes or reads the same fixed file in the external cache directory, so callers share
 * one instance obtained from getInstance.
 */
@Deprecated
public class IcsTransHelperDeprecated {

    /**
     * Log tag for every line that parseIcsFile writes.
     */
    private static final String TAG = "ICSTransformHelper";
    private final String path;

    /**
     * Returned by createIcsFile. Both fields start empty, so a failed build gives an empty path,
     * not null. uid is filled as soon as the event gets its UID, so it can be set even when path
     * stays empty.
     */
    public static class IcsResult {

        public String path = "";
        public String uid = "";
    }

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still
     * exist.
     */
    private static IcsTransHelperDeprecated instance;

    public IcsTransHelperDeprecated() {
        this.path = "/calendar.ics";
    }

    /**
     * Synchronized so that two threads making the first call at the same time get the same
     * instance.
     */
    public static synchronized IcsTransHelperDeprecated getInstance() {
        if (instance == null) {
            instance = new IcsTransHelperDeprecated();
        }
        return instance;
    }

    /**
     * Adds one ATTENDEE for each entry in the model's mail list; a null list adds none. An address
     * that is not a valid URI throws URISyntaxException, which createIcsFile catches, so no file
     * is written.
     */
    private void addAttendee(NewScheduleModel scheduleModel, VEvent vEvent)
            throws URISyntaxException {
        ArrayList<MailAddress> mailList = scheduleModel.getMailList();
        if (mailList == null) {
            return;
        }
        for (int i = 0; i < mailList.size(); i++) {
            MailAddress mailAddress = mailList.get(i);
            Attendee attendee = new Attendee(
                    TextBuilders.startingWith("mailto:")
                            .append(mailAddress.getAddress()).toString());
            // CN carries the display name, and PARTSTAT NEEDS-ACTION marks the invitee as not yet
            // replied.
            attendee.getParameters().add(new Cn(mailAddress.getPersonal()));
            attendee.getParameters().add(PartStat.NEEDS_ACTION);
            vEvent.getProperties().add(attendee);
        }
    }

    /**
     * Builds an RRULE text from the recurrence rule's freq and userFreq pair and adds it to the
     * event. Nothing is added when there is no rule or when either value is empty.
     */
    private void addRRule(TimeInfo timeInfo, VEvent vEvent) {
        RecurrenceRuleParam weekModel = timeInfo.getRecurrenceRule();
        if (weekModel == null) {
            return;
        }

        // weekFlag is indexed by day - 1, so day 1 maps to MO and day 7 to SU, and the guard keeps
        // the index within 0..6. For example, day 3 gives BYDAY=WE.
        int day = TimeHandlerKt.toDateTime(timeInfo.getStart(), CalendarManager.TIME_ZONE)
                .getDayOfWeek();
        if (day < 1 || day > 7) {
            day = 1;
        }
        String[] weekFlag = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

        String mode = weekModel.getFreq();
        String userMode = weekModel.getUserFreq();
        StringBuilder rRuleBuilder = new StringBuilder();
        if (TextUtils.isEmpty(mode) || TextUtils.isEmpty(userMode)) {
            return;
        }
        // With freq WEEKLY, a userFreq of WEEKLY repeats on the start's weekday, and a userFreq of
        // DAILY means every weekday from Monday to Friday.
        if (TextUtils.equals(mode, "WEEKLY")) {
            if (TextUtils.equals(userMode, "WEEKLY")) {
                rRuleBuilder.append("FREQ=WEEKLY;WKST=MO;BYDAY=").append(weekFlag[day - 1]);
            } else if (TextUtils.equals(userMode, "DAILY")) {
                rRuleBuilder.append("FREQ=WEEKLY;WKST=MO;BYDAY=MO,TU,WE,TH,FR");
            }
        } else if (TextUtils.equals(mode, "DAILY") && TextUtils.equals(userMode,
                "DAILY")) {
            rRuleBuilder.append("FREQ=DAILY;WKST=MO");
        } else if (TextUtils.equals(mode, "MONTHLY") && TextUtils.equals(userMode,
                "MONTHLY")) {
            // Uses the first entry of byMonthDay, or 1 when the list is null or empty. For
            // example, [15] gives FREQ=MONTHLY;WKST=MO;BYMONTHDAY=15.
            int day_ = 1;
            if (!(weekModel.getByMonthDay() == null || weekModel.getByMonthDay().size() <= 0
                    || (weekModel.getByMonthDay().get(0) > 31
                    && weekModel.getByMonthDay().get(0) < 1))) {
                day_ = weekModel.getByMonthDay().get(0);
            }
            rRuleBuilder.append("FREQ=MONTHLY;WKST=MO;BYMONTHDAY=").append(day_);
        } else if (TextUtils.equals(mode, "YEARLY") && TextUtils.equals(userMode,
                "YEARLY")) {
            int day_ = 1;
            if (!(weekModel.getByMonthDay() == null || weekModel.getByMonthDay().size() <= 0
                    || (weekModel.getByMonthDay().get(0) > 31
                    && weekModel.getByMonthDay().get(0) < 1))) {
                day_ = weekModel.getByMonthDay().get(0);
            }
            // Month and day each use the first entry of their list, or 1 when the list is null or
            // empty. For example, byMonth [3] and byMonthDay [15] give
            // FREQ=YEARLY;WKST=MO;BYMONTH=3;BYMONTHDAY=15.
            int month_ = 1;
            if (!(weekModel.getByMonth() == null || weekModel.getByMonth().size() <= 0
                    || (weekModel.getByMonth().get(0) > 12
                    && weekModel.getByMonth().get(0) < 1))) {
                month_ = weekModel.getByMonth().get(0);
            }
            rRuleBuilder.append("FREQ=YEARLY;WKST=MO;BYMONTH=").append(String.valueOf(month_))
                    .append(";BYMONTHDAY=").append(String.valueOf(day_));
        }

        // An until time whose year is -1 is treated the same as having no until time, so no UNTIL
        // clause is written.
        if (weekModel.getUntil() != null && weekModel.getUntil().getY() != -1) {
            long until = TimeHandlerKt.toMillis(weekModel.getUntil(), false);
            // UNTIL is formatted in UTC with a trailing Z, giving text like yyyyMMddTHHmmssZ.
            SimpleDateFormat untilFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            untilFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            rRuleBuilder.append(";UNTIL=")
                    .append(untilFormat.format(new Date(until)));
        }

        // If the library cannot parse the RRULE text, the error is only printed and the event is
        // still built without recurrence.
        try {
            RRule rRule = new RRule(rRuleBuilder.toString());
            vEvent.getProperties().add(rRule);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds EMAIL alarms only when the reminder list is non-empty. For an all-day event the whole
     * list becomes a single alarm five minutes before the start; otherwise each reminder gets its
     * own alarm.
     */
    private void addReminder(NewScheduleModel model, VEvent vEvent) {
        List<Reminder> reminders = model.getReminders();
        if (reminders != null && reminders.size() > 0) {
            if (model.getTime() != null && model.getTime().getAllDay() == 1) {
                // 全天事件
                VAlarm vAlarm = new VAlarm();
                Trigger trigger = new Trigger();
                trigger.setValue("-PT5M");
                vAlarm.getProperties().add(trigger);
                vAlarm.getProperties().add(Action.EMAIL);
                vEvent.getAlarms().add(vAlarm);
            } else {
                for (int i = 0; i < reminders.size(); i++) {
                    Reminder r = reminders.get(i);
                    // An interval of 0 becomes 5. Time units 1, 2 and 3 select the M, H and D
                    // suffixes, so an interval of 2 with unit 2 gives the trigger -PT2H.
                    int interval = r.getInterval() == 0 ? 5 : r.getInterval();
                    String value = "";
                    if (r.getTimeUnit() == 1) {
                        value = interval + "M";
                    } else if (r.getTimeUnit() == 2) {
                        value = interval + "H";
                    } else if (r.getTimeUnit() == 3) {
                        value = interval + "D";
                    }

                    VAlarm vAlarm = new VAlarm();
                    Trigger trigger = new Trigger();
                    trigger.setValue("-PT" + value);
                    vAlarm.getProperties().add(trigger);
                    vAlarm.getProperties().add(Action.EMAIL);
                    vEvent.getAlarms().add(vAlarm);
                }
            }
        }
    }

    private boolean exists(String path) {
        // An empty path returns false before the file is looked up.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 创建ics文件
     */
    @SuppressLint("SimpleDateFormat")
    public IcsResult createIcsFile(NewScheduleModel newScheduleModel) {

        // Every exception from building, validating or writing is caught and reported, so the
        // caller always gets a result and must check whether path is empty.
        IcsResult icsResult = new IcsResult();

        try {
            // These three entries are added to the existing JVM system properties. It is done
            // before the registry is created so the registry is built under them.
            Properties properties = System.getProperties();
            properties.setProperty("net.fortuna.ical4j.timezone.update.enabled", "false");
            properties.setProperty("net.fortuna.ical4j.timezone.cache.impl",
                    "net.fortuna.ical4j.util.MapTimeZoneCache");
            properties.setProperty("ical4j.parsing.relaxed", "true");
            System.setProperties(properties);
            TimeZoneRegistry registry = TimeZoneRegistryFactory.getInstance().createRegistry();
            TimeZone timeZone;
            // The zone comes from the start zone id through ZoneInfoUtils, or is Asia/Shanghai
            // when there is no time info. The same zone is the TZID of DTSTART and DTEND and the
            // zone both date texts are formatted in, so each text matches its TZID.
            if (newScheduleModel.getTime() != null) {
                String startZoneId = newScheduleModel.getTime().getStartZoneId();
                timeZone = registry.getTimeZone(ZoneInfoUtils.INSTANCE.getZoneById(startZoneId).getKey());
            } else {
                timeZone = registry.getTimeZone("Asia/Shanghai");
            }
            // The VTIMEZONE definition is wrapped in a new TimeZone for DTSTART and for DTEND
            // below.
            VTimeZone timezone = timeZone.getVTimeZone();
            // 创建日历
            Calendar calendar = new Calendar();
            Property property = new ProdId(
                    "-//Example Corp//Example Mail2.0//EN");
            calendar.getProperties().add(property);
            calendar.getProperties().add(Version.VERSION_2_0);
            calendar.getProperties().add(CalScale.GREGORIAN);
            // METHOD:REQUEST marks the calendar as an invitation that asks attendees to reply.
            calendar.getProperties().add(Method.REQUEST);

            VEvent vEvent = new VEvent();

            // 主题
            String summary = newScheduleModel.getSummary();
            // Both texts stay empty when the time, the start or the end is missing, and DTSTART
            // and DTEND are then built from empty text.
            String startDateText = "";
            String endDateText = "";

            if (newScheduleModel.getTime() != null) {
                VTime start = newScheduleModel.getTime().getStart();
                VTime end = newScheduleModel.getTime().getEnd();
                if (start != null && end != null) {
                    // 全天事件
                    if (newScheduleModel.getTime().getAllDay() == 1) {
                        // The all-day start and end are taken at midnight in their own zones and
                        // moved to CalendarManager.TIME_ZONE. Both are then written date-only as
                        // yyyyMMdd in timeZone.
                        DateTime startDate = new DateTime(start.getY(), start.getM(), start.getD(),
                                0, 0, 0,
                                DateTimeZone.forID(newScheduleModel.getTime().getStartZone().getKey()));
                        startDate = TimeHandlerKt.transZone(startDate, CalendarManager.TIME_ZONE);
                        DateTime endDate = new DateTime(end.getY(), end.getM(), end.getD(),
                                0, 0, 0, DateTimeZone.forID(newScheduleModel.getTime().getEndZone().getKey()));
                        endDate = TimeHandlerKt.transZone(endDate, CalendarManager.TIME_ZONE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        dateFormat.setTimeZone(timeZone);
                        startDateText = dateFormat.format(
                                new Date(startDate.getMillis()));
                        endDateText = dateFormat.format(
                                new Date(endDate.getMillis()));
                    } else {
                        // Each end point is read as a wall-clock time in its own zone and
                        // formatted in timeZone. An end set in a different zone is therefore
                        // written as the matching wall-clock time in timeZone.
                        DateTime startDate = new DateTime(start.getY(), start.getM(), start.getD(),
                                start.getHr(), start.getMin(), start.getSec(),
                                DateTimeZone.forID(newScheduleModel.getTime().getStartZone().getKey()));
                        startDate = TimeHandlerKt.transZone(startDate, CalendarManager.TIME_ZONE);
                        DateTime endDate = new DateTime(end.getY(), end.getM(), end.getD(), end.getHr(),
                                end.getMin(),
                                end.getSec(),
                                DateTimeZone.forID(newScheduleModel.getTime().getEndZone().getKey()));
                        endDate = TimeHandlerKt.transZone(endDate, CalendarManager.TIME_ZONE);
                        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        dateTimeFormat.setTimeZone(timeZone);
                        startDateText = dateTimeFormat.format(
                                new Date(startDate.getMillis()));
                        endDateText = dateTimeFormat.format(
                                new Date(endDate.getMillis()));
                    }
                }
            }

            // 开始时间
            DtStart dtStart = new DtStart(startDateText, new TimeZone(timezone));
            vEvent.getProperties().add(dtStart);
            // 结束时间
            DtEnd dtend = new DtEnd(endDateText, new TimeZone(timezone));
            vEvent.getProperties().add(dtend);

            // 重复规则
            if (newScheduleModel.getTime() != null) {
                addRRule(newScheduleModel.getTime(), vEvent);
            }

            // 发起人地址
            Organizer organizer = new Organizer(
                    "mailto:" + AccountManager.INSTANCE.getEmail());
            // The organizer is the signed-in account's email, and a CN is added only when a
            // nickname exists.
            if (AccountManager.INSTANCE.getNickname() != null) {
                Cn cn = new Cn(AccountManager.INSTANCE.getNickname());
                organizer.getParameters().add(cn);
            }
            vEvent.getProperties().add(organizer);

            // uid标签
            String uidString = newScheduleModel.getUid();
            // The model's uid is stored in the result here, so it is returned even if a later step
            // fails.
            icsResult.uid = uidString;
            Uid uid = new Uid(uidString);
            vEvent.getProperties().add(uid);

            // CREATED and LAST-MODIFIED both use this one timestamp, so they are equal in every
            // generated file.
            DateTime current = DateTime.now(CalendarManager.TIME_ZONE);
            Created created = new Created(
                    new net.fortuna.ical4j.model.DateTime(current.getMillis()));
            vEvent.getProperties().add(created);
            // 描述
            String description = newScheduleModel.getDescription();
            Description description2 = new Description(description);
            vEvent.getProperties().add(description2);
            // 修改时间
            LastModified lastModified = new LastModified(
                    new net.fortuna.ical4j.model.DateTime(current.getMillis()));
            vEvent.getProperties().add(lastModified);
            // 地址
            Location location = new Location(newScheduleModel.getLocation());
            vEvent.getProperties().add(location);
            // 序列
            Sequence sequence = new Sequence(0);
            // Every generated invitation gets SEQUENCE 0 and STATUS CONFIRMED.
            vEvent.getProperties().add(sequence);
            // 状态
            Status status = new Status(Status.VEVENT_CONFIRMED.getValue());
            vEvent.getProperties().add(status);

            // 事件
            Summary summary2 = new Summary(summary);
            vEvent.getProperties().add(summary2);

            // 展现形式

            if (newScheduleModel.getTransp() == 0) {
                Transp transp = new Transp(Transp.OPAQUE.getValue());
                vEvent.getProperties().add(transp);
            } else {
                Transp transp = new Transp(Transp.TRANSPARENT.getValue());
                vEvent.getProperties().add(transp);
            }

            // 日程与会人员
            addAttendee(newScheduleModel, vEvent);
            // 日程提醒
            addReminder(newScheduleModel, vEvent);
            // The event is added after its attendees and alarms so validate() checks the complete
            // event. validate() runs before the old file is deleted, so if validation fails any
            // previous calendar.ics stays in place and path stays empty.
            calendar.getComponents().add(vEvent);
            // 验证
            calendar.validate();
            // 生成ics文件
            String icsPath = AppContext.INSTANCE.getApplication().getExternalCacheDir().getAbsolutePath();
            // Creates the external cache directory if it is missing; if that fails the error is
            // only printed.
            File parent = new File(icsPath);
            if (!parent.exists()) {
                try {
                    parent.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removes the previous calendar.ics before the new one is written to the same path.
            deleteIcs();
            FileOutputStream fout = new FileOutputStream(
                    icsPath + "/calendar.ics");
            CalendarOutputter outputter = new CalendarOutputter();
            outputter.output(calendar, fout);
            // path is set only after output has finished, so an empty path tells the caller that
            // no file was produced.
            icsResult.path = icsPath + "/calendar.ics";
        } catch (Exception e) {
            // The report holds both the exception and the model's toString text, so a failure can
            // be traced to the input that caused it.
            LinkTracker.INSTANCE.track("calendar_module_ics",
                    TextBuilders.startingWith("createIcsFile() is exception:")
                            .append(e.toString()).append("|<<>>|param:")
                            .append(newScheduleModel.toString()).toString());
            e.printStackTrace();
        }
        return icsResult;
    }

    /**
     * 生成uuid
     */
    public String createUuidString() {
        // Returns a fixed prefix followed by the 32 hex digits of a random UUID, in upper case
        // with the hyphens removed. createIcsFile takes the UID from the model instead.
        return TextBuilders.startingWith("examplecorp")
                .append(UUID.randomUUID().toString().toUpperCase()
                        .replaceAll("-", "")).toString();
    }


    /**
     * 删除ics文件
     */
    public void deleteIcs() {
        // Uses the same path that createIcsFile writes. If nothing is there, or the path is a
        // directory, nothing is deleted.
        String filePath = AppContext.INSTANCE.getApplication().getExternalCacheDir().getAbsolutePath()
                + "/calendar.ics";
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 解析ics文件
     */
    @SuppressLint("LogNotTimber")
    public void parseIcsFile() throws IOException, ParserException {
        // Reads back the calendar.ics that createIcsFile wrote and logs the fields of each VEVENT,
        // without returning anything. A missing file shows a toast instead, and read or parse
        // errors are passed on to the caller.
        AppContext appContext = AppContext.INSTANCE;
        String icsPath = appContext.getApplication().getExternalCacheDir().getAbsolutePath()
                + "/calendar.ics";
        if (!exists(icsPath)) {
            KtExtKt.toast(appContext.getString(R.string.calendar__s_file_no));
            return;
        }
        // The same ical4j properties as in createIcsFile are set again here, so parsing is
        // configured even when no file was created in this process.
        Properties properties = System.getProperties();
        properties.setProperty("net.fortuna.ical4j.timezone.update.enabled", "false");
        properties.setProperty("net.fortuna.ical4j.timezone.cache.impl",
                "net.fortuna.ical4j.util.MapTimeZoneCache");
        properties.setProperty("ical4j.parsing.relaxed", "true");
        System.setProperties(properties);
        CalendarBuilder calendarBuilder = new CalendarBuilder();
        Calendar calendar;
        // try-with-resources closes the stream whether or not parsing throws.
        try (FileInputStream fin = new FileInputStream(icsPath)) {
            calendar = calendarBuilder.build(fin);
        }

        // 获取所有vevent
        List<CalendarComponent> componentList = calendar.getComponents(CalendarComponent.VEVENT);
        // DTSTART's VALUE parameter, when present, tells whether the start is a date or a
        // date-time.
        for (Object object : componentList) {
            CalendarComponent cp = (CalendarComponent) object;
            VEvent vEvent = (VEvent) cp;

            Log.e(TAG,
                    TextBuilders.startingWith("开始时间：")
                            .append(vEvent.getStartDate().getValue()).toString());
            Log.e(TAG, "结束时间：" + vEvent.getEndDate().getValue());
            if (vEvent.getProperty(Property.DTSTART) != null) {
                ParameterList parameterList = vEvent.getProperty(Property.DTSTART).getParameters();
                if (parameterList.getParameter(Parameter.VALUE) != null) {
                    Log.e(TAG, parameterList.getParameter(Parameter.VALUE).getValue());
                }
            }

            Log.e(TAG, TextBuilders.startingWith("主题：")
                    .append(vEvent.getSummary().getValue()).toString());
            if (vEvent.getLocation() != null) {
                Log.e(TAG, TextBuilders.startingWith("地点：")
                        .append(vEvent.getLocation().getValue()).toString());
            }
            if (vEvent.getDescription() != null) {
                Log.e(TAG, TextBuilders.startingWith("描述：")
                        .append(vEvent.getDescription().getValue()).toString());
            }
            if (vEvent.getCreated() != null) {
                Log.e(TAG, TextBuilders.startingWith("创建时间：")
                        .append(vEvent.getCreated().getValue()).toString());
            }
            if (vEvent.getLastModified() != null) {
                Log.e(TAG, TextBuilders.startingWith("最后修改时间：")
                        .append(vEvent.getLastModified().getValue()).toString());
            }
            if (vEvent.getProperty(Property.RRULE) != null) {
                Log.e(TAG, TextBuilders.startingWith("RRULE:")
                        .append(vEvent.getProperty(Property.RRULE).getValue()).toString());
            }

            // 解析提醒
            ComponentList alarms = vEvent.getAlarms();
            for (Object o : alarms) {
                VAlarm alarm = (VAlarm) o;
                // The digits of each trigger are kept and its final letter selects the unit. For
                // example, -PT15M logs 15 minutes and -PT2H logs 2 hours.
                Pattern pattern = Pattern.compile("[^0-9]");
                String value = alarm.getTrigger().getValue();
                long parsedValue = Long.parseLong(
                        pattern.matcher(value).replaceAll("").trim());
                if (value.endsWith("W")) {
                    Log.e(TAG, "提前多久：" + parsedValue + "周");
                } else if (value.endsWith("D")) {
                    Log.e(TAG, "提前多久：" + parsedValue + "天");
                } else if (value.endsWith("H")) {
                    Log.e(TAG, "提前多久：" + parsedValue + "小时");
                } else if (value.endsWith("M")) {
                    Log.e(TAG, "提前多久：" + parsedValue + "分钟");
                } else if (value.endsWith("S")) {
                    Log.e(TAG, "提前多久：" + parsedValue + "秒");
                }
            }

            // 与会人员
            if (vEvent.getProperty(Property.ATTENDEE) != null) {
                ParameterList paralist = vEvent.getProperty(Property.ATTENDEE).getParameters();
                Log.e(TAG, vEvent.getProperty(Property.ATTENDEE).getValue().split(":")[1]);
                Log.e(TAG, paralist.getParameter(Parameter.PARTSTAT).getValue());
            }
            Log.e(TAG, "----------------------------");
        }

    }


    /**
     * Runs on the executor thread, so the listener is called there and not on the main thread. It
     * always receives both path and uid, with path empty when creation failed.
     */
    private static void runCreateIcsFile(IcsTransHelperDeprecated icsTransHelper,
            NewScheduleModel model, SchedulerLayoutInterface.FileGenerateListener listener) {
        IcsResult icsResult = icsTransHelper.createIcsFile(model);
        listener.onFileGenerate(icsResult.path, icsResult.uid);
    }

    /**
     * 生成ics文件
     *
     * @param scheduleModel 新日程对象
     */
    public void createIcFileAsyn(NewScheduleModel scheduleModel,
            SchedulerLayoutInterface.FileGenerateListener listener) {
        // Each call gets its own single-thread executor. shutdown() right after execute lets the
        // queued task finish and then ends the thread.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.execute(() -> runCreateIcsFile(this, scheduleModel, listener));
        threadPool.shutdown();
    }
}
