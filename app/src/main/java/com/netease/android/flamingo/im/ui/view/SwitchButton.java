/*
 * An image-based on/off toggle. Each click flips mChecked, shows the matching drawable and reports
 * the new state to an optional listener. setCheck sets the state without calling the listener, and
 * the view always measures to a fixed size taken from dimension resources.
 */
package com.netease.android.flamingo.im.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.android.flamingo.im.R;

public class SwitchButton extends AppCompatImageView implements View.OnClickListener {

    private boolean mChecked;
    private int mWidth;
    private int mHeight;

    private Drawable mOffDrawable;
    private Drawable mOpenDrawable;

    private OnChangedListener onChangedListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both drawables are loaded before updateState, which picks one of them. Starting unchecked,
     * it shows the off drawable.
     */
    private void init() {
        mWidth = getResources().getDimensionPixelSize(R.dimen.width_switch_button);
        mHeight = getResources().getDimensionPixelSize(R.dimen.height_switch_button);
        mOffDrawable = getResources().getDrawable(R.drawable.gonggong_kaiguan_guan);
        mOpenDrawable = getResources().getDrawable(R.drawable.gonggong_kaiguan_kai);
        updateState();
        setOnClickListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured with the fixed resource size, so the layout width
        // and height attributes have no effect.
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Changes the state in code without calling onChangedListener, so setting a start value does
     * not set off change handling.
     */
    public void setCheck(boolean check) {
        mChecked = check;
        updateState();
    }

    private void updateState() {
        setImageDrawable(mChecked ? mOpenDrawable : mOffDrawable);
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so the listener receives the new value: from
        // off, it gets true.
        mChecked = !mChecked;
        updateState();
        if (onChangedListener != null) {
            onChangedListener.OnChanged(this, mChecked);
        }
    }

    public interface OnChangedListener {
        void OnChanged(View v, boolean checked);
    }
}
