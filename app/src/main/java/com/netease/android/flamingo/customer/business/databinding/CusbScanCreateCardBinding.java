/*
 * Binds the cusb__scan_create_card layout: a ScrollView root whose content includes an ImageView,
 * many EditText fields, several TextViews and two LinearLayoutCompat containers, all exposed as
 * final public fields. inflate builds the view tree and hands its root to bind. bind resolves the
 * 21 child ids one after another in a fixed order and calls the constructor only once every one
 * has resolved, so an instance never holds a null child. The first id not found in that order
 * aborts binding with a NullPointerException naming it, and the ids after it are not checked.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbScanCreateCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText address;

  /**
   * areaCode and areaCode1 are typed as TextView, not EditText, so bind accepts any TextView
   * subclass with the ids area_code and area_code1, including an EditText.
   */
  @NonNull
  public final TextView areaCode;

  @NonNull
  public final TextView areaCode1;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText department;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText fax;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText position;

  @NonNull
  public final EditText qq;

  /**
   * Bound separately from the qq EditText, so the container and the field are reached through two
   * distinct references.
   */
  @NonNull
  public final LinearLayoutCompat qqContainer;

  @NonNull
  public final TextView reScan;

  @NonNull
  public final TextView socialPlatform;

  @NonNull
  public final TextView submit;

  @NonNull
  public final EditText telephone;

  @NonNull
  public final EditText weChat;

  @NonNull
  public final LinearLayoutCompat weChatContainer;

  @NonNull
  public final EditText website;

  @NonNull
  public final EditText whatsApp;

  /**
   * Private so that instances come only from bind, which passes each view after checking it is
   * non-null; the argument order matches the field order and bind's lookup order.
   */
  private CusbScanCreateCardBinding(@NonNull ScrollView rootView, @NonNull EditText address,
      @NonNull TextView areaCode, @NonNull TextView areaCode1, @NonNull ImageView cardImage,
      @NonNull EditText companyName, @NonNull EditText department, @NonNull EditText email,
      @NonNull EditText fax, @NonNull EditText mobile, @NonNull EditText name,
      @NonNull EditText position, @NonNull EditText qq, @NonNull LinearLayoutCompat qqContainer,
      @NonNull TextView reScan, @NonNull TextView socialPlatform, @NonNull TextView submit,
      @NonNull EditText telephone, @NonNull EditText weChat,
      @NonNull LinearLayoutCompat weChatContainer, @NonNull EditText website,
      @NonNull EditText whatsApp) {
    this.rootView = rootView;
    this.address = address;
    this.areaCode = areaCode;
    this.areaCode1 = areaCode1;
    this.cardImage = cardImage;
    this.companyName = companyName;
    this.department = department;
    this.email = email;
    this.fax = fax;
    this.mobile = mobile;
    this.name = name;
    this.position = position;
    this.qq = qq;
    this.qqContainer = qqContainer;
    this.reScan = reScan;
    this.socialPlatform = socialPlatform;
    this.submit = submit;
    this.telephone = telephone;
    this.weChat = weChat;
    this.weChatContainer = weChatContainer;
    this.website = website;
    this.whatsApp = whatsApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbScanCreateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's layout_ attributes into LayoutParams,
    // so a caller that later adds the root must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbScanCreateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ScrollView itself, which bind needs for
    // its cast; attaching happens on the next lines instead and requires a non-null parent.
    View root = inflater.inflate(R.layout.cusb__scan_create_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbScanCreateCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address;
      // The result's type is checked when it is assigned, so a view with this id of an unrelated
      // class throws ClassCastException here rather than producing null.
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.area_code;
      TextView areaCode = ViewBindings.findChildViewById(rootView, id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.area_code1;
      TextView areaCode1 = ViewBindings.findChildViewById(rootView, id);
      if (areaCode1 == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.company_name;
      EditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.department;
      EditText department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fax;
      EditText fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position;
      EditText position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.qq;
      EditText qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.qq_container;
      // Checked as LinearLayoutCompat; a plain LinearLayout with this id would not match and would
      // throw ClassCastException.
      LinearLayoutCompat qqContainer = ViewBindings.findChildViewById(rootView, id);
      if (qqContainer == null) {
        break missingId;
      }

      id = R.id.re_scan;
      TextView reScan = ViewBindings.findChildViewById(rootView, id);
      if (reScan == null) {
        break missingId;
      }

      id = R.id.social_platform;
      TextView socialPlatform = ViewBindings.findChildViewById(rootView, id);
      if (socialPlatform == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.we_chat;
      EditText weChat = ViewBindings.findChildViewById(rootView, id);
      if (weChat == null) {
        break missingId;
      }

      id = R.id.we_chat_container;
      LinearLayoutCompat weChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (weChatContainer == null) {
        break missingId;
      }

      id = R.id.website;
      EditText website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.whats_app;
      EditText whatsApp = ViewBindings.findChildViewById(rootView, id);
      if (whatsApp == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded; the root cast to ScrollView throws
      // ClassCastException if the layout's root is another type.
      return new CusbScanCreateCardBinding((ScrollView) rootView, address, areaCode, areaCode1,
          cardImage, companyName, department, email, fax, mobile, name, position, qq, qqContainer,
          reScan, socialPlatform, submit, telephone, weChat, weChatContainer, website, whatsApp);
    }
    // Example: if address through qq_container resolve but re_scan does not, id is R.id.re_scan
    // here, and later ids such as submit are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
