/*
 * Binds a page whose root is a PageStatusLayout and exposes nine children. These are department
 * and member containers with their titles, a member TextView, a no-permission TextView, a
 * page-status content LinearLayout, a tips ImageView and a title layout. bind resolves them by id
 * in a fixed order and builds the binding only if every one is present, reporting the first
 * missing one by resource name. The inflate overloads only create the view tree and defer to bind,
 * so any view passed to bind directly must contain the same ids.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.contact.R;

public final class ContactMailGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final PageStatusLayout rootView;

  @NonNull
  public final LinearLayout departmentContainer;

  @NonNull
  public final TextView departmentTitle;

  @NonNull
  public final TextView member;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView memberTitle;

  @NonNull
  public final TextView noPermission;

  /**
   * pageStatusContent is a LinearLayout found inside the PageStatusLayout root, separate from the
   * root itself.
   */
  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final ImageView tips;

  @NonNull
  public final LinearLayout titleLayout;

  private ContactMailGroupLayoutBinding(@NonNull PageStatusLayout rootView,
      @NonNull LinearLayout departmentContainer, @NonNull TextView departmentTitle,
      @NonNull TextView member, @NonNull LinearLayout memberContainer,
      @NonNull TextView memberTitle, @NonNull TextView noPermission,
      @NonNull LinearLayout pageStatusContent, @NonNull ImageView tips,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.departmentContainer = departmentContainer;
    this.departmentTitle = departmentTitle;
    this.member = member;
    this.memberContainer = memberContainer;
    this.memberTitle = memberTitle;
    this.noPermission = noPermission;
    this.pageStatusContent = pageStatusContent;
    this.tips = tips;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public PageStatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactMailGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactMailGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so its return value is this PageStatusLayout and the
    // optional addView happens afterwards.
    View root = inflater.inflate(R.layout.contact__mail_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactMailGroupLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The nine lookups run in declaration order. If tips and title_layout were both absent, the
    // break at tips fires first, so only tips is named.
    missingId: {
      id = R.id.department_container;
      // Each lookup searches the root's descendants for the id, and a null result leaves the block
      // with id unchanged.
      LinearLayout departmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (departmentContainer == null) {
        break missingId;
      }

      id = R.id.department_title;
      TextView departmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (departmentTitle == null) {
        break missingId;
      }

      id = R.id.member;
      TextView member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.member_container;
      LinearLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.member_title;
      TextView memberTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberTitle == null) {
        break missingId;
      }

      id = R.id.no_permission;
      TextView noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.tips;
      ImageView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a PageStatusLayout. The nine children are
      // passed in the same order as the constructor parameters.
      return new ContactMailGroupLayoutBinding((PageStatusLayout) rootView, departmentContainer,
          departmentTitle, member, memberContainer, memberTitle, noPermission, pageStatusContent,
          tips, titleLayout);
    }
    // This line is reached only through a break, so id is one of the nine ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
