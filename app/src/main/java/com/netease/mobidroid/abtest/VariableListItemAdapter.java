/*
 * Binds each JSON object of a version array to a row showing its name, variable and value. It
 * highlights the row whose name matches the version DAConfig currently reports as selected. A
 * click passes from the view holder to the OnItemClicked listener given here, carrying that row's
 * JSON object.
 */
package com.netease.mobidroid.abtest;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.R;
import com.netease.mobidroid.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(21)
class VariableListItemAdapter extends RecyclerView.Adapter<VariableListItemAdapter.VariableItemViewHolder> {
    /**
     * The array is stored as passed and read live by getItemCount and onBindViewHolder, so changes
     * to it appear after a notify call.
     */
    public final JSONArray mDataSet;
    public final OnItemClicked mOnItemClicked;
    public final Context mContext;

    public VariableListItemAdapter(Context context, JSONArray dataSet, OnItemClicked listener) {
        mDataSet = dataSet;
        mContext = context;
        mOnItemClicked = listener;
    }

    public static class VariableItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView origin;
        public TextView varValue;
        private JSONObject mData;
        private OnItemClicked mOnItemClicked;

        public VariableItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.da_tv_version_var);
            origin = (TextView) view.findViewById(R.id.da_tv_version_var_name);
            varValue = (TextView) view.findViewById(R.id.da_tv_version_var_value);
            view.setOnClickListener(this);
        }

        /**
         * Holders are recycled, so both branches must set the background; otherwise a previously
         * selected row's grey would carry over to another item.
         */
        private void updateBg(boolean selected) {
            if (selected) {
                itemView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            } else {
                itemView.setBackground(null);
            }
        }

        /**
         * optString returns an empty string for a missing key, so rows with absent fields show
         * blank values instead of throwing.
         */
        public void bind(JSONObject obj, boolean selected, OnItemClicked listener) {
            mOnItemClicked = listener;
            mData = obj;
            title.setText(obj.optString("name"));
            origin.setText(String.format("变量：%s", obj.optString("variable")));
            varValue.setText(String.format("变量值：%s", obj.optString("varValue")));
            updateBg(selected);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked(mData);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull VariableItemViewHolder holder, int position) {
        try {
            JSONObject currentSelectedVersion = DAConfig.getInstance().getCurrentSelectedVersion();
            JSONObject jo = mDataSet.getJSONObject(position);
            // Selection is matched by name, ignoring case. For example, "Version A" and "version
            // a" both mark the row as selected.
            holder.bind(jo, jo.optString("name").equalsIgnoreCase(currentSelectedVersion.optString("name")), mOnItemClicked);
        } catch (JSONException e) {
            // When the entry at this position is not a JSON object, bind is skipped and the holder
            // keeps whatever it last displayed.
            LogUtil.w(ExperimentVarListFragment.TAG, "onBindViewHolder", e);
        }
    }

    @NonNull
    @Override
    public VariableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.da_version_list_item, parent, false);
        return new VariableItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataSet.length();
    }

    public interface OnItemClicked {
        void onItemClicked(JSONObject jo);
    }
}
