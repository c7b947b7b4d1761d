/*
 * Binds meeting_options_layout, a LinearLayout root holding two TagFlowLayout views, four
 * TextViews and a plain View. inflate builds the tree and bind resolves seven ids in a fixed
 * order. bind returns an instance only when every view is found, and otherwise throws naming the
 * first missing id. The meeting_shape_holder id also appears in other layouts, but each bind
 * searches only under the root it is given.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;

public final class MeetingOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * flowCount and flowDevice must both be TagFlowLayout instances in the layout, because each
   * lookup casts to that type.
   */
  @NonNull
  public final TagFlowLayout flowCount;

  @NonNull
  public final TagFlowLayout flowDevice;

  @NonNull
  public final View meetingShapeHolder;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCountMark;

  @NonNull
  public final TextView tvDeviceMark;

  @NonNull
  public final TextView tvReset;

  private MeetingOptionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout flowCount, @NonNull TagFlowLayout flowDevice,
      @NonNull View meetingShapeHolder, @NonNull TextView tvConfirm, @NonNull TextView tvCountMark,
      @NonNull TextView tvDeviceMark, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.flowCount = flowCount;
    this.flowDevice = flowDevice;
    this.meetingShapeHolder = meetingShapeHolder;
    this.tvConfirm = tvConfirm;
    this.tvCountMark = tvCountMark;
    this.tvDeviceMark = tvDeviceMark;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and then added to parent only when attachToParent is true; in
   * that case a null parent throws at addView.
   */
  @NonNull
  public static MeetingOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingOptionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the exception code, and id
    // records which lookup failed.
    missingId: {
      id = R.id.flowCount;
      // The generic lookup is cast to TagFlowLayout at assignment, so a view of another class with
      // this id throws ClassCastException instead of breaking out.
      TagFlowLayout flowCount = ViewBindings.findChildViewById(rootView, id);
      if (flowCount == null) {
        break missingId;
      }

      id = R.id.flowDevice;
      TagFlowLayout flowDevice = ViewBindings.findChildViewById(rootView, id);
      if (flowDevice == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView, so a view with the same id in another layout's tree
      // does not satisfy it.
      id = R.id.meeting_shape_holder;
      View meetingShapeHolder = ViewBindings.findChildViewById(rootView, id);
      if (meetingShapeHolder == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCountMark;
      TextView tvCountMark = ViewBindings.findChildViewById(rootView, id);
      if (tvCountMark == null) {
        break missingId;
      }

      id = R.id.tvDeviceMark;
      TextView tvDeviceMark = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMark == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root must be a LinearLayout or
      // the cast throws.
      return new MeetingOptionsLayoutBinding((LinearLayout) rootView, flowCount, flowDevice,
          meetingShapeHolder, tvConfirm, tvCountMark, tvDeviceMark, tvReset);
    }
    // For example, if flowCount and flowDevice exist but tvConfirm does not, the lookups for the
    // three TextViews after it never run, and the message ends with package:id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
