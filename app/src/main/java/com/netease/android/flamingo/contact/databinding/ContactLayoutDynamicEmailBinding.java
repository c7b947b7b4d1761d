/*
 * Binds a LinearLayout containing one EditTextWithDel email field. bind looks that field up by id
 * and either returns a binding holding the root and the field or throws naming the absent id. Both
 * inflate overloads route through bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.contact.R;

public final class ContactLayoutDynamicEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextWithDel etEmailCreateContact;

  private ContactLayoutDynamicEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDel etEmailCreateContact) {
    this.rootView = rootView;
    this.etEmailCreateContact = etEmailCreateContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutDynamicEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutDynamicEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when supplied, only provides layout params, and the returned root is always this
    // LinearLayout. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.contact__layout_dynamic_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutDynamicEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With a single lookup, the only id that can reach the throw below is et_email_create_contact.
    missingId: {
      id = R.id.et_email_create_contact;
      EditTextWithDel etEmailCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (etEmailCreateContact == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ContactLayoutDynamicEmailBinding((LinearLayout) rootView, etEmailCreateContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
