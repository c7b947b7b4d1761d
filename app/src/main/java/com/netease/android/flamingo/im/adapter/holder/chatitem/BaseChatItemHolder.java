/*
 * Holds one chat message row. bind() takes a ChatMsgItem and caches its message, its side and
 * whether the session is P2P. It then resets the reused row's visibility and layout rules. Next it
 * fills in the time, avatar, name, reply bar, subclass content, send and read status, receipts,
 * highlight and emoji replies, and finally wires the click listeners. Subclasses inflate their own
 * view into the shared content container in initContentBinding, fill it in setContent, and can
 * turn on the container's bubble and padding through enableContentBkg and enableContentPadding.
 * Show-time, select mode, highlight and the listener come from setters; bind reads those fields
 * but never resets them, so the caller sets them before each bind.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder;
import com.netease.android.flamingo.im.data.bean.ChatMsgItem;
import com.netease.android.flamingo.im.databinding.ItemChatMsgBinding;
import com.netease.android.flamingo.im.listener.OnChatItemClickListener;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.uikit.common.util.sys.TimeUtil;
import com.netease.android.flamingo.im.utils.AvatarUtil;
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.utils.MsgDigestUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class BaseChatItemHolder extends BaseViewBindingHolder
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Receives avatar, name, ack, resend and long-click events with the bound item; onClick does
     * nothing while this is null.
     */
    public OnChatItemClickListener mOnMsgContentClickListener;

    public ChatMsgItem mChatMsgItem;

    public IMMessage mIMMessage;

    /**
     * mIsP2P and mIsLeft are rewritten by initData on every bind; mShowTime and mIsSelectMode only
     * change through their setters.
     */
    public boolean mIsP2P;
    public boolean mIsLeft;
    public boolean mShowTime;
    public boolean mIsSelectMode;

    /**
     * Read only by highlight(); once set it stays true for later binds until setHighlight(false)
     * is called.
     */
    public boolean mHighlight;

    /**
     * Stored by setContentType and not read within this class.
     */
    public int mContentType;

    public ItemChatMsgBinding mItemBinding;

    /**
     * Milliseconds the highlight overlay takes to fade from alpha 1 to 0.
     */
    public static final int HIGHLIGHT_HIDE_DURATION = 1000;

    /**
     * Milliseconds the overlay stays fully opaque before the fade starts, so a highlight is
     * visible for about 3 seconds in all.
     */
    public static final int HIGHLIGHT_STAY_TIME = 2000;

    public BaseChatItemHolder(Context context, @NonNull ViewBinding itemBinding) {
        super(context, itemBinding);
    }

    /**
     * 从此生成子类的ViewBinding
     *
     * @param inflater  布局Inflater
     * @param container 子View容器
     */
    public abstract void initContentBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void initBinding(ViewBinding viewBinding) {
        // The row binding must be an ItemChatMsgBinding; any other binding type fails this cast.
        mItemBinding = (ItemChatMsgBinding) viewBinding;
    }

    @Override
    public void initOnCreate() {
        // Uses mItemBinding, so initBinding must already have run; the subclass inflates its
        // content into vgChatContentContainer here.
        initContentBinding(LayoutInflater.from(mContext), mItemBinding.vgChatContentContainer);
    }

    /**
     * Subclasses return true to get the side-specific bubble background in setContentBkg; the
     * default leaves the container bare.
     */
    public boolean enableContentBkg() {
        return false;
    }

    public boolean enableContentPadding() {
        return false;
    }

    /**
     * bind数据
     *
     * @param item 消息item
     */
    public void bind(ChatMsgItem item) {
        // Items without a message return early, so the reused row keeps whatever the previous bind
        // put in it.
        if (item == null || item.getImMessage() == null) {
            return;
        }

        // 1. 初始化数据
        initData(item);

        // 2. 设置可见性
        setViewVisibility();

        // 3. 调整上下左右可见组件位置
        adjustPosition();

        // 4. 以下是对各个item value的绑定
        setTime();
        setAvatar();
        setName();
        setReply();
        setContent();
        setMsgStatus();
        setAckMsg();
        highlight();
        // Runs after setReply and re-applies background and padding, so its outcome is what stays
        // on the container.
        setEmojiReply();

        // 5. 设置监听器
        setListener();
    }

    /**
     * 重置复用view的子view的可见性
     */
    public void setViewVisibility() {

        if (mIsLeft) {
            mItemBinding.ivItemChatAvatarLeft.setVisibility(View.VISIBLE);
            mItemBinding.ivItemChatAvatarRight.setVisibility(View.GONE);

            // Names appear only beside other people's messages in group sessions; the right-hand
            // name is hidden in both branches.
            mItemBinding.tvItemChatNameLeft.setVisibility(mIsP2P ? View.GONE : View.VISIBLE);
            mItemBinding.tvItemChatNameRight.setVisibility(View.GONE);

            // The sending/failed/read status group belongs only to the user's own messages.
            mItemBinding.vgItemChatStatus.setVisibility(View.GONE);
        } else {
            mItemBinding.ivItemChatAvatarLeft.setVisibility(View.GONE);
            mItemBinding.ivItemChatAvatarRight.setVisibility(View.VISIBLE);

            mItemBinding.tvItemChatNameLeft.setVisibility(View.GONE);
            mItemBinding.tvItemChatNameRight.setVisibility(View.GONE);

            mItemBinding.vgItemChatStatus.setVisibility(View.VISIBLE);
        }

        // A visible time can still be hidden again by setTime when the formatted string is empty.
        mItemBinding.tvItemChatTime.setVisibility(mShowTime ? View.VISIBLE : View.GONE);
        mItemBinding.cbItemChatSelect.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 重置复用view的 content容器 和 emoji容器 的 摆放 和 长宽
     */
    public void adjustPosition() {
        // The parent of the container is a RelativeLayout, hence the cast. Old rules are removed
        // from the existing params object of the reused view before new ones are added.
        RelativeLayout.LayoutParams containerLp =
                (RelativeLayout.LayoutParams) mItemBinding.vgChatMsgContainer.getLayoutParams();
        // A reused row's params may still carry rules from the other side or session type, so all
        // four are cleared before new ones are added.
        containerLp.removeRule(RelativeLayout.RIGHT_OF);
        containerLp.removeRule(RelativeLayout.LEFT_OF);
        containerLp.removeRule(RelativeLayout.ALIGN_TOP);
        containerLp.removeRule(RelativeLayout.BELOW);

        if (mIsLeft) {
            containerLp.addRule(RelativeLayout.RIGHT_OF, mItemBinding.ivItemChatAvatarLeft.getId());
            containerLp.leftMargin = (int) (mContext.getResources()
                    .getDimension(R.dimen.gap_msg_item_content_to_avatar));
            containerLp.rightMargin = (int) (mContext.getResources()
                    .getDimension(R.dimen.gap_msg_item_content_to_parent));
            if (mIsP2P) { // 对方账户，并且不是 群聊
                // 使得 内容容器 的 顶部 对齐 头像的 顶部
                containerLp.addRule(RelativeLayout.ALIGN_TOP, mItemBinding.ivItemChatAvatarLeft.getId());
                // Reset because a previous group bind may have left the name-gap margin here.
                containerLp.topMargin = 0;
            } else { // 群好友
                // 使得 内容容器 的 顶部 对齐 昵称的 底部
                containerLp.addRule(RelativeLayout.BELOW, mItemBinding.tvItemChatNameLeft.getId());
                containerLp.topMargin = (int) (mContext.getResources()
                        .getDimension(R.dimen.gap_msg_item_content_to_name));
            }
        } else {
            containerLp.addRule(RelativeLayout.LEFT_OF, mItemBinding.ivItemChatAvatarRight.getId());
            containerLp.rightMargin = (int) (mContext.getResources()
                    .getDimension(R.dimen.gap_msg_item_content_to_avatar));
            containerLp.leftMargin = (int) (mContext.getResources()
                    .getDimension(R.dimen.gap_msg_item_content_to_parent));
            containerLp.topMargin = 0;
            // 使得 内容容器 的 顶部 对齐 头像的 顶部
            containerLp.addRule(RelativeLayout.ALIGN_TOP, mItemBinding.ivItemChatAvatarRight.getId());
        }

        // Re-assigning the params makes the view apply the changed rules and margins.
        mItemBinding.vgChatMsgContainer.setLayoutParams(containerLp);
    }

    public abstract void setContent();

    public void select(boolean isSelected) {

    }

    /**
     * Called first in bind; every later step reads these fields.
     */
    public void initData(ChatMsgItem msgItem) {
        mChatMsgItem = msgItem;
        mIMMessage = msgItem.getImMessage();
        // Any session type other than P2P is treated as a group for names, layout and read status.
        mIsP2P = msgItem.getImMessage().getSessionType() == SessionTypeEnum.P2P;
        mIsLeft = msgItem.isLeft();
    }

    /**
     * 设置内容背景
     */
    public void setContentBkg() {
        if (enableContentBkg()) {
            int resId = mIsLeft ? R.drawable.bg_chat_item_txt_left : R.drawable.bg_chat_item_txt_right;
            mItemBinding.vgChatMsgContainer.setBackgroundResource(resId);
        } else {
            // Cleared explicitly so a reused row does not keep a bubble from a previous message.
            mItemBinding.vgChatMsgContainer.setBackground(null);
        }
    }

    /**
     * 提供的 子类内容容器的 内边距
     */
    public void setContentPadding() {
        // Padding falls back to 0, which also removes padding left over from a previous bind.
        int padding = 0;
        if (enableContentPadding()) {
            padding = (int) (mContext.getResources().getDimension(R.dimen.txt_msg_item_padding));
        }
        mItemBinding.vgChatMsgContainer.setPadding(padding, padding, padding, padding);
    }

    public final boolean hasEmojiReply() {
        // True when the item has at least one emoji reply, as judged by CommonUtil.isEmpty.
        return !CommonUtil.INSTANCE.isEmpty(mChatMsgItem.getEmojiReplyContents());
    }

    /**
     * 设置emoji reply
     */
    public void setEmojiReply() {
        // 1. 回复消息的背景checkout和内边距checkout
        setContentBkg();
        // Placed before the early return so background and padding are refreshed on every bind,
        // with or without emoji replies.
        setContentPadding();

        // 2. 是否存在emoji回复消息
        if (!hasEmojiReply()) {
            mItemBinding.emojiReplyItemChat.setVisibility(View.GONE);
            return;
        }

        // 3. emji回复
        mItemBinding.emojiReplyItemChat.setVisibility(View.VISIBLE);
        int bgRes =
                mIsLeft ? R.drawable.bg_chat_emoji_reply_gray : R.drawable.bg_chat_emoji_reply_blue;
        mItemBinding.emojiReplyItemChat.setGroupBackground(bgRes);
        mItemBinding.emojiReplyItemChat.setData(mChatMsgItem);
    }

    public void setTime() {
        if (mShowTime) {
            String time = TimeUtil.getTimeShowString(mIMMessage.getTime(), false);
            if (!TextUtils.isEmpty(time)) {
                mItemBinding.tvItemChatTime.setText(time);
            } else {
                // Only hides the view; the old text stays in it but is not shown.
                mItemBinding.tvItemChatTime.setVisibility(View.GONE);
            }
        }
    }

    public void setAvatar() {
        if (mIsLeft) {
            // Both sides load the item's own avatar, name and email into the side's image at a
            // square height_chat_avatar size.
            AvatarUtil.setPersonAvatar(mContext,
                    mChatMsgItem.getAvatarUrl(),
                    mChatMsgItem.getName(),
                    mChatMsgItem.getEmail(), mItemBinding.ivItemChatAvatarLeft,
                    (int) mContext.getResources().getDimension(R.dimen.height_chat_avatar),
                    (int) mContext.getResources().getDimension(R.dimen.height_chat_avatar)
            );
        } else {
            AvatarUtil.setPersonAvatar(mContext,
                    mChatMsgItem.getAvatarUrl(),
                    mChatMsgItem.getName(),
                    mChatMsgItem.getEmail(), mItemBinding.ivItemChatAvatarRight,
                    (int) mContext.getResources().getDimension(R.dimen.height_chat_avatar),
                    (int) mContext.getResources().getDimension(R.dimen.height_chat_avatar)
            );
        }
    }

    public void setName() {
        // P2P rows skip this. In groups the name view for the item's side gets the name, or an
        // empty string when the name is null.
        if (!mIsP2P) {
            getNameView().setText(mChatMsgItem.getName() != null ? mChatMsgItem.getName() : "");
        }
    }

    public final boolean isReplyMessage() {
        // True whenever isThread() is false, the same condition under which setReply shows the
        // reply bar.
        return !mChatMsgItem.getImMessage().isThread();
    }

    public void setReply() {
        // Thread messages hide the bar. Otherwise the bar shows getReplyTip's text, and the
        // background and padding are applied here; setEmojiReply applies them again later.
        if (mIMMessage.isThread()) {
            mItemBinding.vgItemChatReply.setVisibility(View.GONE);
        } else {
            mItemBinding.vgItemChatReply.setVisibility(View.VISIBLE);
            mItemBinding.tvItemChatReply.setText(getReplyTip(mIMMessage));
            setContentBkg();
            setContentPadding();
        }
    }

    /**
     * 记录内容类型
     */
    public void setContentType(int type) {
        this.mContentType = type;
    }

    private void setListener() {
        // Only the content container gets a long-click listener here; subclasses can attach this
        // holder to their own views as well.
        mItemBinding.vgChatMsgContainer.setOnLongClickListener(this);

        mItemBinding.ivItemChatAvatarLeft.setOnClickListener(this);
        mItemBinding.ivItemChatAvatarRight.setOnClickListener(this);

        mItemBinding.tvItemChatNameLeft.setOnClickListener(this);
        mItemBinding.tvItemChatNameRight.setOnClickListener(this);

        mItemBinding.ivItemChatUnread.setOnClickListener(this);

        mItemBinding.ivItemChatFail.setOnClickListener(this);
    }

    /**
     * 设置已读未读状态、发送中、失败状态
     */
    public void setMsgStatus() {
        if (mIMMessage == null) {
            return;
        }

        // Incoming messages keep their status views as set in setViewVisibility, where the status
        // group is hidden.
        if (mIsLeft) {// 左侧消息不需要网络状态
            return;
        }

        // While sending, only the progress bar shows; on failure, only the fail icon shows. Any
        // other status hides both, and updateUnreadStatus decides the read indicator.
        switch (mIMMessage.getStatus()) {
            case sending:
                mItemBinding.pbItemChatProgress.setVisibility(View.VISIBLE);
                mItemBinding.ivItemChatFail.setVisibility(View.GONE);
                mItemBinding.ivItemChatUnread.setVisibility(View.GONE);
                break;
            case fail:
                mItemBinding.pbItemChatProgress.setVisibility(View.GONE);
                mItemBinding.ivItemChatFail.setVisibility(View.VISIBLE);
                mItemBinding.ivItemChatUnread.setVisibility(View.GONE);
                break;
            default:
                mItemBinding.pbItemChatProgress.setVisibility(View.GONE);
                mItemBinding.ivItemChatFail.setVisibility(View.GONE);
                // 更新消息的已读未读状态
                updateUnreadStatus(mIMMessage);
                break;
        }
    }


    /**
     * 对消息已读状态的处理。
     * 如果当前是一个500个人以上的群，不进行已读未读的处理。
     */
    private void updateUnreadStatus(IMMessage imMessage) {

        // Shown first; the group branches below may hide it again.
        mItemBinding.ivItemChatUnread.setVisibility(View.VISIBLE);

        if (mIsP2P) {
            // In P2P the indicator is simply read or unread, as given by ChatMsgItem.isRead.
            mItemBinding.ivItemChatUnread.setRead(ChatMsgItem.isRead(imMessage));
        } else {
            Team team = NimUIKit.getTeamProvider().getTeamById(imMessage.getSessionId());
            // When the team is not found (null), the message is treated as a normal group message
            // and goes on to the receipt checks.
            if (team != null && team.getMemberCount() > 500) {
                //群成员数量多于500的话，不显示已读未读
                mItemBinding.ivItemChatUnread.setVisibility(View.GONE);
                return;
            }
            if (!mChatMsgItem.getImMessage().needMsgAck()) {
                // 此消息不需要回执，不显示回执
                String debugInfo = "updateUnreadStatus, \u6b64\u6d88\u606f\u4e0d\u9700\u8981\u56de\u6267\uff0c\u4e0d\u663e\u793a\u56de\u6267, content: " + mChatMsgItem.getImMessage().getContent();
                mItemBinding.ivItemChatUnread.setVisibility(View.GONE);
                return;
            }

            // Total is the number of members counted as acked plus those counted as not acked.
            int total = imMessage.getTeamMsgAckCount() + imMessage.getTeamMsgUnAckCount();
            String debugInfo = "updateUnreadStatus, AckCount: " + imMessage.getTeamMsgAckCount() + ", total: " + total;
            // A total of 0 shows unread and avoids dividing by zero.
            if (total == 0) {
                mItemBinding.ivItemChatUnread.setRead(false);
            } else {
                // For example, 3 acked of 4 gives 0.75 and draws a partial indicator; 0 of 4 shows
                // unread and 4 of 4 shows read.
                float readPercentage = (float) imMessage.getTeamMsgAckCount() / total;
                if (readPercentage == 0) {
                    mItemBinding.ivItemChatUnread.setRead(false);
                } else if (readPercentage == 1) {
                    mItemBinding.ivItemChatUnread.setRead(true);
                } else {
                    mItemBinding.ivItemChatUnread.setPercentage(readPercentage);
                }
            }
        }
    }

    /**
     * 已读回执的处理
     */
    private void setAckMsg() {
        // For incoming group messages that ask for acknowledgement, the indicator is hidden and a
        // receipt is sent to the team service on every bind of the row.
        if (mIMMessage.needMsgAck() && mIsLeft && !mIsP2P) {
            mItemBinding.ivItemChatUnread.setVisibility(View.GONE);
            NIMSDK.getTeamService().sendTeamMessageReceipt(mChatMsgItem.getImMessage());
        }
    }

    /**
     * 消息高亮
     */
    private void highlight() {
        if (!mHighlight) {
            return;
        }

        mItemBinding.vItemChatHighlight.setVisibility(View.VISIBLE);
        mItemBinding.vItemChatHighlight.setAlpha(1f);

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mItemBinding.vItemChatHighlight.getLayoutParams();
        // The overlay's top is aligned to the avatar on the message's side; addRule replaces any
        // earlier ALIGN_TOP anchor from a previous bind.
        int rule = mIsLeft ? mItemBinding.ivItemChatAvatarLeft.getId() : mItemBinding.ivItemChatAvatarRight.getId();
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, rule);
        mItemBinding.vItemChatHighlight.setLayoutParams(layoutParams);
        // The fade is posted on the overlay view and starts HIGHLIGHT_STAY_TIME milliseconds
        // later.
        mItemBinding.vItemChatHighlight.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateHideHighlight();
            }
        }, HIGHLIGHT_STAY_TIME);
    }

    public void setHighlight(boolean isHighlight) {
        this.mHighlight = isHighlight;
    }

    private void animateHideHighlight() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                mItemBinding.vItemChatHighlight,
                "alpha",
                1f,
                0f
        );
        animator.setDuration(HIGHLIGHT_HIDE_DURATION);
        // Both cancel and end set the overlay to GONE, so it disappears whether or not the fade
        // completes.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mItemBinding.vItemChatHighlight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mItemBinding.vItemChatHighlight.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    //region 入口参数设置
    public void setSelectMode(boolean selectMode) {
        this.mIsSelectMode = selectMode;
    }

    public void setShowTime(boolean showTime) {
        this.mShowTime = showTime;
    }
    //endregion

    //region 监听事件
    public void setOnEleClickListener(OnChatItemClickListener listener) {
        this.mOnMsgContentClickListener = listener;
    }
    //endregion

    //region getter and setter
    private ImageView getAvatarView() {
        return mIsLeft ? mItemBinding.ivItemChatAvatarLeft : mItemBinding.ivItemChatAvatarRight;
    }

    private TextView getNameView() {
        return mIsLeft ? mItemBinding.tvItemChatNameLeft : mItemBinding.tvItemChatNameRight;
    }
    //endregion

    //region 事件回调

    @Override
    public void onClick(View v) {
        if (mOnMsgContentClickListener == null) { // 无监听器，无处理逻辑
            return;
        }

        // Clicks are matched only against the avatar and name views for the current side; any
        // other view falls through without a callback.
        if (v == getAvatarView()) {
            String debugInfo = "click msg uuid: " + mChatMsgItem.getImMessage().getUuid();
            mOnMsgContentClickListener.onMsgAvatarClick(mChatMsgItem);
        } else if (v == getNameView()) {
            mOnMsgContentClickListener.onMsgNameClick(mChatMsgItem);
        } else if (v == mItemBinding.ivItemChatUnread) {
            mOnMsgContentClickListener.onMsgAckClick(mChatMsgItem);
        } else if (v == mItemBinding.ivItemChatFail) {
            mOnMsgContentClickListener.onResendClick(mChatMsgItem);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Passes the container as the anchor, the set of menu items to exclude, and the side.
        // Returning true consumes the long press.
        mOnMsgContentClickListener.onMsgLongClick(
                mItemBinding.vgChatMsgContainer,
                mChatMsgItem,
                getExcludeItems(),
                mIsLeft
        );
        return true;
    }
    //endregion

    //region
    private String getMessageBrief(String idClient, String defaultValue) {
        String res;
        // An empty client id returns the default without querying the message service.
        if (TextUtils.isEmpty(idClient)) {
            return defaultValue;
        }

        List<String> uuidList = new ArrayList<>(1);
        uuidList.add(idClient);
        MsgService service = NIMClient.getService(MsgService.class);
        // Looks up the replied-to message by its client id; the default is returned when nothing
        // comes back, and otherwise the digest of the first result is used.
        List<IMMessage> messageList = service.queryMessageListByUuidBlock(uuidList);
        if (messageList == null || messageList.isEmpty()) {
            res = defaultValue;
        } else {
            res = MsgDigestUtil.Chat.getMsgDigest(messageList.get(0));
        }

        return res;
    }

    /**
     * 获取消息长按中需要排除的菜单项
     *
     * @return 排除的菜单项
     */
    @NonNull
    private HashSet<Integer> getExcludeItems() {
        // A fresh set is built on every long press, and subclasses add to it through
        // addMsgOpExcludeItems.
        HashSet<Integer> excludeItems = new HashSet<>();

        addMsgOpExcludeItems(excludeItems);

        return excludeItems;
    }

    public void addMsgOpExcludeItems(@NonNull HashSet<Integer> excludeItems) {
        // 对方的消息，或超过一天的消息，排除该菜单项
        if (mIsLeft || (System.currentTimeMillis() - mChatMsgItem.getImMessage().getTime() >= 24 * 60 * 60 * 1000L)) {
            excludeItems.add(1007);
        }
    }
    //endregion

    //region
    private String getReplyTip(IMMessage message) {
        // Returns an empty tip for thread messages, for messages without a thread option, and when
        // the replied-to sender is empty.
        if (message.isThread()) {
            return "";
        }
        if (message.getThreadOption() == null) {
            return "";
        }

        MsgThreadOption threadOption = message.getThreadOption();
        String replyFromId = threadOption.getReplyMsgFromAccount();
        if (TextUtils.isEmpty(replyFromId)) {
            String errorMsg = "no reply message found, uuid=" + message.getUuid();
            return "";
        }

        // 1. 为拼接准备数据
        String replyFromName = UserInfoHelper.getUserDisplayNameInSession(replyFromId, message.getSessionType(), message.getSessionId());
        // The result looks like "Name: digest", with "..." as the content when the replied-to
        // message is not found.
        String replyContent = getMessageBrief(threadOption.getReplyMsgIdClient(), "...");

        // 2. 拼接返回数据
        return replyFromName + ": " + replyContent;
    }

    //endregion
}
