/*
 * Shows a list of variable versions over the host app. onCreate places ExperimentVarListFragment
 * under a fixed tag and finishes the activity when the empty area is tapped. While resumed, it
 * listens through LocalBroadcastManager for a close action and a version-changed action: the first
 * finishes the activity and the second refreshes the fragment's list. It also finishes on resume
 * when the tracker's VTrack is missing or not valid.
 */
package com.netease.mobidroid.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.R;
import com.netease.mobidroid.visualization.VTrack;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExperimentVarListActivity extends AppCompatActivity {
    private static final String FRAG_TAG = "ExperimentVarListFragment";
    private CloseListener mCloseListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExperimentVarListActivity.class);
        // NEW_TASK allows starting from a non-Activity context such as a view's context. Combined
        // with CLEAR_TASK, any existing activities in the target task are cleared first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.da_activity_experiment_var_list);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // CloseListener later looks the fragment up again by FRAG_TAG.
        transaction.replace(R.id.da_var_list_container, ExperimentVarListFragment.newInstance(), FRAG_TAG);
        transaction.commit();

        mCloseListener = new CloseListener();
        findViewById(R.id.da_v_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Zero animation resources suppress the transition animation when the activity leaves.
        overridePendingTransition(0, 0);

        // This is paired with the registration in onResume, so broadcasts are handled only while
        // the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("com.netease.mobidroid.Constants.DA_CLOSE_ACTION");
        intentFilter.addAction("com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseListener, intentFilter);

        VTrack vTrack = DATracker.getInstance().getVTrack();
        if (vTrack == null || !vTrack.isValid()) {
            finish();
        }
    }

    public class CloseListener extends BroadcastReceiver {
        private CloseListener() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are checked independently and compared ignoring case, against literal
            // strings identical to those in the filter.
            if ("com.netease.mobidroid.Constants.DA_CLOSE_ACTION".equalsIgnoreCase(intent.getAction())) {
                finish();
            }
            if ("com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED".equalsIgnoreCase(intent.getAction())) {
                // 更新数据
                ExperimentVarListFragment fragment = (ExperimentVarListFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TAG);
                if (fragment != null) {
                    fragment.updateData();
                }
            }
        }
    }

}
