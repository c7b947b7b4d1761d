/*
 * Gives typed access to the schedule_in_writer_layout tree: a RelativeLayout root with two
 * ImageViews and two TextViews. inflate builds the tree and passes its root to bind, which
 * resolves the four children by ID. The binding is built only when all four are present; otherwise
 * bind throws, naming the first missing ID.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class ScheduleInWriterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names are camel-case forms of the snake_case IDs, so iv_insert_close in the layout maps
   * to ivInsertClose here.
   */
  @NonNull
  public final ImageView ivInsertClose;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvInsertContent;

  @NonNull
  public final TextView tvInsertSummary;

  private ScheduleInWriterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivInsertClose, @NonNull ImageView ivMark,
      @NonNull TextView tvInsertContent, @NonNull TextView tvInsertSummary) {
    this.rootView = rootView;
    this.ivInsertClose = ivInsertClose;
    this.ivMark = ivMark;
    this.tvInsertContent = tvInsertContent;
    this.tvInsertSummary = tvInsertSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleInWriterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleInWriterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than the parent; attachment
    // follows by hand.
    View root = inflater.inflate(R.layout.schedule_in_writer_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleInWriterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first null: if iv_mark and tv_insert_summary were both missing, the
    // error would name iv_mark alone.
    missingId: {
      id = R.id.iv_insert_close;
      ImageView ivInsertClose = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertClose == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tv_insert_content;
      TextView tvInsertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertContent == null) {
        break missingId;
      }

      id = R.id.tv_insert_summary;
      TextView tvInsertSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertSummary == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup and only fails at this cast, with
      // ClassCastException.
      return new ScheduleInWriterLayoutBinding((RelativeLayout) rootView, ivInsertClose, ivMark,
          tvInsertContent, tvInsertSummary);
    }
    // getResourceName renders the failing ID as package:type/name, so the message shows the
    // snake_case layout ID, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
