/*
 * Holds the fourteen child views of contact__activity_create under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind resolves the children in a fixed order and builds an
 * immutable holder, or throws naming the first id it cannot find. Several fields use the project's
 * own widget classes, such as EditTextWithDel, EditTextLayout, DynamicEmailLayout and
 * DynamicPhoneLayout. Callers can therefore use their methods without casting.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.contact.R;
import com.netease.android.flamingo.contact.view.DynamicEmailLayout;
import com.netease.android.flamingo.contact.view.DynamicPhoneLayout;

public final class ContactActivityCreateBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout, and getRoot returns that narrower type, so callers get
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancelCreateContact;

  @NonNull
  public final TextView btnOkCreateContact;

  /**
   * The name field is typed as EditTextWithDel, and the remark field below it as EditTextLayout.
   * The two entry fields therefore offer different APIs.
   */
  @NonNull
  public final EditTextWithDel etNameCreateContact;

  @NonNull
  public final EditTextLayout etRemarkCreateContact;

  /**
   * The email and phone sections are held as DynamicEmailLayout and DynamicPhoneLayout. How their
   * rows are added or removed is up to those classes, not this holder.
   */
  @NonNull
  public final DynamicEmailLayout llAddContactEmail;

  @NonNull
  public final DynamicPhoneLayout llAddContactPhone;

  /**
   * rvGroup is returned bare, so the caller must attach an adapter and layout manager before it
   * shows anything.
   */
  @NonNull
  public final RecyclerView rvGroup;

  /**
   * A NestedScrollView can hold only one direct child. The form fields found by bind lie somewhere
   * below the root; bind does not record which container holds them.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectGroup;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvAddContactEmail;

  @NonNull
  public final TextView tvAddContactGroup;

  @NonNull
  public final TextView tvAddContactPhone;

  @NonNull
  public final TextView tvTitleCreateContact;

  /**
   * Only bind calls this constructor, and it does so after every argument has passed its null
   * check.
   */
  private ContactActivityCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCancelCreateContact, @NonNull TextView btnOkCreateContact,
      @NonNull EditTextWithDel etNameCreateContact,
      @NonNull EditTextLayout etRemarkCreateContact,
      @NonNull DynamicEmailLayout llAddContactEmail, @NonNull DynamicPhoneLayout llAddContactPhone,
      @NonNull RecyclerView rvGroup, @NonNull NestedScrollView scrollView,
      @NonNull TextView selectGroup, @NonNull RelativeLayout titleLayout,
      @NonNull TextView tvAddContactEmail, @NonNull TextView tvAddContactGroup,
      @NonNull TextView tvAddContactPhone, @NonNull TextView tvTitleCreateContact) {
    this.rootView = rootView;
    this.btnCancelCreateContact = btnCancelCreateContact;
    this.btnOkCreateContact = btnOkCreateContact;
    this.etNameCreateContact = etNameCreateContact;
    this.etRemarkCreateContact = etRemarkCreateContact;
    this.llAddContactEmail = llAddContactEmail;
    this.llAddContactPhone = llAddContactPhone;
    this.rvGroup = rvGroup;
    this.scrollView = scrollView;
    this.selectGroup = selectGroup;
    this.titleLayout = titleLayout;
    this.tvAddContactEmail = tvAddContactEmail;
    this.tvAddContactGroup = tvAddContactGroup;
    this.tvAddContactPhone = tvAddContactPhone;
    this.tvTitleCreateContact = tvTitleCreateContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches to the parent itself; a non-null parent only supplies layout params.
   * The root is added manually, so attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ContactActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact__activity_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityCreateBinding bind(@NonNull View rootView) {
    // id records the current lookup, so after a break it is the id that the error message names.
    int id;
    missingId: {
      id = R.id.btn_cancel_create_contact;
      // findChildViewById is generic, and its return type is taken from the variable. If a view
      // with this id has another class, the assignment throws ClassCastException instead of
      // reaching the missing-id branch.
      ImageView btnCancelCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCreateContact == null) {
        break missingId;
      }

      id = R.id.btn_ok_create_contact;
      TextView btnOkCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (btnOkCreateContact == null) {
        break missingId;
      }

      id = R.id.et_name_create_contact;
      EditTextWithDel etNameCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (etNameCreateContact == null) {
        break missingId;
      }

      id = R.id.et_remark_create_contact;
      EditTextLayout etRemarkCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkCreateContact == null) {
        break missingId;
      }

      id = R.id.ll_add_contact_email;
      // This lookup returns the layout's DynamicEmailLayout directly. Changing that view's class
      // in the layout also needs this field's type changed, or the assignment fails.
      DynamicEmailLayout llAddContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (llAddContactEmail == null) {
        break missingId;
      }

      id = R.id.ll_add_contact_phone;
      DynamicPhoneLayout llAddContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (llAddContactPhone == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_group;
      TextView selectGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      // titleLayout is the one RelativeLayout here. Its camelCase id differs in style from the
      // snake_case ids around it, and any rename must match the layout exactly.
      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_contact_email;
      TextView tvAddContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_add_contact_group;
      TextView tvAddContactGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContactGroup == null) {
        break missingId;
      }

      id = R.id.tv_add_contact_phone;
      TextView tvAddContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_title_create_contact;
      TextView tvTitleCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreateContact == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. Binding a tree whose root
      // is another type throws ClassCastException here.
      return new ContactActivityCreateBinding((LinearLayout) rootView, btnCancelCreateContact,
          btnOkCreateContact, etNameCreateContact, etRemarkCreateContact, llAddContactEmail,
          llAddContactPhone, rvGroup, scrollView, selectGroup, titleLayout, tvAddContactEmail,
          tvAddContactGroup, tvAddContactPhone, tvTitleCreateContact);
    }
    // For example, if tv_add_contact_phone is absent, the earlier checks pass, the block is left
    // with id set to that view, and the message ends with package:id/tv_add_contact_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
