/*
 * Bottom-sheet panel that lists emoji replies: a horizontal strip of emoji counts on top and,
 * below it, the people for the selected emoji. show fills two shared collections from an
 * emoji-id-to-replies map, selects the first emoji and expands the sheet. Tapping an emoji in the
 * strip changes mCurrentEmoji and rebinds both lists. Hiding goes through the BottomSheetBehavior
 * state, whose callback hides the outside-touch overlay and reports it to the listener, while
 * expanding reports directly. A back press closes an expanded sheet and reports the press as
 * consumed.
 */
package com.netease.android.flamingo.im.ui.view;

import android.content.Context;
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
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder;
import com.netease.android.flamingo.im.bean.EmojiReplyEntity;
import com.netease.android.flamingo.im.databinding.ItemEmjReplyDetailHoriBinding;
import com.netease.android.flamingo.im.databinding.ItemSimplePersonListBinding;
import com.netease.android.flamingo.im.databinding.LayoutEmojiReplyDetailBinding;
import com.netease.android.flamingo.im.listener.HeedBackPressed;
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager;
import com.netease.android.flamingo.im.utils.AvatarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmojiReplyDetailPanel extends FrameLayout implements View.OnClickListener, HeedBackPressed {

    /**
     * Receives true when show expands the sheet and false once the sheet reaches the hidden state,
     * plus taps on person rows.
     */
    public interface EmojiReplyDetailEventListener {

        void onEmojiReplyDetailExpanded(boolean expanded);

        void onEmojiReplyDetailPersonClick(PersonItem personItem);

    }

    private Context mContext;

    private LayoutEmojiReplyDetailBinding mBinding;

    private EmojiReplyDetailEventListener mEventListener;

    /**
     * Its state decides what isBottomSheetExpanded and onBackPressed report.
     */
    private BottomSheetBehavior behavior;

    // data
    private List<EmojiItem> mEmojiData = new ArrayList<>();
    /**
     * Person rows keyed by emoji id, read by PersonAdapter through mCurrentEmoji; both collections
     * are cleared and refilled on each show.
     */
    private Map<Long, List<PersonItem>> mPersonData = new HashMap<>();


    private EmojiAdapter mEmojiAdapter;
    private PersonAdapter mPersonAdapter;

    /**
     * Key into mPersonData for the emoji whose people are listed; prepareData sets it to the first
     * map entry and switchEmoji changes it.
     */
    private long mCurrentEmoji;

    public EmojiReplyDetailPanel(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EmojiReplyDetailPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setEventListener(EmojiReplyDetailEventListener eventListener) {
        this.mEventListener = eventListener;
    }

    private void init(Context context) {
        mContext = context;
        mBinding = LayoutEmojiReplyDetailBinding.inflate(LayoutInflater.from(context), this, true);
        initList();
        initBottomSheet();
        mBinding.vgClose.setOnClickListener(this);
        mBinding.touchOutside.setOnClickListener(this);
    }

    private void initBottomSheet() {
        // from throws unless the sheet view is a CoordinatorLayout child whose layout params carry
        // a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(mBinding.vgTopEmojiReplyDetail);
        // Starting hidden keeps the panel out of view until show is called; skipCollapsed makes a
        // downward drag go straight from expanded to hidden.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every route to hidden ends here: close button, outside tap, back press and
                // swipe. This keeps the overlay and the listener updated in one place.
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
        mBinding.rvEmojisEmojiReplyDetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is off so the horizontal strip does not dispatch nested scroll events
        // to the enclosing sheet.
        mBinding.rvEmojisEmojiReplyDetail.setNestedScrollingEnabled(false);
        mEmojiAdapter = new EmojiAdapter();
        mBinding.rvEmojisEmojiReplyDetail.setAdapter(mEmojiAdapter);

        mBinding.rvPersonsEmojiReplyDetail.setLayoutManager(new LinearLayoutManager(mContext));
        mPersonAdapter = new PersonAdapter();
        mBinding.rvPersonsEmojiReplyDetail.setAdapter(mPersonAdapter);
    }

    /**
     * Replaces the existing data with the given map.
     */
    private void prepareData(Map<Long, List<EmojiReplyEntity>> emojiMap) {
        // The collections are emptied in place because both adapters read these same instances.
        mEmojiData.clear();
        mPersonData.clear();
        Iterator<Map.Entry<Long, List<EmojiReplyEntity>>> iterator = emojiMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<EmojiReplyEntity>> next = iterator.next();
            long emojiId = next.getKey();
            List<EmojiReplyEntity> entityList = next.getValue();
            EmojiItem emojiItem = new EmojiItem();
            emojiItem.emojiId = emojiId;
            // count is the size of the whole reply list, taken before invalid entries are dropped
            // from the person rows below.
            emojiItem.count = entityList.size();
            // default select first emoji
            boolean empty = CommonUtil.INSTANCE.isEmpty(mEmojiData);
            if (empty) {
                mCurrentEmoji = emojiId;
            }
            emojiItem.selected = empty;
            mEmojiData.add(emojiItem);
            List<PersonItem> personList = new ArrayList<>();
            for (EmojiReplyEntity entity : entityList) {
                // Entries that fail validate get no person row.
                if (!entity.validate()) {
                    continue;
                }
                PersonItem item = new PersonItem();
                item.yunxinId = entity.getComment().getFromAccount();
                item.name = entity.getFromName();
                item.avatarUrl = entity.getFromAvatar();
                item.email = entity.getFromEmail();
                personList.add(item);
            }
            // An emoji whose entries are all invalid still gets an empty list, so PersonAdapter
            // shows 0 rows for it.
            mPersonData.put(emojiId, personList);
        }
        // A full refresh is used because any position in either list may have changed.
        mEmojiAdapter.notifyDataSetChanged();
        mPersonAdapter.notifyDataSetChanged();
    }

    private void showBottomSheetLayout() {
        // Showing the overlay lets taps outside the sheet reach touchOutside and close it.
        mBinding.touchOutside.setVisibility(VISIBLE);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (mEventListener != null) {
            mEventListener.onEmojiReplyDetailExpanded(true);
        }
    }

    private void hideBottomSheetLayout() {
        // Only the overlay is handled here; the sheet is already hidden when the state callback
        // calls this.
        mBinding.touchOutside.setVisibility(INVISIBLE);
        if (mEventListener != null) {
            mEventListener.onEmojiReplyDetailExpanded(false);
        }
    }

    private void switchEmoji(long id) {
        mCurrentEmoji = id;
        for (EmojiItem item : mEmojiData) {
            // Example: with emoji ids 1 and 2 and 1 selected, switchEmoji(2) clears 1, marks 2,
            // and the person list then reads mPersonData.get(2).
            item.selected = (item.emojiId == id);
        }
        mEmojiAdapter.notifyDataSetChanged();
        // The person adapter must refresh as well, because its row count and rows now come from
        // the new key.
        mPersonAdapter.notifyDataSetChanged();
    }

    public boolean isBottomSheetExpanded() {
        return (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the press was used to close the sheet; false lets the
        // press fall through.
        if (isBottomSheetExpanded()) {
            hideBottomSheet();
            return true;
        }
        return false;
    }

    private void hideBottomSheet() {
        if (behavior != null) {
            // Setting the hidden state fires the callback from initBottomSheet, which then runs
            // hideBottomSheetLayout.
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.vgClose) {
            hideBottomSheet();
        } else if (v == mBinding.touchOutside) {
            hideBottomSheet();
        }
    }

    public void show(Map<Long, List<EmojiReplyEntity>> map) {
        // An empty map leaves the panel and its previous data as they are and fires no listener
        // callback.
        if (CommonUtil.INSTANCE.isEmpty(map)) {
            return;
        }
        prepareData(map);
        showBottomSheetLayout();
    }

    public class EmojiAdapter extends RecyclerView.Adapter<EmojiHolder> {

        private EmojiAdapter() {
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
            holder.bind(mEmojiData.get(position));
        }

        @NonNull
        @Override
        public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemEmjReplyDetailHoriBinding binding = ItemEmjReplyDetailHoriBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmojiHolder(mContext, binding);
        }

        @Override
        public int getItemCount() {
            return mEmojiData.size();
        }
    }

    public class PersonAdapter extends RecyclerView.Adapter<PersonHolder> {

        private PersonAdapter() {
        }

        @Override
        public void onBindViewHolder(@NonNull PersonHolder holder, int position) {
            // Indexing relies on getItemCount having reported the size of this same list for
            // mCurrentEmoji.
            holder.bind(mPersonData.get(mCurrentEmoji).get(position));
        }

        @NonNull
        @Override
        public PersonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSimplePersonListBinding binding = ItemSimplePersonListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PersonHolder(mContext, binding);
        }

        @Override
        public int getItemCount() {
            List<PersonItem> list = mPersonData.get(mCurrentEmoji);
            return CommonUtil.INSTANCE.isEmpty(list) ? 0 : list.size();
        }
    }

    public class EmojiHolder extends BaseViewBindingHolder {

        private ItemEmjReplyDetailHoriBinding mItemBinding;

        public EmojiHolder(@NonNull Context context, ViewBinding binding) {
            super(context, binding);
        }

        public void bind(EmojiItem item) {
            // The long emoji id is narrowed to int for EmojiManager's lookup.
            mItemBinding.ivEmojiDetailHori.setImageDrawable(EmojiManager.INSTANCE.getDisplayDrawable(mContext, (int)item.emojiId));
            mItemBinding.tvCountEmojiDetailHori.setText(String.valueOf(item.count));
            if (item.selected) {
                mItemBinding.containerEmojiDetailHori.setBackgroundResource(R.drawable.bg_emoji_reply_detail_selected);
                mItemBinding.tvCountEmojiDetailHori.setTextColor(getResources().getColor(R.color.emoji_reply_detail_selected));
            } else {
                mItemBinding.containerEmojiDetailHori.setBackgroundResource(R.drawable.bg_emoji_reply_detail_unselected);
                mItemBinding.tvCountEmojiDetailHori.setTextColor(getResources().getColor(R.color.emoji_reply_detail_unselected));
            }
            // A new listener is set on every bind and captures this item, so a recycled row
            // switches to the emoji it now shows.
            mItemBinding.containerEmojiDetailHori.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchEmoji(item.emojiId);
                }
            });
        }

        @Override
        public void initBinding(ViewBinding binding) {
            // bind works on the views of the binding stored here, cast to the emoji item layout
            // type.
            mItemBinding = (ItemEmjReplyDetailHoriBinding) binding;
        }
    }

    public static class EmojiItem {
        public long emojiId;
        public int count;
        public boolean selected;
    }

    public static class PersonItem {
        public String yunxinId;
        public String name;
        public String avatarUrl;
        public String email;
    }

    public class PersonHolder extends BaseViewBindingHolder {

        private ItemSimplePersonListBinding mItemBinding;

        public PersonHolder(@NonNull Context context, ViewBinding binding) {
            super(context, binding);
        }

        public void bind(PersonItem item) {
            mItemBinding.ivArrowSimpleList.setVisibility(View.GONE);
            // The avatar uses the same dimension for width and height and gets the name and email
            // along with the URL.
            AvatarUtil.INSTANCE.setPersonAvatar(mContext, item.avatarUrl, item.name, item.email, mItemBinding.ivAvatarSimpleList, (int) getResources().getDimension(R.dimen.width_btm_selected_avatar_v),
                    (int) getResources().getDimension(R.dimen.width_btm_selected_avatar_v), 0f);
            mItemBinding.tvNameSimpleList.setText(item.name);
            // The lambda captures this row's item, so a recycled row reports the person it
            // currently shows.
            mItemBinding.getRoot().setOnClickListener(v -> {
                if (mEventListener != null) {
                    mEventListener.onEmojiReplyDetailPersonClick(item);
                }
            });
        }

        @Override
        public void initBinding(ViewBinding binding) {
            mItemBinding = (ItemSimplePersonListBinding) binding;
        }
    }
}
