/*
 * Plays one video file whose path comes in the launch intent, under a media controller with back
 * and right-side buttons. start() packs path, title and an optional CommonCloudAttach into extras,
 * and onCreate reads them back and wires the controller. Playback is then posted to run after
 * layout. The right button opens a cloud-attachment bottom dialog through an ARouter service, or,
 * with no attachment, hands the file to other apps once READ_EXTERNAL_STORAGE is granted. Back
 * pauses and closes the player, then finishes the activity.
 */
package com.netease.android.flamingo.common.tbs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.permission.EasyPermission;
import com.netease.android.core.util.MimeTypeEnum;
import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.SiriusPermission;
import com.netease.android.flamingo.common.export.clouddiskservice.CloudAttachService;
import com.netease.android.flamingo.common.share.FileUtil;
import com.netease.android.flamingo.common.share.Share;
import com.netease.android.flamingo.common.tbs.model.CommonCloudAttach;
import com.netease.android.flamingo.common.tbs.video.TextureVideoView;
import com.netease.android.flamingo.common.tbs.video.UniversalMediaController;
import com.netease.android.flamingo.common.util.FileUtilsKt;

import java.io.File;
import java.io.Serializable;

import kotlin.Unit;

/**
 * 视频播放器
 *
 */
public class VideoPlayerActivity extends BaseActivity {

    private TextureVideoView mVideoView = null;
    private UniversalMediaController mMediaController;
    private String path;
    private String title = "";
    /**
     * Non-null only when the intent carried a CommonCloudAttach; it decides both whether the right
     * button shows and what it does.
     */
    private CommonCloudAttach cloudAttachment = null;

    private View mVideoLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_player;
    }

    /**
     * Must run after mVideoView is found and the extras are read, because it reads cloudAttachment
     * and title and attaches the controller to the video view.
     */
    private void configVideoView() {
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);

        mMediaController.setOnBackBtnClick(this::onBackButtonClicked);
        if (cloudAttachment == null) {
            mMediaController.getRightView().setVisibility(View.GONE);
        } else {
            mMediaController.getRightView().setVisibility(View.VISIBLE);
        }
        mMediaController.setOnRightViewBtnClick(this::onRightViewClicked);
        mMediaController.setTitle(title);
        mVideoView.setMediaController(mMediaController);
    }

    private void onBackButtonClicked(View v) {

        mVideoView.pause();
        mVideoView.closePlayer();
        finish();
    }

    /**
     * The cloud dialog takes priority; the local-file route is tried only with no attachment, and
     * it asks for storage access first if needed.
     */
    private void onRightViewClicked(View v) {
        if(cloudAttachment != null){
            showCloudAttachmentBottomDialog();
        } else {
            if (EasyPermission.INSTANCE.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openWithThirdPartyApp();
            } else {
                requestPermission();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText();

        mVideoView = (TextureVideoView) findViewById(R.id.videoView);

        mVideoLayout = findViewById(R.id.video_layout);

        path = getIntent().getStringExtra("path");
        // A missing title extra yields null here, replacing the empty-string default.
        title = getIntent().getStringExtra("title");
        Serializable serializable = getIntent().getSerializableExtra("commonCloudAttach");
        // A missing extra or one of another type leaves cloudAttachment null.
        if(serializable != null && serializable instanceof CommonCloudAttach){
            cloudAttachment = (CommonCloudAttach) serializable;
        }
        configVideoView();

        // Playback is not started here but posted to run once layout is done.
        setVideoAreaSize();
    }

    /**
     * Runs once, from the callback posted in setVideoAreaSize.
     */
    private void playVideo() {
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    private void requestPermission() {
        // The callback gets the grant result; on refusal nothing opens and the button can be
        // pressed again.
        SiriusPermission.requestPermissionAndThen(Manifest.permission.READ_EXTERNAL_STORAGE, b -> {
            if (b) {
                openWithThirdPartyApp();
            }
            // The callback is a Kotlin function returning Unit, so the Java lambda must return a
            // value, and a cast null fills that role.
            return (Unit) null;
        });
    }

    private void openWithThirdPartyApp() {
        // When getByExtension finds no type for the extension it returns null, and the builder
        // then gets MIME_ANY.
        MimeTypeEnum mimeType = MimeTypeEnum.getByExtension(FileUtilsKt.findFileExtension(path));
        Uri uri = FileUtil.getFileUri(this, "*/*", new File(path));
        Share share = new Share.Builder(this)
                .setContentType(mimeType == null ? MimeTypeEnum.MIME_ANY : mimeType)
                .setShareFileUri(uri)
                .setTitle(getString(R.string.common__t_open_with_following_app))
                .build();
        share.openBySystem();
    }

    private void showCloudAttachmentBottomDialog() {
        if (cloudAttachment != null) {
            // The service is looked up through ARouter on each call; the null check repeats the
            // caller's guard.
            ARouter.getInstance().navigation(CloudAttachService.class)
                    .showBottomDialog(this, cloudAttachment);
        }
    }

    /**
     * commonCloudAttach may be null, which hides the right button.
     */
    public static void start(Context context, String path, String name, CommonCloudAttach commonCloudAttach) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", name);
        intent.putExtra("commonCloudAttach", commonCloudAttach);
        context.startActivity(intent);
    }

    /**
     * The method sets no size itself; posting to mVideoLayout is what defers playVideo.
     */
    private void setVideoAreaSize() {
        // 等布局完成后再开始播放
        mVideoLayout.post(this::playVideo);
    }
}
