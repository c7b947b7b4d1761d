/*
 * Turns a mail address or display name into short avatar text and draws it, centred, onto a new
 * bitmap of the requested size. The text helpers pick a name: the personal name, else the address.
 * When asked, they replace it with the localized "mine" label for the active user's own addresses,
 * then shorten it through getAvatarName. The generate methods paint a background and then the
 * text. setLetterBitmap chains both steps and sets white text on an address-derived colour into an
 * ImageView. fetchUserHeadImg instead scales a drawable resource chosen from the address as the
 * background.
 */
package com.netease.android.flamingo.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.netease.android.core.AppContext;
import com.netease.android.core.extension.StringExtensionKt;
import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.core.util.Density;
import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.model.MailAddress;

public class LetterBitmap {

    /**
     * 通过MailAddress的显示名获取头像文字
     */
    public static String fetchShowText(MailAddress mailAddress) {
        // Uses the display name only, so neither the address fallback nor the "mine" substitution
        // applies here.
        return getAvatarName(mailAddress.getDisplayName());
    }

    /**
     * 通过MailAddress获取优先显示的头像文字,需处理mine
     *
     * @param isHistory 为true时不做缩写，直接返回名称
     */
    public static String fetchShowTextInList(MailAddress mailAddress, boolean mine, boolean isHistory) {
        // Falls back to the raw address when the personal name is empty; only when both are empty
        // is an empty string returned.
        String name = mailAddress.getPersonal();
        if (TextUtils.isEmpty(name)) {
            name = mailAddress.getAddress();
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The current-user check always tests the address, even when the personal name was picked,
        // and applies only when mine is true.
        if (AccountManager.INSTANCE.isCurrentActiveUserEmailOrAliasEmail(mailAddress.getAddress()) && mine) {
            return TopExtensionKt.getString(R.string.common__s_mine);
        }
        if (isHistory) {
            return name;
        }
        return getAvatarName(name);
    }

    /**
     * 通过MailAddress获取优先显示的头像文字,需处理mine
     */
    public static String fetchShowTextInList(MailAddress mailAddress, boolean mine) {
        // Behaves like the three-argument overload with isHistory false.
        String name = mailAddress.getPersonal();
        if (TextUtils.isEmpty(name)) {
            name = mailAddress.getAddress();
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (AccountManager.INSTANCE.isCurrentActiveUserEmailOrAliasEmail(mailAddress.getAddress()) && mine) {
            return TopExtensionKt.getString(R.string.common__s_mine);
        }
        return getAvatarName(name);
    }

    /**
     * 获取联系人头像文字：去掉空格后，含汉字时取最后2个字符，否则取首字符大写
     */
    public static String getAvatarName(String displayName) {
        if (displayName == null) {
            return "";
        }
        // Only plain spaces are removed, so "Li Ming" becomes "LiMing" and yields "L".
        displayName = displayName.replace(" ", "");
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        String sender = "";
        // With any Hanzi present the last two characters are kept, e.g. "邮件助手" gives "助手"; a
        // one-character name is kept whole.
        if (StringExtensionKt.containsHanzi(displayName)) {
            if (displayName.length() >= 2) {
                sender = displayName.substring(displayName.length() - 2);
            } else {
                sender = displayName;
            }
        } else {
            sender = sender + displayName.charAt(0);
        }
        // Upper-casing changes only letters that have a case, so a name starting with "z" yields
        // "Z".
        return sender.toUpperCase();
    }

    /**
     * 透明背景的文字图
     */
    public static Bitmap generateTextBitmap(@Nullable String text, int width, int height, @ColorInt int color) {
        // Passing 0 as the background selects a transparent fill, and 0 as the size selects the
        // 15dp default.
        return generateBitmap(text, 0, width, height, color, 0);
    }

    /**
     * @param text      文本
     * @param backColor 背景色
     * @param width     宽
     * @param height    高
     * @param textColor 文字颜色
     * @return 头像
     */
    public static Bitmap generateBitmap(@Nullable String text, int backColor, int width, int height, int textColor) {
        return generateBitmap(text, backColor, width, height, textColor, 0);
    }

    public static Bitmap generateBitmap(@Nullable String text, int backColor, int width, int height, int textColor, float textSize) {
        // Null text draws no glyphs but still returns a filled bitmap of the given size.
        text = text == null ? "" : text;
        Paint textPaint = new Paint();
        // Any non-positive size falls back to 15dp, including the 0 passed by the shorter
        // overloads.
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        } else {
            textPaint.setTextSize(Density.INSTANCE.dp2px(15));
        }
        textPaint.setAntiAlias(true);
        // ARGB_4444 keeps an alpha channel, so a transparent background stays see-through.
        Bitmap mBitmapLetter = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas mCanvasLetter = new Canvas(mBitmapLetter);
        int x = width / 2;
        int y = height / 2;
        if (backColor != 0) {
            textPaint.setColor(backColor);
        } else {
            textPaint.setColor(Color.TRANSPARENT);
        }
        mCanvasLetter.drawRect(new RectF(0, 0, width, height), textPaint);
        textPaint.setColor(textColor);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The x position is the centre minus half the measured text width. The baseline is y minus
        // half of (top + bottom), so the glyph box straddles y; e.g. height 40, top -16, bottom 4
        // gives a baseline of 20 + 6 = 26.
        mCanvasLetter.drawText(text, 0, text.length(), x - textPaint.measureText(text) / 2, (float) y - (fontMetrics.top + fontMetrics.bottom) / 2f, textPaint);
        return mBitmapLetter;
    }

    public static Bitmap generateLetterBitmap(int backColor, int textColor, int width, int height, MailAddress mailAddress, boolean mine, int textSize) {
        // The int text size widens to float, so 0 here selects the default size.
        return generateBitmap(fetchShowTextInList(mailAddress, mine), backColor, width, height, textColor, textSize);
    }

    public static Bitmap generateLetterBitmap(int backColor, int textColor, int width, int height, MailAddress mailAddress, boolean mine, int textSize, boolean isHistory) {
        return generateBitmap(fetchShowTextInList(mailAddress, mine, isHistory), backColor, width, height, textColor, textSize);
    }

    public static void setLetterBitmap(ImageView view, MailAddress mailAddress, int width, int height, boolean mine) {
        if (view == null || mailAddress == null) {
            return;
        }
        // The background colour is chosen from the address, while the text may come from the
        // personal name.
        int backColor = AvatarBgGeneratorKt.generateAvatarBackColor(mailAddress.getAddress());
        int textColor = Color.WHITE;
        Bitmap bitmap = generateLetterBitmap(backColor, textColor, width, height, mailAddress, mine, 0);
        view.setImageBitmap(bitmap);
    }

    public static void setLetterBitmap(ImageView view, MailAddress mailAddress, int width, int height, boolean mine, int textSize) {
        if (view == null || mailAddress == null) {
            return;
        }
        int backColor = AvatarBgGeneratorKt.generateAvatarBackColor(mailAddress.getAddress());
        int textColor = Color.WHITE;
        // Passes textSize through; 0 or less keeps the 15dp default.
        Bitmap bitmap = generateLetterBitmap(backColor, textColor, width, height, mailAddress, mine, textSize);
        view.setImageBitmap(bitmap);
    }

    /**
     * 在按地址生成的背景图上绘制显示名的头像文字
     */
    public static Bitmap fetchUserHeadImg(MailAddress mailAddress, int width, int height) {
        String content = fetchShowText(mailAddress);
        int bgId = AvatarBgGeneratorKt.generateAvatarBackground(mailAddress.getAddress());
        int textColor = Color.WHITE;
        // The resource is decoded at its own size, then scaled onto the full width-by-height
        // target below.
        Bitmap mBackBitmap = BitmapFactory.decodeResource(AppContext.INSTANCE.getApplication().getResources(), bgId);
        if (content == null) {
            content = "";
        }
        int x = width / 2;
        int y = height / 2;
        Paint textPaint = new Paint();
        textPaint.setTextSize(Density.INSTANCE.dp2px(15));
        textPaint.setAntiAlias(true);
        // Uses ARGB_8888, unlike generateBitmap, so the scaled background image keeps full colour
        // depth.
        Bitmap mBitmapLetter = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvasLetter = new Canvas(mBitmapLetter);
        mCanvasLetter.drawBitmap(mBackBitmap, new Rect(0, 0, mBackBitmap.getWidth(), mBackBitmap.getHeight()), new Rect(0, 0, width, height), null);
        textPaint.setColor(Color.TRANSPARENT);
        mCanvasLetter.drawRect(new RectF(0, 0, width, height), textPaint);
        textPaint.setColor(textColor);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text with the same formula as generateBitmap, always at 15dp.
        mCanvasLetter.drawText(content, 0, content.length(), x - textPaint.measureText(content) / 2, (float) y - (fontMetrics.top + fontMetrics.bottom) / 2f, textPaint);
        return mBitmapLetter;
    }

}
