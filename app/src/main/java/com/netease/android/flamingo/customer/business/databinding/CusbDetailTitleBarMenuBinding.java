/*
 * Binds the layout cusb__detail_title_bar_menu, a LinearLayout root with four RelativeLayout
 * entries. Instances come from inflate, which passes the new root to bind, or from bind on a root
 * inflated elsewhere. bind resolves the four entries by id in a fixed order and constructs the
 * holder only after all are found, so its public fields are never null.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbDetailTitleBarMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnCreateContact;

  @NonNull
  public final RelativeLayout btnDelCus;

  @NonNull
  public final RelativeLayout btnEditCustom;

  @NonNull
  public final RelativeLayout btnSentMail;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null guarantee
   * on all four fields.
   */
  private CusbDetailTitleBarMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCreateContact, @NonNull RelativeLayout btnDelCus,
      @NonNull RelativeLayout btnEditCustom, @NonNull RelativeLayout btnSentMail) {
    this.rootView = rootView;
    this.btnCreateContact = btnCreateContact;
    this.btnDelCus = btnDelCus;
    this.btnEditCustom = btnEditCustom;
    this.btnSentMail = btnSentMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbDetailTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbDetailTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root even when a parent is
    // given, which bind requires. The parent then only shapes the layout params.
    View root = inflater.inflate(R.layout.cusb__detail_title_bar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbDetailTitleBarMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out of this block with id still holding the id just looked up. For
    // example, if btn_edit_custom is absent, the first two lookups pass and the third breaks with
    // id set to R.id.btn_edit_custom.
    missingId: {
      id = R.id.btn_create_contact;
      RelativeLayout btnCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateContact == null) {
        break missingId;
      }

      id = R.id.btn_del_cus;
      RelativeLayout btnDelCus = ViewBindings.findChildViewById(rootView, id);
      if (btnDelCus == null) {
        break missingId;
      }

      id = R.id.btn_edit_custom;
      RelativeLayout btnEditCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCustom == null) {
        break missingId;
      }

      id = R.id.btn_sent_mail;
      RelativeLayout btnSentMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSentMail == null) {
        break missingId;
      }

      return new CusbDetailTitleBarMenuBinding((LinearLayout) rootView, btnCreateContact,
          btnDelCus, btnEditCustom, btnSentMail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
