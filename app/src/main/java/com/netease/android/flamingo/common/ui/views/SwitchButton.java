/*
 * Implements an on/off toggle as an image view that swaps between two drawables and sizes itself
 * from fixed dimension resources. A click flips the checked flag, redraws the image and notifies
 * the listener. setCheck changes the state silently, while setCheckWithNotifyListener also
 * notifies. updateState is the only place that maps the flag to a drawable.
 */
package com.netease.android.flamingo.common.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.android.flamingo.common.R;

public class SwitchButton extends AppCompatImageView implements View.OnClickListener {

    public interface OnChangedListener {
        void OnChanged(View v , boolean CheckState);
    }

    /**
     * This starts false, so a new button shows the off drawable until setCheck or a click changes
     * it.
     */
    private boolean mChecked ;
    private Drawable mOpenDrawable;
    private Drawable mOffDrawable;
    private OnChangedListener onChangedListener;
    private int mWidth;
    private int mHeight;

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

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init() {
        mWidth = getResources().getDimensionPixelSize(R.dimen.width_switch_button) ;
        mHeight = getResources().getDimensionPixelSize(R.dimen.height_switch_button) ;
        mOffDrawable = getResources().getDrawable(R.drawable.gonggong_kaiguan_guan);
        mOpenDrawable = getResources().getDrawable(R.drawable.gonggong_kaiguan_kai);
        // This must run after both drawables are loaded, because calling it earlier would set a
        // null image.
        updateState();
        // The button is its own click listener, so a later setOnClickListener call would replace
        // this one and stop the toggling.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mChecked = !mChecked ;
        updateState();
        // The listener is optional; when none is set, the toggle still flips and redraws.
        if(onChangedListener!=null){
            onChangedListener.OnChanged(this , mChecked) ;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces whatever the parent measured with the fixed dimension sizes, so the
        // layout's width and height attributes never change the button's size.
        setMeasuredDimension(mWidth , mHeight);
    }

    /**
     * This does not call the listener, which suits restoring a saved state without triggering
     * change handling.
     */
    public void setCheck(boolean isOpen){
        mChecked = isOpen ;
        updateState();
    }

    public void setCheckWithNotifyListener(boolean isOpen) {
        mChecked = isOpen;
        updateState();
        if (onChangedListener != null) {
            onChangedListener.OnChanged(this, mChecked);
        }
    }

    public boolean isChecked() {
        return mChecked ;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener ;
    }

    private void updateState(){
        setImageDrawable(mChecked ? mOpenDrawable :mOffDrawable);
    }
}
