/*
 * Gives typed references to a bottom sheet layout that holds four text views and a top handle
 * view. Callers use inflate, which inflates the layout and passes the root to bind, or they call
 * bind on an existing root. bind looks up the five ids in a fixed order and throws, naming the
 * first one it cannot find.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbFragmentNewContactBottomSheetBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so the layout root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btnCreateHand;

  @NonNull
  public final TextView btnImg;

  @NonNull
  public final TextView btnScan;

  @NonNull
  public final View topHandle;

  private CusbFragmentNewContactBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull TextView btnCreateHand, @NonNull TextView btnImg,
      @NonNull TextView btnScan, @NonNull View topHandle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btnCreateHand = btnCreateHand;
    this.btnImg = btnImg;
    this.btnScan = btnScan;
    this.topHandle = topHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentNewContactBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentNewContactBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root for bind. If
    // attachToParent is true and parent is null, the call to addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.cusb_fragment_new_contact_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentNewContactBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so after a break id names the missing view. If
    // bt_cancel is absent, the search ends at the first check.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_hand;
      TextView btnCreateHand = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateHand == null) {
        break missingId;
      }

      id = R.id.btn_img;
      TextView btnImg = ViewBindings.findChildViewById(rootView, id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.top_handle;
      View topHandle = ViewBindings.findChildViewById(rootView, id);
      if (topHandle == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new CusbFragmentNewContactBottomSheetBinding((LinearLayout) rootView, btCancel,
          btnCreateHand, btnImg, btnScan, topHandle);
    }
    // Turns the id into its resource name. When only the handle is absent, this gives a message
    // such as "Missing required view with ID: <package>:id/top_handle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
