/*
 * Shows the current variable versions in a RecyclerView and lets the user pick one or end the
 * connection. The adapter is built from DAConfig's current version list once the view exists.
 * updateData only asks it to re-bind rows against that same array and the current selection.
 * Picking a row finishes the hosting activity and then passes the row's JSON object to
 * VTrack.updateVarVersion.
 */
package com.netease.mobidroid.abtest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.Dialogs;
import com.netease.mobidroid.R;
import com.netease.mobidroid.visualization.VTrack;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExperimentVarListFragment extends Fragment implements View.OnClickListener, VariableListItemAdapter.OnItemClicked {
    public static final String TAG = "Da.ExperimentList";

    private RecyclerView mRcvVersionList;
    private VariableListItemAdapter mVariableListItemAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupExitAction(view); // 退出处理
        setupVersionListView(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.da_fragment_var_list, container, false);
    }

    /**
     * Called from the activity's broadcast receiver. It depends on onViewCreated having run first,
     * because that is where the adapter is assigned.
     */
    public void updateData() {
        mVariableListItemAdapter.notifyDataSetChanged();
    }

    private void setupExitAction(View view) {
        view.findViewById(R.id.da_tv_close_connection).setOnClickListener(this);
    }

    @Override
    public void onItemClicked(JSONObject jo) {
        VTrack vTrack = DATracker.getInstance().getVTrack();
        // The hosting activity is finished before the version update is applied. A null activity,
        // as when the fragment is detached, just skips the finish.
        final Activity parent = getActivity();
        if (parent != null) {
            parent.finish();
        }
        if (vTrack != null) {
            vTrack.updateVarVersion(jo);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.da_tv_close_connection) {
            exitConnection();
        }
    }

    private void exitConnection() {
        // Ending the connection is left entirely to the confirm dialog; this fragment takes no
        // further action.
        Dialogs.showExitConfirmDialog(getActivity());
    }

    public static ExperimentVarListFragment newInstance() {
        return new ExperimentVarListFragment();
    }

    private void setupVersionListView(View view) {
        mRcvVersionList = (RecyclerView) view.findViewById(R.id.da_rcv_version_list);
        mRcvVersionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size tells RecyclerView that item changes do not alter its own dimensions.
        mRcvVersionList.setHasFixedSize(true);

        DAConfig config = DAConfig.getInstance();
        mVariableListItemAdapter = new VariableListItemAdapter(getActivity(), config.getCurrentVarVersionList(), this);
        mRcvVersionList.setAdapter(mVariableListItemAdapter);
    }
}
