/*
 * A single row view with an icon, a label, a right-hand description, an arrow and a red flag,
 * inflated from one layout. Callers configure it through setters that return this, so calls can be
 * chained. The private init() only looks up the child views, while the public init(int, String)
 * sets the icon and label.
 */
package com.netease.android.flamingo.calender.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.util.TextViewUtils;

public class QZOneLineView extends RelativeLayout {

    private TextView mLabel;
    private TextView mDesc;
    private ImageView mIcon;
    private ImageView mArrow;
    private TextView mFlag;
    private View root;

    public QZOneLineView(Context context) {
        this(context, null);
    }

    public QZOneLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QZOneLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with attachToRoot true adds the layout under this view and returns this, so the
     * lookups search the new children.
     */
    private QZOneLineView init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_one_line_view, this, true);
        root = view.findViewById(R.id.root);
        mLabel = view.findViewById(R.id.tvLabel);
        mDesc = view.findViewById(R.id.tvRightLabel);
        mIcon = view.findViewById(R.id.iv_icon);
        mArrow = view.findViewById(R.id.iv_arrow);
        mFlag = view.findViewById(R.id.iv_notity);
        return this;
    }

    public QZOneLineView setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }

    public String getLabelText() {
        return mLabel.getText().toString();
    }

    public TextView getLabelView() {
        return mLabel;
    }

    public QZOneLineView minHeight(int height) {
        mLabel.setMinHeight(height);
        return this;
    }

    /**
     * Replaces the arrow's view id with tag, so a shared listener can tell views apart by getId().
     * After this call, looking up R.id.iv_arrow no longer finds the arrow.
     */
    public QZOneLineView setArrowClickListener(OnClickListener listener, int tag) {
        mArrow.setOnClickListener(listener);
        mArrow.setId(tag);
        return this;
    }

    /**
     * Like the arrow variant, this overwrites this view's own id with tag.
     */
    public QZOneLineView setClickListener(OnClickListener listener, int tag) {
        setOnClickListener(listener);
        setId(tag);
        return this;
    }

    /**
     * Only the height in the layout params is changed; it takes effect on the root's next layout
     * pass.
     */
    public QZOneLineView setHeight(int height) {
        if (root != null) {
            root.getLayoutParams().height = height;
        }
        return this;
    }

    public QZOneLineView init(int icon, String label) {
        mIcon.setImageResource(icon);
        mLabel.setText(label);
        return this;
    }

    public QZOneLineView setIcon(int icon) {
        mIcon.setImageResource(icon);
        return this;
    }

    public QZOneLineView setLabel(String label) {
        mLabel.setText(label);
        return this;
    }

    /**
     * Removes any max-lines limit so the label can wrap freely.
     */
    public QZOneLineView setLabelMaxLine() {
        mLabel.setMaxLines(Integer.MAX_VALUE);
        return this;
    }

    public QZOneLineView setRightDesc(String desc) {
        mDesc.setText(desc);
        return this;
    }

    public QZOneLineView setTextColor(@ColorInt int color) {
        mLabel.setTextColor(color);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public QZOneLineView setTextSize(int size) {
        mLabel.setTextSize(size);
        return this;
    }

    public QZOneLineView showArrow(boolean visible) {
        mArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public QZOneLineView showArrowIcon(int resId) {
        mArrow.setImageResource(resId);
        return this;
    }

    /**
     * Hiding the icon also sets the label's left margin to 0 so it moves to the start. Showing the
     * icon again does not restore that margin.
     */
    public QZOneLineView showIcon(boolean showIcon) {
        mIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (!showIcon) {
            ViewGroup.LayoutParams layoutParams = mLabel.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).leftMargin = 0;
            }
        }
        return this;
    }

    public QZOneLineView showRedFlag(boolean show) {
        mFlag.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Link handling is delegated to the shared helper, which applies desc to the label view.
     */
    public QZOneLineView string2Link(String desc) {
        TextViewUtils.INSTANCE.string2Link(desc, mLabel);
        return this;
    }

}
