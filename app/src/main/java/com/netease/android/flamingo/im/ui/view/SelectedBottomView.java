/*
 * Shows the selected contacts as a horizontal avatar strip with a count-bearing confirm button,
 * plus a bottom-sheet list of the same contacts that can be expanded. Both adapters read the one
 * mSelectedList, so append and remove notify both. The expand icon and other close actions only
 * request a sheet state, and the STATE_HIDDEN callback does the overlay cleanup. An EventListener
 * receives confirm taps, row removals and expand or collapse changes, and back presses collapse an
 * expanded sheet.
 */
package com.netease.android.flamingo.im.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.Density;
import com.netease.android.core.views.recycleritem.SpaceItemDecoration;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder;
import com.netease.android.flamingo.im.databinding.ItemAitChooseBinding;
import com.netease.android.flamingo.im.databinding.ItemHoriBtmSelBinding;
import com.netease.android.flamingo.im.databinding.LayoutSelectedBottomBinding;
import com.netease.android.flamingo.im.listener.HeedBackPressed;
import com.netease.android.flamingo.im.utils.AvatarUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectedBottomView extends FrameLayout implements View.OnClickListener, HeedBackPressed {

    private Context mContext;
    private LayoutSelectedBottomBinding mBinding;
    /**
     * Controls the vertical-list sheet, and is assigned once in initBottomSheet.
     */
    private BottomSheetBehavior behavior;

    /**
     * This is the only backing list for both adapters, so its order and indexes are the adapter
     * positions.
     */
    private List<Item> mSelectedList = new ArrayList<>();
    private HorizontalAdapter mHorizontalAdapter;
    private VerticalAdapter mVerticalAdapter;
    private EventListener mEventListener;

    public SelectedBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SelectedBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is attached to this FrameLayout, and the binding must exist before initList
        // and initBottomSheet reach its children.
        mBinding = LayoutSelectedBottomBinding.inflate(LayoutInflater.from(mContext), this, true);
        initList();
        initBottomSheet();

        mBinding.tvOk.setOnClickListener(this);
        mBinding.ivExpand.setOnClickListener(this);
        mBinding.layoutVerticalList.ivCloose.setOnClickListener(this);
        mBinding.touchOutside.setOnClickListener(this);
        // Starts with a count of 0, and the enabled state and sheet title are first set by
        // updateUI.
        mBinding.tvOk.setText(String.format(AppContext.INSTANCE.getString(R.string.core__s_select_contact_confirm_with_count), mSelectedList.size()));
    }

    private void initBottomSheet() {
        // The sheet starts hidden, and skipCollapsed makes a drag down from expanded go straight
        // to hidden with no collapsed peek state.
        behavior = BottomSheetBehavior.from(findViewById(R.id.layout_vertical_list));
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Closing by back press, outside tap, close icon, expand toggle, drag or an
                // emptied list all end in STATE_HIDDEN, so the overlay cleanup sits only here.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideBottomSheetLayout();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        mBinding.touchOutside.setOnClickListener(this);
    }

    private void initList() {
        mBinding.rvSelected.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHorizontalAdapter = new HorizontalAdapter();
        mBinding.rvSelected.setAdapter(mHorizontalAdapter);
        // Spaces the avatars in the horizontal strip using 9dp converted to pixels.
        mBinding.rvSelected.addItemDecoration(new SpaceItemDecoration((int) Density.INSTANCE.dp2px(9), true, false));

        mBinding.layoutVerticalList.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mVerticalAdapter = new VerticalAdapter();
        mBinding.layoutVerticalList.rvList.setAdapter(mVerticalAdapter);
    }

    /**
     * Adds at the end and notifies both lists of the new last index, so a list of 2 that becomes 3
     * notifies position 2. Duplicates are not checked.
     */
    public void append(Item item) {
        mSelectedList.add(item);
        mHorizontalAdapter.notifyItemInserted(mSelectedList.size() - 1);
        mVerticalAdapter.notifyItemInserted(mSelectedList.size() - 1);
        updateUI();
    }

    public void remove(Item item) {
        // The index is read before removing so the strip animates the right row. Item does not
        // override equals, so matching is by reference.
        int position = mSelectedList.indexOf(item);
        mSelectedList.remove(item);
        mHorizontalAdapter.notifyItemRemoved(position);
        // The vertical list is rebound in full instead of animating a single removal.
        mVerticalAdapter.notifyDataSetChanged();
        // Removing the last item hides the sheet, and the hidden-state callback then hides the
        // overlay.
        if (mSelectedList.size() == 0) {
            hideBottomSheet();
        }
        updateUI();
    }

    /**
     * Removes only the first item whose yunxinId matches. Returning at once stops the for-each
     * from going on over a list it just changed, which could throw
     * ConcurrentModificationException.
     */
    public void remove(String yunxinId) {
        for (Item item : mSelectedList) {
            if (TextUtils.equals(yunxinId, item.yunxinId)) {
                remove(item);
                return;
            }
        }
    }

    /**
     * With nothing selected the confirm button is disabled, and onClick uses that same state to
     * refuse expanding the sheet.
     */
    private void updateUI() {
        mBinding.tvOk.setText(String.format(AppContext.INSTANCE.getString(R.string.core__s_select_contact_confirm_with_count), mSelectedList.size()));
        mBinding.tvOk.setEnabled(mSelectedList.size() != 0);
        mBinding.layoutVerticalList.selectedContactViewTitle.setText(String.format(AppContext.INSTANCE.getString(R.string.core__s_select_contact_selected_with_count), mSelectedList.size()));
    }

    /**
     * Refreshes the title, makes the coordinator and the tap-catching overlay visible, then
     * expands the sheet. The arrow turns from 0 to 180 degrees over 300 ms, and the listener hears
     * expanded.
     */
    private void showBottomSheetLayout() {
        mBinding.layoutVerticalList.selectedContactViewTitle.setText(String.format(AppContext.INSTANCE.getString(R.string.core__s_select_contact_selected_with_count), mSelectedList.size()));
        mBinding.layoutCoordinator.setVisibility(View.VISIBLE);
        mBinding.touchOutside.setVisibility(View.VISIBLE);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ObjectAnimator.ofFloat(mBinding.ivExpand, "rotation", 0, 180).setDuration(300).start();
        if (mEventListener != null) mEventListener.onVerticalListExpanded(true);
    }

    /**
     * Runs only from the STATE_HIDDEN callback. It hides the overlay, turns the arrow back from
     * 180 to 0, and tells the listener the list is collapsed.
     */
    private void hideBottomSheetLayout() {
        mBinding.layoutCoordinator.setVisibility(View.INVISIBLE);
        mBinding.touchOutside.setVisibility(View.INVISIBLE);
        ObjectAnimator.ofFloat(mBinding.ivExpand, "rotation", 180, 0).setDuration(300).start();
        if (mEventListener != null) mEventListener.onVerticalListExpanded(false);
    }

    /**
     * Only requests the hidden state, and the callback then does the visible cleanup.
     */
    private void hideBottomSheet() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public boolean isBottomSheetExpanded() {
        // Returns false during dragging or settling states, not only when the sheet is hidden.
        return behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public boolean onBackPressed() {
        if (isBottomSheetExpanded()) {
            hideBottomSheet();
            return true;
        }
        return false;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.tvOk) {
            if (mEventListener != null) {
                // Passes the live list itself, so later appends or removals show through to
                // whatever the listener keeps.
                mEventListener.onSelectConfirmClick(mSelectedList);
            }
        } else if (v == mBinding.ivExpand) {
            // Toggling works only while confirm is enabled, which means at least one contact is
            // selected.
            if (mBinding.tvOk.isEnabled()) {
                if (isBottomSheetExpanded()) {
                    hideBottomSheet();
                } else {
                    showBottomSheetLayout();
                }
            }
        } else if (v == mBinding.touchOutside) {
            hideBottomSheet();
        } else if (v == mBinding.layoutVerticalList.ivCloose) {
            hideBottomSheet();
        }
    }

    /**
     * A plain data holder. yunxinId is the key for remove(String), and with no equals override,
     * identity decides remove(Item).
     */
    public static class Item {
        public String yunxinId;
        public String name;
        public String avatarUrl;
        public String email;
    }

    /**
     * An inner class that sizes and binds rows from the enclosing view's mSelectedList. Its
     * private constructor lets only this view create it.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalHolder> {

        private HorizontalAdapter() {
        }

        @NonNull
        @Override
        public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemHoriBtmSelBinding binding = ItemHoriBtmSelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HorizontalHolder(mContext, binding);
        }

        @Override
        public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
            holder.bind(mSelectedList.get(position));
        }

        @Override
        public int getItemCount() {
            return mSelectedList.size();
        }
    }

    public class HorizontalHolder extends BaseViewBindingHolder {

        private ItemHoriBtmSelBinding mItemBinding;

        public HorizontalHolder(@NonNull Context context, ViewBinding viewBinding) {
            super(context, viewBinding);
        }

        @Override
        public void initBinding(ViewBinding viewBinding) {
            mItemBinding = (ItemHoriBtmSelBinding) viewBinding;
        }

        public void bind(Item item) {
            // Shows only an avatar, with its width and height both taken from the
            // width_btm_selected_avatar_h dimension.
            AvatarUtil.INSTANCE.setPersonAvatar(SelectedBottomView.this.mContext, item.avatarUrl, item.name, item.email, mItemBinding.avatar, (int) SelectedBottomView.this.getResources().getDimension(R.dimen.width_btm_selected_avatar_h), (int) SelectedBottomView.this.getResources().getDimension(R.dimen.width_btm_selected_avatar_h), 0);
        }
    }

    public class VerticalAdapter extends RecyclerView.Adapter<VerticalHolder> {

        private VerticalAdapter() {
        }

        @NonNull
        @Override
        public VerticalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemAitChooseBinding binding = ItemAitChooseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VerticalHolder(mContext, binding);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedBottomView.VerticalHolder holder, int position) {
            holder.bind(mSelectedList.get(position));
        }

        @Override
        public int getItemCount() {
            return mSelectedList.size();
        }
    }

    public class VerticalHolder extends BaseViewBindingHolder {

        private ItemAitChooseBinding mItemBinding;

        public VerticalHolder(@NonNull Context context, ViewBinding viewBinding) {
            super(context, viewBinding);
        }

        @Override
        public void initBinding(ViewBinding viewBinding) {
            mItemBinding = (ItemAitChooseBinding) viewBinding;
        }

        public void bind(Item item) {
            // Uses the larger width_btm_selected_avatar_v size for the list row's avatar.
            AvatarUtil.INSTANCE.setPersonAvatar(SelectedBottomView.this.mContext, item.avatarUrl, item.name, item.email, mItemBinding.avatar, (int) SelectedBottomView.this.getResources().getDimension(R.dimen.width_btm_selected_avatar_v), (int) SelectedBottomView.this.getResources().getDimension(R.dimen.width_btm_selected_avatar_v), 0);
            mItemBinding.name.setText(item.name);
            mItemBinding.email.setText(item.email);
            // Every row stands for a selected contact, so the check box is always shown checked.
            mItemBinding.checkTextView.setChecked(true);
            mItemBinding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before removal, so it sees the item while it is still
                    // in mSelectedList.
                    if (mEventListener != null) {
                        mEventListener.onSelectRemovedClick(item);
                    }
                    SelectedBottomView.this.remove(item);
                }
            });
        }
    }

    /**
     * Callbacks from this view: confirm with the current selection, a contact removed by tapping
     * its list row, and the vertical list opening or closing.
     */
    public interface EventListener {
        void onSelectConfirmClick(List<Item> selected);

        void onSelectRemovedClick(Item removed);

        void onVerticalListExpanded(boolean expanded);
    }
}
