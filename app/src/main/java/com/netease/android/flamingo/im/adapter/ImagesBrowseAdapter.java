/*
 * Pages through a list of IM image messages in a ViewPager. Each page is a fresh
 * item_images_browse view tagged with its position. The adapter does not load the image itself; it
 * calls PageInitCallback so the owner can fill the page for that message. setData replaces the
 * list, and because every page reports POSITION_NONE, all live pages are destroyed and rebuilt.
 */
package com.netease.android.flamingo.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.netease.android.flamingo.im.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

public class ImagesBrowseAdapter extends PagerAdapter {

    private final PageInitCallback mInitCallback;

    private List<IMMessage> imageMsgList;

    public ImagesBrowseAdapter(PageInitCallback initCallback) {
        mInitCallback = initCallback;
    }

    public void setData(List<IMMessage> imageMsgList) {
        this.imageMsgList = imageMsgList == null ? Collections.emptyList() : imageMsgList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setData call the list is null, so the pager shows no pages.
        if (imageMsgList == null) {
            return 0;
        }

        return imageMsgList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_images_browse, null);
        container.addView(itemView);
        itemView.setTag(position);
        mInitCallback.onPageInit(container, position);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = ((View) object);
        ImageView imageView = view.findViewById(R.id.watch_image_view);
        // Clearing the drawable before removal drops the page's reference to its image once the
        // page leaves the pager's window.
        imageView.setImageDrawable(null);
        container.removeView(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public interface PageInitCallback {
        void onPageInit(@NonNull ViewGroup container, int position);
    }
}
