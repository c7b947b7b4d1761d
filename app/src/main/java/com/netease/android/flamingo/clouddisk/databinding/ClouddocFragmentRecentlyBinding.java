/*
 * Binds the recently-used documents fragment: a constraint-layout root with a SmartRefreshLayout,
 * a recycler view content list, a page-status image and message, a progress bar with its text, and
 * a second constraint layout (hopeLayout). bind looks up all seven children by ID in a fixed order
 * and stops at the first missing one with a NullPointerException naming it. inflate builds the
 * view and passes its root to bind. A returned binding therefore holds seven non-null child views
 * plus the root.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClouddocFragmentRecentlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hopeLayout;

  @NonNull
  public final RecyclerView pageStatusContent;

  @NonNull
  public final ImageView pageStatusImage;

  @NonNull
  public final TextView pageStatusMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ClouddocFragmentRecentlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hopeLayout, @NonNull RecyclerView pageStatusContent,
      @NonNull ImageView pageStatusImage, @NonNull TextView pageStatusMessage,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.hopeLayout = hopeLayout;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusImage = pageStatusImage;
    this.pageStatusMessage = pageStatusMessage;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the inflater returns the layout root. Attaching follows through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.clouddoc_fragment_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentRecentlyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every lookup failure into one exit path. id keeps the ID just tried,
    // so a layout lacking progress_text, for example, fails after five successful lookups and
    // reports progress_text.
    missingId: {
      id = R.id.hope_layout;
      ConstraintLayout hopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (hopeLayout == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      RecyclerView pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.page_status_image;
      ImageView pageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusImage == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ClouddocFragmentRecentlyBinding((ConstraintLayout) rootView, hopeLayout,
          pageStatusContent, pageStatusImage, pageStatusMessage, progressBar, progressText,
          smartRefreshLayout);
    }
    // getResourceName gives the fully qualified package:id/name form, so the message identifies
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
