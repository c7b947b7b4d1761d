/*
 * Bottom chat input bar that holds a text field, an emoji and sticker picker, a more panel that is
 * created on first use, a reply preview bar and a send button. One click listener toggles the
 * panels, while the keyboard, emoji picker and more panel are shown through runnables posted on
 * uiHandler with a 200 ms delay; each hide method removes its pending runnable so a late show
 * cannot reopen what was just closed. Each edit passes through the TextWatcher to AitManager,
 * emoji span replacement, length trimming and finally InputPanelEventListener. Sending, sticker
 * clicks and panel expansion are reported only once setInputPanelEventListener has supplied a
 * listener, and @-mention editing works only after setAitManager.
 */
package com.netease.android.flamingo.im.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.common.KtExtKt;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.databinding.LayoutInputPanelBinding;
import com.netease.android.flamingo.im.listener.InputPanelEventListener;
import com.netease.android.flamingo.im.uikit.business.ait.AitManager;
import com.netease.android.flamingo.im.uikit.business.ait.AitTextChangeListener;
import com.netease.android.flamingo.im.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.uikit.common.util.string.StringUtil;
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl;
import com.netease.android.flamingo.im.utils.MsgDigestUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Implements IEmoticonSelectedListener because showEmojiLayout passes this panel to the picker's
 * show, which routes emoji and sticker picks back to onEmojiSelected and onStickerSelected.
 */
public class InputPanel extends FrameLayout implements IEmoticonSelectedListener {
    public static final String TAG = "InputPanel";
    public LayoutInputPanelBinding mBinding;

    public Context mContext;
    public MorePanel mMorePanel;

    public Handler uiHandler;

    /**
     * Starts true, so the first showInputMethod leaves the caret where it is; after
     * hideInputMethod clears it, the next show moves the caret to the end of the text.
     */
    public boolean isKeyboardShowed = true;
    public int mHighLightColor;

    public AitManager mAitManager;
    /**
     * Static, so every InputPanel instance shares it; setContent sets it to true when content ends
     * with "@", and nothing in this class sets it back.
     */
    public static boolean disableAtChoosePage = false;

    /**
     * Non-null only while the reply bar is shown; getReplyTarget unwraps it to its IMMessage.
     */
    public ChatMsgItem mReplyTarget;
    public InputPanelEventListener mEventListener;

    public InputPanel(@NonNull Context context) {
        super(context);
        init(context);
    }

    public InputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout;
        // initMorePanel later adds the MorePanel to that same root.
        mBinding = LayoutInputPanelBinding.inflate(LayoutInflater.from(context), this, true);
        mHighLightColor = AppContext.INSTANCE.getColor(R.color.txt_link);

        // Every delayed show and hide goes through this one handler, which lets removeCallbacks
        // cancel a pending runnable before it runs.
        uiHandler = new Handler();
        initListener();
        initEditText();
        mBinding.emoticonPickerInput.setWithSticker(true);
    }

    private void initListener() {
        mBinding.ivAudioInput.setOnClickListener(clickListener);
        mBinding.ivKeyboardInput.setOnClickListener(clickListener);
        mBinding.ivEmojiInput.setOnClickListener(clickListener);
        mBinding.ivMoreInput.setOnClickListener(clickListener);
        mBinding.ivReplyClose.setOnClickListener(clickListener);
        mBinding.tvSendInput.setOnClickListener(clickListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEditText() {
        mBinding.etTxtInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        mBinding.etTxtInput.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down switches to the text layout and schedules the keyboard; returning
                // false lets the EditText still handle the touch for focus and caret placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });

        mBinding.etTxtInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The send button depends on focus as well as on text, so losing focus swaps it
                // back to the more icon.
                checkSendButtonEnable();
            }
        });

        mBinding.etTxtInput.addTextChangedListener(new TextWatcher() {

            // afterTextChanged receives only the Editable, so the changed range from onTextChanged
            // is stored here and passed to MoonUtil for emoji replacement.
            int start, count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (mAitManager != null) {
                    mAitManager.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mAitManager != null) {
                    mAitManager.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable();
                MoonUtil.replaceEmjForEditText(mContext, s, start, count,
                        getResources().getDimensionPixelSize(R.dimen.width_emj_msg_content));

                int index = mBinding.etTxtInput.getSelectionEnd();
                // Deleting from s inside afterTextChanged would fire this watcher again, so it is
                // detached until trimming is done.
                mBinding.etTxtInput.removeTextChangedListener(this);
                // Characters are removed one at a time just before the caret until counterChars no
                // longer exceeds maxInputTextLength; the loop also stops at index 0, even if the
                // text is still too long.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && index > 0) {
                    s.delete(index - 1, index);
                    index--;
                }
                // Puts the caret where the deletions stopped, so trimmed text leaves it at the end
                // of the kept part of the insertion.
                mBinding.etTxtInput.setSelection(index);
                mBinding.etTxtInput.addTextChangedListener(this);
                // AitManager is updated after trimming so that its mention positions and
                // highlighting match the final text.
                if (mAitManager != null) {
                    mAitManager.afterTextChanged(s);
                    mAitManager.highlightAitInEditText(mBinding.etTxtInput, mHighLightColor);
                }
                if (mEventListener != null) {
                    mEventListener.onInputTextChanged(s.toString());
                }
            }

        });

        // Limits the total text to 5000 characters
        mBinding.etTxtInput.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // remaining is the room left after the replaced range is removed; for example,
                // with 4990 characters in dest and a 2-character selection being replaced,
                // remaining = 5000 - (4990 - 2) = 12.
                int remaining = 5000 - (dest.length() - (dend - dstart));
                int nvalue = end - start;
                // With no room left, returning "" rejects the whole insertion.
                if (remaining <= 0) {
                    return "";
                }
                if (remaining >= nvalue) {
                    // Returning null keeps the source text as typed; otherwise only its first
                    // remaining characters are inserted, so in the example a 20-character paste
                    // keeps 12.
                    return null;
                } else {
                    return source.subSequence(start, start + remaining);
                }
            }
        }});
    }

    public void setAitManager(AitManager aitManager) {
        mAitManager = aitManager;
        // AitManager decides what to insert or delete, and this listener applies the edit to the
        // EditText and makes sure the text layout and keyboard are showing.
        mAitManager.setTextChangeListener(new AitTextChangeListener() {
            @Override
            public void onTextAdd(String content, int start, int length) {
                // If the text field is already shown and the emoji picker is hidden, only the
                // keyboard is scheduled; otherwise switchToTextLayout also closes the picker and
                // more panel before scheduling it.
                if (mBinding.etTxtInput.getVisibility() == View.VISIBLE
                        && mBinding.emoticonPickerInput.getVisibility() != View.VISIBLE) {
                    uiHandler.postDelayed(showTextRunnable, 200);
                } else {
                    switchToTextLayout(true);
                }
                // The text goes in right away, while the keyboard appears about 200 ms later when
                // showTextRunnable runs.
                mBinding.etTxtInput.getEditableText().insert(start, content);
            }

            @Override
            public void onTextDelete(int start, int length) {
                if (mBinding.etTxtInput.getVisibility() != View.VISIBLE) {
                    switchToTextLayout(true);
                } else {
                    uiHandler.postDelayed(showTextRunnable, 200);
                }
                mBinding.etTxtInput.getEditableText().replace(start, start + length - 1, "");
            }
        });
    }

    /**
     * ***************************监听***********************************
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.ivKeyboardInput) {
            } else if (v == mBinding.ivAudioInput) {
                KtExtKt.toast(AppContext.INSTANCE.getString(R.string.please_expect));
            } else if (v == mBinding.ivMoreInput) {
                // mMorePanel stays null until showMorePanel first creates it, so null is treated
                // the same as hidden.
                if (mMorePanel == null || mMorePanel.getVisibility() == GONE) {
                    showMorePanel();
                } else {
                    hideMorePanel();
                }
                EventTracker.INSTANCE.trackEvent("im_click_add_more_detail");
            } else if (v == mBinding.ivEmojiInput) {
                if (mBinding.emoticonPickerInput.getVisibility() == GONE) {
                    showEmojiLayout();
                } else {
                    hideEmojiLayout();
                }
                EventTracker.INSTANCE.trackEvent("im_click_emoji_detail");
            } else if (v == mBinding.ivReplyClose) {
                // Passing null hides the reply bar and restores the default hint.
                reply(null);
            } else if (v == mBinding.tvSendInput) {
                send();
            }
        }
    };

    /**
     * ******************************底部布局切换*********************************
     */
    private void hideInputMethod() {
        // Resetting the flag makes the next showInputMethod move the caret to the end.
        isKeyboardShowed = false;
        // Cancels any keyboard show still pending, so it cannot pop the keyboard back over a panel
        // being opened.
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.etTxtInput.getWindowToken(), 0);
        // Clearing focus fires the focus listener, which hides the send button and shows the more
        // icon.
        mBinding.etTxtInput.clearFocus();
    }

    private void showInputMethod(EditText editTextMsg) {
        editTextMsg.requestFocus();
        // The caret moves to the end only on the first show after a hide, not on every show.
        if (!isKeyboardShowed) {
            editTextMsg.setSelection(editTextMsg.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Expansion is reported on every keyboard show, including the repeats posted when the
        // keyboard is already visible.
        imm.showSoftInput(editTextMsg, 0);
        if (mEventListener != null) {
            mEventListener.onInputPanelExpand();
        }
    }

    private void hideEmojiLayout() {
        uiHandler.removeCallbacks(showEmojiRunnable);
        mBinding.emoticonPickerInput.setVisibility(GONE);
    }

    private void showMorePanel() {
        // Must run before showMorePanelRunnable is posted, because that runnable dereferences
        // mMorePanel with no null check.
        initMorePanel();
        hideEmojiLayout();
        hideInputMethod();
        // The 200 ms delay gives the keyboard time to close before the panel takes its place.
        uiHandler.postDelayed(showMorePanelRunnable, 200);
        if (mEventListener != null) {
            mEventListener.onInputPanelExpand();
        }
    }

    private void hideMorePanel() {
        uiHandler.removeCallbacks(showMorePanelRunnable);
        if (mMorePanel != null) {
            mMorePanel.setVisibility(GONE);
        }
    }

    private void showEmojiLayout() {
        hideInputMethod();
        hideMorePanel();
        hideAudioLayout();

        // hideInputMethod just cleared focus; taking it back keeps the send button visible when
        // there is text and gives onEmojiSelected a live selection to insert at.
        mBinding.etTxtInput.requestFocus();
        uiHandler.postDelayed(showEmojiRunnable, 200);
        mBinding.emoticonPickerInput.setVisibility(View.VISIBLE);
        mBinding.emoticonPickerInput.show(this);
        if (mEventListener != null) {
            mEventListener.onInputPanelExpand();
        }
    }

    public boolean collapse(boolean immediately) {                  // 收起panel或键盘
        // True only when the emoji picker or the more panel is visible; an open keyboard alone
        // gives false, although it is still hidden.
        boolean respond = (mBinding.emoticonPickerInput.getVisibility() == View.VISIBLE)
                || (mMorePanel != null && mMorePanel.getVisibility() == View.VISIBLE);
        // The hiding is posted to uiHandler, so the views are still unchanged when this method
        // returns.
        hideAllInputLayout(immediately);
        return respond;
    }

    private void hideAudioLayout() {
        mBinding.btnAudioInput.setVisibility(GONE);
        mBinding.etTxtInput.setVisibility(VISIBLE);
    }

    /**
     * needShowInput chooses between scheduling the keyboard in 200 ms and hiding it at once.
     */
    private void switchToTextLayout(boolean needShowInput) {
        hideEmojiLayout();
        hideMorePanel();

        mBinding.btnAudioInput.setVisibility(GONE);
        mBinding.etTxtInput.setVisibility(VISIBLE);
        mBinding.vgInput.setVisibility(VISIBLE);
        if (needShowInput) {
            uiHandler.postDelayed(showTextRunnable, 200);
        } else {
            hideInputMethod();
        }
    }

    /**
     * ******************************发送*********************************
     */
    private void send() {
        // Trimmed first, so whitespace-only text sends nothing and surrounding spaces are dropped
        // from what is sent.
        String msgText = mBinding.etTxtInput.getText().toString().trim();
        if (TextUtils.isEmpty(msgText)) {
            return;
        }

        if (mEventListener != null) {
            boolean result = mEventListener.onSendClick(msgText);
            if (result) {                    // 发送成功后，清空输入框，并重置状态
                mBinding.etTxtInput.setText("");
                checkSendButtonEnable();
            }
        }
    }

    /**
     * ******************************发送按钮状态监测*********************************
     */
    private void checkSendButtonEnable() {
        // Needs non-blank text after removeBlanks and focus on the field; if either is missing,
        // the more icon is shown in place of the send button.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(mBinding.etTxtInput.getText().toString())) && mBinding.etTxtInput.hasFocus()) {
            mBinding.ivMoreInput.setVisibility(GONE);
            mBinding.tvSendInput.setVisibility(VISIBLE);
        } else {
            mBinding.tvSendInput.setVisibility(GONE);
            mBinding.ivMoreInput.setVisibility(VISIBLE);
        }
    }

    /**
     * ******************************表情加载*********************************
     */
    @Override
    public void onEmojiSelected(String key) {
        // key :  "[大笑]"
        Editable mEditable = mBinding.etTxtInput.getText();
        // "/DEL" from the picker is turned into a backspace key-down event, so the EditText
        // deletes at the caret just as a keyboard backspace would.
        if (key.equals("/DEL")) {
            mBinding.etTxtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mBinding.etTxtInput.getSelectionStart();
            int end = mBinding.etTxtInput.getSelectionEnd();
            // A missing selection is reported as -1, so start is clamped to 0 before use.
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            // Replaces the selected range with the emoji key text; the TextWatcher then runs emoji
            // replacement and length trimming on the new text.
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        if (mEventListener != null) {
            mEventListener.onStickerClick(categoryName, stickerName);
        }
        EventTracker.INSTANCE.trackEvent("im_click_sticker_detail");
    }

    /**
     * ******************************视图加载及监听*********************************
     */
    private void initMorePanel() {
        // Created once and kept, so later toggles only change its visibility.
        if (mMorePanel == null) {
            mMorePanel = new MorePanel(mContext);
            mBinding.getRoot().addView(mMorePanel);
        }
    }

    public void setInputPanelEventListener(InputPanelEventListener listener) {
        mEventListener = listener;
    }

    /**
     * ******************************回复消息*********************************
     */
    @Nullable
    public IMMessage getReplyTarget() {
        return mReplyTarget == null ? null : mReplyTarget.getImMessage();
    }

    public void reply(@Nullable ChatMsgItem replyTarget) {
        mReplyTarget = replyTarget;
        if (mReplyTarget != null) {
            mBinding.vgReply.setVisibility(VISIBLE);
            IMMessage replyMessage = replyTarget.getImMessage();
            // The bar shows the sender's display name followed by a one-line digest of the
            // message, for example "name: content", and the hint names the same sender.
            String name = UserInfoHelper.getUserName(replyMessage.getFromAccount());
            String content = MsgDigestUtil.Chat.INSTANCE.getMsgDigest(replyMessage);
            mBinding.tvReplyContent.setText(name + ": " + content);
            mBinding.etTxtInput.setHint(AppContext.INSTANCE.getString(R.string.msg_op_reply) + " " + name);
            // Opens the text layout and schedules the keyboard so the reply can be typed straight
            // away.
            switchToTextLayout(true);
        } else {
            mBinding.vgReply.setVisibility(GONE);
            mBinding.etTxtInput.setHint(AppContext.INSTANCE.getString(R.string.hint_chat_input));
        }

    }


    /**
     * ******************************Runnable*********************************
     */
    public Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            mBinding.emoticonPickerInput.setVisibility(View.VISIBLE);
        }
    };

    public Runnable hideAllInputLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            hideInputMethod();
            hideMorePanel();
            hideEmojiLayout();
        }
    };

    public Runnable showMorePanelRunnable = new Runnable() {
        @Override
        public void run() {
            // Safe only because showMorePanel always runs initMorePanel before posting this
            // runnable.
            mMorePanel.setVisibility(View.VISIBLE);
        }
    };

    public Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(mBinding.etTxtInput);
        }
    };

    /**
     * Empty or null content is ignored; otherwise the text is appended to or replaces the field,
     * the caret goes to the end, and the keyboard is scheduled.
     */
    public void setContent(String content, boolean append) {
        if (!TextUtils.isEmpty(content)) {
            if (content.endsWith("@")) {
                disableAtChoosePage = true;
            }
            if (append) {
                mBinding.etTxtInput.append(content);
            } else {
                mBinding.etTxtInput.setText(content);
            }
            mBinding.etTxtInput.setSelection(mBinding.etTxtInput.getText().length());
            uiHandler.postDelayed(showTextRunnable, 200);
        }
    }

    private void hideAllInputLayout(boolean delay) {
        // When the flag is true the hide runs on the next handler turn with zero delay; when it is
        // false it waits the system double-tap timeout first.
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay ?
                0 : ViewConfiguration.getDoubleTapTimeout());
    }
}
