/*
 * Renders a video message as a cover image with an overlay. It reuses the image holder's size
 * fitting and source priority on a VideoAttachment. The overlay shows a loading drawable while the
 * cover loads, switches to the play icon on success and is hidden on failure. A tap on the content
 * group reports a video click; a long click goes to the shared long-click handling.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.databinding.LayoutChatItemVideoBinding;
import com.netease.android.flamingo.im.utils.IMImageLoader;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

public class ChatItemHolderVideo extends ChatItemHolderImage {

    /**
     * Hides ChatItemHolderImage.mBinding. Because initContentBinding is overridden, the image
     * holder's field stays null, and its onClick branch is skipped by the null check.
     */
    public LayoutChatItemVideoBinding mBinding;

    public ChatItemHolderVideo(Context context, @NonNull ViewBinding binding) {
        super(context, binding);

    }

    @Override
    public void initContentBinding(LayoutInflater layoutInflater, ViewGroup container) {
        mBinding = LayoutChatItemVideoBinding.inflate(layoutInflater, container, true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Checked after super.onClick, whose image branch never matches for this holder.
        if (view == mBinding.vgItemContentVideo) {
            if (mOnMsgContentClickListener != null) {
                mOnMsgContentClickListener.onVideoMsgClick(mChatMsgItem);
            }
        }
    }

    @Override
    public void setContent() {
        // The cast assumes a VideoAttachment; any other attachment type throws ClassCastException.
        VideoAttachment videoAttachment = (VideoAttachment) mIMMessage.getAttachment();

        int width = videoAttachment.getWidth();
        int height = videoAttachment.getHeight();

        FrameLayout.LayoutParams vgContentLayoutParam = (FrameLayout.LayoutParams) mBinding.ivItemContentVideo.getLayoutParams();
        // Same fitting as for images: the longer side is set to max, and the shorter side is
        // scaled and raised to min if needed.
        setImageSize(vgContentLayoutParam, width, height);
        mBinding.ivItemContentVideo.setLayoutParams(vgContentLayoutParam);

        String contentInfo = "setContent, video, path: " + videoAttachment.getPath()
                + ", thumbPath: " + videoAttachment.getThumbPath()
                + ", thumbUrl: " + videoAttachment.getThumbUrl()
                + ", url: " + videoAttachment.getUrl()
                + ", width: " + videoAttachment.getWidth()
                + ", height: " + videoAttachment.getHeight();

        // 图片显示优先级   getPath() > getThumbPath() > getThumbUrl() > getUrl()
        String imgPathOrUrl = "";
        // 如果是本地图片
        if (!TextUtils.isEmpty(videoAttachment.getPath())) {
            imgPathOrUrl = videoAttachment.getPath();
            String pathInfo = "video msg, use getPath: " + imgPathOrUrl;
        } else if (!TextUtils.isEmpty(videoAttachment.getThumbPath())) {
            imgPathOrUrl = videoAttachment.getThumbPath();
            String pathInfo = "video msg, use getThumbPath: " + imgPathOrUrl;
        } else if (!TextUtils.isEmpty(videoAttachment.getThumbUrl())) {
            imgPathOrUrl = videoAttachment.getThumbUrl();
            String pathInfo = "video msg, use getThumbUrl: " + imgPathOrUrl;
        } else if (!TextUtils.isEmpty(videoAttachment.getUrl())) {
            imgPathOrUrl = videoAttachment.getUrl();
            String pathInfo = "video msg, use getUrl: " + imgPathOrUrl;
        }

        // Reset to the loading drawable on every bind, because a successful load swaps this same
        // view to the play icon.
        mBinding.ivItemVideoStart.setImageResource(R.drawable.loading_chat_img_receiving);
        mBinding.ivItemVideoStart.setVisibility(View.VISIBLE);

        final IMImageLoader.OnImageLoadListener listener = new IMImageLoader.OnImageLoadListener() {
            @Override
            public void onSuccess() {
                // 图片加载完成
                mBinding.ivItemVideoStart.setImageResource(R.drawable.icon_chat_video_play);
            }

            @Override
            public void onFailed() {
                // On failure the overlay is hidden entirely, so no play icon appears over a
                // missing cover.
                mBinding.ivItemVideoStart.setVisibility(View.GONE);
            }
        };
        IMImageLoader.displayChatImage(mContext, imgPathOrUrl, mBinding.ivItemContentVideo, vgContentLayoutParam.width, vgContentLayoutParam.height,
                (int) mContext.getResources().getDimension(R.dimen.radius_chat_image), videoAttachment.getExtension(), listener);

        // Both listeners go on the outer group that onClick compares against.
        mBinding.vgItemContentVideo.setOnClickListener(this);
        mBinding.vgItemContentVideo.setOnLongClickListener(this);
    }

}
