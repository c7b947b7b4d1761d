/*
 * Inflates a filter panel with two tag flow lists, one for room capacity and one for equipment,
 * and fills them from setData. setData refills the shared backing lists, hides a section whose
 * list is null or empty, and preselects the first entry in each visible section. The confirm
 * button maps the selected positions back to codes, sends tracking events and passes the capacity
 * code and equipment codes to the listener. The reset button selects position 0 again. When the
 * window becomes visible, the stored codes are turned back into selected positions, so the lists
 * show the last confirmed or set choice.
 */
package com.netease.android.flamingo.calender.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.Capacity;
import com.netease.android.flamingo.calender.model.Instrument;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout;
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MeetingOptionLayout extends FrameLayout {
    /**
     * Code of the chosen capacity. It stays empty until setData or a confirm assigns it, and
     * onWindowVisibilityChanged matches it against mCapacityVals to restore the selection.
     */
    public String capacitySelectCode = "";
    /**
     * The listener receives this same list object. A later confirm or setData clears and refills
     * it in place, so what the listener holds changes too.
     */
    public final List<String> instrumentSelectCodeList = new ArrayList<>();
    /**
     * The backing lists are given to the adapters when they are built, so setData refills them in
     * place instead of reassigning them.
     */
    public final List<Capacity> mCapacityVals = new ArrayList<>();
    public final List<Instrument> mInstrumentVals = new ArrayList<>();
    public TagAdapter<Capacity> capacityAdapter;
    public TagAdapter<Instrument> instrumentAdapter;
    public TagFlowLayout flowCapacity;
    public TagFlowLayout flowInstrument;
    public final Context context;
    public TextView tvInstrumentMark;
    public TextView tvCapacityMark;
    public MeetingOptionListener meetingOptionListener;

    /**
     * Called only from the confirm button. capacityCode is empty if no valid capacity was ever
     * selected or set.
     */
    public interface MeetingOptionListener {
        void optionChoose(String capacityCode, List<String> instrumentCode);
    }

    public MeetingOptionLayout(@NonNull Context context) {
        this(context, null);
    }

    public MeetingOptionLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before initView runs because both adapters inflate their item views
     * with it.
     */
    public MeetingOptionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        // With a null parent the inflated root's layout_ attributes are ignored, and addView gives
        // it default FrameLayout params.
        View optionView = LayoutInflater.from(context).inflate(R.layout.meeting_options_layout, null);
        addView(optionView);
        tvInstrumentMark = optionView.findViewById(R.id.tv_device_mark);
        tvCapacityMark = optionView.findViewById(R.id.tv_count_mark);
        flowCapacity = optionView.findViewById(R.id.flow_layout_count);
        flowInstrument = optionView.findViewById(R.id.flow_layout_device);
        TextView flowReset = optionView.findViewById(R.id.flow_layout_reset);
        TextView flowConfirm = optionView.findViewById(R.id.flow_layout_confirm);

        // This must run after the flow views are found, because initOptions calls setAdapter on
        // them.
        initOptions();

        flowConfirm.setOnClickListener(v -> {
            if (meetingOptionListener != null) {
                // Take the first selected capacity that is still in range
                for (int capacityIndex : flowCapacity.getSelectedList()) {
                    // Selected positions outside mCapacityVals are skipped. If none is in range,
                    // capacitySelectCode keeps its previous value and no capacity event is
                    // tracked.
                    if (mCapacityVals.size() > capacityIndex) {
                        capacitySelectCode = mCapacityVals.get(capacityIndex).getCode();
                        Map<String, String> map = new HashMap<>();
                        map.put("category", mCapacityVals.get(capacityIndex).getName());
                        EventTracker.INSTANCE.trackEvent("filter_people_num_select_meeting_room", map);
                        break;
                    }
                }
                // The list is cleared first so codes from an earlier confirm do not remain. With
                // nothing selected, the listener gets an empty list.
                instrumentSelectCodeList.clear();
                Map<String, String> map = new HashMap<>();
                for (int instrumentIndex : flowInstrument.getSelectedList()) {
                    if (mInstrumentVals.size() > instrumentIndex) {
                        instrumentSelectCodeList.add(mInstrumentVals.get(instrumentIndex).getCode());
                        // Every name is written under the same "category" key, so the tracked
                        // event keeps only the name from the last position iterated.
                        map.put("category", mInstrumentVals.get(instrumentIndex).getName());
                    }
                }
                // This event is sent even when no equipment is selected; in that case it carries
                // an empty map.
                EventTracker.INSTANCE.trackEvent("filter_equipment_select_meeting_room", map);
                meetingOptionListener.optionChoose(capacitySelectCode, instrumentSelectCodeList);
            }
        });

        flowReset.setOnClickListener(v -> {
            // Only visible sections are reset, to their first option, which is also what setData
            // preselects. Reset does not update the stored codes or call the listener; only
            // confirm does.
            if (tvCapacityMark.getVisibility() == VISIBLE) {
                capacityAdapter.setSelectedList(0);
            }
            if (tvInstrumentMark.getVisibility() == VISIBLE) {
                instrumentAdapter.setSelectedList(0);
            }
        });
    }

    /**
     * Each adapter is built only once because of the null checks, so later calls reuse it and only
     * set it on the flow view again.
     */
    private void initOptions() {
        if (capacityAdapter == null) {
            capacityAdapter = new TagAdapter<Capacity>(mCapacityVals) {
                @Override
                public View getView(@NonNull FlowLayout parent, int position, Capacity capacity) {
                    final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.meeting_flow_item,
                            flowCapacity, false);
                    String name = capacity.getName();
                    // A null or empty capacity name is shown as the localized "unlimited" label.
                    if (TextUtils.isEmpty(name)) {
                        name = TopExtensionKt.getString(R.string.calendar__s_unlimited);
                    }

                    tv.setText(name);
                    return tv;
                }
            };
        }
        flowCapacity.setAdapter(capacityAdapter);

        if (instrumentAdapter == null) {
            instrumentAdapter = new TagAdapter<Instrument>(mInstrumentVals) {
                @Override
                public View getView(FlowLayout parent, int position, Instrument instrument) {
                    final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.meeting_flow_item,
                            flowInstrument, false);
                    tv.setText(instrument.getName());
                    return tv;
                }
            };
        }
        flowInstrument.setAdapter(instrumentAdapter);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            for (int i = 0; i < mCapacityVals.size(); i++) {
                Capacity capacity = mCapacityVals.get(i);
                if (capacitySelectCode.equals(capacity.getCode())) {
                    capacityAdapter.setSelectedList(i);
                    break;
                }
            }

            HashSet<Integer> instrumentIndexSet = new HashSet<>();
            for (int i = 0; i < mInstrumentVals.size(); i++) {
                Instrument instrument = mInstrumentVals.get(i);
                if (instrumentSelectCodeList.contains(instrument.getCode())) {
                    instrumentIndexSet.add(i);
                }
            }
            instrumentAdapter.setSelectedList(instrumentIndexSet);
        }
    }

    /**
     * A null or empty list hides that section but leaves its backing list and stored codes
     * unchanged. A non-empty list replaces them and makes the first entry's code the selected
     * code. For example, capacities [A, B] give capacitySelectCode = A's code and position 0
     * selected.
     */
    public void setData(List<Capacity> capacityList, List<Instrument> instrumentList) {
        if (capacityList != null && capacityList.size() != 0) {
            tvCapacityMark.setVisibility(VISIBLE);
            flowCapacity.setVisibility(VISIBLE);
            mCapacityVals.clear();
            mCapacityVals.addAll(capacityList);

            flowCapacity.setAdapter(capacityAdapter);
            capacitySelectCode = capacityList.get(0).getCode();
            capacityAdapter.setSelectedList(0);
        } else {
            tvCapacityMark.setVisibility(GONE);
            flowCapacity.setVisibility(GONE);
        }

        if (instrumentList != null && instrumentList.size() != 0) {
            tvInstrumentMark.setVisibility(VISIBLE);
            flowInstrument.setVisibility(VISIBLE);
            mInstrumentVals.clear();
            mInstrumentVals.addAll(instrumentList);

            flowInstrument.setAdapter(instrumentAdapter);
            instrumentSelectCodeList.clear();
            instrumentSelectCodeList.add(instrumentList.get(0).getCode());
            instrumentAdapter.setSelectedList(0);
        } else {
            tvInstrumentMark.setVisibility(GONE);
            flowInstrument.setVisibility(GONE);
        }
    }

    /**
     * With no listener the confirm button does nothing: it tracks nothing and updates no stored
     * codes.
     */
    public void setMeetingOptionListener(MeetingOptionListener meetingOptionListener) {
        this.meetingOptionListener = meetingOptionListener;
    }
}
