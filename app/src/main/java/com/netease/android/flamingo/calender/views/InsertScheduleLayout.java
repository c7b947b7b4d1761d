/*
 * A card embedded in a compose screen that shows a schedule's summary and its time and location
 * text. Tapping the card opens the create-schedule page with the same model, and the close icon
 * asks for confirmation before discarding the schedule. The model and the recipient list are state
 * shared by the two output paths: createICSFile builds an ICS file and createScheduler submits the
 * schedule through the view model. setData must run first, because a null model makes
 * createICSFile do nothing and makes createScheduler show a toast. Confirming deletion sets the
 * model back to null.
 */
package com.netease.android.flamingo.calender.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.calender.model.VTime;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import com.netease.android.flamingo.calender.utils.IcsTransHelperDeprecated;
import com.netease.android.flamingo.calender.utils.TimeHandler;
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModel;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog;
import com.netease.android.flamingo.common.export.SchedulerFrameLayout;
import com.netease.android.flamingo.common.export.SchedulerLayoutInterface;
import com.netease.android.flamingo.common.model.ActionEnum;
import com.netease.android.flamingo.common.model.MailAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsertScheduleLayout extends SchedulerFrameLayout {

    /**
     * Null until setData runs, and set to null again when deletion is confirmed. Every method that
     * reads it checks for null first.
     */
    private NewScheduleModel model;
    private TextView insertSummary;
    private TextView insertContent;
    private SchedulerLayoutInterface.CloseListener closeListener;
    /**
     * Built lazily on the first close tap and then reused.
     */
    private SiriusActionBottomDialog dialog;
    private final Context context;
    private ScheduleDetailViewModel scheduleDetailViewModel;
    /**
     * Never null. resetSchedulerReceiver replaces its contents as a whole.
     */
    private List<MailAddress> mAddressList; //邮件中包含的联系人

    public InsertScheduleLayout(@NonNull Context context) {
        this(context, null);
    }

    public InsertScheduleLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here. The context is stored before initView because
     * inflation needs it.
     */
    public InsertScheduleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        mAddressList = new ArrayList<>();
        CalendarRepository calendarRepository = new CalendarRepository();
        // Each layout builds its own repository and view model directly.
        scheduleDetailViewModel = new ScheduleDetailViewModel(calendarRepository);
        // Inflating with a null parent drops the XML root's layout_ attributes, so addView
        // supplies default layout params.
        View layout = LayoutInflater.from(context).inflate(R.layout.schedule_in_writer_layout, null);
        addView(layout);
        insertSummary = layout.findViewById(R.id.tv_insert_summary);
        insertContent = layout.findViewById(R.id.tv_insert_content);
        ImageView insertClose = layout.findViewById(R.id.iv_insert_close);
        layout.setOnClickListener(v -> navigateToCreateSchedule(v));
        insertClose.setOnClickListener(v -> showDeleteConfirm(v));
    }

    @SuppressLint("SetTextI18n")
    public void setData(NewScheduleModel newScheduleModel, SchedulerLayoutInterface.CloseListener closeListener) {
        this.model = newScheduleModel;
        if (TextUtils.isEmpty(model.getSummary())) {
            model.setSummary(TopExtensionKt.getString(R.string.core__s_no_summary));
        }
        model.setUid(IcsTransHelperDeprecated.getInstance().createUuidString());
        this.closeListener = closeListener;
        insertSummary.setText(model.getSummary());
        if (model.getTime() != null && model.getTime().getStart() != null && model.getTime().getEnd() != null) {
            VTime startTime = model.getTime().getStart();
            VTime endTime = model.getTime().getEnd();
            // Only allDay == 1 counts as all-day; any other value is shown as a timed event. A
            // null location is shown as blank.
            boolean isAllDay = model.getTime().getAllDay() == 1;
            String time = TimeHandler.INSTANCE.getRuleTime(startTime, endTime, isAllDay);
            String position = model.getLocation() == null ? "" : model.getLocation();
            // With a null location the text ends in a trailing space after the time.
            insertContent.setText(time + " " + position);
        }
    }

    @Override
    public void setData(Serializable data, SchedulerLayoutInterface.CloseListener closeListener) {
        if (data instanceof NewScheduleModel) {
            setData((NewScheduleModel) data, closeListener);
        } else {
            ToastPopKt.showFailInfo(TopExtensionKt.getString(R.string.calendar__s_data_transfor_error));
        }
    }

    /**
     * Does nothing until a close listener has been set, which normally happens in setData.
     */
    private void showDeleteConfirm(View v) {
        if (closeListener != null) {
            if (dialog == null) {
                // The lambda reads the closeListener field when the user confirms, so the listener
                // from the latest setData is the one called. It returns null to satisfy the
                // Kotlin-style callback.
                dialog = new SiriusActionBottomDialog(context, () -> {
                    // Clearing the model turns a later createICSFile into a no-op and makes
                    // createScheduler show its toast.
                    model = null;
                    IcsTransHelperDeprecated.getInstance().deleteIcs();
                    closeListener.onClose();
                    return null;
                });
                dialog.setTitleText(context.getString(R.string.calendar__create_delete_tips));
                dialog.setAction(context.getString(R.string.calendar__delete_submit),
                        R.color.c_F74F4F);
                dialog.setCancelText(context.getString(R.string.core__cancel));
            }
            dialog.show();
        }
    }

    @Override
    public void createICSFile(SchedulerLayoutInterface.FileGenerateListener fileGenerateListener) {
        if (model != null) {
            ArrayList<MailAddress> receiverList = new ArrayList<>();
            for (int i = 0; i < mAddressList.size(); i++) {
                receiverList.add(mailModel2MailAddress(mAddressList.get(i)));
            }
            model.setMailList(receiverList);
            IcsTransHelperDeprecated.getInstance().createIcFileAsyn(model, fileGenerateListener);
        }
    }

    /**
     * Only the plain addresses go into the required list. The model is changed permanently:
     * meeting info is converted into an order parameter and then cleared, and both time zones are
     * nulled before submission.
     */
    public void createScheduler() {
        if (model != null) {
            ArrayList<String> required = new ArrayList<>();
            for (int i = 0; i < mAddressList.size(); i++) {
                required.add(mAddressList.get(i).getAddress());
            }
            model.setRequired(required);
            if (model.getMeetingInfo() != null) {
                model.setMeetingOrderParam(model.getMeetingInfo().toMeetingOrderParam());
                model.setMeetingInfo(null);
            }
            if (model.getTime() != null) {
                model.getTime().setStartZone(null);
                model.getTime().setEndZone(null);
            }
            scheduleDetailViewModel.writePageCreateScheduler(AccountManager.INSTANCE.getEmail(), model);
        } else {
            ToastPopKt.showSuccessInfo(TopExtensionKt.getString(R.string.calendar__s_schedule_has_delete));
        }
    }

    @Override
    public void resetSchedulerReceiver(List<MailAddress> mailAddressList) {
        mAddressList.clear();
        if (mailAddressList != null && mailAddressList.size() > 0) {
            mAddressList.addAll(mailAddressList);
        }
    }

    /**
     * The context must be an Activity, since it is cast for navigation with request code 1002 so
     * the result returns to that Activity.
     */
    private void navigateToCreateSchedule(View v) {
        ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.FROM_COMPOSE_MODIFY)
                .withSerializable("calendar_extra_new_schedule_model", model)
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation((Activity) context, 1002);
    }

    /**
     * Keeps only the display name and address; the four flags are always set to the same fixed
     * values.
     */
    private MailAddress mailModel2MailAddress(MailAddress mailModel) {
        String nickName = mailModel.getPersonal();
        String mail = mailModel.getAddress();
        return new MailAddress(nickName, mail, true, false, false, false);
    }

    @Override
    public void sendCreateScheduler() {
        createScheduler();
    }

}
