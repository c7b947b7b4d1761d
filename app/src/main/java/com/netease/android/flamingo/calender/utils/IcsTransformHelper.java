/*
 * Builds an iCalendar invitation from a CreateCalendarModel and writes it to a fixed file in the
 * app's external cache directory, and can read that file back and log its events. createIcsFile
 * fills one VEVENT with start and end times, an optional recurrence rule, the current account as
 * organizer, attendees and alarms. It then validates the calendar, writes it, and returns the file
 * path and event UID in an IcsResult; createIcFileAsyn runs the same work on a background thread
 * and hands the result to a listener. The path field is shared by the writer, deleteIcs and
 * parseIcsFile, so each write replaces the previous file and parsing reads the last one written.
 * Both writing and parsing set the ical4j system properties before any ical4j object is created.
 */
package com.netease.android.flamingo.calender.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.CreateCalendarModel;
import com.netease.android.flamingo.calender.model.End;
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam;
import com.netease.android.flamingo.calender.model.Reminder;
import com.netease.android.flamingo.calender.model.TimeInfo;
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
import java.util.Iterator;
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
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.Recur;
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

public class IcsTransformHelper {
    public static final String TAG = "ICSTransformHelper";
    /**
     * Lazily created by getInstance; the constructor is public, so other instances can exist, and
     * they all use the same path.
     */
    public static IcsTransformHelper instance;
    /**
     * File name appended to the external cache directory's absolute path; createIcsFile, deleteIcs
     * and parseIcsFile all build the same full path from it, so only one generated file exists at
     * a time.
     */
    public final String path;

    public IcsTransformHelper() {
        path = "/calendar.ics";
    }

    /**
     * Carries the outcome of createIcsFile. Both fields stay empty strings when a step fails
     * before they are set, so callers can test path for emptiness; uid is set before the file is
     * written, so it can be non-empty while path is empty.
     */
    public static class IcsResult {
        public String path = "";
        //日历的uuid
        public String uid = "";
    }

    /**
     * Lazy singleton; synchronized so that two threads calling it at once get the same instance.
     */
    public static synchronized IcsTransformHelper getInstance() {
        if (instance == null) {
            instance = new IcsTransformHelper();
        }
        return instance;
    }

    /**
     * A new single-thread executor is created for each call. shutdown() right after execute()
     * still lets the queued task run, and then the thread ends, so no executor outlives the call.
     * The listener is called on that worker thread, not on the caller's thread, and receives empty
     * strings when createIcsFile failed.
     */
    public void createIcFileAsyn(CreateCalendarModel model, SchedulerLayoutInterface.FileGenerateListener listener) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            IcsResult result = createIcsFile(model);
            listener.onFileGenerate(result.path,result.uid);
        });
        executor.shutdown();
    }

    /**
     * create calendar with attrs and description
     */
    @SuppressLint("SimpleDateFormat")
    public IcsResult createIcsFile(CreateCalendarModel model) {
        // Created before the try so that a partly filled result is returned when any step throws;
        // exceptions are printed and never reach the caller.
        IcsResult result = new IcsResult();
        try {
            /* java.util.Properties*/
            Properties p = new Properties();
            // Turns off ical4j time zone updates, selects the map-based time zone cache and
            // enables relaxed parsing.
            p.setProperty("net.fortuna.ical4j.timezone.update.enabled", "false");
            p.setProperty("net.fortuna.ical4j.timezone.cache.impl",
                    "net.fortuna.ical4j.util.MapTimeZoneCache");
            p.setProperty("ical4j.parsing.relaxed", "true");
            // Adds these three entries to the JVM system properties and keeps the others. It runs before the
            // registry and the calendar objects below are created, so those see these values.
            System.getProperties().putAll(p);

            String timezoneId = "Asia/Shanghai";
            // The VTIMEZONE for Asia/Shanghai comes from ical4j's registry and is later attached
            // to timed DTSTART and DTEND values.
            TimeZoneRegistry registry = TimeZoneRegistryFactory.getInstance().createRegistry();
            TimeZone timezone = registry.getTimeZone(timezoneId);
            VTimeZone tz = timezone.getVTimeZone();

            // PRODID and VERSION are required calendar properties in iCalendar; CALSCALE states
            // the Gregorian scale explicitly.
            Calendar calendar = new Calendar();
            calendar.getProperties().add(new ProdId("-//Example Corporation//Example Mail 2.0//EN"));
            calendar.getProperties().add(Version.VERSION_2_0);
            calendar.getProperties().add(CalScale.GREGORIAN);
            //Calendar中的Method属性是用于里面的Event的上的
            calendar.getProperties().add(Method.REQUEST);

            TimeInfo timeBean;
            String DTStartTime = "";
            String DTEndTime = "";

            VEvent event = new VEvent();
            net.fortuna.ical4j.model.DateTime created, modified;
            String summary = model.getSummary();
            // The assignment inside the condition keeps the model's time for the checks below.
            // When the time, its start or its end is null, both date strings stay empty.
            if ((timeBean = model.getTime()) != null) {
                End startTimeObj = timeBean.getStart(), endTimeObj = timeBean.getEnd();
                if (startTimeObj != null && endTimeObj != null) {
                    if (model.getTime().getAllDay() == 1) {
                        // Midnight of the start date in the GMT+8 zone, as epoch millis;
                        // formatting it gives a bare yyyyMMdd date for a DATE-valued DTSTART.
                        long startTime = new DateTime(startTimeObj.getY(), startTimeObj.getM(), startTimeObj.getD(), 0, 0, 0, CalendarManager.INSTANCE.getGMT8_ZONE()).getMillis();
                        DTStartTime = new DateTime(startTime, CalendarManager.INSTANCE.getGMT8_ZONE()).toString("yyyyMMdd");
                        // An all-day event always spans exactly one day from its start, and the
                        // end date is ignored. Start + 86,400,000 ms gives the following date, so
                        // a start on day D writes DTEND as D+1. Both dates are formatted in the
                        // GMT+8 zone used to build the millis.
                        DTEndTime = new DateTime(startTime + 24 * 60 * 60 * 1000, CalendarManager.INSTANCE.getGMT8_ZONE()).toString("yyyyMMdd");
                    } else {
                        // Start and end are each turned into millis in the GMT+8 zone and
                        // formatted back in the same zone as local yyyyMMdd'T'HHmmss values
                        // without a trailing Z, so they are written as local times tied to the
                        // Asia/Shanghai zone attached below.
                        long st = new DateTime(startTimeObj.getY(), startTimeObj.getM(), startTimeObj.getD(), startTimeObj.getHr(), startTimeObj.getMin(), startTimeObj.getSec(),
                                CalendarManager.INSTANCE.getGMT8_ZONE()).getMillis();
                        long et = new DateTime(endTimeObj.getY(), endTimeObj.getM(), endTimeObj.getD(), endTimeObj.getHr(), endTimeObj.getMin(), endTimeObj.getSec(),
                                CalendarManager.INSTANCE.getGMT8_ZONE()).getMillis();
                        DTStartTime = new DateTime(st, CalendarManager.INSTANCE.getGMT8_ZONE()).toString("yyyyMMdd'T'HHmmss");
                        DTEndTime = new DateTime(et, CalendarManager.INSTANCE.getGMT8_ZONE()).toString("yyyyMMdd'T'HHmmss");
                    }
                }
            }
            // All-day events get DATE values with no time zone. Every other case goes through the
            // timed branch with the Asia/Shanghai zone, including a null time.
            if (timeBean != null && timeBean.getAllDay() == 1) {
                event.getProperties().add(new DtStart(new net.fortuna.ical4j.model.Date(DTStartTime)));
                event.getProperties().add(new DtEnd(new net.fortuna.ical4j.model.Date(DTEndTime)));
            } else {
                event.getProperties().add(new DtStart(DTStartTime, new net.fortuna.ical4j.model.TimeZone(tz)));
                event.getProperties().add(new DtEnd(DTEndTime, new net.fortuna.ical4j.model.TimeZone(tz)));
            }
            if(timeBean!=null){
                addRRule(timeBean,event);
            }

            //添加ORGANIZER
            Organizer organizer = new Organizer("mailto:" + AccountManager.INSTANCE.getEmail());
            // The CN parameter is added only when a nickname exists; the mailto address always
            // uses the account email.
            if (AccountManager.INSTANCE.getNickname() != null) {
                Cn organizerCn = new Cn(AccountManager.INSTANCE.getNickname());
                organizer.getParameters().add(organizerCn);
            }
            event.getProperties().add(organizer);

            //UID
            String uuid = model.getUid();
            // The UID comes from the caller through the model and is not generated here; it is
            // copied into the result so the caller can match the written event.
            result.uid = uuid;
            event.getProperties().add(new Uid(uuid));

            // Epoch millis do not depend on the zone, so GMT+8 here does not change the value;
            // CREATED and LAST-MODIFIED get the same instant.
            long now = DateTime.now(CalendarManager.INSTANCE.getGMT8_ZONE()).getMillis();
            created = new net.fortuna.ical4j.model.DateTime(now);
            modified = new net.fortuna.ical4j.model.DateTime(now);
            event.getProperties().add(new Created(created));
            event.getProperties().add(new Description(model.getDescription()));
            event.getProperties().add(new LastModified(modified));
            event.getProperties().add(new Location(model.getLocation()));
            // A newly created invitation starts at SEQUENCE 0 with status CONFIRMED.
            event.getProperties().add(new Sequence(0));
            event.getProperties().add(new Status(Status.VEVENT_CONFIRMED.getValue()));
            event.getProperties().add(new Summary(summary));
            // Only 0 maps to OPAQUE (busy); any other value, not just 1, is written as
            // TRANSPARENT.
            if (model.getTransp() == 0) {
                //忙碌
                event.getProperties().add(new Transp(Transp.OPAQUE.getValue()));
            } else {
                //有时间
                event.getProperties().add(new Transp(Transp.TRANSPARENT.getValue()));
            }

            //添加参与者
            addAttendee(model, event);

            //添加提醒
            addReminder(model, event);

            // The single event is attached only after its attendees and alarms have been added.
            calendar.getComponents().add(event);
            // Validation runs after all properties and the event are in place; if it throws, the
            // catch skips writing and result.path stays empty.
            calendar.validate();

            String filepath = null;
            String dirPath = AppContext.INSTANCE.getApplication().getExternalCacheDir().getAbsolutePath();
            File destDir = new File(dirPath);
            // Creates the cache directory if it is absent; a directory that still cannot be
            // written to surfaces only through the outer catch when the output stream opens.
            if (!destDir.exists()) {
                try {
                    destDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removes the file left by the previous call at the same path before the new one is
            // written.
            deleteIcs();
            // 定义icanendar输出工具实例
            FileOutputStream fout = new FileOutputStream(dirPath + path);
            CalendarOutputter outputter = new CalendarOutputter();
            outputter.output(calendar, fout);
            // The path is recorded only after output returns, so a non-empty path means the
            // outputter finished.
            filepath = dirPath + path;
            result.path = filepath;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * set up attendees
     *
     * @param mail
     * @param event
     * @throws URISyntaxException
     */
    private void addAttendee(CreateCalendarModel mail, VEvent event) throws URISyntaxException {
        // A null list adds no attendees. Each address becomes an ATTENDEE with a mailto URI, the
        // personal name as CN and PARTSTAT NEEDS-ACTION; duplicate addresses are added as separate
        // properties. A URISyntaxException from a bad address propagates to createIcsFile, which
        // then writes no file.
        ArrayList<MailAddress> arrayList = mail.getMailList();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                MailAddress bean = arrayList.get(i);
                Property property = new Attendee("mailto:" + bean.getAddress());
                ParameterList parameterList = property.getParameters();
                Cn cn = new Cn(bean.getPersonal());
                parameterList.add(cn);
                PartStat partStat = PartStat.NEEDS_ACTION;
                parameterList.add(partStat);
                event.getProperties().add(property);
            }
        }
    }

    /**
     * Adds at most one RRULE, chosen from the API frequency freq and the user frequency userFreq;
     * both must be non-empty. WEEKLY/WEEKLY gives a weekly rule, and WEEKLY with userFreq DAILY
     * gives a weekly rule on Tuesdays. DAILY, MONTHLY and YEARLY add a rule only when userFreq
     * equals freq. Any other pair adds nothing, which leaves a single occurrence. Every rule sets
     * Monday as the week start.
     */
    private void addRRule(TimeInfo timeBean, VEvent event) {
        //api
        RecurrenceRuleParam recur = timeBean.getRecur();
        if (recur != null) {
            String freq = recur.getFreq();
            //用户
            String userFreq = recur.getUserFreq();
            if (!TextUtils.isEmpty(freq) && !TextUtils.isEmpty(userFreq)) {
                RRule rting;
                Recur recur1;

                if (TextUtils.equals(freq, "WEEKLY")) {
                    if(TextUtils.equals(userFreq, "WEEKLY")){
                    //每周，周二重复
                        try {
                            // A rule without BYDAY, BYMONTHDAY or BYMONTH repeats on the event's
                            // start date. A parse failure is logged, and no RRULE
                            // is added.
                            recur1 = new Recur("FREQ=WEEKLY;WKST=MO");
                            rting = new RRule(recur1);
                            event.getProperties().add(rting);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else if (TextUtils.equals(userFreq, "DAILY")){
                        try {
                            // BYDAY=TU pins this rule to Tuesday instead of the start date's
                            // weekday.
                            recur1 = new Recur("FREQ=WEEKLY;WKST=MO;BYDAY=TU");
                            rting = new RRule(recur1);
                            event.getProperties().add(rting);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals(freq, "DAILY")) {
                    if(TextUtils.equals(userFreq, "DAILY")){
                        //每天
                        try {
                            // With no BYxxx parts, the rule repeats from DTSTART at each period:
                            // daily here, on the same day number monthly, and on the same date
                            // yearly in the branches below.
                            recur1 = new Recur("FREQ=DAILY;WKST=MO");
                            rting = new RRule(recur1);
                            event.getProperties().add(rting);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (TextUtils.equals(freq, "MONTHLY")) {
                    if(TextUtils.equals(userFreq, "MONTHLY")){
                        //每月
                        try {
                            recur1 = new Recur("FREQ=MONTHLY;WKST=MO");
                            rting = new RRule(recur1);
                            event.getProperties().add(rting);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals(freq, "YEARLY")) {
                    if(TextUtils.equals(userFreq, "YEARLY")){
                        //每年
                        try {
                            recur1 = new Recur("FREQ=YEARLY;WKST=MO");
                            rting = new RRule(recur1);
                            event.getProperties().add(rting);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * set up reminders
     *
     * @param mail
     * @param event
     */
    private void addReminder(CreateCalendarModel mail, VEvent event) {
        // Null or empty reminders add no alarm. For an all-day event, a non-empty list yields one
        // DISPLAY alarm five minutes before the start, whatever intervals and units the list
        // holds, and the method returns without reading the list.
        List<Reminder> reminderBeans = mail.getReminders();
        if (reminderBeans != null && reminderBeans.size() > 0) {
            if (mail.getTime() != null && mail.getTime().getAllDay() == 1) {
                /* 全天日程默认提醒 */
                final VAlarm alarm1 = new VAlarm();
                String triggerTime = "-PT5M";
                final Trigger trigger2 = new Trigger();
                trigger2.setValue(triggerTime);
                alarm1.getProperties().add(trigger2);
                alarm1.getProperties().add(Action.DISPLAY);
                alarm1.getProperties().add(new Description(mail.getSummary()));
                event.getAlarms().add(alarm1);
                return;
            }
            for (int i = 0; i < reminderBeans.size(); i++) {
                Reminder reminderBean = reminderBeans.get(i);
                int interval = reminderBean.getInterval();
                // An interval of 0 falls back to 5, so interval 0 with unit 1 gives the trigger
                // "-PT5M".
                if (interval == 0) {
                    interval = 5;
                }
                String timeUnit = "";
                // Unit 1 is minutes, 2 is hours, 3 is days. For example, interval 30 with unit 2
                // gives "-PT30H". Any other unit adds no alarm.
                if (reminderBean.getTimeUnit() == 1) {
                    //分钟
                    timeUnit = "T" + interval + "M";
                } else if (reminderBean.getTimeUnit() == 2) {
                    //小时
                    timeUnit = "T" + interval + "H";
                } else if (reminderBean.getTimeUnit() == 3) {
                    //天
                    timeUnit = interval + "D";
                } else {
                    continue;
                }
                final VAlarm alarm1 = new VAlarm();
                // The "-P" prefix makes a negative ISO 8601 duration, so the alarm fires before
                // DTSTART; unit 3 with interval 2 gives "-P2D". Each alarm's description repeats
                // the event summary.
                String triggerTime = "-P" + timeUnit;
                final Trigger trigger2 = new Trigger();
                trigger2.setValue(triggerTime);
                alarm1.getProperties().add(trigger2);
                alarm1.getProperties().add(Action.DISPLAY);
                alarm1.getProperties().add(new Description(mail.getSummary()));
                event.getAlarms().add(alarm1);
            }
        }
    }

    /**
     * A fixed prefix followed by 32 uppercase hex digits from a random UUID with its hyphens
     * removed.
     */
    public String createUuidString() {
        return "example" + UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
    }

    /**
     * delete the ics file
     */
    public void deleteIcs() {
        String filepath = AppContext.INSTANCE.getApplication().getExternalCacheDir().getAbsolutePath() + path;
        File file = new File(filepath);
        // Only a regular file is deleted; a directory at that path is left alone.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    @SuppressLint("LogNotTimber")
    public void parseIcsFile() throws IOException, ParserException {
        // Reads back the file createIcsFile last wrote, at the same path; if it is missing, a
        // toast is shown and nothing is parsed.
        String filepath = AppContext.INSTANCE.getApplication().getExternalCacheDir().getAbsolutePath() + path;
        if (!exists(filepath)) {
            KtExtKt.toast(AppContext.INSTANCE.getString(R.string.calendar__s_file_no));
            return;
        }
        FileInputStream fin = new FileInputStream(filepath);
        java.util.Properties p = new java.util.Properties();
        // Sets the same ical4j properties as createIcsFile before CalendarBuilder is created, so
        // parsing runs relaxed even when no file has been written in this process.
        p.setProperty("net.fortuna.ical4j.timezone.update.enabled", "false");
        p.setProperty("net.fortuna.ical4j.timezone.cache.impl",
                "net.fortuna.ical4j.util.MapTimeZoneCache");
        p.setProperty("ical4j.parsing.relaxed", "true");
        System.getProperties().putAll(p);
        CalendarBuilder calendarBuilder = new CalendarBuilder();
        Calendar calendar;
        // The finally closes the input stream even when build throws; the ParserException or
        // IOException then propagates to the caller.
        try {
            calendar = calendarBuilder.build(fin);
        } finally {
            fin.close();
        }

        // Each VEVENT is logged field by field at error level; optional fields are logged only
        // when present.
        List<CalendarComponent> events = calendar.getComponents("VEVENT");
        for (CalendarComponent calendarComponent : events) {
            VEvent vEvent = (VEvent) calendarComponent;
            Log.e(TAG, "开始时间：" + vEvent.getStartDate().getValue());
            Log.e(TAG, "结束时间：" + vEvent.getEndDate().getValue());
            if (vEvent.getProperty(Property.DTSTART) != null) {
                ParameterList parameterList = vEvent.getProperty(Property.DTSTART).getParameters();
                if (parameterList.getParameter("VALUE") != null) {
                    Log.e(TAG, parameterList.getParameter("VALUE").getValue());
                }
            }
            Log.e(TAG, "主题：" + vEvent.getSummary().getValue());
            if (vEvent.getLocation() != null) {
                Log.e(TAG, "地点：" + vEvent.getLocation().getValue());
            }
            if (vEvent.getDescription() != null) {
                Log.e(TAG, "描述：" + vEvent.getDescription().getValue());
            }
            if (vEvent.getCreated() != null) {
                Log.e(TAG, "创建时间：" + vEvent.getCreated().getValue());
            }
            if (vEvent.getLastModified() != null) {
                Log.e(TAG, "最后修改时间：" + vEvent.getLastModified().getValue());
            }
            if (vEvent.getProperty(Property.RRULE) != null) {
                Log.e(TAG, "RRULE:" + vEvent.getProperty(Property.RRULE).getValue());
            }
            ComponentList alarms = vEvent.getAlarms();
            for (Iterator it = alarms.iterator(); it.hasNext(); ) {
                VAlarm alarm = (VAlarm) it.next();
                // Strips every non-digit from the trigger and takes the unit from its last
                // character: "-PT15M" yields 15 and ends with M, so it is logged as minutes.
                Pattern pattern = Pattern.compile("[^0-9]");
                String trigger = alarm.getTrigger().getValue();
                long reminder = Long.parseLong(pattern.matcher(trigger).replaceAll("").trim());
                if (trigger.endsWith("W")) {
                    Log.e(TAG, "提前多久：" + reminder + "周");
                } else if (trigger.endsWith("D")) {
                    Log.e(TAG, "提前多久：" + reminder + "天");
                } else if (trigger.endsWith("H")) {
                    Log.e(TAG, "提前多久：" + reminder + "小时");
                } else if (trigger.endsWith("M")) {
                    Log.e(TAG, "提前多久：" + reminder + "分钟");
                } else if (trigger.endsWith("S")) {
                    Log.e(TAG, "提前多久：" + reminder + "秒");
                }
            }
            // getProperty returns only the first ATTENDEE, so later attendees are not logged.
            // Splitting "mailto:name@host" on ":" puts the address at index 1.
            if (vEvent.getProperty(Property.ATTENDEE) != null) {
                ParameterList parameterList = vEvent.getProperty(Property.ATTENDEE).getParameters();
                Log.e(TAG, vEvent.getProperty(Property.ATTENDEE).getValue().split(":")[1]);
                Log.e(TAG, parameterList.getParameter("PARTSTAT").getValue());
            }
            Log.e(TAG, "----------------------------");
        }

    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    private boolean exists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }
}
