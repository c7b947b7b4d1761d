/*
 * Full-screen viewer that shows one image given as a URL, a file path or a base64 data string.
 * start puts the source and its ImgType into intent extras. onCreate then wires the back button,
 * reads those extras and hands them to dealImgData, which loads the image into the PinchImageView
 * by type. URL loads for 163.com hosts carry the account's cookies as a Cookie header.
 */
package com.netease.android.flamingo.common.tbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.download.DownloadManager;
import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.account.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity {


    private String imgSrc = "";
    /**
     * Stays null if the extra is absent or reading it throws.
     */
    private com.netease.android.flamingo.common.tbs.ImageViewerActivity.ImgType imgType;
    private PinchImageView pinchImageView;

    /**
     * 入口方法
     */
    public static void start(Context context, String imgSrc, ImgType imgType) {
        // The enum is Serializable, so the Serializable putExtra overload carries imgType, and
        // fetchIntentData reads it back with getSerializableExtra.
        Intent intent = new Intent(context, com.netease.android.flamingo.common.tbs.ImageViewerActivity.class);
        intent.putExtra("imgSrc", imgSrc);
        intent.putExtra("imgType", imgType);
        context.startActivity(intent);
    }

    public void fetchIntentData() {
        // Any exception is swallowed, so the fields keep whatever values they already had.
        try {
            imgSrc = getIntent().getStringExtra("imgSrc");
            imgType = (ImgType) getIntent().getSerializableExtra("imgType");
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText();
        pinchImageView = (PinchImageView) findViewById(R.id.iv_pinch);
        findViewById(R.id.navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerActivity.this.onBackPressed();
            }
        });
        // Views are looked up first so that pinchImageView is set before any load callback runs,
        // and the extras must be read before dealImgData uses them.
        fetchIntentData();
        dealImgData();
    }

    /**
     * 处理图片数据
     */
    private void dealImgData() {
        if (imgType.equals(ImgType.URL)) {
            GlideUrl url = generateRequestUrl(imgSrc);
            // The target size caps the decoded image at 2160x3840, and centerInside scales it down
            // without changing its aspect ratio. Loading with the application context ties the
            // request to the app rather than to this activity's lifecycle.
            RequestOptions requestOptions = new RequestOptions().override(2160, 3840).centerInside();
            Glide.with(getApplicationContext()).applyDefaultRequestOptions(requestOptions).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    pinchImageView.setImageDrawable(resource);
                }
            });
        } else if (imgType.equals(ImgType.FILEPATH)) {
            RequestOptions requestOptions = new RequestOptions().override(2160, 3840).centerInside();
            Glide.with(getApplicationContext()).applyDefaultRequestOptions(requestOptions).load(new File(imgSrc)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    pinchImageView.setImageDrawable(resource);
                }
            });
        } else if (imgType.equals(ImgType.BASE64)) {
            // Expects a data string such as "data:image/png;base64,AAAA"; the text after the first
            // comma is decoded, so a value without a comma throws an
            // ArrayIndexOutOfBoundsException here.
            byte[] data = Base64.decode(imgSrc.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            pinchImageView.setImageBitmap(bitmap);
        }
    }

    // 生成带Cookie的请求url
    private GlideUrl generateRequestUrl(String imgUrl) {
        GlideUrl mUrl = new GlideUrl(imgUrl);
        String host = "";
        try {
            host = Uri.parse(imgUrl).getHost();
        } catch (Exception e) {

        }
        // Matches the exact host or any subdomain: "mail.163.com" matches, while "x163.com" does
        // not. A null host from Uri.parse is treated as no match.
        boolean mailHost = host != null && (host.equals("163.com") || host.endsWith(".163.com"));
        // Because mailHost is also one of the alternatives, the whole condition reduces to
        // mailHost, so every URL on a matching host gets the cookie header.
        if (mailHost && (imgUrl.contains("func=mbox:getComposeData")
                || imgUrl.contains("/mail-im-team/api/pub/e-team/e-msg/attach")
                || imgUrl.contains("func=mbox:getMessageData")
                || imgUrl.contains("/mail-share/api/pub/mail-share/email/attach")
                || mailHost)) {

            // Starts as an empty list, so cookieHeader still receives a list when the account has
            // no cookies.
            List cookies = new ArrayList<>();
            if (AccountManager.INSTANCE.getCookies() != null) {
                cookies = AccountManager.INSTANCE.getCookies();
            }
            //添加到LazyHeaders
            String cookieStr = DownloadManager.INSTANCE.cookieHeader(cookies);
            LazyHeaders cookie = new LazyHeaders.Builder()
                    .addHeader("Cookie", cookieStr)
                    .build();

            // Replaces the plain GlideUrl only on the cookie path; any other URL is loaded without
            // extra headers.
            mUrl = new GlideUrl(imgUrl, cookie);
        }
        return mUrl;
    }

    @Override
    public int getLayoutResId() {
        // Names the layout whose iv_pinch and navigation views onCreate looks up.
        return R.layout.activity_image_viewer;
    }

    /**
     * Selects the branch in dealImgData; a value that matches no branch leaves the view empty.
     */
    public enum ImgType {
        URL,
        BASE64,
        FILEPATH
    }
}
