/*
 * Shows a mail cell's tag names as coloured chips inside a LinearLayout. setData clears the view
 * and, for each shown name, builds a TagModel and inflates a text chip. It colours the chip's text
 * and rounded background from colour resources matched to that model. At most two chips appear,
 * and a list longer than two adds a single fixed-width "more" icon after them.
 */
package com.netease.android.flamingo.mail.message.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.DensityKt;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.receivermessage.top.TagsSelectorKt;

import java.util.List;

/**
 * 邮件cell => tag数组展示View
 *
 */
public class MailCellTagView extends LinearLayout {

  public MailCellTagView(Context context) {
    super(context);
  }

  public MailCellTagView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MailCellTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * In solid mode the rectangle is filled with the colour and has a stroke width of 0. Otherwise
   * the fill is transparent and the outline is drawn in the same colour at strokeWidth.
   */
  public static GradientDrawable getRoundRectDrawable(int radiusWidth, int color,
      boolean isSolid, int strokeWidth) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(radiusWidth);
    drawable.setColor(isSolid ? color : Color.TRANSPARENT);
    drawable.setStroke(isSolid ? 0 : strokeWidth, color);
    return drawable;
  }

  /**
   * Always a solid fill, with a 2dp corner radius converted to pixels and truncated to an int.
   */
  public GradientDrawable fetchTagBg(int color) {
    return getRoundRectDrawable((int) DensityKt.dp2px(2), color, true, 0);
  }

  private TextView generateTagTextView(TagModel tagModel) {
    // Inflated without a parent, so its layout params come from the addView call in setData.
    TextView textView = (TextView) View.inflate(getContext(), R.layout.mail_tag_cell_item, null);
    String tagName = tagModel.getName();
    textView.setText(tagName);
    // Both helpers return colour resource ids. These are resolved to ARGB ints through the
    // application context before being applied.
    int textColorResId = TagsSelectorKt.matchTextColor(tagModel);
    int bgColorResId = TagsSelectorKt.matchBgColor(tagModel);
    int textColor = AppContext.INSTANCE.getColor(textColorResId);
    int bgColor = AppContext.INSTANCE.getColor(bgColorResId);
    textView.setTextColor(textColor);
    textView.setBackground(fetchTagBg(bgColor));
    return textView;
  }

  private ImageView generateTagMoreView() {
    return (ImageView) View.inflate(getContext(), R.layout.mail_tag_cell_has_more_item, null);
  }

  public void setData(List<String> tags) {
    // Clearing first stops chips from piling up when the same view is bound again. A null or empty
    // list leaves the view empty.
    removeAllViews();
    if (tags == null || tags.isEmpty()) {
      return;
    }

    if (tags.size() <= 2) {
      for (String tag : tags) {
        TagModel tagModel = TagModel.Companion.obtainTagModel(tag);
        TextView textView = generateTagTextView(tagModel);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every chip, including the first, gets a 4dp left margin.
        lp.setMargins((int) DensityKt.dp2px(4), 0, 0, 0);
        addView(textView, lp);
      }
    } else {
      // For example, with five tags the first two become chips and the other three are shown only
      // as one "more" icon.
      List<String> previewList = tags.subList(0, 2);
      for (String tag : previewList) {
        TagModel tagModel = TagModel.Companion.obtainTagModel(tag);
        TextView textView = generateTagTextView(tagModel);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) DensityKt.dp2px(4), 0, 0, 0);
        addView(textView, lp);
      }
      ImageView moreImageView = generateTagMoreView();
      // The icon is 16dp wide, with a wrapped height and the same 4dp left margin as the chips.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DensityKt.dp2px(16),
          LayoutParams.WRAP_CONTENT);
      lp.setMargins((int) DensityKt.dp2px(4), 0, 0, 0);
      addView(moreImageView, lp);
    }
  }
}
