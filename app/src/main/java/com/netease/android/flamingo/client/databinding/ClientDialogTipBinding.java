/*
 * Holds typed references to the three text views of the client__dialog_tip layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind. bind finds the three views by id
 * and constructs the binding, or throws if any view is absent.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientDialogTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvClientTipBtn;

  @NonNull
  public final TextView tvClientTipLine1;

  @NonNull
  public final TextView tvClientTipLine2;

  /**
   * Private, so bind is the only path to an instance and the three text views are always present.
   */
  private ClientDialogTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvClientTipBtn, @NonNull TextView tvClientTipLine1,
      @NonNull TextView tvClientTipLine2) {
    this.rootView = rootView;
    this.tvClientTipBtn = tvClientTipBtn;
    this.tvClientTipLine1 = tvClientTipLine1;
    this.tvClientTipLine2 = tvClientTipLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent. The caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the root is added to parent at most once. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.client__dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn, line1, line2. If both lines are missing, id still holds
   * R.id.tv_client_tip_line1 at the break, so only that name appears in the error.
   */
  @NonNull
  public static ClientDialogTipBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.tv_client_tip_btn;
      TextView tvClientTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvClientTipBtn == null) {
        break missingId;
      }

      id = R.id.tv_client_tip_line1;
      TextView tvClientTipLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClientTipLine1 == null) {
        break missingId;
      }

      id = R.id.tv_client_tip_line2;
      TextView tvClientTipLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvClientTipLine2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ClientDialogTipBinding((RelativeLayout) rootView, tvClientTipBtn, tvClientTipLine1,
          tvClientTipLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
