/*
 * Shows a mail's attachments as compact clickable chips. generateFileData turns AttachmentModel
 * entries into FileData, and resetData rebuilds all children from such a list. One attachment gets
 * a single wrap-content chip, and two share the width equally. Three or more show the first two
 * plus a "+N" counter for the rest. Each chip shows a file-type icon and the name ellipsized in
 * the middle, and tapping it opens an attachment preview and records a tracking event.
 */
package com.netease.android.flamingo.mail.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.util.Density;
import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment;
import com.netease.android.flamingo.mail.data.model.AttachmentModel;
import com.netease.android.flamingo.mail.message.AttachmentPreviewManager;
import com.netease.android.flamingo.mail.util.FileIconMatcherKt;

import java.util.ArrayList;
import java.util.List;

public class AttachedLayout extends LinearLayout {

    private int textColor = Color.parseColor("#7d8085");
    /**
     * Size in dip, applied through COMPLEX_UNIT_DIP to both the chips and the counter.
     */
    private int textSize = 13;

    /**
     * Copy of the last non-empty list given to resetData; the fill methods index into it, so it
     * must hold at least as many entries as the chosen fill method reads.
     */
    private List<FileData> currenList = new ArrayList<>();

    public AttachedLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Adds chips for the first two entries with width 0 and weight 1, so they split the available
     * width evenly; the second gets a 10dp left margin as the gap between them.
     */
    private void fill2ChildView() {
        for (int i = 0; i < 2; i++) {
            final TextView textView = generateTextView(currenList.get(i));
            LayoutParams layoutParams = new LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (i == 1) {
                layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 10);
            }
            addView(textView, layoutParams);
        }
    }

    /**
     * A lone chip wraps its content instead of stretching across the layout.
     */
    private void fillOneChildView() {
        addView(generateTextView(currenList.get(0)),
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Used for three or more entries: the two chips, then a counter for the hidden ones, e.g. five
     * attachments show "+3".
     */
    private void fillThreeChildView() {
        fill2ChildView();
        TextView appendTv = generateAppend("+" + (currenList.size() - 2));
        LayoutParams appendTvParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        appendTvParam.leftMargin = DensityUtils.dip2px(getContext(), 5);
        addView(appendTv, appendTvParam);
    }

    /**
     * The counter uses the shared text size but keeps the TextView default colour and has no click
     * handler.
     */
    private TextView generateAppend(String str) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return textView;
    }


    /**
     * Maps each model to a FileData carrying the mail id given by the caller; null or empty input
     * yields an empty list, which resetData then treats as "hide the layout". The url field is not
     * filled here.
     */
    public static List<FileData> generateFileData(List<AttachmentModel> attachmentModels, String mailID) {
        List<FileData> fileDatas = new ArrayList<>();
        if (attachmentModels == null || attachmentModels.isEmpty()) {
            return fileDatas;
        }
        for (AttachmentModel attachment : attachmentModels) {
            FileData fileData = new FileData();
            fileData.textTitle = attachment.getFilename();
            fileData.type = attachment.getContentType();
            fileData.attachmentID = attachment.getId();
            fileData.mailID = mailID;
            fileData.contentLength = attachment.getContentLength();
            fileDatas.add(fileData);
        }
        return fileDatas;
    }

    /**
     * Builds one chip: single line with middle ellipsis, 9dp horizontal padding, an 18dp icon 6dp
     * left of the text, a rounded grey background and a click handler that previews the
     * attachment.
     */
    private TextView generateTextView(FileData fileData) {
        TextView textView = new TextView(getContext());
        textView.setText(fileData.textTitle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setPadding(DensityUtils.dip2px(getContext(), 9), 0, DensityUtils.dip2px(getContext(), 9), 0);
        textView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 6));

        // The icon is picked from the file name, not from the content type stored in type.
        int selectedDrawable = FileIconMatcherKt.matchFileIcon(fileData.textTitle);

        Drawable drawable = getResources().getDrawable(selectedDrawable);
        // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws with the drawable's current bounds; here an 18dp square.
        drawable.setBounds(new Rect(0, 0, (int) Density.INSTANCE.dp2px(18), (int) Density.INSTANCE.dp2px(18)));
        textView.setCompoundDrawables(drawable, null, null, null);
        // Fill and stroke colour match and hasStroke is false, so only a filled background with
        // corners of 4dp (converted to pixels) is drawn.
        textView.setBackground(
                getRoundRectDrawable(DensityUtils.dip2px(getContext(), 4),
                        getResources().getColor(R.color.c_F4F4F5),
                        false, 0, getResources().getColor(R.color.c_F4F4F5)));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id, mail id, size and name come from the chip's data; the other arguments
                // are fixed empty strings, -1, false and null.
                MailAttachment mailAttachment = new MailAttachment(
                        fileData.attachmentID,
                        fileData.mailID,
                        fileData.contentLength,     //空间大小
                        "",
                        "",
                        "",
                        -1L,
                        fileData.textTitle,
                        false,
                        false,
                        null
                );
                // The view's context is cast to Activity, so the layout must be created with an
                // Activity context or the tap throws ClassCastException.
                AttachmentPreviewManager.INSTANCE.previewAttachment(
                        (Activity) v.getContext(),
                        mailAttachment);

                EventTracker.INSTANCE.trackEvent("click_attachmentCard_mailListPage");
            }
        });
        return textView;
    }

    /**
     * Applies one radius to all four corners, as eight values holding an x and y radius per
     * corner; GradientDrawable reads them as pixels, so callers pass already-converted sizes. With
     * hasStroke false the stroke width is 0.
     */
    public static GradientDrawable getRoundRectDrawable(int radiusDp, int color, boolean hasStroke, int strokeDp, int strokeColor) {
        float[] radii = new float[]{radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(hasStroke ? strokeDp : 0, strokeColor);

        return gradientDrawable;
    }

    public AttachedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Rebuilds the children on every call. Null or empty input sets GONE and drops the children;
     * otherwise the view becomes visible, the data is copied into currenList and the size picks
     * the fill, e.g. 1 gives one chip, 2 gives two chips, 4 gives two chips plus "+2".
     */
    public void resetData(List<FileData> datas) {
        if (datas == null || datas.isEmpty()) {
            setVisibility(View.GONE);
            removeAllViews();
            clear();
        } else {
            setVisibility(View.VISIBLE);
            removeAllViews();
            // Copying means later changes to the caller's list do not alter which entries the
            // chips are built from until resetData runs again.
            currenList.clear();
            currenList.addAll(datas);
            if (currenList.size() == 1) {
                fillOneChildView();
            } else if (datas.size() == 2) {
                fill2ChildView();
            } else {
                fillThreeChildView();
            }
            requestLayout();
        }
    }

    private void clear() {
    }

    /**
     * Holds one attachment's display and preview data; the fields are private but the enclosing
     * class writes and reads them directly. toString leaves out contentLength.
     */
    public static class FileData {
        private String url;
        private String type;
        private String textTitle;
        private String mailID;
        private String attachmentID;

        /**
         * Boxed size, passed unchanged into MailAttachment when the chip is tapped.
         */
        private Long contentLength;

        @Override
        public String toString() {
            return "FileData{" +
                    "url='" + url + '\'' +
                    ", type='" + type + '\'' +
                    ", textTitle='" + textTitle + '\'' +
                    ", mailID='" + mailID + '\'' +
                    ", attachmentID=" + attachmentID +
                    '}';
        }
    }

}
