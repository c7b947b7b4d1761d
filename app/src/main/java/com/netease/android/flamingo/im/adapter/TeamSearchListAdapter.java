/*
 * Lists team search results as one block: a header row titled with the team string, one row for
 * each SearchTeamItem, and a footer row. The adapter keeps its own list, which setData clears and
 * refills. With no items it shows nothing at all, not even the header or footer. Tapping a team
 * row posts a ChooseTeamEvent with that row's Team on LiveEventBus, keyed by the event class name.
 */
package com.netease.android.flamingo.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder;
import com.netease.android.flamingo.im.adapter.holder.SearchTeamItemHolder;
import com.netease.android.flamingo.im.bean.SearchTeamItem;
import com.netease.android.flamingo.im.databinding.ItemTeamHorizontalBinding;
import com.netease.android.flamingo.im.databinding.LayoutFooterSearchMoreBinding;
import com.netease.android.flamingo.im.databinding.LayoutHeaderSearchMoreBinding;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class TeamSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static class ChooseTeamEvent implements LiveEvent {
        public final Team mTeam;

        public ChooseTeamEvent(Team mTeam) {
            this.mTeam = mTeam;
        }
    }

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOT = 2;
    private static final int TYPE_HEADER = 3;
    private List<SearchTeamItem> mData;

    public TeamSearchListAdapter() {
        this.mData = new ArrayList<>();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list have
     * no effect until setData is called again.
     */
    public void setData(List<SearchTeamItem> mData) {
        this.mData.clear();
        if (!CommonUtil.INSTANCE.isEmpty(mData)) {
            this.mData.addAll(mData);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).itemBinding.tvHeaderTitleMore.setText(R.string.im__team);
        } else if (holder instanceof SearchTeamItemHolder) {
            // Team rows start at position 1 because position 0 is the header, hence the shift by
            // one.
            SearchTeamItem item = mData.get(position - 1);
            SearchTeamItemHolder teamHolder = (SearchTeamItemHolder) holder;

            teamHolder.getRoot().setTag(item.getTeam());
            teamHolder.getRoot().setOnClickListener(this);
            // getItemCount() - 2 is the last team row, just above the footer, and it gets rounded
            // bottom corners. With three items the count is 5, so position 3 is rounded while
            // positions 1 and 2 are plain white. Both branches set a background because a recycled
            // holder would otherwise keep its old one.
            if (position == getItemCount() - 2) {
                teamHolder.itemView.setBackgroundResource(R.drawable.common_bg_bottom_round_white_8);
            } else {
                teamHolder.itemView.setBackgroundColor(Color.WHITE);
            }

            teamHolder.bind(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Team) {
            Team mem = (Team) v.getTag();
            LiveEventBus.get(ChooseTeamEvent.class.getName()).post(new ChooseTeamEvent(mem));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            LayoutFooterSearchMoreBinding binding = LayoutFooterSearchMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FooterHolder(parent.getContext(), binding);
        } else if (viewType == TYPE_HEADER) {
            LayoutHeaderSearchMoreBinding binding = LayoutHeaderSearchMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderHolder(parent.getContext(), binding);
        } else {
            ItemTeamHorizontalBinding binding = ItemTeamHorizontalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SearchTeamItemHolder(parent.getContext(), binding);
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows for header and footer exist only when the list is non-empty, so zero
        // items give zero rows, not 2.
        return mData.size() > 0 ? mData.size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, and any non-empty list gives at least three rows, so the
        // header and footer never share a position.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_NORMAL;
    }


    public static class FooterHolder extends BaseViewBindingHolder {

        public FooterHolder(@NonNull Context context, ViewBinding binding) {
            super(context, binding);
        }

        /**
         * The footer keeps no typed binding because nothing in it is bound per position.
         */
        @Override
        public void initBinding(ViewBinding binding) {
        }
    }

    public static class HeaderHolder extends BaseViewBindingHolder {

        public HeaderHolder(@NonNull Context context, ViewBinding binding) {
            super(context, binding);
        }

        /**
         * Set in initBinding. onBindViewHolder reads the header title through it, so it must be
         * assigned before the holder is bound.
         */
        public LayoutHeaderSearchMoreBinding itemBinding;

        @Override
        public void initBinding(ViewBinding binding) {
            itemBinding = (LayoutHeaderSearchMoreBinding) binding;
        }
    }

}
