/*
 * Binds the file preview screen, whose root is a PageStatusLayout that is also exposed as
 * statusContainer. bind resolves twelve child views one by one in the order listed, then reuses
 * the root for the thirteenth field. The binding is built only once every lookup has succeeded, so
 * callers can use any field without null checks. A missing view aborts with a NullPointerException
 * that names it.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class CommonActivityFilePreviewBinding implements ViewBinding {
  @NonNull
  private final PageStatusLayout rootView;

  @NonNull
  public final TextView attachmentLimitTip;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final TextView expireTip;

  @NonNull
  public final ImageView fileIcon;

  /**
   * The view under R.id.fileName must be an EllipsizeTextView or a subclass. A plain TextView
   * there would fail with a ClassCastException during bind, not with the missing-view error.
   */
  @NonNull
  public final EllipsizeTextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ConstraintLayout layoutDownload;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final FrameLayout pageStatusContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressText;

  /**
   * Same object as rootView, exposed publicly so it can be reached without going through getRoot.
   */
  @NonNull
  public final PageStatusLayout statusContainer;

  /**
   * Fields are final and set once here. The constructor is private, so bind is the only way to
   * create a binding.
   */
  private CommonActivityFilePreviewBinding(@NonNull PageStatusLayout rootView,
      @NonNull TextView attachmentLimitTip, @NonNull Button btnDownload,
      @NonNull TextView expireTip, @NonNull ImageView fileIcon, @NonNull EllipsizeTextView fileName,
      @NonNull TextView fileSize, @NonNull ConstraintLayout layoutDownload,
      @NonNull FrameLayout layoutPreview, @NonNull FrameLayout pageStatusContent,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull TextView progressText, @NonNull PageStatusLayout statusContainer) {
    this.rootView = rootView;
    this.attachmentLimitTip = attachmentLimitTip;
    this.btnDownload = btnDownload;
    this.expireTip = expireTip;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.layoutDownload = layoutDownload;
    this.layoutPreview = layoutPreview;
    this.pageStatusContent = pageStatusContent;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public PageStatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching is left to the next step, which
    // calls addView itself and so needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common__activity_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityFilePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so a layout missing several of these ids reports only the
    // earliest. For example, only attachment_limit_tip is reported if it and progress_text are
    // both absent.
    missingId: {
      id = R.id.attachment_limit_tip;
      TextView attachmentLimitTip = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLimitTip == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.expire_tip;
      TextView expireTip = ViewBindings.findChildViewById(rootView, id);
      if (expireTip == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      EllipsizeTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.layout_download;
      ConstraintLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      FrameLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      FrameLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // There is no lookup for statusContainer because it is the root itself, which the child
      // search never returns.
      PageStatusLayout statusContainer = (PageStatusLayout) rootView;

      // A root of any class other than PageStatusLayout fails on this cast with a
      // ClassCastException, even after all twelve lookups pass.
      return new CommonActivityFilePreviewBinding((PageStatusLayout) rootView, attachmentLimitTip,
          btnDownload, expireTip, fileIcon, fileName, fileSize, layoutDownload, layoutPreview,
          pageStatusContent, progressBar, progressContainer, progressText, statusContainer);
    }
    // id is the last value assigned in the block, naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
