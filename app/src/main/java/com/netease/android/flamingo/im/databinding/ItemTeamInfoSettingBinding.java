/*
 * Gives typed access to the views of the item_team_info_setting layout: a root ConstraintLayout,
 * two TextViews and a SwitchButton held in final fields. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child once and either returns a complete binding or
 * throws, so no field is ever left null. bind can also wrap a tree that was inflated elsewhere.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.SwitchButton;

public final class ItemTeamInfoSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDetail;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final SwitchButton switchBtn;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private ItemTeamInfoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDetail, @NonNull TextView itemTitle, @NonNull SwitchButton switchBtn) {
    this.rootView = rootView;
    this.itemDetail = itemDetail;
    this.itemTitle = itemTitle;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the XML root's
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still fits the root's layout params to that parent type, and
    // attaching is left to the next step. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_team_info_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamInfoSettingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if item_detail and switch_btn are both absent, the exception
      // names item_detail.
      id = R.id.item_detail;
      TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchButton switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // The root of the bound tree must be a ConstraintLayout; any other type makes this cast
      // throw ClassCastException.
      return new ItemTeamInfoSettingBinding((ConstraintLayout) rootView, itemDetail, itemTitle,
          switchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
