/*
 * Produces a bitmap with a number or label on it: it decodes a drawable resource, makes a mutable
 * copy, and draws one centered bold line of text on it in the given color. The text is either a
 * localized string for the value -1 or the number itself, optionally zero-padded to two digits,
 * and the text size depends on which of those cases applies.
 */
package com.netease.android.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.ColorRes;

import com.netease.android.core.R;
import com.netease.android.core.util.language.LanguageUtils;

public class BitmapWithTextUtils {

    public static Bitmap draw(Context context, int value, @ColorRes int colorRes, int resId, boolean noTopZero) {
        String text;
        float textSize;
        // -1 selects the localized string rather than a number; its size is 10sp when
        // LanguageUtils reports an English locale, otherwise 14sp.
        if (value == -1) {
            text = context.getString(R.string.core__s_today);
            if(LanguageUtils.INSTANCE.isEnglishLocal()){
                textSize = 10.0f;
            }
            else{
                textSize = 14.0f;
            }
        } else if (noTopZero){
            text = String.valueOf(value);
            textSize = 16;
        } else {
            // Pads only 1 to 9, so 5 becomes "05"; 0, negatives other than -1 and values of 10 or
            // more are printed unchanged, so 0 shows as "0".
            if (value > 0 && value < 10) {
                text = "0" + value;
            } else {
                text = String.valueOf(value);
            }
            textSize = 16;
        }

        // The font asset is loaded again on every call and given bold style.
        Typeface typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Alternate.ttf"), Typeface.BOLD);

        Resources resources = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(resources, resId);
        Bitmap.Config bitmapConfig = bmp.getConfig();
        // The decoded bitmap can report a null config, and ARGB_8888 is used then so copy() gets a
        // concrete format.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Canvas needs a mutable bitmap, so drawing happens on this copy, and the copy is what
        // gets returned.
        bmp = bmp.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bmp);
        TextPaint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setColor(resources.getColor(colorRes));
        // Converts sp to pixels with the display metrics, so the size follows screen density and
        // the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);// 去除锯齿
        RectF bounds = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the font's full top-to-bottom box vertically: for a 40px-high bitmap with top
        // -12 and bottom 4, baseline = 20 + 8 - 4 = 24.
        float baseline = (bounds.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        canvas.drawText(text, bounds.centerX(), baseline, paint);
        return bmp;
    }
}
