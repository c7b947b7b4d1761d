package com.netease.android.flamingo.im.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

/**
 * Image button with a checked state: it shows the checked background and image while checked,
 * the normal ones otherwise. Used as a category tab of the sticker input panel.
 */
public class CheckedImageButton extends ImageButton {

    private boolean checked;

    private int normalBkResId;

    private int checkedBkResId;

    private Drawable normalImage;

    private Drawable checkedImage;

    public CheckedImageButton(Context context) {
        super(context);
    }

    public CheckedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public void setNormalBkResId(int resId) {
        normalBkResId = resId;
        refresh();
    }

    public void setCheckedBkResId(int resId) {
        checkedBkResId = resId;
        refresh();
    }

    /**
     * A null bitmap (one that could not be decoded) keeps the current image.
     */
    public void setNormalImage(Bitmap bitmap) {
        if (bitmap != null) {
            normalImage = new BitmapDrawable(getResources(), bitmap);
            refresh();
        }
    }

    public void setCheckedImage(Bitmap bitmap) {
        if (bitmap != null) {
            checkedImage = new BitmapDrawable(getResources(), bitmap);
            refresh();
        }
    }

    public void setNormalImageId(int resId) {
        normalImage = ContextCompat.getDrawable(getContext(), resId);
        refresh();
    }

    public void setCheckedImageId(int resId) {
        checkedImage = ContextCompat.getDrawable(getContext(), resId);
        refresh();
    }

    /**
     * The same padding on all four sides.
     */
    public void setPaddingValue(int value) {
        setPadding(value, value, value, value);
    }

    private void refresh() {
        int bkResId = checked ? checkedBkResId : normalBkResId;
        if (bkResId != 0) {
            setBackgroundResource(bkResId);
        }
        Drawable image = checked ? checkedImage : normalImage;
        if (image != null) {
            setImageDrawable(image);
        }
    }
}
