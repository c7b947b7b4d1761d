/*
 * Binds the mail__activity_image_viewer layout, a FrameLayout root holding an index text, a
 * ViewPager2 and an included title bar. The title bar is exposed through its own
 * CommonImgPreviewTitleBinding instead of a raw view. The inflate overloads create the layout and
 * pass its root to bind, which looks up the three ids in order. bind wraps the title bar view once
 * it is found and constructs the object after all three lookups succeed. The first missing id is
 * reported in a NullPointerException.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.flamingo.common.databinding.CommonImgPreviewTitleBinding;
import com.netease.android.flamingo.mail.R;

public final class MailActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView index;

  /**
   * A nested binding for the title bar view, so its children are reached through this object's
   * fields rather than a View reference.
   */
  @NonNull
  public final CommonImgPreviewTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private MailActivityImageViewerBinding(@NonNull FrameLayout rootView, @NonNull TextView index,
      @NonNull CommonImgPreviewTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.index = index;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so the returned view is this layout's root; a true
    // attachToParent adds it to parent afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because the nested binding, not this class, resolves the title
      // bar's own children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives an existing view;
      // view_pager is still looked up after this.
      CommonImgPreviewTitleBinding binding_titleBar = CommonImgPreviewTitleBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three views were found; the root must be a FrameLayout for this cast to succeed.
      return new MailActivityImageViewerBinding((FrameLayout) rootView, index, binding_titleBar,
          viewPager);
    }
    // id names whichever of index, title_bar or view_pager failed first, converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
