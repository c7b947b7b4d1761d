/*
 * Wraps the dialog_later_deal_tip layout, whose RelativeLayout root holds three TextViews:
 * tvLaterDealTipBtn and two line views. inflate builds the tree and calls bind. bind checks all
 * three IDs in order and either returns the holder or throws, naming the missing view.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class DialogLaterDealTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLaterDealTipBtn;

  @NonNull
  public final TextView tvLaterDealTipLine1;

  @NonNull
  public final TextView tvLaterDealTipLine2;

  private DialogLaterDealTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvLaterDealTipBtn, @NonNull TextView tvLaterDealTipLine1,
      @NonNull TextView tvLaterDealTipLine2) {
    this.rootView = rootView;
    this.tvLaterDealTipBtn = tvLaterDealTipBtn;
    this.tvLaterDealTipLine1 = tvLaterDealTipLine1;
    this.tvLaterDealTipLine2 = tvLaterDealTipLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLaterDealTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLaterDealTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below. This way the method returns the inflated
    // root rather than the parent, while the root still gets layout params from the parent.
    View root = inflater.inflate(R.layout.dialog_later_deal_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLaterDealTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the failing ID. With
    // tv_later_deal_tip_line1 found and tv_later_deal_tip_line2 missing, the message names
    // tv_later_deal_tip_line2.
    missingId: {
      id = R.id.tv_later_deal_tip_btn;
      TextView tvLaterDealTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLaterDealTipBtn == null) {
        break missingId;
      }

      id = R.id.tv_later_deal_tip_line1;
      TextView tvLaterDealTipLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLaterDealTipLine1 == null) {
        break missingId;
      }

      id = R.id.tv_later_deal_tip_line2;
      TextView tvLaterDealTipLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLaterDealTipLine2 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the three TextViews are stored as they were
      // found.
      return new DialogLaterDealTipBinding((RelativeLayout) rootView, tvLaterDealTipBtn,
          tvLaterDealTipLine1, tvLaterDealTipLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
