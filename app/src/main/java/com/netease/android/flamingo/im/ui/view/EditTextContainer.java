/*
 * Vertical LinearLayout that wraps an input field and adds a clear icon, which empties the first
 * EditText among its children when tapped. The icon is built in the constructor but only added
 * when XML inflation finishes, so it comes after the inflated children. It stays hidden and
 * ignores taps until setClearAble(true) is called. updateInputState swaps the container background
 * between the normal and error drawables.
 */
package com.netease.android.flamingo.im.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.netease.android.flamingo.im.R;

public class EditTextContainer extends LinearLayout implements View.OnClickListener {

    private EditText mEditText;
    private final ImageView mImageView;
    /**
     * Controls both whether the icon is shown and whether a tap clears the text; it starts false.
     */
    private boolean mClearAble;

    public EditTextContainer(Context context) {
        this(context, null);
    }

    public EditTextContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        mClearAble = false;
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.gonggong_shurukuang_shanchu_20, context.getTheme());
        mImageView = new ImageView(context);
        mImageView.setImageDrawable(drawable);
        // The icon is laid out at the drawable's own intrinsic size, aligned to the end, with
        // equal right and bottom margins.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.team_logo_owner);
        layoutParams.bottomMargin = layoutParams.rightMargin;
        mImageView.setLayoutParams(layoutParams);
        mImageView.setOnClickListener(this);
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after XML inflation, so a container built only in code never gets
        // the icon.
        addView(mImageView);
    }

    @Override
    public void onClick(View v) {
        if (!mClearAble) {
            return;
        }
        // clear edit text
        if (mEditText == null) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childAt = getChildAt(i);
                if (childAt instanceof EditText) {
                    mEditText = (EditText) childAt;
                    break;
                }
            }
        }
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    public void setClearAble(boolean flag) {
        // Unchanged values return early, so visibility is only touched on a real change.
        if (mClearAble != flag) {
            mClearAble = flag;
            mImageView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void updateInputState(boolean isError) {
        if (isError) {
            setBackgroundResource(R.drawable.team_info_edit_text_bg_error);
        } else {
            setBackgroundResource(R.drawable.team_info_edit_text_bg_normal);
        }
    }
}
