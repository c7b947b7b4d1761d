/*
 * Renders an image chat message. It reads the ImageAttachment's pixel size and fits the image view
 * into a box bounded by the max and min chat-image dimensions. It then loads the first non-empty
 * source among local path, local thumbnail, remote thumbnail and remote URL, with a loading
 * indicator shown until the load succeeds or fails. A tap on the content group reports an image
 * click to the content listener. Background and padding appear only for replies or messages with
 * emoji replies.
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
import com.netease.android.flamingo.im.databinding.LayoutChatItemImageBinding;
import com.netease.android.flamingo.im.utils.IMImageLoader;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.util.HashSet;

public class ChatItemHolderImage extends BaseChatItemHolder {

    /**
     * Assigned only by this class's initContentBinding, so a subclass that overrides that method
     * leaves this field null.
     */
    public LayoutChatItemImageBinding mBinding;

    public ChatItemHolderImage(Context context, @NonNull ViewBinding binding) {
        super(context, binding);

    }

    @Override
    public void addMsgOpExcludeItems(@NonNull HashSet<Integer> excludeItems) {
        super.addMsgOpExcludeItems(excludeItems);
        // Excludes op id 1002 on top of whatever the base class already excludes.
        excludeItems.add(1002);
    }

    @Override
    public boolean enableContentBkg() {
        // 单独一条图片消息 无背景 无padding; 有回复消息或回复表情 有背景、有padding
        return isReplyMessage() || hasEmojiReply();
    }

    @Override
    public boolean enableContentPadding() {
        // Uses the same condition as enableContentBkg, so padding and background always switch on
        // and off together.
        return isReplyMessage() || hasEmojiReply();
    }

    @Override
    public void initContentBinding(LayoutInflater layoutInflater, ViewGroup container) {
        mBinding = LayoutChatItemImageBinding.inflate(layoutInflater, container, true);
    }

    @Override
    public void onClick(View view) {
        // Base click handling runs first. The image branch also checks for a null binding, because
        // a subclass with its own layout never assigns mBinding.
        super.onClick(view);
        // click main body
        if (mBinding != null && view == mBinding.vgItemContentImage) {
            if (mOnMsgContentClickListener != null) {
                mOnMsgContentClickListener.onImageMsgClick(mChatMsgItem);
            }
        }
    }

    @Override
    public void setContent() {
        // The cast assumes the message carries an ImageAttachment; any other attachment type
        // throws ClassCastException.
        ImageAttachment imageAttachment = (ImageAttachment) mIMMessage.getAttachment();

        int width = imageAttachment.getWidth();
        int height = imageAttachment.getHeight();

        // setImageSize changes these params in place. Setting them back requests a relayout, and
        // the fitted width and height are also passed to the loader below.
        FrameLayout.LayoutParams vgContentLayoutParam = (FrameLayout.LayoutParams) mBinding.ivItemContentImage.getLayoutParams();
        setImageSize(vgContentLayoutParam, width, height);
        mBinding.ivItemContentImage.setLayoutParams(vgContentLayoutParam);

        String contentInfo = "setContent, image, path: " + imageAttachment.getPath()
                + ", thumbPath: " + imageAttachment.getThumbPath()
                + ", thumbUrl: " + imageAttachment.getThumbUrl()
                + ", url: " + imageAttachment.getUrl()
                + ", width: " + imageAttachment.getWidth()
                + ", height: " + imageAttachment.getHeight();

        // 图片显示优先级   getPath() > getThumbPath() > getThumbUrl() > getUrl()
        String imgPathOrUrl = "";
        // 如果是本地图片
        if (!TextUtils.isEmpty(imageAttachment.getPath())) {
            imgPathOrUrl = imageAttachment.getPath();
            String pathInfo = "img msg, use getPath: " + imgPathOrUrl;
        } else if (!TextUtils.isEmpty(imageAttachment.getThumbPath())) {
            imgPathOrUrl = imageAttachment.getThumbPath();
            String pathInfo = "img msg, use getThumbPath: " + imgPathOrUrl;
        } else if (!TextUtils.isEmpty(imageAttachment.getThumbUrl())) {
            imgPathOrUrl = imageAttachment.getThumbUrl();
            String pathInfo = "img msg, use getThumbUrl: " + imgPathOrUrl;
        } else if (!TextUtils.isEmpty(imageAttachment.getUrl())) {
            imgPathOrUrl = imageAttachment.getUrl();
            String pathInfo = "img msg, use getUrl: " + imgPathOrUrl;
        }

        // Shown before each load. Both listener callbacks hide it, so it is visible only while the
        // load is pending.
        mBinding.ivItemContentImageLoading.setVisibility(View.VISIBLE);

        final IMImageLoader.OnImageLoadListener listener = new IMImageLoader.OnImageLoadListener() {
            @Override
            public void onSuccess() {
                // 图片加载完成
                mBinding.ivItemContentImageLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                mBinding.ivItemContentImageLoading.setVisibility(View.GONE);
            }
        };
        // Passes the fitted size, the chat-image corner radius as whole pixels and the
        // attachment's extension along with the chosen source.
        IMImageLoader.displayChatImage(mContext, imgPathOrUrl, mBinding.ivItemContentImage, vgContentLayoutParam.width, vgContentLayoutParam.height,
                (int) mContext.getResources().getDimension(R.dimen.radius_chat_image), imageAttachment.getExtension(), listener);

        // Listeners go on the outer content group, which is why onClick compares against
        // vgItemContentImage.
        mBinding.vgItemContentImage.setOnClickListener(this);
        mBinding.vgItemContentImage.setOnLongClickListener(this);
    }

    /**
     * Sets the longer side to max and scales the shorter side by the aspect ratio, then raises the
     * shorter side to min if it fell below it, which drops the ratio for very long images. Example
     * with max 200 and min 60: 1000x100 gives width 200 and height 100/1000*200 = 20, raised to
     * 60; 300x600 gives height 200 and width 100. Equal sides take the else branch, so a square
     * becomes max by max. For 0x0, 0/0 in float is NaN, which casts to 0, so the result is min
     * wide and max high.
     */
    public void setImageSize(FrameLayout.LayoutParams vgContentLayoutParam, int width, int height){
        int maxWidth_MaxHeight = (int) mContext.getResources().getDimension(R.dimen.max_size_chat_image);
        int minWidth_MinHeight = (int) mContext.getResources().getDimension(R.dimen.min_size_chat_image);

        // 比较长>宽一边是否符合标准，其他一边进行缩放（保持比例）
        if (width > height) {
            // 长边设为max, 短边按比例缩放
            vgContentLayoutParam.width = maxWidth_MaxHeight;
            vgContentLayoutParam.height = (int) ((((float) height) / width) * maxWidth_MaxHeight);
            // 缩放比例后  短边<min  :  短边设为min, 长边保持max
            if (vgContentLayoutParam.height < minWidth_MinHeight) {
                vgContentLayoutParam.height = minWidth_MinHeight;
                vgContentLayoutParam.width = maxWidth_MaxHeight;
            }
        } else {
            // 长边设为max, 短边按比例缩放
            vgContentLayoutParam.height = maxWidth_MaxHeight;
            vgContentLayoutParam.width = (int) ((((float) width) / height) * maxWidth_MaxHeight);
            // 缩放比例后  短边<min  :  短边设为min, 长边保持max
            if (vgContentLayoutParam.width < minWidth_MinHeight) {
                vgContentLayoutParam.width = minWidth_MinHeight;
                vgContentLayoutParam.height = maxWidth_MaxHeight;
            }
        }
    }

}
