/*
 * Gives typed access to the six child views of the mail__item_contact_search layout, one of them
 * an AvatarView from the core views package. inflate builds the layout, and bind resolves each
 * child by ID in a fixed order. The private constructor is reached only after all six are found,
 * so none of the public fields is ever null. A missing ID makes bind throw NullPointerException
 * carrying that ID's resource name.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.mail.R;

public final class MailItemContactSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout departmentGroup;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailCount;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView name;

  /**
   * Arguments arrive by position from bind, so their order must match the call there.
   */
  private MailItemContactSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull LinearLayout departmentGroup, @NonNull TextView email,
      @NonNull TextView emailCount, @NonNull LinearLayout emailLayout, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.departmentGroup = departmentGroup;
    this.email = email;
    this.emailCount = emailCount;
    this.emailLayout = emailLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The explicit addView afterwards keeps bind working on the item root, and it requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mail__item_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemContactSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // An absent view yields null and a break. A view of another class under this ID is not
      // skipped; it fails the cast to AvatarView with ClassCastException.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.department_group;
      LinearLayout departmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (departmentGroup == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailCount;
      TextView emailCount = ViewBindings.findChildViewById(rootView, id);
      if (emailCount == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, and the root must be a RelativeLayout
      // for this cast to succeed.
      return new MailItemContactSearchBinding((RelativeLayout) rootView, avatar, departmentGroup,
          email, emailCount, emailLayout, name);
    }
    // Here id holds the first failed lookup. For example, if avatar, department_group and email
    // were found but emailCount was not, id is R.id.emailCount, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
