/*
 * Shows one image full screen from a local path or a remote URL, with a back button, tap-to-close,
 * and a "more" sheet that opens the image in another app. browseImage packs the inputs into Intent
 * extras, and onCreate reads them, prefers the path over the URL, and loads the image with Glide.
 * A "loading" label appears only if loading lasts over 300 ms, and Glide's listener cancels or
 * hides it. Opening elsewhere needs a file, so a remote image is first downloaded off the main
 * thread through Glide. After a storage-permission check, the file is handed to the system with a
 * MIME type taken from its extension.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.netease.android.core.permission.EasyPermission;
import com.netease.android.core.permission.PermissionCallback;
import com.netease.android.core.util.MimeTypeEnum;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.OnItemClickListener;
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog;
import com.netease.android.flamingo.common.share.FileUtil;
import com.netease.android.flamingo.common.share.Share;
import com.netease.android.flamingo.common.util.FileUtilsKt;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.databinding.ActivityImageBrowseBinding;
import com.netease.android.flamingo.contact.im.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseViewBindingActivity implements View.OnClickListener {
  /**
   * Extra keys that browseImage writes and onCreate reads; both sides must use the same constants.
   */
  public static final String KEY_URL = "url";
  public static final String KEY_PATH = "path";
  public static final String KEY_FILE_NAME = "file_name";
  public static final String KEY_FILE_EXT = "extend";

  /**
   * native 图片路径
   */
  public String mPath;
  /**
   * 网络图片路径
   */
  public String mUrl;
  public String mFileName;
  /**
   * Extension supplied by the caller; openWithThirdPartyApp uses it only when the file path's own
   * extension maps to no MIME type.
   */
  public String mFileExtend;
  public ActivityImageBrowseBinding mBinding;
  /**
   * Created in onCreate on the main thread; both Glide callbacks remove showLoadingRunnable from
   * it.
   */
  public Handler mHandler;
  /**
   * Posted with a delay, and it shows the loading label only if neither Glide callback has removed
   * it first.
   */
  public Runnable showLoadingRunnable = new Runnable() {
    @Override
    public void run() {
      mBinding.tvImgBrowse.setVisibility(View.VISIBLE);
    }
  };

  /**
   * Any argument may be null; onCreate then reads null for that extra and falls back where it can.
   */
  public static void browseImage(Context context, String path, String url, String fileName, String extend) {
    Intent intent = new Intent(context, ImagePreviewActivity.class);
    intent.putExtra(KEY_PATH, path);
    intent.putExtra(KEY_URL, url);
    intent.putExtra(KEY_FILE_NAME, fileName);
    intent.putExtra(KEY_FILE_EXT, extend);
    context.startActivity(intent);
  }


  @Override
  public ViewBinding initViewBinding() {
    // onCreate dereferences mBinding right after super.onCreate returns, so this must have run by
    // then.
    mBinding = ActivityImageBrowseBinding.inflate(LayoutInflater.from(this));
    return mBinding;
  }

  @Override
  public void onClick(View view) {
    // Compares by identity against the bound views, since only these two views register this
    // listener.
    if (view == mBinding.ivBackBrowse) {
      finish();
    } else if (view == mBinding.ivMoreBrowse) {
      // 其他应用打开
      SiriusBottomSheetDialog bottomSheetDialog = new SiriusBottomSheetDialog(this);

      // The sheet holds one entry, and the click listener ignores position and item, so any click
      // starts the open flow.
      List<MenuItem> itemList = new ArrayList<>(1);
      itemList.add(new MenuItem(R.drawable.ic_open_with_thirdparty_app, R.id.open_file_third_party,
          "其他应用打开",
          R.color.c_262A33
      ));
      bottomSheetDialog.setItemList(itemList);
      bottomSheetDialog.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(int position, MenuItem item) {
          // 其他应用打开
          if (!TextUtils.isEmpty(mPath)) {
            tryOpen(mPath);
          } else {
            downloadImage(mUrl);
          }
        }
      });

      bottomSheetDialog.show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStatusBarLightText();
    setStatusBarColorResId(R.color.black);
    mBinding.ivBackBrowse.setOnClickListener(this);
    mBinding.ivMoreBrowse.setOnClickListener(this);

    // The no-argument Handler binds to the calling thread's Looper, which is the main thread here,
    // so the runnable may touch views.
    mHandler = new Handler();
    // The 300 ms delay keeps fast loads from flashing the label; a cache hit finishing in 50 ms
    // removes the runnable before it ever runs.
    mHandler.postDelayed(showLoadingRunnable, 300);

    if (getIntent() != null) {
      mUrl = getIntent().getStringExtra(KEY_URL);
      mPath = getIntent().getStringExtra(KEY_PATH);
      mFileName = getIntent().getStringExtra(KEY_FILE_NAME);
      mFileExtend = getIntent().getStringExtra(KEY_FILE_EXT);
      // An empty or missing file name falls back to the default title string.
      if (!TextUtils.isEmpty(mFileName)) {
        mBinding.tvNameBrowse.setText(mFileName);
      } else {
        mBinding.tvNameBrowse.setText(R.string.browser_default_title);
      }

      // The local path wins when present; on failure Glide shows the error drawable in the image
      // view.
      Glide.with(ImagePreviewActivity.this)
          .load(TextUtils.isEmpty(mPath) ? mUrl : mPath)
          .apply(new RequestOptions().error(R.drawable.icon_chat_img_fail))
          .addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              mHandler.removeCallbacks(showLoadingRunnable);
              mBinding.tvImgBrowse.setVisibility(View.GONE);
              // Returning false lets Glide go on to set the error drawable; the listener only
              // handles the label.
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
              mHandler.removeCallbacks(showLoadingRunnable);
              mBinding.tvImgBrowse.setVisibility(View.GONE);
              // Returning false lets Glide set the loaded drawable into the view itself.
              return false;
            }
          }).into(mBinding.ivImgBrowse);
    }

    // A tap anywhere on the container closes the preview, as the back button does.
    mBinding.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

  }

  private void downloadImage(String imgPath) {
    showLoadingDialog(getString(R.string.browser_downloading_img), true, false);
    // Glide's downloadOnly(...).get() blocks until the file is cached, so the map runs on
    // Schedulers.io and the result is delivered on the main thread for the UI work.
    Observable.just(imgPath).map(new Func1<String, File>() {
      @Override
      public File call(String url) {
        File file = null;
        try {
          file = Glide.with(ImagePreviewActivity.this).load(url)
              .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return file;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<File>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // The dialog is closed, and nothing is opened on error.
            dismissLoadingDialog();
          }

          @Override
          public void onNext(File file) {
            dismissLoadingDialog();
            // 下载失败时 file 为 null
            if (file != null) {
              tryOpen(file.getPath());
            }
          }
        });
  }

  /**
   * Used for both a local path and a downloaded file, so both go through the same permission gate.
   */
  private void tryOpen(String path) {
    // 先判断存储权限，然后再通过外部应用打开
    if (EasyPermission.INSTANCE.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      openWithThirdPartyApp(path);
    } else {
      requestPermission(path);
    }
  }

  private void requestPermission(final String downloadPath) {
    EasyPermission.INSTANCE.requestPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        new PermissionCallback() {

          @Override
          public void onResult(List<String> granted, List<String> denied, List<String> forbid) {
            // Opens only when the permission appears in granted; a denied or forbidden request
            // ends silently.
            if (!CommonUtil.INSTANCE.isEmpty(granted)) {
              openWithThirdPartyApp(downloadPath);
            }
          }
        });
  }

  /**
   * 使用第三方程序打开文件
   */
  private void openWithThirdPartyApp(String filePath) {
    // The MIME type comes first from the real file's extension; a path such as a downloaded cache
    // file whose extension maps to nothing yields null.
    final MimeTypeEnum currentType = MimeTypeEnum.getByExtension(FileUtilsKt.findFileExtension(filePath));

    MimeTypeEnum mime = currentType;
    // The caller-supplied extension is tried only when the path's own lookup failed.
    if (currentType == null && !TextUtils.isEmpty(mFileExtend)) {
      mime = MimeTypeEnum.getByExtension(mFileExtend);
    }

    new Share.Builder(ImagePreviewActivity.this)
        .setContentType(mime == null ? MimeTypeEnum.MIME_ANY : mime)
        .setShareFileUri(FileUtil.getFileUri(ImagePreviewActivity.this, "*/*", new File(filePath)))
        .setTitle("使用以下应用打开")
        .build().openBySystem();
  }

}
