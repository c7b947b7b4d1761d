/*
 * Gives typed access to a LinearLayout layout holding the ImageView btClose and two TextViews,
 * tvTaskDetail and tvTaskSubject. Either inflate overload ends in bind, which finds the three
 * views by id and throws if any is absent, so a returned binding always has all three.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class VLayoutComposeTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final TextView tvTaskDetail;

  @NonNull
  public final TextView tvTaskSubject;

  /**
   * Private so that only bind creates instances, after all three views were found non-null.
   */
  private VLayoutComposeTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView btClose,
      @NonNull TextView tvTaskDetail, @NonNull TextView tvTaskSubject) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.tvTaskDetail = tvTaskDetail;
    this.tvTaskSubject = tvTaskSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VLayoutComposeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLayoutComposeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only informs layout parameters. The explicit
    // addView that follows attaches on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.v_layout_compose_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLayoutComposeTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run btClose, tvTaskDetail, tvTaskSubject in that order. If btClose is found but
    // tvTaskDetail is not, the block exits with id set to R.id.tv_task_detail and tvTaskSubject is
    // never searched.
    missingId: {
      id = R.id.bt_close;
      ImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.tv_task_detail;
      TextView tvTaskDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetail == null) {
        break missingId;
      }

      id = R.id.tv_task_subject;
      TextView tvTaskSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSubject == null) {
        break missingId;
      }

      return new VLayoutComposeTaskBinding((LinearLayout) rootView, btClose, tvTaskDetail,
          tvTaskSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
