/*
 * Shows a conversation's image messages in a full-screen pager, opened with a single IMMessage.
 * ChatImageViewModel loads the message list and tracks the current index. bindData fills the
 * adapter and jumps to that index. A page becomes current either when the adapter builds the page
 * at the current index or when a swipe settles; both paths go through onViewPagerSelected into
 * updateCurrentImageView. That method finds the page's image view and shows the original image if
 * it has been downloaded; otherwise it shows the thumbnail, or the loading layout, while the view
 * model fetches the original. Save, share and open actions work on the current message's
 * attachment.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.android.core.util.MimeTypeEnum;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.flamingo.common.tbs.PinchImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.ImagesBrowseAdapter;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.databinding.ActivityImagesBrowseBinding;
import com.netease.android.flamingo.im.uikit.common.util.media.BitmapDecoder;
import com.netease.android.flamingo.im.uikit.common.util.media.ImageUtil;
import com.netease.android.flamingo.im.viewmodel.ChatImageViewModel;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.android.core.log.Logger;

import java.io.File;
import java.util.List;

public class ImagesBrowseActivity extends BaseImagePreviewActivity<ActivityImagesBrowseBinding> {

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    private ChatImageViewModel mViewModel;
    private ViewPager mViewPager;
    private View mLoadingLayout;
    /**
     * The current page's image view, replaced each time updateCurrentImageView finds a page.
     * setImageView and setThumbnail both draw into it.
     */
    private ImageView mZoomImageView;

    /**
     * Set by onPageSelected and consumed once the scroll offset returns to 0, so selection
     * handling waits until the swipe has settled.
     */
    private boolean mNewPageSelected = false;

    /**
     * When the adapter builds the page at the view model's current index, that page is handled as
     * selected. This covers pages that appear without a settled swipe, such as the first page
     * after bindData.
     */
    private final ImagesBrowseAdapter mAdapter = new ImagesBrowseAdapter(new ImagesBrowseAdapter.PageInitCallback() {
        @Override
        public void onPageInit(ViewGroup container, int position) {
            if (position == mViewModel.getCurrentMessageIndex()) {
                onViewPagerSelected(position);
            }
        }
    });

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // The offset v is 0 when page i sits fully in place. For example, swiping from 2 to 3
            // calls onPageSelected(3), which sets the flag, and later onPageScrolled(3, 0, 0)
            // handles page 3 once.
            if (v == 0 && mNewPageSelected) {
                mNewPageSelected = false;
                onViewPagerSelected(i);
            }

        }

        @Override
        public void onPageSelected(int i) {
            mNewPageSelected = true;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * The message is passed as a Serializable extra and cast back in onCreate.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        intent.setClass(context, ImagesBrowseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorResId(R.color.black);
        setStatusBarLightText();

        // Without a message the activity finishes before the pager and view model are set up,
        // which is why onDestroy checks for null.
        IMMessage imMessage = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        if (imMessage == null) {
            Logger.INSTANCE.error("onCreate: mInitMessage == null");
            finish();
            return;
        }

        initView();
        // setIMMessage comes before loadData. The observer binds only once the list data is
        // non-null.
        mViewModel = new ViewModelProvider(this).get(ChatImageViewModel.class);
        mViewModel.setIMMessage(imMessage);
        mViewModel.getImageMessageData().observe(this, new Observer<LiveDataResult<List<IMMessage>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IMMessage>> listLiveDataResult) {
                if (listLiveDataResult.getData() != null) {
                    bindData();
                }
            }
        });
        mViewModel.loadData();

        getBinding().container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        mLoadingLayout = getBinding().tvImgBrowse;
        mViewPager = getBinding().viewPagerImage;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(mAdapter);

        getBinding().imgPreviewTitle.ivBackBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBinding().imgPreviewTitle.ivMoreBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick();
            }
        });
    }

    private void bindData() {
        mAdapter.setData(mViewModel.getMessageList());
        // Jumps without animation to the index of the message that opened the screen.
        mViewPager.setCurrentItem(mViewModel.getCurrentMessageIndex(), false);
    }

    @Override
    public void onDestroy() {
        // the view pager is not set up when onCreate finished early
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        super.onDestroy();
    }


    public void updateCurrentImageView() {
        int pageIndex = mViewModel.getCurrentMessageIndex();
        // Looks the page up by a tag equal to its position. If the page is not attached yet, it
        // retries on the next animation frame, and keeps retrying each frame until the page
        // appears.
        View pageView = mViewPager.findViewWithTag(pageIndex);
        if (pageView == null) {
            ViewCompat.postOnAnimation(mViewPager, new Runnable() {
                @Override
                public void run() {
                    updateCurrentImageView();
                }
            });
            return;
        }

        // init view
        mZoomImageView = pageView.findViewById(R.id.watch_image_view);
        onImageViewFound(mZoomImageView);

        IMMessage imMessage = mViewModel.getCurrentMessage();

        // A downloaded original is shown directly; otherwise a thumbnail or the loading layout is
        // shown while the original is fetched.
        if (ChatImageViewModel.isOriginImageHasDownloaded(imMessage)) {
            mLoadingLayout.setVisibility(View.GONE);
            setImageView(imMessage);
        } else {
            onDownloadStart(imMessage);
            mViewModel.requestOriImage(imMessage).observe(this, new Observer<LiveDataResult<IMMessage>>() {
                @Override
                public void onChanged(LiveDataResult<IMMessage> imMessageLiveDataResult) {
                    // A reload may replace the list with copies, so the message is matched by uuid.
                    IMMessage current = mViewModel.getCurrentMessage();
                    // If the user has swiped to another page before the download finishes, the
                    // result is dropped, so it never draws into the new page's image view.
                    if (current == null || !ChatImageViewModel.compareObjects(imMessage, current)) {
                        return;
                    }
                    IMMessage message = imMessageLiveDataResult.getData();
                    if (message != null) {
                        onDownloadSuccess(message);
                    } else {
                        onDownloadFailed();
                    }
                }
            });
        }
    }

    private void onDownloadStart(IMMessage message) {
        Logger.INSTANCE.d("onDownloadStart:");
        // The loading layout appears only when no thumbnail could be drawn.
        if (!setThumbnail(message)) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }

    }

    private void onDownloadSuccess(IMMessage message) {
        Logger.INSTANCE.d("onDownloadSuccess:");
        mLoadingLayout.setVisibility(View.GONE);
        setImageView(message);
    }

    private void onDownloadFailed() {
        Logger.INSTANCE.d("onDownloadFailed:");
        mLoadingLayout.setVisibility(View.GONE);
        ToastPopKt.showFailInfo(getString(R.string.im__download_picture_fail));
    }

    private void setImageView(IMMessage imMessage) {
        // Every attachment read here is cast to ImageAttachment, so only image messages are
        // expected.
        boolean isGif = ImageUtil.isGif(((ImageAttachment) imMessage.getAttachment()).getExtension());
        String path = ((ImageAttachment) imMessage.getAttachment()).getPath();
        String pathForSave = ((ImageAttachment) imMessage.getAttachment()).getThumbPath();

        // With neither an original path nor a thumbnail path, the failure drawable is shown.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(pathForSave)) {
            mZoomImageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
            return;
        }
        // A GIF is loaded through Glide as an animation, preferring the original and falling back
        // to the thumbnail path, with the failure drawable as the error image.
        if (isGif) {
            if (!TextUtils.isEmpty(path)) {
                Glide.with(this)
                        .asGif()
                        .apply(new RequestOptions().error(getImageResOnFailed()))
                        .load(new File(path))
                        .into(mZoomImageView);
                return;
            }
            if (!TextUtils.isEmpty(pathForSave)) {
                Glide.with(this)
                        .asGif()
                        .apply(new RequestOptions().error(getImageResOnFailed()))
                        .load(new File(pathForSave))
                        .into(mZoomImageView);
            }
            return;
        }
        // Other formats are decoded, rotated if needed, tried from the original first and then
        // from the thumbnail, and fall back to the failure drawable if both give null.
        Bitmap bitmap = ImageUtil.rotateBitmapInNeeded(path, BitmapDecoder.decodeSampledForDisplay(path, false));
        if (bitmap == null) {
            bitmap = ImageUtil.rotateBitmapInNeeded(pathForSave, BitmapDecoder.decodeSampledForDisplay(pathForSave, false));
            if (bitmap == null) {
                mZoomImageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
                return;
            }
        }
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * Returns true when something was drawn. On false the view has been cleared, so the caller
     * shows the loading layout instead.
     */
    private boolean setThumbnail(IMMessage imMessage) {
        String thumbPath = ((ImageAttachment) imMessage.getAttachment()).getThumbPath();
        String imagePath = ((ImageAttachment) imMessage.getAttachment()).getPath();
        Bitmap bitmap = null;
        // For a GIF only the thumbnail path is tried; the original path is not used here.
        if (ImageUtil.isGif(((ImageAttachment) imMessage.getAttachment()).getExtension())) {
            if (!TextUtils.isEmpty(thumbPath)) {
                Glide.with(this)
                        .asGif()
                        .load(new File(thumbPath))
                        .into(mZoomImageView);
                return true;
            } else {
                mZoomImageView.setImageDrawable(null);
                return false;
            }
        }
        // For other formats the thumbnail is tried first, then the original path.
        if (!TextUtils.isEmpty(thumbPath)) {
            bitmap = ImageUtil.rotateBitmapInNeeded(thumbPath, BitmapDecoder.decodeSampledForDisplay(thumbPath));
        } else if (!TextUtils.isEmpty(imagePath)) {
            bitmap = ImageUtil.rotateBitmapInNeeded(imagePath, BitmapDecoder.decodeSampledForDisplay(imagePath));
        }
        if (bitmap == null) {
            mZoomImageView.setImageDrawable(null);
            return false;
        } else {
            mZoomImageView.setImageBitmap(bitmap);
            return true;
        }
    }

    @Override
    @NonNull
    public ActivityImagesBrowseBinding initViewBinding() {
        return ActivityImagesBrowseBinding.inflate(LayoutInflater.from(ImagesBrowseActivity.this));
    }


    private int getImageResOnFailed() {
        return R.drawable.nim_image_download_failed;
    }

    @Override
    public void onSaveClick() {
        IMMessage message = mViewModel.getCurrentMessage();
        // Saving requires the original to be downloaded; otherwise a waiting tip is shown.
        if (!ChatImageViewModel.isOriginImageHasDownloaded(message)) {
            ToastPopKt.showFailInfo(getString(R.string.image_save_loading_tip));
            return;
        }

        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // The save runs inside the permission-check callback, which returns null as its result.
        checkPermissionAndSave(() -> {
            saveImageByPath(
                    attachment.getPath(),
                    attachment.getFileName(),
                    attachment.getExtension(),
                    attachment.getWidth(),
                    attachment.getHeight());
            return null;
        });
    }

    @Override
    public void onShareThirdAppClick() {
        IMMessage message = mViewModel.getCurrentMessage();
        // Shares the original path as it is, with the MIME type looked up from the file extension.
        shareWithThirdPartyApp(((ImageAttachment) message.getAttachment()).getPath(),
                MimeTypeEnum.getByExtension(((ImageAttachment) message.getAttachment()).getExtension()));
    }

    @Override
    public void onOpenThirdAppClick() {
        IMMessage message = mViewModel.getCurrentMessage();
        openWithThirdPartyApp(((ImageAttachment) message.getAttachment()).getPath(),
                MimeTypeEnum.getByExtension(((ImageAttachment) message.getAttachment()).getExtension()));
    }

    public void onImageViewFound(ImageView imageView) {
        // Listeners are attached only to a PinchImageView. A long press runs imgLongClick and is
        // consumed, and a tap closes the activity.
        if (imageView instanceof PinchImageView) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    imgLongClick();
                    return true;
                }
            });
            // 单击退出Activity
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void onViewPagerSelected(int pagePosition) {
        // The index is stored first so that getCurrentMessage returns the new page's message in
        // updateCurrentImageView.
        mViewModel.setCurrentMessageIndex(pagePosition);
        updateCurrentImageView();
    }
}
