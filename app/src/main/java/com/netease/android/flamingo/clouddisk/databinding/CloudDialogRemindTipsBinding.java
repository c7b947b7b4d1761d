/*
 * Binds the layout R.layout.cloud__dialog_remind_tips, whose root must be a LinearLayoutCompat, to
 * typed references for seven child views: six TextViews and one plain View. inflate builds the
 * tree and hands it to bind. bind looks the ids up in a fixed order and either builds the binding
 * from all seven or throws with the name of the first one that is absent.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudDialogRemindTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView applyForSpace;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cloudSpace;

  @NonNull
  public final TextView enterpriseSpace;

  /**
   * This field is declared as a plain View, so any widget class carrying R.id.line2 satisfies the
   * lookup.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final TextView personSpace;

  @NonNull
  public final TextView spaceWarningTitle;

  private CloudDialogRemindTipsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView applyForSpace, @NonNull TextView cancel, @NonNull TextView cloudSpace,
      @NonNull TextView enterpriseSpace, @NonNull View line2, @NonNull TextView personSpace,
      @NonNull TextView spaceWarningTitle) {
    this.rootView = rootView;
    this.applyForSpace = applyForSpace;
    this.cancel = cancel;
    this.cloudSpace = cloudSpace;
    this.enterpriseSpace = enterpriseSpace;
    this.line2 = line2;
    this.personSpace = personSpace;
    this.spaceWarningTitle = spaceWarningTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Order matters for the error message: if cloud_space and person_space are both absent, the
   * block breaks at cloud_space. The message names cloud_space, and person_space goes unchecked
   * until the first view is restored.
   */
  @NonNull
  public static CloudDialogRemindTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.apply_for_space;
      TextView applyForSpace = ViewBindings.findChildViewById(rootView, id);
      if (applyForSpace == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cloud_space;
      TextView cloudSpace = ViewBindings.findChildViewById(rootView, id);
      if (cloudSpace == null) {
        break missingId;
      }

      id = R.id.enterprise_space;
      TextView enterpriseSpace = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSpace == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.person_space;
      TextView personSpace = ViewBindings.findChildViewById(rootView, id);
      if (personSpace == null) {
        break missingId;
      }

      id = R.id.space_warning_title;
      TextView spaceWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceWarningTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new CloudDialogRemindTipsBinding((LinearLayoutCompat) rootView, applyForSpace, cancel,
          cloudSpace, enterpriseSpace, line2, personSpace, spaceWarningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CloudDialogRemindTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDialogRemindTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud__dialog_remind_tips, parent, false);
    // Attachment is done by hand because the inflater was told not to attach. parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
