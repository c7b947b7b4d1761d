/*
 * Provides a bottom bar for a mail detail screen. It switches between two states: a folded
 * single-line reply field with reply-type, forward and thumbs-up controls, and an unfolded
 * multi-line editor with send, expand, a receiver line and tappable quick phrases. initView
 * inflates the layout once and wires the buttons to onClick, which hands actions to a
 * BottomBarActionListener and logs tracking events. fold and unfold swap visibilities and editor
 * settings and record the state in LayoutState, which onConfigurationChanged reads to pick the
 * phrase list for a new orientation. The reply type lives in replyType, while applySingleReplyType
 * and applyMultiReplyType also refresh the icon, hint and receiver text.
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.core.model.BaseModel;
import com.netease.android.core.util.Density;
import com.netease.android.core.util.SoftInputHelperKt;
import com.netease.android.core.util.language.LanguageUtils;
import com.netease.android.flamingo.common.account.authority.AuthorityManager;
import com.netease.android.flamingo.common.config.ConfigManager;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.common.util.QuickDrawable;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr;
import com.netease.android.flamingo.mail.message.detail.quickoperate.kv.QuickShortWord;
import com.netease.android.flamingo.mail.util.GlideResizeTransformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.ArraysKt;

/**
 * 邮件详情页面下方的快捷输入框
 */

public class QuickEditLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Values allowed for replyType; the REPLY_TYPE annotation lets lint check callers against
     * these two constants.
     */
    public static final int REPLY_SINGLE = 0;
    public static final int REPLY_ALL = 1;
    private EditText editText;
    private LinearLayout reply_layout;
    private View bt_expand, bt_send, thumb_layout;
    private TextView bottom_forward;
    private ImageView iv_reply_type, btThumbOpt;
    private LinearLayout ll_quick_short, ll_receivers;
    /**
     * Holds a copy of the receivers given to applyMultiReplyType, kept so unfold can rebuild the
     * receiver text after the view has been laid out.
     */
    private List<MailAddress> mailAddresses = new ArrayList<>();
    private RecyclerView rv_short_word, rv_short_word_land;
    private BottomBarActionListener bottomBarActionListener;
    private EditFocusChangeListener editFocusChangeListener;
    private TextView tv_receivers;
    /**
     * 默认为单回复
     */
    private int replyType = REPLY_SINGLE;
    /**
     * 标识当前输入框的展开状态,默认为收缩状态
     */
    private int LayoutState = 0;
    /**
     * Orientation last applied to the phrase lists; onConfigurationChanged compares against it so
     * the lists are rebuilt only when the orientation really changes.
     */
    private int orientation;
    /**
     * Characters after which an inserted phrase gets no leading full-width comma: ASCII and
     * full-width punctuation plus a space. They are stored as ints, so a char read from the text
     * is widened before comparison. The array is public and static, so a change affects every
     * instance.
     */
    public static int[] chars = new int[]{',', '.', '?', '!', ':', ';', '，', '。', '？', '！', '：', '；', ' '};

    public QuickEditLayout(@NonNull Context context) {
        this(context, null);
    }

    public QuickEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor delegates here, so initView runs once per instance.
     */
    public QuickEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void clearEditContent() {
        editText.setText("");
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    /**
     * Cuts the text at the end to fit ellipsisWidth pixels, measured with the editor's paint, then
     * swaps the single ellipsis character for three periods. Null or empty text gives "". For
     * example, a long subject that fits only in part comes back as its fitting prefix followed by
     * "...".
     */
    public static CharSequence ellipsize(String text, EditText editText, int ellipsisWidth) {
        if (!TextUtils.isEmpty(text)) {
            return TextUtils.replace(TextUtils.ellipsize(text, editText.getPaint(), ellipsisWidth, TextUtils.TruncateAt.END),
                    new String[]{"…"}, new String[]{"..."});
        }
        return "";
    }

    /**
     * With one address, returns that display name. Otherwise it joins names with "、" until the
     * measured text is wider than the view width minus the width of the count suffix, then cuts
     * back to the last "、" and appends the suffix. Example: view width 200, suffix 40. "A、B"
     * measures 150 and is kept; "A、B、C" measures 180, which is over 160, so the result is "A、B"
     * plus the suffix. An empty list gives "", and if all names fit, no suffix is added.
     */
    private String formatReceiver(TextView tvReceivers, List<MailAddress> addressList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (addressList.size() == 1) {
            return stringBuilder.append(addressList.get(0).getDisplayName()).toString();
        }
        // The suffix always counts all addresses, not just the ones cut off.
        String string = String.format(TopExtensionKt.getString(R.string.mail__s_wait_people_format), addressList.size());
        float realPeopleWidth = tvReceivers.getPaint().measureText(string);
        for (int i = 0; i < addressList.size(); i++) {
            if (i > 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(addressList.get(i).getDisplayName());
            if (tvReceivers.getPaint().measureText(stringBuilder.toString()) > (tvReceivers.getWidth() - realPeopleWidth)) {
                int indexToDelete = stringBuilder.lastIndexOf("、");
                // If the first name alone overflows there is no "、" to cut at, so that whole name
                // stays in front of the suffix.
                if (indexToDelete != -1) {
                    stringBuilder.delete(indexToDelete, stringBuilder.length());
                }
                stringBuilder.append(string);
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 0 means folded and 1 means unfolded, as set by fold and unfold.
     */
    public int getCurrentEditLayoutState() {
        return LayoutState;
    }

    public String getCurrentEditText() {
        return editText.getText().toString();
    }

    public int getCurrentReplyType() {
        return replyType;
    }

    /**
     * Builds a new adapter on each call and fills it with phrases fetched from QuickShortWord, so
     * each unfold or orientation change reloads the stored phrases into the given list.
     */
    private void initQuickWords(RecyclerView recyclerView) {
        QuickShortWordsAdapter quickShortWordsAdapter = new QuickShortWordsAdapter();
        List<ShortWordItem> shortWordItems = QuickShortWord.instance().fetchShorWords();
        //插入光标处
        quickShortWordsAdapter.setItemClickListener(item -> {
            // getSelectionStart is -1 when the editor has no cursor; nothing is inserted then, but
            // the tap is still recorded with use() and tracked.
            int selectionStart = editText.getSelectionStart();
            if (selectionStart >= 0) {
                CharSequence charSequence = editText.getText();
                boolean insertWord = false;
                // Example: text "好的" with the cursor at 2. The char before is '的', which is not in
                // chars, so "，" plus the phrase is inserted. After "好的。" or at position 0, the
                // phrase is inserted bare.
                if (charSequence.length() > 0 && (selectionStart - 1) >= 0) {
                    char c = charSequence.charAt(selectionStart - 1);
                    insertWord = !ArraysKt.contains(chars, c);
                }
                String insertText = insertWord && selectionStart != 0 ? ("，" + item.nameWord + "") : (item.nameWord + "");
                editText.getText().insert(selectionStart, insertText);
            }
            //引用数据上报 事件点击_点击短语_快代read
            HashMap<String, String> map = new HashMap<>();
            map.put("label", item.nameWord);
            map.putAll(TrackAttr.INSTANCE.mapAttr());
            QuickShortWord.instance().use(item);
            EventTracker.INSTANCE.trackEvent("click_phrase_quickreply_read", map);
        });
        recyclerView.setAdapter(quickShortWordsAdapter);
        quickShortWordsAdapter.setData(shortWordItems);
    }

    private void initView() {
        // Read before inflating, so showQuickWords and onConfigurationChanged start from the
        // current orientation.
        orientation = getContext().getResources().getConfiguration().orientation;
        inflate(getContext(), R.layout.mail_detail_quick_reply, this);
        editText = (EditText) findViewById(R.id.et_reply);
        reply_layout = (LinearLayout) findViewById(R.id.layout_reply_type);
        bt_expand = (View) findViewById(R.id.bt_expend);
        bottom_forward = (TextView) findViewById(R.id.bottom_forward);
        bt_send = (View) findViewById(R.id.bt_send);
        iv_reply_type = (ImageView) findViewById(R.id.iv_reply_type);
        ll_quick_short = (LinearLayout) findViewById(R.id.ll_quick_short);
        ll_receivers = (LinearLayout) findViewById(R.id.ll_receivers);
        tv_receivers = (TextView) findViewById(R.id.tv_receivers);
        thumb_layout = findViewById(R.id.thumb_layout);
        btThumbOpt = findViewById(R.id.bt_thumb_opt);
        rv_short_word = (RecyclerView) findViewById(R.id.rv_short_word);
        rv_short_word_land = (RecyclerView) findViewById(R.id.land_quick_words);

        btThumbOpt.setOnClickListener(this);

        // Hides the thumbs-up area when the account lacks the permission; fold runs the same check
        // again.
        if (!AuthorityManager.get().enableThumbsUp()) {
            thumb_layout.setVisibility(GONE);
        }

        // The forward label drops to 10sp under an English locale.
        if (LanguageUtils.INSTANCE.isEnglishLocal()) {
            bottom_forward.setTextSize(10);
        }

        // A pressed state draws a translucent black overlay on the reply-type and expand controls.
        new QuickDrawable().addPressed(Color.parseColor("#1a000000"), true).addEnable(0, true).into(reply_layout);
        new QuickDrawable().addPressed(Color.parseColor("#1a000000"), true).addEnable(0, true).into(bt_expand);

        bottom_forward.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        bt_expand.setOnClickListener(this);
        reply_layout.setOnClickListener(this);
        // Set in dp, so the editor text does not follow the user's font-size setting.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Forwards both gained and lost focus to the listener, but logs an event only when focus
        // is gained.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editFocusChangeListener != null) {
                    editFocusChangeListener.editFocusChange(hasFocus);
                }
                if (hasFocus) {
                    //数据上报 事件点击_快速回复编辑框_快代read
                    EventTracker.INSTANCE.trackEvent("click_quick_inputbox_read", TrackAttr.INSTANCE.mapAttr());
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Send stays enabled only while the editor has text, so clearing it, for example
                // through clearEditContent, disables send again.
                bt_send.setEnabled(charSequence.length() != 0);
                if (bottomBarActionListener != null) {
                    // The listener gets the whole text on every change, including changes from
                    // setEditText and phrase insertion.
                    bottomBarActionListener.onEditTextChange(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tag-config flag shows the free_limited marker; nothing here hides it again.
        if (ConfigManager.INSTANCE.getTagConfig().thumb()) {
            findViewById(R.id.free_limited).setVisibility(VISIBLE);
        }
    }

    /**
     * Requests focus first so the soft keyboard opens for the editor.
     */
    public void makeEditTextViewFocus() {
        editText.requestFocus();
        SoftInputHelperKt.showSoftInput(editText);
    }

    @Override
    public void onClick(View v) {
        // Forward, send and expand are acted on and logged only when a listener is set. The
        // reply-type switch toggles and logs even without one, and thumbs-up is not logged here.
        int id = v.getId();
        if (id == R.id.bottom_forward) {
            if (bottomBarActionListener != null) {
                bottomBarActionListener.onForwardClick();
                //数据上报 事件点击_转发_快代read
                EventTracker.INSTANCE.trackEvent("click_foward_read", TrackAttr.INSTANCE.mapAttr());
            }
        } else if (id == R.id.bt_send) {
            if (bottomBarActionListener != null) {
                bottomBarActionListener.onSendButtonClick();
                //数据上报 事件点击_快速回复发送_快代read
                HashMap<String, String> map = new HashMap<>(1);
                // The send event's only attribute is the editor text; TrackAttr values are not
                // added, unlike the other events.
                map.put("replyContent", editText.getText().toString());
                EventTracker.INSTANCE.trackEvent("click_send_quick_read", map);
            }
        } else if (id == R.id.bt_expend) {
            if (bottomBarActionListener != null) {
                // Passes the current reply type so the expanded editor can open in the same mode.
                bottomBarActionListener.onExpandButtonClick(getCurrentReplyType());
                //数据上报 事件点击_展开输入框_快代read
                EventTracker.INSTANCE.trackEvent("click_expand_all_read");
            }
        } else if (id == R.id.layout_reply_type) {
            toggleReplyType();
            //数据上报 事件点击_切换回复类型_快代read
            EventTracker.INSTANCE.trackEvent("click_reply_swich_read");
        } else if (id == R.id.bt_thumb_opt) {
            if (bottomBarActionListener != null) {
                bottomBarActionListener.onThumbClick();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that keep the same orientation are ignored.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            // The adapter for the new orientation is rebuilt even while folded; only its
            // visibility depends on LayoutState.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                initQuickWords(rv_short_word_land);
            } else {
                initQuickWords(rv_short_word);
            }
            // While unfolded, the list matching the new orientation is shown. Otherwise both
            // phrase lists stay hidden.
            if (LayoutState == 1) {
                ll_quick_short.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : VISIBLE);
                rv_short_word_land.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? VISIBLE : View.GONE);
            } else {
                ll_quick_short.setVisibility(View.GONE);
                rv_short_word_land.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plays the thumbs-up GIF once at 40dp square inside btThumbOpt. When it ends, the GIF is
     * replaced with the static thumbed icon, the same one setThumbed(true) shows.
     */
    public void performThumbed() {
        Glide.with(getContext()).asGif().
                load(R.raw.thumb_gif).
                override(Density.INSTANCE.getDp2px(40), Density.INSTANCE.getDp2px(40)).
                listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Limits the GIF to one run so onAnimationEnd fires and the static icon
                        // can take over.
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);

                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                // Removes this callback so it will not run again if the drawable
                                // is animated later.
                                resource.unregisterAnimationCallback(this);
                                btThumbOpt.setImageResource(R.drawable.mail__menu_ic_thumb_y);
                            }
                        });

                        // Returning false lets Glide go on to set the GIF into btThumbOpt.
                        return false;
                    }
                })
                .transform(new GlideResizeTransformation())
                .into(btThumbOpt);
    }

    /**
     * 项被点击的事件
     */
    public interface ItemClickListener {
        /**
         * Receives the phrase item bound to the tapped row.
         */
        void onItemClick(ShortWordItem item);
    }

    /**
     * 下方编辑栏输入框点击事件监听
     */
    public interface BottomBarActionListener {

        void onEditTextChange(String text);

        /**
         * Gets the current reply type so the expanded editor can match it.
         */
        void onExpandButtonClick(@REPLY_TYPE int replyType);

        void onForwardClick();

        /**
         * Called only through setReplyTypeWithNotifyListener, and only when the type really
         * changes.
         */
        void onReplyTypeChange(@REPLY_TYPE int replyType);

        /**
         * 展开后的回复发送事件和快速回复的内容发送事件
         */
        void onSendButtonClick();

        /**
         * Fired by the thumbs-up button; playing the animation is left to the caller through
         * performThumbed.
         */
        void onThumbClick();

    }

    /**
     * Receives every focus change of the editor, both gained and lost.
     */
    public interface EditFocusChangeListener {
        void editFocusChange(boolean hasFocus);
    }

    public void setBottomBarActionListener(BottomBarActionListener listener) {
        bottomBarActionListener = listener;
    }

    public void setEditFocusChangeListener(EditFocusChangeListener listener) {
        editFocusChangeListener = listener;
    }

    public void setEditText(String content) {
        // Also triggers onEditTextChange and updates the send button through the text watcher.
        editText.setText(content);
    }

    /**
     * Copies the list so unfold can format it again later. The receiver text here is measured with
     * the view's current width; unfold formats it again after layout.
     */
    public void applyMultiReplyType(List<MailAddress> list) {
        mailAddresses.clear();
        mailAddresses.addAll(list);
        replyType = REPLY_ALL;
        iv_reply_type.setImageResource(R.drawable.youxiang_huifuquanbu_20);
        editText.setHint(TopExtensionKt.getString(R.string.mail__s_all_reply));
        tv_receivers.setText(formatReceiver(tv_receivers, list));
    }

    /**
     * The hint is the reply label followed by the quoted name; mailAddresses is left untouched.
     */
    public void applySingleReplyType(String item) {
        replyType = REPLY_SINGLE;
        iv_reply_type.setImageResource(R.drawable.youxiang_huifu_20);
        editText.setHint(TopExtensionKt.getString(R.string.mail__action_reply) + "\"" + item + "\"");
        tv_receivers.setText(item);
    }

    /**
     * Does nothing when already folded. Otherwise it restores the single-line field with 68dp of
     * start padding, moves the cursor to the end, hides both phrase lists and the receiver row,
     * and drops focus.
     */
    public void fold() {
        if (LayoutState == 0) {
            return;
        }
        LayoutState = 0;
        reply_layout.setVisibility(VISIBLE);
        bt_expand.setVisibility(GONE);
        // Checks the thumbs-up permission again, since unfold hides this area unconditionally.
        thumb_layout.setVisibility(AuthorityManager.get().enableThumbsUp() ? VISIBLE : GONE);
        bottom_forward.setVisibility(VISIBLE);
        bt_send.setVisibility(GONE);
        editText.setSingleLine(true);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setPaddingRelative((int) Density.INSTANCE.dp2px(68), 0, (int) Density.INSTANCE.dp2px(0), 0);
        editText.setSelection(editText.getText().length());
        ll_quick_short.setVisibility(View.GONE);
        rv_short_word_land.setVisibility(View.GONE);
        editText.clearFocus();
        ll_receivers.setVisibility(GONE);
    }

    /**
     * Does nothing when already unfolded. Otherwise it turns the editor multi-line with narrower
     * start padding and 34dp end padding, shows send and expand, and loads the phrase list for the
     * current orientation.
     */
    public void unfold() {
        if (LayoutState == 1) {
            return;
        }
        LayoutState = 1;
        reply_layout.setVisibility(GONE);
        bt_expand.setVisibility(VISIBLE);
        bottom_forward.setVisibility(GONE);
        bt_send.setVisibility(VISIBLE);
        thumb_layout.setVisibility(GONE);
        editText.setSingleLine(false);
        // setMaxHeight takes pixels, so 240 is not scaled by screen density.
        editText.setMaxHeight(240);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setPaddingRelative((int) Density.INSTANCE.dp2px(12), 0, (int) Density.INSTANCE.dp2px(34), 0);
        editText.setSelection(editText.getText().length());
        showQuickWords();
        ll_receivers.setVisibility(VISIBLE);
        if (getCurrentReplyType() == REPLY_ALL) {
            // Posting defers formatting until after layout, so getWidth() in formatReceiver
            // returns the laid-out width. Single reply keeps the text set by applySingleReplyType.
            ll_receivers.post(new Runnable() {
                @Override
                public void run() {
                    tv_receivers.setText(formatReceiver(tv_receivers, mailAddresses));
                }
            });
        }
    }

    /**
     * Stores the type and notifies the listener only when it differs. It does not change the icon,
     * hint or receiver text; those change only through applySingleReplyType or
     * applyMultiReplyType.
     */
    @REPLY_TYPE
    public void setReplyTypeWithNotifyListener(int type) {
        if (type == replyType) {
            return;
        }
        replyType = type;
        if (bottomBarActionListener != null) {
            bottomBarActionListener.onReplyTypeChange(type);
        }
    }

    /**
     * Shows only the list for the current orientation and reloads its phrases each time.
     */
    private void showQuickWords() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_quick_short.setVisibility(View.GONE);
            rv_short_word_land.setVisibility(VISIBLE);
            initQuickWords(rv_short_word_land);
        } else {
            ll_quick_short.setVisibility(VISIBLE);
            rv_short_word_land.setVisibility(View.GONE);
            initQuickWords(rv_short_word);
        }
    }

    /**
     * Sets the static icon directly, without the animation performThumbed plays.
     */
    public void setThumbed(boolean thumbed) {
        if (thumbed) {
            btThumbOpt.setImageResource(R.drawable.mail__menu_ic_thumb_y);
        } else {
            btThumbOpt.setImageResource(R.drawable.mail__menu_ic_thumb);
        }
    }

    /**
     * Flips between the two reply types; any other stored value is left as it is.
     */
    private void toggleReplyType() {
        if (getCurrentReplyType() == REPLY_ALL) {
            setReplyTypeWithNotifyListener(REPLY_SINGLE);
        } else if (getCurrentReplyType() == REPLY_SINGLE) {
            setReplyTypeWithNotifyListener(REPLY_ALL);
        }
    }

    /**
     * Gives each row a pressed overlay and passes the row's item to the listener.
     * setItemClickListener must be called before any row is tapped.
     */
    public static class QuickShortWordsAdapter extends BaseRecyclerAdapter<ShortWordItem> {

        private ItemClickListener itemClickListener;

        @Override
        public void doBind(BaseViewHolder holder, int position, final ShortWordItem itemData, int layoutId) {
            new QuickDrawable().addPressed(Color.parseColor("#1a000000"), true).addEnable(0, true).into(holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemData);
                }
            });
            holder.setText(R.id.tv_word, "" + itemData.nameWord);
        }

        @Override
        public View getView(ViewGroup parent, int viewType) {
            // Each row is inflated from the phrase item layout, and doBind fills its tv_word text.
            return inflate(R.layout.quick_reply_short_wortd_item, parent);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Phrase model whose equality and hash depend only on nameWord, compared null-safely, so two
     * items with the same text are equal.
     */
    public static class ShortWordItem implements BaseModel {
        public String nameWord;

        public ShortWordItem(String nameWord) {
            this.nameWord = nameWord;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShortWordItem that = (ShortWordItem) o;
            return Objects.equals(nameWord, that.nameWord);
        }

        @Override
        public int hashCode() {
            return Objects.hash(nameWord);
        }
    }

    /**
     * Source retention means the check is done only by lint and the IDE, not at runtime.
     */
    @IntDef({QuickEditLayout.REPLY_SINGLE, QuickEditLayout.REPLY_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface REPLY_TYPE {

    }
}
