/*
 * Shows one page of a sticker category's thumbnails in an AdapterView, covering at most eight
 * stickers from startIndex onward. getCount limits the page to that window, and getItem and
 * getItemId add startIndex to each page-relative position. getView inflates a cell, or reuses a
 * recycled one through its tag-held StickerViewHolder, then loads the sticker image through Glide
 * from the URI StickerManager builds out of the item's category and name.
 */
package com.netease.android.flamingo.im.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.android.flamingo.im.R;

public class StickerAdapter extends BaseAdapter {

    public Context context;
    public StickerCategory category;
    /**
     * Absolute index in category.getStickers() of this page's first cell; every position passed in
     * by the AdapterView is relative to it.
     */
    public int startIndex;

    public StickerAdapter(Context context, StickerCategory category, int startIndex) {
        this.context = context;
        this.category = category;
        this.startIndex = startIndex;
    }

    /**
     * Counts the stickers left after startIndex, capped at eight; with 19 stickers, startIndex 16
     * gives min(3, 8) = 3 cells, and startIndex 8 gives min(11, 8) = 8.
     */
    @Override
    public int getCount() {
        // at most 8 stickers per page
        return Math.min(category.getStickers().size() - startIndex, 8);
    }

    @Override
    public Object getItem(int position) {
        return category.getStickers().get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the sticker's absolute index in the category, so cells on different pages of
        // one category get different ids.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder;
        // A fresh cell gets its holder stored as the view tag, so a recycled cell skips the
        // findViewById lookups in the else branch.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sticker_picker, null);
            holder = new StickerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            holder.descLabel = (TextView) convertView.findViewById(R.id.sticker_desc_label);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }
        int index = startIndex + position;
        // An index past the end of the list returns the cell without loading anything, so a
        // recycled cell keeps its previous image.
        if (index >= category.getStickers().size()) {
            return convertView;
        }
        StickerItem item = category.getStickers().get(index);
        if (item == null) {
            return convertView;
        }
        // Disk caching is off, so each bind loads from the URI again, and a failed load shows
        // icon_chat_img_fail.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_chat_img_fail)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // dontAnimate makes a recycled cell switch images at once, with no transition.
        Glide.with(context).load(StickerManager.getInstance().getStickerUri(item.getCategory(), item.getName())).apply(options.dontAnimate()).into(holder.imageView);
        // The description label is hidden for every sticker and is never given text here.
        holder.descLabel.setVisibility(View.GONE);
        return convertView;
    }

    public class StickerViewHolder {
        public TextView descLabel;
        public ImageView imageView;
    }
}
