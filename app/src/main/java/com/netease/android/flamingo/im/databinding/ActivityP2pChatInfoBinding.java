/*
 * Binds the activity_p2p_chat_info layout, whose root is a LinearLayout, so getRoot is typed as
 * LinearLayout. bind finds, in this order, an add icon, an avatar image and its row, two
 * SwitchButton toggles, a report text and the included title bar. It wraps the title bar in
 * LayoutImTitleBinding. The private constructor receives all of these, so an instance exists only
 * when every lookup succeeded; otherwise bind throws and names the first missing id.
 */
package com.netease.android.flamingo.im.databinding;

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

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.SwitchButton;

public final class ActivityP2pChatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddChatInfo;

  @NonNull
  public final QMUIRadiusImageView ivAvatarChatInfo;

  @NonNull
  public final LinearLayout llAvatarChatInfo;

  @NonNull
  public final SwitchButton swNoDisturbingChatInfo;

  @NonNull
  public final SwitchButton swSticktopChatInfo;

  @NonNull
  public final TextView tvReportChatInfo;

  /**
   * Nested binding for the included title. The reply detail binding uses the same class for its
   * title, under the same id vg_title_ack_detail.
   */
  @NonNull
  public final LayoutImTitleBinding vgTitleAckDetail;

  private ActivityP2pChatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddChatInfo, @NonNull QMUIRadiusImageView ivAvatarChatInfo,
      @NonNull LinearLayout llAvatarChatInfo, @NonNull SwitchButton swNoDisturbingChatInfo,
      @NonNull SwitchButton swSticktopChatInfo, @NonNull TextView tvReportChatInfo,
      @NonNull LayoutImTitleBinding vgTitleAckDetail) {
    this.rootView = rootView;
    this.ivAddChatInfo = ivAddChatInfo;
    this.ivAvatarChatInfo = ivAvatarChatInfo;
    this.llAvatarChatInfo = llAvatarChatInfo;
    this.swNoDisturbingChatInfo = swNoDisturbingChatInfo;
    this.swSticktopChatInfo = swSticktopChatInfo;
    this.tvReportChatInfo = tvReportChatInfo;
    this.vgTitleAckDetail = vgTitleAckDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's LayoutParams only. Because attaching is done by the addView below,
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_p2p_chat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pChatInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the first lookup; if iv_add_chat_info is absent, none of the later ids are tried.
      id = R.id.iv_add_chat_info;
      ImageView ivAddChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddChatInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar_chat_info;
      QMUIRadiusImageView ivAvatarChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChatInfo == null) {
        break missingId;
      }

      id = R.id.ll_avatar_chat_info;
      LinearLayout llAvatarChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarChatInfo == null) {
        break missingId;
      }

      id = R.id.sw_no_disturbing_chat_info;
      SwitchButton swNoDisturbingChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (swNoDisturbingChatInfo == null) {
        break missingId;
      }

      id = R.id.sw_sticktop_chat_info;
      SwitchButton swSticktopChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (swSticktopChatInfo == null) {
        break missingId;
      }

      id = R.id.tv_report_chat_info;
      TextView tvReportChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReportChatInfo == null) {
        break missingId;
      }

      id = R.id.vg_title_ack_detail;
      // Found as a plain View because it is handed to LayoutImTitleBinding.bind and not stored
      // directly.
      View vgTitleAckDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgTitleAckDetail == null) {
        break missingId;
      }
      LayoutImTitleBinding binding_vgTitleAckDetail = LayoutImTitleBinding.bind(vgTitleAckDetail);

      // The root cast happens only after all seven lookups pass. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityP2pChatInfoBinding((LinearLayout) rootView, ivAddChatInfo,
          ivAvatarChatInfo, llAvatarChatInfo, swNoDisturbingChatInfo, swSticktopChatInfo,
          tvReportChatInfo, binding_vgTitleAckDetail);
    }
    // id is the last value assigned before the break. A missing sw_sticktop_chat_info, for
    // example, is reported by that name even though the five earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
