/*
 * Shows team members as horizontal items in a RecyclerView and reports a tapped member to the rest
 * of the app. The constructor subscribes to the view model's team-member LiveData, and each result
 * replaces the adapter's list through updateMembers. Each row's root carries its TeamMember as a
 * tag and shares the adapter as its click listener, and a click posts a ChooseMemberEvent on
 * LiveEventBus. The action value is also passed to every holder.
 */
package com.netease.android.flamingo.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.netease.android.flamingo.im.adapter.holder.TeamMemberHorizontalHolder;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.databinding.ItemTeamMemberHorizontalBinding;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class TeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Carries the member picked in the list. Subscribers listen on the channel named by this
     * class's full name.
     */
    public static class ChooseMemberEvent implements LiveEvent {
        public final TeamMember mTeamMember;

        public ChooseMemberEvent(TeamMember mTeamMember) {
            this.mTeamMember = mTeamMember;
        }
    }

    /**
     * Starts as an empty list, so getItemCount returns 0 until the first LiveData result arrives.
     */
    private List<TeamMember> mData = Collections.emptyList();
    private final TeamSettingViewModel mViewModel;
    private final LifecycleOwner mLifecycleOwner;
    private final int mAction;

    public TeamMemberAdapter(TeamSettingViewModel mViewModel, LifecycleOwner mLifeCycleOwner, int action) {
        this.mAction=action;
        this.mLifecycleOwner = mLifeCycleOwner;
        this.mViewModel = mViewModel;
        // Observing with the lifecycle owner stops updates once that owner is destroyed, so the
        // adapter needs no explicit unsubscribe.
        mViewModel.getTeamMemberData().observe(mLifeCycleOwner, result -> onTeamMembersChanged(this, result));
    }

    private void updateMembers(LiveDataResult<List<TeamMember>> result) {
        List<TeamMember> mData = result.getData();
        // A null or empty result is ignored and the previous list stays on screen. A non-empty
        // list is stored as it is, without a copy, unless action 1 builds a filtered list.
        if (mData != null && !mData.isEmpty()) {
            List<TeamMember> oriData = mData;
            // Action 1 leaves the current user out of the member list
            if(mAction==1){
                List<TeamMember> data = new ArrayList<>();
                for (TeamMember mem : oriData) {
                    // Members are compared by account against the current IM id. With members A
                    // and B plus the current user C, the list shown is A and B.
                    if (!mem.getAccount().equals(IMAccountManager.INSTANCE.getYunxinId())) {
                        data.add(mem);
                    }
                }
                this.mData = data;
            }else {
                this.mData=oriData;
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamMemberHorizontalHolder) {
            TeamMember member = mData.get(position);
            TeamMemberHorizontalHolder memHolder = (TeamMemberHorizontalHolder) holder;

            memHolder.getRoot().setTag(member);
            memHolder.getRoot().setOnClickListener(this);
            memHolder.bind(member);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof TeamMember) {
            TeamMember mem = (TeamMember) v.getTag();
            LiveEventBus.get(ChooseMemberEvent.class.getName()).post(new ChooseMemberEvent(mem));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTeamMemberHorizontalBinding binding = ItemTeamMemberHorizontalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TeamMemberHorizontalHolder(mViewModel, mLifecycleOwner, parent.getContext(), binding,mAction);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static void onTeamMembersChanged(TeamMemberAdapter adapter, LiveDataResult<List<TeamMember>> result) {
        adapter.updateMembers(result);
    }
}
