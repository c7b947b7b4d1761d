/*
 * Holds typed references to the seven views of the phone-binding layout under its LinearLayout
 * root, including a phone number field, a verification code field, a CountDownButton and the bind
 * Button. Inflation always runs into bind, which resolves each child by ID in declaration order
 * and builds the object only when all are present. A failed lookup raises NullPointerException
 * carrying the first missing resource name, so a layout edit that drops or renames an ID shows up
 * as soon as the screen is bound rather than at first use.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.login.verify.CountDownButton;

public final class AppActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaCode;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final Button btBind;

  @NonNull
  public final ImageView cleanCode;

  /**
   * findChildViewById returns a generic type that is cast at the assignment in bind, so a view of
   * another class at R.id.countDown throws ClassCastException there.
   */
  @NonNull
  public final CountDownButton countDown;

  @NonNull
  public final EditText etVerify;

  /**
   * Typed as the Material TextInputEditText, while the code field etVerify is a plain EditText.
   */
  @NonNull
  public final TextInputEditText phoneNumber;

  private AppActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView areaCode,
      @NonNull TextView bindTitle, @NonNull Button btBind, @NonNull ImageView cleanCode,
      @NonNull CountDownButton countDown, @NonNull EditText etVerify,
      @NonNull TextInputEditText phoneNumber) {
    this.rootView = rootView;
    this.areaCode = areaCode;
    this.bindTitle = bindTitle;
    this.btBind = btBind;
    this.cleanCode = cleanCode;
    this.countDown = countDown;
    this.etVerify = etVerify;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches with addView only on request; passing attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.app__activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so that the exception after the labelled block can
    // name the view that was missing.
    int id;
    missingId: {
      id = R.id.area_code;
      TextView areaCode = ViewBindings.findChildViewById(rootView, id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.bt_bind;
      Button btBind = ViewBindings.findChildViewById(rootView, id);
      if (btBind == null) {
        break missingId;
      }

      // The constants keep the layout's own spelling, mixing camelCase IDs such as cleanCode with
      // snake_case ones such as area_code, so a renamed layout ID must be renamed here too.
      id = R.id.cleanCode;
      ImageView cleanCode = ViewBindings.findChildViewById(rootView, id);
      if (cleanCode == null) {
        break missingId;
      }

      id = R.id.countDown;
      CountDownButton countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // Only reached once all seven children were found, and the root must be a LinearLayout for
      // the cast to succeed.
      return new AppActivityBindPhoneBinding((LinearLayout) rootView, areaCode, bindTitle, btBind,
          cleanCode, countDown, etVerify, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
